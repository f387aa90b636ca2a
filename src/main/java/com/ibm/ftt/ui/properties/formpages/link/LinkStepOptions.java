package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * This class fills each link step's "options" composite, adding listeners to
 * validate the data and store changes.
 * 
 */
public class LinkStepOptions extends FormPageContent{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
    
	private Text options;
	private Text libraries;
	private Button appendCheckbox; // value treated as boolean
	private Text location;	   	   // enabled by the checkbox above
	private Button userInstructionsCheckbox; // value treated as boolean
	private Text userInstructions;			 // enabled by the checkbox above
	private Text loadModule;
	private JCLLpexSourceViewer additionalJCL;
		
	public void createContent(Composite parent) {
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
				GridData.GRAB_HORIZONTAL  | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);	
		Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
				GridData.GRAB_HORIZONTAL  | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL);
		composite.setLayoutData(data);
		// Fields must exist and be registered before initializeValues runs, because the helpers
		// can only prefill fields they already know.
		fillComposite(composite);	
		initializeValues();		
		
	}
	
	public void fillComposite(Composite composite) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.lnkp0001"); //$NON-NLS1$
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkOptions);		
		options = toolkitHelper.createText(composite);
		textFieldHelper.register(options, "HOST_LINK_OPTIONS"); //$NON-NLS1$
		textFieldHelper.forceUpperCase(options);
		// Validation runs on every change. The handler clears earlier messages on the field first,
		// so only the latest result shows.
		options.addListener(SWT.Modify, new Listener() {
			public void handleEvent (Event e) {
				handleOptionsUpdated(); //validate contents
			}
		});
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldLinkPreferencePage_LinkLibraries);		
		libraries = toolkitHelper.createDataSetsText(composite);
		addDatasetField(libraries);
		textFieldHelper.register(libraries, "LIBRARIES"); //$NON-NLS1$
		textFieldHelper.forceUpperCase(libraries);
		libraries.addListener(SWT.Modify, new Listener() {
			public void handleEvent (Event e) {
				handleLibrariesUpdated(); //validate contents
			}
		});
		
		appendCheckbox = toolkitHelper.createButton(composite, PropertyPagesResources.LocationSpecificationDialog_title, SWT.CHECK);
		appendCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleAppendBoxChecked(); //track value (enable/disable the location box)
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.linkLocation_question);
		location = toolkitHelper.createText(composite);
		textFieldHelper.register(location, "APPEND_LOCATION_VALUE"); //$NON-NLS1$
		// Only digits, Backspace and Delete get through. Any other key press, including keys that
		// produce no character, is cancelled before it reaches the field.
		location.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				//Reject all non-numeric characters hit on the keyboard
				if(e.keyCode==SWT.BS || e.keyCode==SWT.DEL);
				else if(!Character.isDigit(e.character)) e.doit=false;
			}
		});
				
		userInstructionsCheckbox = toolkitHelper.createButton(composite, PropertyPagesResources.BldLinkPreferencePage_UseUserLinkInstructions, SWT.CHECK);
		userInstructionsCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleUserInstructionsChecked(); //track value (enable/disable text box)
			}
		});
		userInstructions = toolkitHelper.createTextEditFieldSmall(composite);	
		textFieldHelper.register(userInstructions, "USER_SPECIFIED_INSTRUCTIONS"); //$NON-NLS1$
		textFieldHelper.forceUpperCase(userInstructions);
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldLinkPropertyPage_LoadModuleDataset);
		loadModule = toolkitHelper.createDataSetText(composite);
		addDatasetField(loadModule);
		textFieldHelper.register(loadModule, "LOAD_MODULE"); //$NON-NLS1$
		textFieldHelper.forceUpperCase(loadModule);
		loadModule.addListener(SWT.Modify, new Listener() {
			public void handleEvent (Event e) {
				handleLoadModuleUpdated(); //validate contents
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		jclLpexHelper.register(additionalJCL, "ADDITIONAL_JCL"); //$NON-NLS1$
		final LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
		// The viewer may be null. The accessible name is set on its text window so that assistive
		// tools read the same label shown above the editor.
		if (additionalJCLViewer != null) {
			additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
				public void getName(AccessibleEvent e) {
					e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
				}
			});
		}
	}
	
	protected void handleOptionsUpdated() {
		// Old messages are cleared before validating so that results from earlier input do not
		// linger beside the new ones.
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}

	protected void handleLibrariesUpdated() {
		messageHelper.clearMessages(libraries);
		validator.validateDataSets(libraries);
	}

	/*
	 * Track the "append location" checkbox and enable/disable
	 * the location text box that appears just under the check box.
	 */
	protected void handleAppendBoxChecked() {
		boolean selected = appendCheckbox.getSelection();
		// This stores the value as well as toggling the field. Calling it during initialization
		// therefore writes the loaded value back unchanged.
		instanceHelper.setBooleanValue("APPEND_CHECKBOX", selected); //$NON-NLS1$
		location.setEnabled(selected);
	}

	/*
	 * Track the "use link user instructions" checkbox and enable/disable
	 * the user instructions text box.
	 */
	protected void handleUserInstructionsChecked() {
		boolean selected = userInstructionsCheckbox.getSelection();
		instanceHelper.setBooleanValue("USER_SPECIFIED_INSTRUCTIONS_ENABLED", selected); //$NON-NLS1$
		userInstructions.setEnabled(selected);
	}

	protected void handleLoadModuleUpdated() {
		messageHelper.clearMessages(loadModule);
		validator.validateDataSets(loadModule);
	}

	/**
	 * Prefills the fields on the properties page.
	 */
	protected void initializeValues() {
		textFieldHelper.initialize(); // link options, libraries, location, user instructions, load module
		jclLpexHelper.initialize(); // additional jcl
		// Setting a checkbox from code fires no selection event in SWT. Each handler is therefore
		// called directly to enable or disable its dependent field and store the value.
		appendCheckbox.setSelection(instanceHelper.getBooleanValue("APPEND_CHECKBOX")); //$NON-NLS1$
		handleAppendBoxChecked();
		userInstructionsCheckbox.setSelection(instanceHelper.getBooleanValue("USER_SPECIFIED_INSTRUCTIONS_ENABLED")); //$NON-NLS1$
		handleUserInstructionsChecked();
	}

	/**
	 * Returns the property names for which we should use the overridable value,
	 * not the default value, when initializing or storing the data.
	 */
	public static String[] getOverridePropertyNames(){
		// A new array is returned on each call. Keep it in step with the keys registered in
		// fillComposite and the two checkbox keys, since any key left out is not treated as
		// overridable.
		return new String[] {"HOST_LINK_OPTIONS", "LIBRARIES", "APPEND_CHECKBOX", 
					"APPEND_LOCATION_VALUE", "USER_SPECIFIED_INSTRUCTIONS_ENABLED", "USER_SPECIFIED_INSTRUCTIONS", 
					"LOAD_MODULE", "ADDITIONAL_JCL"}; //$NON-NLS1$ //$NON-NLS2$ //$NON-NLS3$ //$NON-NLS4$ //$NON-NLS5$ //$NON-NLS6$ //$NON-NLS7$ //$NON-NLS8$
	}
	
}
