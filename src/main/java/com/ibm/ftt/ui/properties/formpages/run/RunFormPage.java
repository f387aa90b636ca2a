/*
 * A tree-driven form page that lists four run sections: procedures and steps, JCL substitution,
 * debug and code coverage. When createSection is called with a section's label, it builds that
 * section's widgets. createFormContent gives the sections array to the inherited tree viewer, and
 * createSection maps a label back to a builder by comparing it with the same array, so both rely
 * on one order. Debug and code coverage are built through RunFormUtils. A select-reveal request
 * for "S&R RP" that arrives while the tree is still null is stored and replayed once the form
 * content exists.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;

public class RunFormPage extends TreeFormPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corporation 2009, 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * Set only by selectReveal when treeViewer is still null, and read by createFormContent to
	 * replay the request once the tree has been filled.
	 */
	private Object
	    deferredSelectRevealObject = null;
	
	/**
	 * Code coverage property names, appended after the run step names in
	 * getStepOverrideProperties.
	 */
	private static final String[] CC_OVERRIDES = new String[] { "CODE_COVERAGE_OPTIONS" };

	/**
	 * Debug property names, appended last in getStepOverrideProperties.
	 */
	private static final String[] DEBUG_OVERRIDES = new String[] {
			"DEBUG_USE_INTEGRATED_DEBUGGER",
			"DEBUG_CONNECTION_OPTIONS",
			"DEBUG_TEST_LEVEL",
			"DEBUG_TEST_PROMPT",
			"DEBUG_LE_OPTIONS",
			"DEBUG_PROBE_TRACE",
			"DEBUG_PROBE_TRACE_FILE",
	};

	/**
	 * Tree labels in display order. enableOverrides and createSection use indexes 0 to 3, and
	 * selectRevealObject builds its path from the same resource used at index 0, so reordering
	 * this array changes which builder and override list each label gets.
	 */
	private String[] 
	   sections = new String[] {
		PropertyPagesResources.PBTabCreator_procsTab, 
		PropertyPagesResources.PBTabCreator_userVarTab, 
		PropertyPagesResources.DEBUG,
		PropertyPagesResources.CODE_COVERAGE
	};
    
	protected void createFormContent(IManagedForm managedForm) 
	{
		super.createFormContent(managedForm);
		
		// Runs after the superclass call, which this page relies on to create treeViewer, since
		// the field is used here without a null check.
		treeViewer.setInput(sections);
		
		managedForm.reflow(true);
		// if we have a deferredselectreveal object take care of it now that we have widgets
		if (this.deferredSelectRevealObject != null){
			// Replayed after setInput, so the procedures label is already in the tree when it is
			// selected.
			selectRevealObject(this.deferredSelectRevealObject);
		}
	}

    /**
     * Pairs each section with the property names it may override. JCL substitution uses its own
     * list, while the other three share the full step list, which already contains CC_OVERRIDES
     * and DEBUG_OVERRIDES.
     */
    protected void enableOverrides() 
    {
 	    enableOverrides(sections[0],getStepOverrideProperties());
    	enableOverrides(sections[1],JCLSubstitution.getOverridePropertyNames());
    	enableOverrides(sections[2],getStepOverrideProperties());
    	enableOverrides(sections[3],getStepOverrideProperties());
    }

	/**
	 * Matches the name by equals against the sections entries; a name that matches none of them
	 * creates nothing.
	 */
	protected void createSection(String name, Composite parent)
	{
		if (name.equals(sections[0]))
		{
			createProceduresAndSteps( parent );
		}else if (name.equals(sections[1])){
			createJCLSubstitution( parent );			
		}else if (name.equals(sections[2])){
			createDebugPage(parent);							
		}else if (name.equals(sections[3])){
			createCodeCoveragePage(parent);			
		}
	}

	private void createCodeCoveragePage(Composite parent) 
	{
	    RunFormUtils.createCodeCoveragePage(getManagedForm(), parent, instance);
	}

	/**
	 * Gets the system name from the editor input's container: the existing group's container, or
	 * the container prepared for a new group when there is no group. Only a
	 * ZOSPropertyGroupContainer yields a name; in every other case null is passed on.
	 */
	private void createDebugPage( Composite parent )
    {
    	IEditorInput input = getEditorInput();
        String systemName = null;
        
        if (input instanceof PropertyGroupEditorInput) 
        {
            IPropertyGroupContainer container = null;
            
        	if (((PropertyGroupEditorInput)input).getGroup() != null) 
        	{
                container = ((PropertyGroupEditorInput)input).getGroup().getPropertyGroupContainer();
            } 
        	else {
                container = ((PropertyGroupEditorInput)input).getContainerForNewGroup();
            }
            
        	if (container instanceof ZOSPropertyGroupContainer) 
        	{
                systemName = ((ZOSPropertyGroupContainer)container).getSystem();
            }
        }
        RunFormUtils.createDebugPage(getManagedForm(), parent, instance, systemName);
    }

	private void createJCLSubstitution(Composite parent) 
	{
		JCLSubstitution jclSubstitution = new JCLSubstitution();
		jclSubstitution.initialize(getManagedForm(),parent,instance);
	}

	private void createProceduresAndSteps(Composite parent) 
	{
		RunProceduresAndSteps procedures = new RunProceduresAndSteps();
		procedures.initialize(getManagedForm(),parent,instance);
	}

	/**
	 * Builds a new array on every call. Example: 4 procedure names + 10 from RunStepOptions + 1
	 * coverage + 7 debug = 22 entries.
	 */
	protected String[] getStepOverrideProperties() 
	{
        String[] procProperties = new String[] {
            "PROCEDURE_NAME",
            "JOB_STEPS",
            "ADDED_STEP_OPTIONS",
            "ADDED_STEP_ADDITIONAL_JCL" };

		String[] runStepProperties = RunStepOptions.getOverridePropertyNames();
		
		// The order is procedure names, then run step names, then code coverage, then debug.
		// Duplicates are not removed.
		List<String> all = new ArrayList<String>(Arrays.asList(procProperties));
		all.addAll(Arrays.asList(runStepProperties));
		all.addAll(Arrays.asList(CC_OVERRIDES));
		all.addAll(Arrays.asList(DEBUG_OVERRIDES));

		return all.toArray(new String[all.size()]);
	}

	/**
	 * Also accepts "S&R RP", which reveals the procedures section.
	 */
	public boolean selectReveal(Object object) 
	{
	    // The superclass gets the first chance, and "S&R RP" is checked only when it declines.
	    boolean retval = super.selectReveal(object);

        if (!retval) 
        {
            if (object instanceof String) 
            {
                if (object.equals("S&R RP")) 
                {
                    // Reports the request as handled even when it is only stored, because
                    // createFormContent will apply it later.
                    retval = true;
					if (treeViewer != null) {
                        selectRevealObject(object);
                    } else {
                        deferredSelectRevealObject = object;
                    }
                }
            }
        }

		return retval;
	}

	/**
	 * Select the 'Procedures and steps' node in the tree.
	 */
	private void selectRevealObject(Object object) 
	{
		// Any object other than "S&R RP" is ignored. The path holds only the top-level procedures
		// label, which is the same resource as sections[0].
		if ( object.equals("S&R RP")) {
            TreeSelection sel = new TreeSelection(new TreePath( new Object[]{ PropertyPagesResources.PBTabCreator_procsTab }));
            treeViewer.setSelection(sel);
		}
	}	
}
