// Stand-in for the message class of the product's property pages plug-in (its English labels and messages).
package com.ibm.ftt.ui.propertypages;

import org.eclipse.osgi.util.NLS;

/**
 * Holds the localized strings of the property pages. NLS fills each public static String field
 * from the entry of PropertyPagesResources.properties whose key equals the field name.
 */
public final class PropertyPagesResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.propertypages.PropertyPagesResources"; //$NON-NLS-1$

	public static String BldASMCompPreferencePage_MacroLibraries;
	public static String BldCBLCompPreferencePage_CompileOptions;
	public static String BldCBLCompPreferencePage_CopyLibraries;
	public static String BldCBLCompPreferencePage_ListingOutputDataset;
	public static String BldCBLCompPreferencePage_ObjectDeckDataset;
	public static String BldCBLCompPreferencePage_SysdebugOutputDataset;
	public static String BldGoPreferencePage_AdditionalJCL;
	public static String BldGoPreferencePage_ProgramParms;
	public static String BldGoPreferencePage_ProgramParmsRuntimeOptions;
	public static String BldGoPreferencePage_RuntimeOptions;
	public static String BldGoPreferencePage_RuntimeOptionsProgramParms;
	public static String BldGoPreferencePage_RuntimeOptionsProgramParmsOrderTitle;
	public static String BldLinkPreferencePage_LinkLibraries;
	public static String BldLinkPreferencePage_LinkOptions;
	public static String BldLinkPreferencePage_UseUserLinkInstructions;
	public static String BldLinkPropertyPage_LoadModuleDataset;
	public static String BldRuntimePreferencePage_CoProcessorOptions;
	public static String BldRuntimePreferencePage_CoProcessorSyslib;
	public static String BldRuntimePreferencePage_DB2DBRM;
	public static String BldRuntimePreferencePage_SYSTSIN;
	public static String BldRuntimePreferencePage_TranslatorOptions;
	public static String BldRuntimePreferencePage_TranslatorSyslib;
	public static String BldRuntimePreferencePage_runtime3;
	public static String CODE_COVERAGE;
	public static String DEBUG;
	public static String Editor_Config_Files_Lookup_Paths;
	public static String Editor_Config_Files_Lookup_Paths_Local;
	public static String Editor_Config_Files_Lookup_Paths_Local_Label;
	public static String Editor_Config_Files_Lookup_Paths_Remote;
	public static String Editor_Config_Files_Lookup_Paths_Remote_Label;
	public static String Editor_Config_Files_Lookup_Paths_Section;
	public static String Editor_Config_Files_Lookup_Paths_Tooltip;
	public static String JCLProcedureAddStepDialog_options;
	public static String LocationSpecificationDialog_title;
	public static String NewPBProjectRuntimeWizardPage_resourceLib;
	public static String NewPBProjectRuntimeWizardPage_runtime1;
	public static String NewPBProjectRuntimeWizardPage_runtime2;
	public static String NewPropertiesTab_addButton;
	public static String NewPropertiesTab_disableButton;
	public static String NewPropertiesTab_disabled;
	public static String NewPropertiesTab_downButton;
	public static String NewPropertiesTab_enableButton;
	public static String NewPropertiesTab_enabled;
	public static String NewPropertiesTab_enabledColumnName;
	public static String NewPropertiesTab_procColumnName;
	public static String NewPropertiesTab_removeButton;
	public static String NewPropertiesTab_removeButtonNoElipses;
	public static String NewPropertiesTab_stepColumnName;
	public static String NewPropertiesTab_upButton;
	public static String PBCobolUserVariableTab_globalVariableTitle;
	public static String PBCobolUserVariableTab_userVariableTitle;
	public static String PBGenericCompilePreferencePage_XMLLocation;
	public static String PBJCLJobCardWizardPage_JCLProceduresTitle;
	public static String PBJCLJobCardWizardPage_JCLProceduresTooltip;
	public static String PBJCLJobCardWizardPage_generatedJCL;
	public static String PBJCLJobCardWizardPage_jobCardTitle;
	public static String PBLocalCompilePreferencePage_BrowseExistingDB2Connections;
	public static String PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle;
	public static String PBLocalCompilePreferencePage_CompileOptions;
	public static String PBLocalCompilePreferencePage_CompileSYSLIB;
	public static String PBLocalCompilePreferencePage_ConnectionNameLabel;
	public static String PBLocalCompilePreferencePage_CreateNewDB2Connection;
	public static String PBLocalCompilePreferencePage_EnvironmentVariables;
	public static String PBLocalCompilePreferencePage_OtherSQLOptionsLabel;
	public static String PBLocalCompilePreferencePage_PreprocessOptions;
	public static String PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle;
	public static String PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox;
	public static String PBLocalCompilePreferencePage_preprocess;
	public static String PBLocalPreprocessorPage_Preprocessors;
	public static String PBTabCreator_EditorConfigurationTab;
	public static String PBTabCreator_localJclOptionsTab;
	public static String PBTabCreator_localcompileTab;
	public static String PBTabCreator_localpreprocessorTab;
	public static String PBTabCreator_procsTab;
	public static String PBTabCreator_remoteJclOptionsTab;
	public static String PBTabCreator_userVarTab;
	public static String Preprocessor_Config_Choose_Config;
	public static String Preprocessor_Config_Empty_Connection_Error;
	public static String Preprocessor_Config_Extension_Preprocessor;
	public static String Preprocessor_Config_Extension_Preprocessor_Configuration;
	public static String Preprocessor_Config_Extension_Preprocessor_Id_Missing;
	public static String Preprocessor_Config_Extension_Preprocessor_Missing;
	public static String Preprocessor_Config_High_level_qualifier;
	public static String Preprocessor_Config_Input_Location;
	public static String Preprocessor_Config_Input_Location_Help;
	public static String Preprocessor_Config_Local_Preprocessor_Link;
	public static String Preprocessor_Config_Output_Location;
	public static String Preprocessor_Config_Output_Location_Help;
	public static String Preprocessor_Config_Parameters;
	public static String Preprocessor_Config_Preprocessor_Configuration_Section;
	public static String Preprocessor_Config_REXX_Invoking_Preprocessor;
	public static String Preprocessor_Config_Remote_Preprocessor_Configuration;
	public static String Preprocessor_Config_Use_Extension;
	public static String Preprocessor_Config_Use_Local;
	public static String Preprocessor_Config_Use_Remote;
	public static String RemoveStepAction_removeStepMsg;
	public static String RemoveStepAction_removeStepTitle;
	public static String UseAppendedCompileOptions;
	public static String UseAppendedCompileOptionsTooltip;
	public static String linkLocation_question;
	public static String supportErrorFeedback_label;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PropertyPagesResources.class);
	}

	private PropertyPagesResources() {
	}
}
