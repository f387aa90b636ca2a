/*
 * A tree-based property form page whose tree lists six section titles. Choosing a title calls
 * createSection, which builds a fresh content object for that section and initializes it with the
 * managed form, the parent and instance. enableOverrides pairs each title with the property keys
 * its content class exposes. The language string picks compile-option behaviour, the PL/I
 * include-library label and the prefix of the reveal codes. selectReveal either selects a section
 * now or stores it until createFormContent has built the tree.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public class CommonLanguageFormPage extends TreeFormPage{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users" + //$NON-NLS-1$
	" Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The index order matters: enableOverrides and createSection both refer to sections[0] through
	 * sections[5], and the tree is given this same array as input.
	 */
	protected String[] sections = { PropertyFormPageResources.Runtimes, PropertyPagesResources.PBTabCreator_procsTab, 
			PropertyPagesResources.PBTabCreator_localcompileTab, PropertyPagesResources.PBTabCreator_localpreprocessorTab, PropertyPagesResources.PBTabCreator_userVarTab,
			PropertyFormPageResources.Preprocessor_Configuration };
	
	/**
	 * Only the values "cbl" and "pli" change behaviour here. Any language string is passed on to
	 * LocalCompileOptions.
	 */
	private String language;
	
	protected CommonProceduresAndStepsContent procedures;
	
	/**
	 * Holds a section title requested by selectReveal before treeViewer existed. It is null when
	 * nothing is pending.
	 */
	private String deferredRevealSection;
	
	public CommonLanguageFormPage(String language){
		super();
		this.language = language;
	}
	
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		// super must build treeViewer first, so that setInput and the deferred selection have a
		// tree to work on.
		super.createFormContent(managedForm);
		
		treeViewer.setInput(sections);

		managedForm.reflow(true);		
		// if we have a deferred reveal take care of it now that we have widgets
		if (deferredRevealSection != null) {
			// The pending value is not cleared after use, so it is applied again whenever this
			// method runs.
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] { deferredRevealSection })));
		}
	}

	/**
	 * On the COBOL (C) and PL/I (P) pages, "S&R CLP" reveals the local preprocessor section,
	 * "S&R CEC" the preprocessor configuration and "S&R CPAS" the procedures and steps, when this
	 * page has that section. Before the tree exists the section is kept and revealed from
	 * createFormContent.
	 */
	@Override
	public boolean selectReveal(Object object) {
		// For example, with language "cbl" the code is "S&R C", and the object "S&R CPAS" picks
		// the procedures section. Any other language gives the prefix "S&R -".
		String code = "S&R " + ("cbl".equals(language) ? "C" : "pli".equals(language) ? "P" : "-"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		String section = (code + "LP").equals(object) ? PropertyPagesResources.PBTabCreator_localpreprocessorTab //$NON-NLS-1$
				: (code + "EC").equals(object) ? PropertyFormPageResources.Preprocessor_Configuration //$NON-NLS-1$
				: (code + "PAS").equals(object) ? PropertyPagesResources.PBTabCreator_procsTab : null; //$NON-NLS-1$
		// Unknown codes, or a section that this page's array does not contain, fall back to the
		// superclass reveal.
		if (section == null || !Arrays.asList(sections).contains(section)) {
			return super.selectReveal(object);
		}
		if (treeViewer != null) {
			treeViewer.setSelection(new TreeSelection(new TreePath(new Object[] { section })));
		} else {
			deferredRevealSection = section;
		}
		// Returns true both when the section is selected now and when the selection is deferred.
		return true;
	}

	@Override
	protected void enableOverrides() {
		// Each index pairs a title with the keys of the content that createSection builds for it.
		// Reordering sections means updating both places.
		enableOverrides(sections[0], Runtimes.getOverridePropertyNames());

		enableOverrides(sections[1], getStepOverridePropertyNames());
		
		enableOverrides(sections[2], LocalCompileOptions.getOverridePropertyNames());
		
		enableOverrides(sections[3], LocalPreprocessorOptions.getOverridePropertyNames());
		
		enableOverrides(sections[4], JCLSubstitution.getOverridePropertyNames());
		
		enableOverrides(sections[5], PreprocessorConfiguration.getOverridePropertyNames());
	}

	@Override
	protected void createSection(String name, Composite parent) {
		// Identity comparison works because name is an element of sections, the array handed to
		// the tree. An equal string from elsewhere would match no branch.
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
		LocalCompileOptions localCompileOptions = new LocalCompileOptions(language);
		localCompileOptions.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createRuntimes(Composite parent) {
		Runtimes runtimes = new Runtimes();
		runtimes.initialize(getManagedForm(), parent, instance);
	}

	/**
	 * Kept in procedures, so InfoPage can reach the compile options it mirrors. The PL/I page labels
	 * the compile step's SYSLIB as include libraries.
	 */
	protected void createProceduresAndSteps(Composite parent) {
		// Any language other than PL/I passes null, which keeps the content's default label.
		procedures = new CommonProceduresAndStepsContent("pli".equals(language) ? PropertyFormPageResources.Include_Libraries : null); //$NON-NLS-1$
		procedures.initialize(getManagedForm(), parent, instance);
	}
	
	protected void createPreprocessorConfiguration(Composite parent) {
		PreprocessorConfiguration config = new PreprocessorConfiguration();
		config.initialize(getManagedForm(), parent, instance);
	}

	/**
	 * Fixed procedure and step keys followed by the DB2, CICS and compile step keys.
	 */
	protected String[] getStepOverridePropertyNames() {
		// The twelve fixed keys come first, then the keys of each step content class in order.
		// Duplicate keys are kept, not removed.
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
		
        // The ArrayList copy is needed because Arrays.asList gives a fixed-size list that cannot
        // take addAll.
        List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
        all.addAll(Arrays.asList(db2Properties));
        all.addAll(Arrays.asList(cicsProperties));
        all.addAll(Arrays.asList(compileProperties));
		
		return all.toArray(new String[all.size()]);
	}
	
	/**
	 * Null until the procedures and steps section is first built.
	 */
	public CommonProceduresAndStepsContent getProcedures(){
		return this.procedures;
	}
	
    /**
     * Not supported on this page: it writes a trace entry and always throws
     * UnsupportedOperationException.
     */
    public void setRexxHostSyslib(String[] hostSyslib) 
	{
    	Trace.trace(this, "com.ibm.ftt.ui.properties.formpages", 1, //$NON-NLS-1$
    			"CommomLanguageFormPage#setRexxHostSyslib Throwing UnsupportedOperationException."); //$NON-NLS-1$
    	throw new UnsupportedOperationException();
    }
}
