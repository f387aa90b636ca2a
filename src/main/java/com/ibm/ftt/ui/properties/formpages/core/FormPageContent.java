package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.ZappPropertyHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;
import com.ibm.lpex.core.TextWindow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Base for one section of a property form page. initialize builds the helpers for an instance,
 * lets the subclass create its controls, then makes them read only when the instance is zapp
 * generated.
 */
public abstract class FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2009, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	private FormToolkit toolkit;
	protected ICategoryInstance instance;
	
	protected FormToolkitHelper toolkitHelper;
	protected InstanceHelper instanceHelper;
	protected TextFieldHelper textFieldHelper;
	protected JCLLpexHelper jclLpexHelper;
	protected MessageManagerHelper messageHelper;
	
	protected IManagedForm managedForm;
	
	protected Validator validator;

	protected List<Text> datasetFields;
	
	/**
	 * This method initialize the form content area, parent composite, and current instance.
	 * 
	 * @param managedForm The form this content will be added to
	 * @param parent The composite the content will be added to
	 * @param instance THe current instance for the properties page
	 */
	public void initialize(IManagedForm managedForm, Composite parent, ICategoryInstance instance) {
		
		this.managedForm = managedForm;
		
		this.toolkit = managedForm.getToolkit();
		this.toolkitHelper = new FormToolkitHelper(toolkit, instance);
		
		this.instance = instance;
		
		this.instanceHelper = new InstanceHelper(instance);
		this.textFieldHelper = new TextFieldHelper(instance);
		this.jclLpexHelper = new JCLLpexHelper(instance);
		this.messageHelper = new MessageManagerHelper(managedForm.getMessageManager());
		
		// Uses the system from toolkitHelper, so toolkitHelper must be created first.
		this.validator = new Validator(messageHelper, toolkitHelper.getSystem());
		
		// Subclasses may use any helper in createContent, so all helpers are created before it
		// runs.
		this.createContent(parent);

		
		// Runs after createContent so the controls it walks already exist.
		if (this.instance.isZappGenerated()) {
			this.makeReadOnly(parent);
		}
		
	}
		
	/**
	 * This method is provided to create UI content for the page section.
	 * 
	 * @param parent
	 */
	public abstract void createContent(Composite parent);
	
	/**
	 * This method will loop through the controls in the content and make them read only.
	 * 
	 * @param parent The parent composite that contains the controls to be made read only
	 */
	public void makeReadOnly(Composite parent) {


		// Walks parent's children recursively. A control whose text is in the zapp list is
		// skipped. If that control is a Label, the control after it is skipped too, and a Table
		// after that as well. Buttons, Texts, TextWindows and Combos elsewhere are disabled.
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			Control c = children[i];
			if (!ZappPropertyHelper.zappSupported(c)) {
				if (c instanceof Label) {
					i++;
					if(i < children.length && children[i] instanceof Table) {
						i++;
					}
				}
			}
			else {
				// Composites with children are recursed into rather than disabled. Empty
				// composites are left as they are.
				if (c instanceof Composite && ((Composite)c).getChildren().length > 0) {
					makeReadOnly((Composite) c);
				}
				else if (c instanceof Button || c instanceof Text || c instanceof TextWindow || c instanceof Combo || c instanceof Table) {
					c.setEnabled(false);
					if (c instanceof Button) {
						c.setCapture(false);
						// With its selection listeners removed, a button does nothing even if it
						// is enabled again later.
						for (Listener l : c.getListeners(SWT.Selection)) {
							c.removeListener(SWT.Selection, l);
						}
					}
					else if (c instanceof Table) {
						// A Table ends up enabled, so it is not greyed out like the other inputs.
						c.setEnabled(true);
					}
				}
			}
		}
	}
	
	/**
	 * Getter method
	 * 
	 * @return A list of Text fields that may have data set names in them
	 */
	public List<Text> getDatasetFields(){
		// Null until the first call to addDatasetField.
		return datasetFields;
	}
	
	/**
	 * Method to add a field to the dataset list
	 * @param text
	 */
	public void addDatasetField(Text text) {
		
		// The list is created on first use. Null and already listed fields are ignored.
		if (datasetFields == null) {
			datasetFields = new ArrayList<Text>();
		}
		
		if (text != null && !datasetFields.contains(text)) {
			datasetFields.add(text);
		}
	}
	
	/**
	 * Method to remove a field to the dataset list
	 * @param text
	 */
	public void removeDatasetField(Text text) {
		
		// Null fields, or a list that was never created, are ignored.
		if (text != null && datasetFields != null && !datasetFields.isEmpty()) {
			if (datasetFields.contains(text)) {
				datasetFields.remove(text);
			}
		}
	}
	
	/**
	 * Getter method for class
	 * @return The instance
	 */
	public ICategoryInstance getInstance() {
		return instance;
	}
	
	/**
	 * Getter method for class
	 * @return The FormToolKitHelper
	 */
	public FormToolkitHelper getToolkitHelper() {
		return toolkitHelper;
	}

	/**
	 * Getter method for class
	 * @return The InstanceHelper
	 */
	public InstanceHelper getInstanceHelper() {
		return instanceHelper;
	}
	
	/**
	 * Getter method for class
	 * @return The TextFieldHelper
	 */
	public TextFieldHelper getTextFieldHelper() {
		return textFieldHelper;
	}
	
	/**
	 * Getter method for class
	 * @return The Validator
	 */
	public Validator getValidator() {
		return validator;
	}
	
	/**
	 * Getter method for class
	 * @return The MessageManagerHelper
	 */
	public MessageManagerHelper getMessageHelper() {
		return messageHelper;
	}
	
	/**
	 * Getter method for class
	 * @return The JCLLpexHelper
	 */
	public JCLLpexHelper getJclLpexHelper() {
		return jclLpexHelper;
	}
}
