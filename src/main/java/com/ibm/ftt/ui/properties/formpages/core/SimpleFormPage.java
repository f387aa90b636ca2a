package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Base of the property group editor's pages. The editor hands the page its category instance
 * (null for pages that edit no single category) with setInstance; createFormContent then builds
 * the helpers for it on the page's form, as FormPageContent.initialize does for a section.
 */
public class SimpleFormPage extends FormPage {

	protected ScrolledForm pageForm;
	protected FormToolkit toolkit;
	
	protected FormToolkitHelper toolkitHelper;
	protected MessageManagerHelper messageHelper;
	
	protected ICategoryInstance instance;
	protected InstanceHelper instanceHelper;
	protected TextFieldHelper textFieldHelper;
	protected JCLLpexHelper jclLpexHelper;
	
	protected Validator validator;
	
	public SimpleFormPage() {
		super();
	}
	
	/**
	 * Subclasses call this first, then build their content with the helpers.
	 */
	protected void createFormContent(IManagedForm managedForm) {
		pageForm = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		messageHelper = new MessageManagerHelper(managedForm.getMessageManager());
		// Rebuilds the instance's helpers now that the toolkit and message helper exist.
		setInstance(instance);
	}
	
	/**
	 * Binds the page to the instance and rebuilds the helpers that work on it. Called by the editor
	 * before the page content exists, and by pages that switch instances (null allowed).
	 */
	public void setInstance(ICategoryInstance instance) {
		this.instance = instance;
		
		this.toolkitHelper = new FormToolkitHelper(toolkit, instance);
		this.instanceHelper = new InstanceHelper(instance);
		this.textFieldHelper = new TextFieldHelper(instance);
		this.jclLpexHelper = new JCLLpexHelper(instance);
		
		// Uses the system from toolkitHelper, so toolkitHelper must be created first.
		this.validator = new Validator(messageHelper, toolkitHelper.getSystem());
	}
}
