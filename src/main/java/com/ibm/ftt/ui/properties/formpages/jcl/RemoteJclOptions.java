/*
 * Builds a two-column form section with a job card editor, a generated-JCL data set field with a
 * button that checks the data sets, and a titled sub-section for procedure data sets. Each
 * editable control is registered with a helper under a property key, and those keys are the same
 * ones getOverridePropertyNames returns. Loading values through textFieldHelper.initialize happens
 * only after every field is registered. Modify listeners clear a field's messages and then
 * revalidate it. The check button runs existence checks against the toolkit's system for both
 * fields and confirms in a dialog only when both pass.
 */
package com.ibm.ftt.ui.properties.formpages.jcl;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

public class RemoteJclOptions extends FormPageContent 
{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2025. All rights reserved.  US Government Users" + //$NON-NLS-1$
	" Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected JCLLpexSourceViewer jobcard;
    protected Text dataset;
    protected Button checkDataset;
    protected Text jclProcTxt;
    private Text syslib;

    /**
     * Controls are added in grid order, so the order of the calls below decides where each one
     * lands in the two columns. Labels that call setLabelLayoutData take a full row. The method
     * ends by loading stored values and then validating both data set fields once.
     */
    public void createContent(Composite parent) 
    {
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        parent.setLayout(layout);
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        parent.setLayoutData(data);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.jobp0002"); //$NON-NLS-1$

        Label label = toolkitHelper.createLabel(parent, PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle);
        setLabelLayoutData(label);
        
        // The job card editor is registered under a key through jclLpexHelper rather than
        // textFieldHelper, so it does not take part in textFieldHelper.initialize.
        jobcard = toolkitHelper.createJCLLpexText(parent);
        LpexSourceViewer jobcardViewer = jobcard.getViewer();
        if (null != jobcardViewer){
            // Gives the editor's text window an accessible name equal to the visible title, so
            // screen readers announce it. This is skipped when the editor has no viewer.
            jobcardViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter(){
				public void getName(AccessibleEvent e) {e.result = PropertyPagesResources.PBJCLJobCardWizardPage_jobCardTitle;}});
        }
            
        data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.horizontalSpan=2;
        data.widthHint = 150;
        data.heightHint = 100;
        // "JOBCARD" must stay equal to the first key in getOverridePropertyNames, or the override
        // setting will not reach this editor.
        jclLpexHelper.registerAndInitialize(jobcard, "JOBCARD"); //$NON-NLS-1$
        
        // Spacer
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
        // Empty labels only fill grid cells. Adding or removing one shifts every later control by
        // one cell in the two-column grid.
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
        
		// Add the Check Dataset button
		checkDataset = toolkitHelper.createButton(parent, PropertyFormPageResources.Check_Datasets, SWT.PUSH);
		// The button takes one cell, grabs the spare width and sits at the bottom right of that
		// cell.
		checkDataset.setLayoutData(new GridData(SWT.RIGHT,
                SWT.BOTTOM,
                true, false, 1, 1));
		// Existence checks run only on demand from this button. Typing triggers only the format
		// validation in validateDataSet.
		checkDataset.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
	        	handleCheckDatasets();
			}        		
        });

        label = toolkitHelper.createLabel(parent, PropertyPagesResources.PBJCLJobCardWizardPage_generatedJCL);
        setLabelLayoutData(label);
        
        dataset = toolkitHelper.createDataSetText(parent);
        data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        dataset.setLayoutData(data);
        // Upper-casing is applied as the user types, so validation and the stored value see
        // upper-case names.
        textFieldHelper.forceUpperCase(dataset);

        textFieldHelper.register(dataset, "GENERATED_JCL_DATASET"); //$NON-NLS-1$
        // Modify fires for programmatic changes too, so the values loaded by
        // textFieldHelper.initialize also pass through validation.
        dataset.addListener(SWT.Modify, new Listener(){ public void handleEvent(Event e) {validateDataSet(dataset);}});

        // Spacer
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$

        // A title-bar section groups the procedure field. Its child controls go into the section's
        // client composite, not into parent.
        Section optionsGroupBox = toolkitHelper.createSection(parent, Section.TITLE_BAR);
        GridData optionsData = new GridData(GridData.FILL_BOTH);
        optionsData.horizontalSpan = 2;
        optionsGroupBox.setLayoutData(optionsData);
        optionsGroupBox.setText(PropertyPagesResources.PBTabCreator_EditorConfigurationTab); 
        GridLayout sectionLayout = new GridLayout();
        optionsGroupBox.setLayout(sectionLayout);

        GridData sectionData = new GridData();
        sectionData.horizontalAlignment = GridData.FILL;
        sectionData.grabExcessHorizontalSpace = true;
        optionsGroupBox.setLayoutData(sectionData);
        
        // Controls below go into the section's one-column client composite.
        Composite sectionClient = (Composite) optionsGroupBox.getClient();
        GridLayout sectionClientLayout = new GridLayout();
        sectionClientLayout.numColumns = 1;
        sectionClient.setLayout(sectionClientLayout);
        sectionClient.setLayoutData(new GridData(GridData.FILL_BOTH));      
        
        label = toolkitHelper.createLabel(sectionClient, PropertyPagesResources.PBJCLJobCardWizardPage_JCLProceduresTitle);
        setLabelLayoutData(label);
        
        // This is the plural data sets text, so the field holds a list of names and
        // validator.validateDataSets checks each one.
        jclProcTxt = toolkitHelper.createDataSetsText(sectionClient);
        textFieldHelper.forceUpperCase(jclProcTxt);

        // "JCL_PROCEDURE_DATASETS" must match the third key in getOverridePropertyNames.
        textFieldHelper.register(jclProcTxt, "JCL_PROCEDURE_DATASETS"); //$NON-NLS-1$
        jclProcTxt.addListener(SWT.Modify, new Listener(){ public void handleEvent(Event e) {validateDataSet(jclProcTxt);}});   

        jclProcTxt.setToolTipText(PropertyPagesResources.PBJCLJobCardWizardPage_JCLProceduresTooltip);   
        
        // Spacer
        label = toolkitHelper.createLabel(sectionClient, ""); //$NON-NLS-1$
        
        // Spacer
        label = toolkitHelper.createLabel(parent, ""); //$NON-NLS-1$


        // Called only after all register calls, so every registered field receives its stored
        // value.
        textFieldHelper.initialize();
        
        // Validating explicitly here covers fields whose value did not change on load, where no
        // Modify event fired.
        validateDataSet(dataset);
        validateDataSet(jclProcTxt);
    }

    /**
     * The key strings must match the register calls in createContent. The caller uses them to
     * decide which properties this section may override.
     */
    public static String[] getOverridePropertyNames() {
        return new String[] { "JOBCARD", "GENERATED_JCL_DATASET", "JCL_PROCEDURE_DATASETS" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Spanning two columns gives each title label its own row above the control it names.
     */
    protected void setLabelLayoutData(Label label) {
        GridData data = new GridData();
        data.horizontalSpan = 2;
        data.horizontalAlignment = GridData.FILL;
        label.setLayoutData(data);
    }
    
    /**
     * Messages are cleared first so errors from an earlier value do not linger next to the new
     * one.
     */
    protected void validateDataSet(Text field)
    {
        messageHelper.clearMessages(field);
    	validator.validateDataSets(field);
    }
        
	/**
	 * Check the datasets in the List of datasets.
	 */	
	protected void handleCheckDatasets()
    {
		// Only information-level messages are cleared before the existence checks, which may post
		// new results for each field.
		messageHelper.clearMessages(dataset, IMessageProvider.INFORMATION);
		messageHelper.clearMessages(jclProcTxt, IMessageProvider.INFORMATION);

    	// Validate the dataset and display any errors
    	boolean datasetValid = validator.validateDataSetsExist(toolkitHelper.getSystem(), dataset);
		// Both checks always run, so that each field can report its own errors.
		boolean jclProcValid = validator.validateDataSetsExist(toolkitHelper.getSystem(), jclProcTxt);
        
        // The confirmation appears only when both fields pass. A failing field shows its problem
        // through the validator instead of the dialog.
        if (datasetValid && jclProcValid)
        {
    		// Open a message dialog
        	Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        	MessageDialog.openInformation(shell, PropertyFormPageResources.Dataset_Validation, PropertyFormPageResources.Datasets_Exist);
        }
    }

    /**
     * Does the same work as validateDataSet(jclProcTxt): it clears the field's messages, then
     * validates its data set list.
     */
    protected void jclProcTxtUpdated()
    {
        messageHelper.clearMessages(jclProcTxt);
        
        validator.validateDataSets(jclProcTxt);
    }
}
