package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Tree-based property page for one language. Each entry in sections is a tree node with its own
 * content and override properties.
 */
public class CommonLanguageFormPage extends TreeFormPage{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users" + //$NON-NLS-1$
	" Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The order is significant: enableOverrides and createSection refer to entries by index.
	 */
	protected String[] sections = { PropertyFormPageResources.Runtimes, PropertyPagesResources.PBTabCreator_procsTab, 
			PropertyPagesResources.PBTabCreator_localcompileTab, PropertyPagesResources.PBTabCreator_localpreprocessorTab, PropertyPagesResources.PBTabCreator_userVarTab,
			PropertyFormPageResources.Preprocessor_Configuration };
	
	private String language;
	
	protected CommonProceduresAndStepsContent procedures;
	
	public CommonLanguageFormPage(String language){
		super();
		this.language = language;
	}
	
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		
		// The array itself is the input, so tree nodes are these exact String instances.
		treeViewer.setInput(sections);

		managedForm.reflow(true);		
	}

	@Override
	protected void enableOverrides() {
		// Each index pairs a section with the properties it may override. Reordering sections
		// requires changing these indexes too.
		enableOverrides(sections[0], Runtimes.getOverridePropertyNames());

		enableOverrides(sections[1], getStepOverridePropertyNames());
		
		enableOverrides(sections[2], LocalCompileOptions.getOverridePropertyNames());
		
		enableOverrides(sections[3], LocalPreprocessorOptions.getOverridePropertyNames());
		
		enableOverrides(sections[4], JCLSubstitution.getOverridePropertyNames());
		
		enableOverrides(sections[5], PreprocessorConfiguration.getOverridePropertyNames());
	}

	@Override
	protected void createSection(String name, Composite parent) {
		// Compared by identity. Names arrive as the elements of sections, so an equal but separate
		// String would match no branch.
		if (name==sections[0]) {
			createRuntimes(parent);
		} else if (name==sections[1]) {
			createProceduresAndSteps(parent);
		} else if (name==sections[2]) {
			createLocalCompilerOptions(parent);
		} else if (name==sections[3]) {
			createLocalPreprocessor(parent);
		} else if (name==sections[4]) {
			createJCLSubstitution(parent);
		} else if (name == sections[5]) {
			createPreprocessorConfiguration(parent);
		}
	}
	
	protected void createJCLSubstitution(Composite parent) {
		JCLSubstitution jclSubstitution = new JCLSubstitution();
		jclSubstitution.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createLocalPreprocessor(Composite parent) {
		LocalPreprocessorOptions localPreprocessorOptions = new LocalPreprocessorOptions();
		localPreprocessorOptions.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createLocalEditorConfigurations(Composite parent) {
		LocalEditorConfigurationsOptions localEditorConfigurationsOptions = new LocalEditorConfigurationsOptions();
		localEditorConfigurationsOptions.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createLocalCompilerOptions(Composite parent) {
		// Only the local compile options receive the language given to the constructor.
		LocalCompileOptions localCompileOptions = new LocalCompileOptions(language);
		localCompileOptions.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createRuntimes(Composite parent) {
		Runtimes runtimes = new Runtimes();
		runtimes.initialize(getManagedForm(), parent, instance);
	}

	/**
	 * Does nothing here, so the procedures section stays empty at this level.
	 */
	protected void createProceduresAndSteps(Composite parent) {
	}
	
	protected void createPreprocessorConfiguration(Composite parent) {
		PreprocessorConfiguration config = new PreprocessorConfiguration();
		config.initialize(getManagedForm(), parent, instance);
	}

	/**
	 * Fixed procedure and step keys followed by the DB2, CICS and compile step keys. For example,
	 * the 12 fixed names plus the 2 CICS names plus the others give 14 + DB2 + compile entries.
	 */
	protected String[] getStepOverridePropertyNames() {
		String[] procProperties = new String[] {
				"HOST_DB2_JCL_PROCEDURE_NAME", //$NON-NLS-1$
				"HOST_DB2_PREPROCESSOR", //$NON-NLS-1$
				"HOST_DB2_JOB_STEPS", //$NON-NLS-1$
				"ADDED_STEP_OPTIONS", //$NON-NLS-1$
				"ADDED_STEP_ADDITIONAL_JCL", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK", //$NON-NLS-1$
				"ADDED_STEP_ERROR_FEEDBACK_FILE_PREFIX", //$NON-NLS-1$
				"CICS_TRANSLATOR_JCL_PROCEDURE_NAME", //$NON-NLS-1$
				"HOST_CICS_SEPTRANSLATOR", //$NON-NLS-1$
				"CICS_TRANSLATOR_JOB_STEPS", //$NON-NLS-1$
				"COMPILE_JCL_PROCEDURE_NAME", //$NON-NLS-1$
				"COMPILE_JOB_STEPS"}; //$NON-NLS-1$
		
		String[] db2Properties = DB2StepOptions.getOverridePropertyNames();
		String[] cicsProperties =CICSStepOptions.getOverridePropertyNames();
		String[] compileProperties = CompileOptions.getOverridePropertyNames();
		
        // Copied into an ArrayList because Arrays.asList is fixed-size, and addAll on it would
        // throw.
        List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
        all.addAll(Arrays.asList(db2Properties));
        all.addAll(Arrays.asList(cicsProperties));
        all.addAll(Arrays.asList(compileProperties));
		
		// Duplicate keys are kept; order is fixed names, DB2, CICS, then compile.
		return all.toArray(new String[all.size()]);
	}
	
	/**
	 * procedures is not assigned in this class, so this returns null unless it is set elsewhere.
	 */
	public CommonProceduresAndStepsContent getProcedures(){
		return this.procedures;
	}
	
    public void setRexxHostSyslib(String[] hostSyslib) 
	{
    	// This page does not accept a host SYSLIB. The call is traced and always throws.
    	Trace.trace(this, "com.ibm.ftt.ui.properties.formpages", 1, //$NON-NLS-1$
    			"CommomLanguageFormPage#setRexxHostSyslib Throwing UnsupportedOperationException."); //$NON-NLS-1$
    	throw new UnsupportedOperationException();
    }
}
