// Stand-in for the message class of the product's property group editor (its English labels and messages).
package com.ibm.ftt.ui.properties;

import org.eclipse.osgi.util.NLS;

/**
 * Holds the localized strings of the property group editor. NLS fills each public static String
 * field from the entry of PropertyUIResources.properties whose key equals the field name.
 */
public final class PropertyUIResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.properties.PropertyUIResources"; //$NON-NLS-1$

	public static String PropertyGroupEditor_InfoPage_ApplicationLanguage_Any;
	public static String PropertyGroupEditor_InfoPage_ApplicationLanguage_Label;
	public static String PropertyGroupInfoPage_noName;
	public static String PropertyGroup_Arrow_Left;
	public static String PropertyGroup_Arrow_Right;
	public static String PropertyGroup_Syslib_Add;
	public static String PropertyGroup_Syslib_Down;
	public static String PropertyGroup_Syslib_Edit;
	public static String PropertyGroup_Syslib_Edit_Window_Error;
	public static String PropertyGroup_Syslib_Edit_Window_Message;
	public static String PropertyGroup_Syslib_Edit_Window_Title;
	public static String PropertyGroup_Syslib_Remove;
	public static String PropertyGroup_Syslib_Text_Button;
	public static String PropertyGroup_Syslib_Text_Header;
	public static String PropertyGroup_Syslib_Up;
	public static String PropertyGroup_Syslib_Window;
	public static String PropertySetCategoryPage_Language;
	public static String PropertySetCategoryPage_Mapsets;
	public static String PropertySetCategoryPage_Other;
	public static String PropertySetInfoPage_AdvancedSettingsDescription;
	public static String PropertySetInfoPage_AdvancedSettingsSectionTitle;
	public static String PropertySetInfoPage_BasicSettingsDescription;
	public static String PropertySetInfoPage_BasicSettingsSectionTitle;
	public static String PropertySetInfoPage_Description;
	public static String PropertySetInfoPage_Name;
	public static String PropertySetInfoPage_SYSLIB_Tooltip;
	public static String PropertySetInfoPage_System;
	public static String PropertySetInfoPage_duplicateName;
	public static String PropertySetInfoPage_localPreprocessorOptionsHyperLink;
	public static String PropertySetInfoPage_remotePreprocessorOptionsHyperLink;
	public static String PropertySetManager_Local_System;
	public static String PropertySetSearchLibraries_proceduresAndStepsHyperLink;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PropertyUIResources.class);
	}

	private PropertyUIResources() {
	}
}
