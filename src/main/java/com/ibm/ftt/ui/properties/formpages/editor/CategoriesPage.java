package com.ibm.ftt.ui.properties.formpages.editor;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.editor.RegisteredFormPages;
import com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The Categories Page where the user selects categories by clicking
 * on the corresponding buttons.
 */
public class CategoriesPage extends SimpleFormPage implements SelectionListener {
	
	/**
	 * Set in createFormContent from the editor, so it is null until the page's widgets are built.
	 */
	private EditorPropertyGroup group;
	// Maps categories to their button labels and back.
	private RegisteredFormPages registeredPages;
	// True if a zUnit UI bundle is installed.
	private boolean isZUnitInstalled = false;
	// The category buttons, keyed by their labels.
	private Map<String, Button> labelsToButtons;

	public CategoriesPage() {
		// Filled only by createCheckBoxButton. Keys are the button labels, which are also the
		// button texts.
		labelsToButtons = new HashMap<String, Button>();
		// Check for ZUnit plugin
		isZUnitInstalled = Platform.getBundle("com.ibm.etools.zunit.ui") != null	|| //$NON-NLS-1$
				Platform.getBundle("com.ibm.techpre.zunit.ui") != null;				//$NON-NLS-1$
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		
		// Set the context sensitive help for this page.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(pageForm.getBody(), "com.ibm.etools.zoside.infopop.pgm0003");  //$NON-NLS-1$
	
        
		// Get the group information.
		
		group = ((PropertyGroupFormEditor)getEditor()).getEditorPropertyGroup();
		// Must be set before the first getLabel call below, because getLabel reads it directly.
		registeredPages = ((PropertyGroupFormEditor)getEditor()).getRegisteredFormPages();
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		pageForm.getBody().setLayout(layout);
		
		// Create the Language section with buttons.
		
		Composite language = createSection(PropertyUIResources.PropertySetCategoryPage_Language);
		
		// getLabel returns null for a category that is not registered. createCheckBoxButton then
		// creates nothing, so only registered categories get a button. Call order sets the order
		// of the buttons in the section.
		createCheckBoxButton(language, getLabel("ASSEMBLER_SETTINGS")); //$NON-NLS-1$
		createCheckBoxButton(language, getLabel("COBOL_SETTINGS")); //$NON-NLS-1$
		createCheckBoxButton(language, getLabel("C_CPP_SETTINGS")); //$NON-NLS-1$
		createCheckBoxButton(language, getLabel("PLI_SETTINGS")); //$NON-NLS-1$
		createCheckBoxButton(language, getLabel("HLASM_SETTINGS")); //$NON-NLS-1$
		createCheckBoxButton(language, getLabel("REXX_SETTINGS")); //$NON-NLS-1$

		createCheckBoxButton(language, getLabel("JCL_OPTIONS")); //$NON-NLS-1$
		
		// Buttons contributed through the languageButton extension point
		createButtonsForRegisteredLanguages(language);

		// Create the Mapsets section with buttons,
		// but only if mapset buttons are present.

		if (getLabel("BMS_SETTINGS") != null || getLabel("MFS_SETTINGS") != null) //$NON-NLS-1$ //$NON-NLS-2$
		{
			// The section is created only when at least one of its two labels exists.
			// createCheckBoxButton skips whichever label is null.
			Composite mapsets = createSection(PropertyUIResources.PropertySetCategoryPage_Mapsets);
			
			createCheckBoxButton(mapsets, getLabel("BMS_SETTINGS")); //$NON-NLS-1$
			createCheckBoxButton(mapsets, getLabel("MFS_SETTINGS")); //$NON-NLS-1$
		}

		// Create the Other section with Buttons
		if (getLabel("LINK_OPTIONS") != null || getLabel("RUNTIME_OPTIONS") != null) //$NON-NLS-1$ //$NON-NLS-2$
		{
			Composite other = createSection(PropertyUIResources.PropertySetCategoryPage_Other);
			
			createCheckBoxButton(other, getLabel("LINK_OPTIONS")); //$NON-NLS-1$
			createCheckBoxButton(other, getLabel("RUNTIME_OPTIONS")); //$NON-NLS-1$
			// The zUnit button sits inside the Other section, so it appears only when the bundle
			// is present and LINK_OPTIONS or RUNTIME_OPTIONS is registered.
			if (isZUnitInstalled) {
				createCheckBoxButton(other, getLabel("ZUNIT_SETTINGS")); //$NON-NLS-1$
			}
		}

		// Make the selections.
		
		setSelections();
		// Reflow runs after all buttons exist and are checked, so the section sizes take them into
		// account.
		managedForm.reflow(true);
		
		/*
		 * If any of the categories was generated from zAPP then disable all the categories
		 */
		for (ICategoryInstance catInst : group.getCategoryInstances()) {
			// Check if at least one of the categories was generated from zAPP 
			if (catInst.isZappGenerated()) {
				// then disable each of the buttons
				labelsToButtons.forEach((label, button) -> button.setEnabled(false));
				// One zAPP-generated instance is enough to disable every button. This runs after
				// setSelections, so the checked states stay visible but cannot be changed.
				break;
			}
		}
		
		
	}
	
	
	/**
	 * Create a section with the specified title.  The composite returned
	 * is where the buttons will go for that section.
	 * @param header
	 * @return Composite the Composite for that section.
	 */
	private Composite createSection(String header)
	{
		// TWISTIE makes the section collapsible. The buttons go in the section's client composite,
		// not in the section itself.
		Section section = toolkitHelper.createSection(pageForm.getBody(), Section.TITLE_BAR | Section.TWISTIE);
        section.setText(header);
        
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        section.setLayout(layout);
        
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.FILL;
        section.setLayoutData(data);
        
        Composite composite = (Composite)section.getClient();
        composite.setLayout(layout);
        composite.setLayoutData(data);
        
        return composite;

	}
	
	/**
	 * Create a checkbox button and decorate it.
	 * @param parent
	 * @param label label used to identify the associated category
	 */
	private Button createCheckBoxButton(Composite parent, String label)
	{
		// A null or empty label means the category is not registered. Callers ignore the returned
		// value, so a null return simply means no button.
		if(label == null || "".equals(label)) //$NON-NLS-1$
			return null;
		
		Button button = toolkitHelper.createButton(parent, label, SWT.CHECK);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		button.setLayoutData(gd);
		 
		// add button to a collection
		labelsToButtons.put(label, button);
		
		// Every button shares this page as its listener, which is why widgetSelected can cast the
		// event source to Button.
		button.addSelectionListener(this);
		
		return button;
	 }
	
	/**
	 * Returns the label for a given category as specified in plugin.xml
	 * @param category
	 */
	private String getLabel (String category)
	{
		return registeredPages.getLabel(category);
	}

	/**
	 * Returns the category for a given label as specified in plugin.xml
	 * @param label
	 */
	private String getCategory (String label)
	{
		return registeredPages.getCategory(label);
	}

	/**
	 * Turn on the specified buttons.
	 */
	private void setSelections()
	{
		List<String> categories = group.getCategories();
		for (String category : categories) {
			// Categories without a label or without a button give a null lookup and are skipped.
			Button b = labelsToButtons.get(getLabel(category));
			if (b != null) {
				// In SWT, setting the selection from code sends no selection event, so
				// widgetSelected does not add the category a second time.
				b.setSelection(true);
			}
		}
	}

	/**
	 * Default selection does nothing; only a change of the check state matters.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		Button b = (Button) event.getSource();
		
		// Take action depending on the button.
		
		if (b.getSelection()) 
		{
			// The button text is the registered label, so it maps back to its category.
			group.addCategoryInstance(getCategory(b.getText()));
		} 
		else 
		{
			String category = getCategory(b.getText());
			group.deleteCategoryInstance(category);
			
			// If one of the following categories was unchecked
			// then refresh the info page
			if (category.equalsIgnoreCase("COBOL_SETTINGS") ||		//$NON-NLS-1$
				category.equalsIgnoreCase("PLI_SETTINGS") || 		//$NON-NLS-1$
				category.equalsIgnoreCase("HLASM_SETTINGS") ||   	//$NON-NLS-1$
				category.equalsIgnoreCase("REXX_SETTINGS")) {    	//$NON-NLS-1$
				
				// get info page and refresh if able
				IFormPage page = group.getEditor().getInfoPage();
				// The info page is refreshed only after the category has been deleted, so its
				// application language list no longer offers it.
				if (page != null && page instanceof InfoPage)
					((InfoPage)page).refreshPage();
			}
		}
	}
	
	/**
	 * Creates check box buttons for categories requested by extensions for com.ibm.ftt.ui.properties.languageButton.
	 * @param language Language Settings section of parent composite.
	 */
	private void createButtonsForRegisteredLanguages(Composite language) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// Other plug-ins contribute extra language buttons through this extension point.
		IExtensionPoint ep = registry.getExtensionPoint("com.ibm.ftt.ui.properties", "languageButton"); //$NON-NLS-1$ //$NON-NLS-2$
		IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IExtension extension = extensions[i];
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			for (int j = 0; j < configElements.length; j++) {
				IConfigurationElement element = configElements[j];
				// Only "button" elements are used, and their names are matched ignoring case.
				if (element.getName().equalsIgnoreCase("button")) { //$NON-NLS-1$
					// Create button corresponding to the 'name' property
					String label = element.getAttribute("name"); //$NON-NLS-1$
					// Create the required button only if the given label is present in the RegisteredPages instance
					if (label != null && registeredPages.hasLabel(label)) {
						// The label must also be known to registeredPages, so that a click can map
						// it back to a category.
						createCheckBoxButton(language, label);
					}
				}
			}
		}
	}

}
