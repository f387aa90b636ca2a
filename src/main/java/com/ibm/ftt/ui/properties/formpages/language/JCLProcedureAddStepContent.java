/*
 * Edits one JCLProcedureStep through an options field, an additional JCL Lpex editor and, when
 * enabled, an error feedback checkbox with an XML location field. createContent builds every
 * widget and then calls initializeValues to fill them from the step. Each user edit is written
 * straight into the step, followed by an immediate step.save(), so there is no separate apply
 * step. The hasErrorFeedback flag set by the constructors decides whether the checkbox and XML
 * field exist at all. Later code checks that flag, or checks for null, before it touches those
 * fields.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class JCLProcedureAddStepContent extends FormPageContent {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private JCLProcedureStep step;
	private Text optionsField;
	/**
	 * When this flag is false, supportErrorFeedback and xmlLocationTextField are never created and
	 * stay null.
	 */
	private boolean hasErrorFeedback;
	private Button supportErrorFeedback;
	private Text xmlLocationTextField;
	private JCLLpexSourceViewer additionalJCLLpexField;
	
	public JCLProcedureAddStepContent(JCLProcedureStep step)
	{
		this.step = step;
		// The one-argument constructor always shows the error feedback controls.
		this.hasErrorFeedback = true;
	}
	public JCLProcedureAddStepContent(JCLProcedureStep step, boolean errorFeedback)
	{
		// Chains to the one-argument constructor and then overrides its default of true.
		this(step);
		this.hasErrorFeedback = errorFeedback;
	}
	
	public void createContent(Composite parent) {
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
	
		Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cblp0004"); //$NON-NLS-1$

		// Options field
		toolkitHelper.createLabel(composite, PropertyPagesResources.JCLProcedureAddStepDialog_options, GridData.HORIZONTAL_ALIGN_FILL);
		optionsField = toolkitHelper.createText(composite);
		textFieldHelper.forceUpperCase(optionsField);
		// Saving is triggered by KeyUp rather than by a modify event, so the setText calls in
		// initializeValues do not write back to the step or save it.
		optionsField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				optionsUpdated();
			}
		});
		
		if (hasErrorFeedback)
		{

			// Support Error Feedback Check Button
			supportErrorFeedback = toolkitHelper.createButton(composite, PropertyPagesResources.supportErrorFeedback_label , SWT.CHECK);
			
			supportErrorFeedback.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e) {
					errorFeedbackUpdated();
				}
			});
			//XML location
			toolkitHelper.createLabel(composite, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, GridData.HORIZONTAL_ALIGN_FILL);
			xmlLocationTextField = toolkitHelper.createText(composite);
			// The XML location stays disabled until the checkbox is selected, either by the user
			// in errorFeedbackUpdated or by initializeValues when the step already has error
			// feedback enabled.
			xmlLocationTextField.setEnabled(false);
			textFieldHelper.forceUpperCase(xmlLocationTextField);
			xmlLocationTextField.addListener(SWT.KeyUp, new Listener() {
				public void handleEvent(Event e) {
					xmlLocationUpdated();
				}
			});
		}

		//AdditionalJCL field
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCLLpexField = toolkitHelper.createJCLLpexText(composite);
		additionalJCLLpexField.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				additionalJCLLpexUpdated();
			}
		});
		//Accessibility
		LpexSourceViewer additionalJCLViewer = additionalJCLLpexField.getViewer();
		// The viewer may be null, and in that case no accessible name is added. Otherwise the Lpex
		// text window reports the Additional JCL label text as its accessible name, because the
		// label widget above is not linked to it.
		if (additionalJCLViewer != null) {
			additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter(){
				public void getName(AccessibleEvent e) {
					e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
				}
			});
		}
		
		// Initialize the values
		initializeValues();
	}
	
	/**
	 * The new options are stored and saved first. Earlier messages for the field are then cleared
	 * before validation runs, so only the result of the latest check is shown.
	 */
	private void optionsUpdated() {
		step.setOptions(optionsField.getText());
		step.save();
		this.messageHelper.clearMessages(optionsField);
		this.validator.validateOptions(optionsField);
	}
	private void additionalJCLLpexUpdated() {
		step.setAdditionalJCL(additionalJCLLpexField.getText());
		step.save();
	}
	/**
	 * Stores the checkbox state in the step, saves it, and enables or disables the XML location to
	 * match. For example, unchecking the box disables the field but keeps any prefix it already
	 * holds.
	 */
	private void errorFeedbackUpdated()
	{
		step.setErrorFeedbackEnabled(supportErrorFeedback.getSelection());
		step.save();
		if(xmlLocationTextField != null) {
			xmlLocationTextField.setEnabled(supportErrorFeedback.getSelection());
		}
	}
	private void xmlLocationUpdated()
	{
		step.setErrorFeedbackFilePrefix(xmlLocationTextField.getText());
		step.save();
	}
	/**
	 * Runs last in createContent, once every widget exists. A null option, JCL or prefix leaves
	 * its field empty.
	 */
	protected void initializeValues() {
		if (step.getOptions() != null)
		{
			optionsField.setText(step.getOptions());
		}
		if (step.getAdditionalJCL() != null)
		{
			additionalJCLLpexField.setText(step.getAdditionalJCL());
		}
	
		if (hasErrorFeedback)
		{
			// A step with error feedback off needs no action here, because the checkbox is created
			// unchecked and the XML field is created disabled.
			if (step.isErrorFeedbackEnabled())
			{
				supportErrorFeedback.setSelection(true);
				xmlLocationTextField.setEnabled(true);
			}
			if (step.getErrorFeedbackFilePrefix() != null)
			{
				xmlLocationTextField.setText(step.getErrorFeedbackFilePrefix());
			}
		}
	}
}
