/*
 * Builds the general information page of a property group editor. It shows name, description and
 * read-only system fields for every group. For groups held in a z/OS container it adds a basic
 * settings section, whose fields depend on the chosen application language, and a collapsible
 * advanced section holding additional JCL and preprocessor links. createFormContent builds the
 * fixed fields once, while handleApplicationLanguageSelection disposes and rebuilds the
 * language-specific widgets on each combo change, after setInstance points the shared helpers at
 * that language's category instance. SYSLIB, compile option and JCL edits are copied into the
 * matching language page, and refreshProperties takes values back from those pages.
 */
package com.ibm.ftt.ui.properties.formpages.editor;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage;
import com.ibm.ftt.ui.properties.formpages.core.Validator;
import com.ibm.ftt.ui.properties.formpages.language.CommonLanguageFormPage;
import com.ibm.ftt.ui.properties.formpages.language.CommonProceduresAndStepsContent;
import com.ibm.ftt.ui.properties.formpages.language.CompileOptions;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Acts as the ModifyListener for the three texts made by createText, so modifyText can route name
 * and description edits to the group.
 */
public class InfoPage extends SimpleFormPage implements ModifyListener{
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2025 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +  //$NON-NLS-1$
		" Schedule Contract with IBM Corp." + "";  //$NON-NLS-1$ //$NON-NLS-2$
 
	
	/**
	 * The edited property group, taken from the PropertyGroupFormEditor in createFormContent;
	 * isDirty and getContainer tolerate null, while the language handlers dereference it directly.
	 */
	private EditorPropertyGroup group;
	private Text name;
	private Text description;
	/**
	 * Shows the container's system name, or a local-system label, and is disabled; its text also
	 * seeds the Validator for z/OS containers.
	 */
	private Text system;
	
	/**
	 * Created once by createBasicSection, and only for z/OS containers; initializeValues expands
	 * it.
	 */
	private Section basicSection;
	/**
	 * Disposed and recreated on every language change; null for "Any", for REXX and when the
	 * selected language has no category instance.
	 */
	private Section advancedSection;
	
	/**
	 * Exists only for z/OS containers and is null otherwise, which is why initializeValues,
	 * refreshPage and the zapp check test it. Items are the "Any" label plus one entry per
	 * language whose category instance exists in the group.
	 */
	private Combo applicationLanguageCombo;
	
	/**
	 * These four widgets live in basicSettingsComposite and are disposed and set to null by
	 * disposeBasicSettingsSectionFields, so a null check tells whether the current language shows
	 * them.
	 */
	private Label syslibLabel;
	private Text syslib;
	private Label compilerOptionsLabel;
	private Text compilerOptions;
	/**
	 * Lpex viewer for additional JCL, created inside the advanced section by
	 * createAdditionalJCLFields.
	 */
	private JCLLpexSourceViewer additionalJCL;
	
	private Composite basicSettingsComposite ;
	private Composite advancedSettingsComposite ;
	private Label basicSettingsDesc;
	private Label advancedSettingsDesc;
	
	private Hyperlink localPreprocessorOptionsHyperLink;
	private Hyperlink remotePreprocessorOptionsHyperLink;
	
	/**
	 * Set to true by modifyText before it calls validName; validName shows the blank-name error
	 * only once this is true.
	 */
	private boolean editFlag;
	
	

/**
 * Builds the page in a single pass: the name, description and system rows for any container, then,
 * for z/OS containers only, the validator, the basic settings section and the language combo,
 * whose initial state comes from initializeValues. The name and description are filled last.
 * Setting the name text fires modifyText, which validates the name and writes it back through
 * group.setName.
 */
protected void createFormContent(IManagedForm managedForm) {
	super.createFormContent(managedForm);
	
	// Attaches the context help id to the page body so the help key opens the page's topic.
	PlatformUI.getWorkbench().getHelpSystem().setHelp(pageForm.getBody(), "com.ibm.etools.zoside.infopop.pgm0002"); //$NON-NLS-1$
	
	// Get the group
	group = ((PropertyGroupFormEditor)getEditor()).getEditorPropertyGroup();
	
	// Configure the page layout
	Composite body = pageForm.getBody();
	// Two columns: labels go in the first and text fields in the second; rows that must run the
	// full width set horizontalSpan to 2.
	GridLayout gl = new GridLayout();
	gl.numColumns = 2;
	body.setLayout(gl);
	
	// Two empty labels fill one whole row of the grid, leaving a blank line above the name row.
	toolkitHelper.createLabel(body, ""); //$NON-NLS-1$
	toolkitHelper.createLabel(body, ""); //$NON-NLS-1$
		
	// Name
	toolkitHelper.createLabel(body, PropertyUIResources.PropertySetInfoPage_Name);
	name = createText();
	
	// Description
	toolkitHelper.createLabel(body, PropertyUIResources.PropertySetInfoPage_Description);
	description = createText();
	
	// System
	toolkitHelper.createLabel(body, PropertyUIResources.PropertySetInfoPage_System);
	system = createText();
	// Local containers show a fixed label and z/OS containers show their system name; any other
	// container leaves the field empty, as does a null group, for which getContainer returns null.
	if (getContainer() instanceof LocalPropertyGroupContainer) {
		system.setText(PropertyUIResources.PropertySetManager_Local_System);
	}
	else if (getContainer() instanceof ZOSPropertyGroupContainer) {
		system.setText(((ZOSPropertyGroupContainer)getContainer()).getSystem());
	}
	
	system.setEnabled(false);
	
	if (getContainer() instanceof ZOSPropertyGroupContainer) {
		// The Validator is created only on this path; syslibUpdated and compilerOptionsUpdated use
		// it, and the fields that call them are built only under the combo that also exists only
		// here.
		validator = new Validator(messageHelper, system.getText());
	
		// Four empty labels give two blank rows before the basic settings description.
		toolkitHelper.createLabel(body, "");
		toolkitHelper.createLabel(body, "");
		toolkitHelper.createLabel(body, "");
		toolkitHelper.createLabel(body, "");
			
		basicSettingsDesc = toolkitHelper.createLabel(body, PropertyUIResources.PropertySetInfoPage_BasicSettingsDescription);
		GridData data = new GridData();
		data.horizontalSpan = 2;
		basicSettingsDesc.setLayoutData(data);
	
		basicSettingsComposite = createBasicSection(body, PropertyUIResources.PropertySetInfoPage_BasicSettingsSectionTitle);
		
		toolkitHelper.createLabel(basicSettingsComposite, PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Label, GridData.HORIZONTAL_ALIGN_FILL);
		applicationLanguageCombo = toolkitHelper.createCombo(basicSettingsComposite);
        // "Any" is always item 0; initializeValues and updateApplicationLanguageCombo fall back to
        // item 0 when the stored language is not listed.
        applicationLanguageCombo.add(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Any);  
        
        // A language is listed only when the group has its category instance, e.g. a group with
        // only COBOL_SETTINGS and JCL_OPTIONS gives the items Any, COBOL, JCL in that order.
        ICategoryInstance cblInst = group.getInstance("COBOL_SETTINGS"); //$NON-NLS-1$
        if (cblInst != null) {
        	applicationLanguageCombo.add("COBOL"); //$NON-NLS-1$
        }
         
        ICategoryInstance pliInst = group.getInstance("PLI_SETTINGS"); //$NON-NLS-1$
        if (pliInst != null) {
        	 applicationLanguageCombo.add("PL/I"); //$NON-NLS-1$
         }
                
         ICategoryInstance basmInst = group.getInstance("HLASM_SETTINGS"); //$NON-NLS-1$
         if (basmInst != null ) {
        	 applicationLanguageCombo.add("HLASM"); //$NON-NLS-1$
         }
        
         ICategoryInstance rexxInst = group.getInstance("REXX_SETTINGS"); //$NON-NLS-1$
         if (rexxInst != null ) {
        	 applicationLanguageCombo.add("REXX"); //$NON-NLS-1$
         }
        
         ICategoryInstance jclInst = group.getInstance("JCL_OPTIONS"); //$NON-NLS-1$
         if (jclInst != null ) {
        	 applicationLanguageCombo.add("JCL"); //$NON-NLS-1$
         }
         
         // Picking an item rebuilds the language-specific fields; default selection (Enter) does
         // nothing.
         applicationLanguageCombo.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
					
			}

			
			public void widgetSelected(SelectionEvent e) {
				handleApplicationLanguageSelection();
			}

        });
        
        // On activation the item list is resynced with the group's category instances, so the
        // items follow instances added to or removed from the group after the page was built.
        applicationLanguageCombo.addListener(SWT.Activate, new Listener(){
			
			public void handleEvent(Event event) {
				
				updateApplicationLanguageCombo();	
			}	
		});
	
        // Runs only after the combo has its items and listeners, because it selects the stored
        // language and then builds fields into basicSettingsComposite.
        initializeValues();
	}
	
	// If the group is zapp generated, disable the name, description and
	// application language fields.
	
	if (group != null) {
		name.setText(group.getName());
		
		ICategoryInstance catInst;
		
    	// A single zapp generated category instance is enough to disable name, description and the
    	// combo; the loop stops at the first one found.
    	for (Iterator<ICategoryInstance> it = group.getCategoryInstances().iterator(); it.hasNext();) {
        	catInst = it.next();
        	if (catInst.isZappGenerated()) {
        		 name.setEnabled(false);
        	 	 description.setEnabled(false);
        	 	 if (applicationLanguageCombo != null) { applicationLanguageCombo.setEnabled(false); }
        		 break;
        	}
    	}    
	}
		
	if (group != null) {
		// Only groups that have an original get their description filled; a new group keeps the
		// field empty.
		if (group.getOriginal() != null && group.getDescription() != null) {
		    description.setText(group.getDescription());
		}
	}
}

/**
 * Creates a text in the page body that fills and grabs the spare horizontal space, and registers
 * this page as its modify listener; used for the name, description and system fields.
 */
private Text createText() {
	Text text = toolkitHelper.createText(pageForm.getBody());
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	data.grabExcessHorizontalSpace = true;
	text.setLayoutData(data);
	text.addModifyListener(this);
	return text;
}

/**
 * Returns the container of the original group when an existing group is edited, otherwise the
 * container chosen for the new group, and null when there is no group.
 */
private IPropertyGroupContainer getContainer() {
	if (group == null) {
		return null;
	}
	if (group.getOriginal() != null) {
		return group.getOriginal().getPropertyGroupContainer();
	}
	else {
		return group.getNewPropertyGroupContainer();
	}
}

/**
 * Name edits go through validName and description edits are trimmed and stored at once; edits of
 * the disabled system field are ignored.
 */
public void modifyText(ModifyEvent event) {
	editFlag = true;
		
	if (event.getSource() == this.name) {
		validName(name.getText());
	}
	else if (event.getSource() == this.description) {
		group.setDescription(description.getText().trim());
	}
}

/**
 * Clears earlier messages on the name field, then shows a blank-name error, or a duplicate error
 * when the trimmed name names another group in the container. The value is passed to group.setName
 * in every case; a blank value is passed untrimmed.
 */
private void validName(String value) {
	messageHelper.clearMessages(name);
	if (value == null || value.trim().equals("")) { //$NON-NLS-1$
		if (editFlag) {
			messageHelper.displayErrorMessage(PropertyUIResources.PropertyGroupInfoPage_noName, name);
		}
	}
	else {
		value = value.trim();
		// The duplicate scan runs only when the name really changes ignoring case: with current
		// name "Build", typing "build " trims to "build", matches, and skips the scan.
		if ((group.getName() != null) && (!group.getName().equalsIgnoreCase(value))) {
			// Check for dups
			for (IPropertyGroup pg : getContainer().getPropertyGroups()) {
				// The original group is skipped so the group never counts as its own duplicate;
				// the name comparison ignores case, so "BUILD" clashes with an existing "Build".
				if ((pg != group.getOriginal()) && (value.equalsIgnoreCase(pg.getName()))) {
					messageHelper.displayErrorMessage(PropertyUIResources.PropertySetInfoPage_duplicateName, name);
					break;
				}
			}
		}
	}
	// A DuplicatePropertyGroupException from setName is caught without further action, so the
	// message shown by the scan is the only feedback this method gives.
	try {
		group.setName(value);
	}
	catch(DuplicatePropertyGroupException e) {};
}

/**
 * Dirty state comes from the group, not from the widgets; false when there is no group.
 */
public boolean isDirty() { 
 	if (group == null) { return false; }
 	
 	return group.isDirty();
}


  /**
   * Creates Basic Settings Section
   * 
   * @param parent parent composite
   * @param text section text
   * @return the section client composite
   */
  protected Composite createBasicSection(Composite parent, String text)
  {
    // Title bar with a twistie lets the user collapse the section.
    basicSection = toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
    basicSection.setText(text);

    GridLayout gl = new GridLayout();
    gl.numColumns = 2; 
    basicSection.setLayout(gl);

    GridData data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.horizontalAlignment = GridData.FILL;
    data.verticalAlignment = GridData.FILL;
    data.horizontalSpan = 2;
    basicSection.setLayoutData(data);

    // Fields are added to the section's client composite, not to the section itself; this
    // composite is what callers keep as basicSettingsComposite.
    Composite comp = (Composite) basicSection.getClient();
    // We must set the layout and layoutData for subclasses
    comp.setLayout(gl);
    comp.setLayoutData(data);
    
    return comp;
  }  

  /**
   * Creates Advanced Settings Section
   * 
   * @param parent parent composite
   * @param text section text
   * @return the section client composite
   */
  protected Composite createAdvancedSection(Composite parent, String text)
  {
	    advancedSection= toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
	    advancedSection.setText(text);

	    GridLayout gl = new GridLayout();
	    // One column, so the JCL label, the JCL viewer and each hyperlink sit on their own rows.
	    gl.numColumns = 1; 
	    advancedSection.setLayout(gl);

	    GridData data = new GridData();
	    data.grabExcessHorizontalSpace = true;
	    data.grabExcessVerticalSpace = true;
	    data.horizontalAlignment = GridData.FILL;
	    data.verticalAlignment = GridData.FILL;
	    data.horizontalSpan = 2;
	    advancedSection.setLayoutData(data);

	    Composite comp = (Composite) advancedSection.getClient();
	    // We must set the layout and layoutData for subclasses
	    comp.setLayout(gl);
	    comp.setLayoutData(data);
	    
	    return comp;
	  }
	
	/**
	 * Runs on each key release in the compiler options field. After validating against the current
	 * instance, when the combo shows PL/I it copies the text into the PL/I page's compile options
	 * field, stopping silently at any missing link of the page, procedures, compile options and
	 * text chain. setText is skipped when the texts already match ignoring case, so "xref" here
	 * leaves "XREF" there unchanged.
	 */
	protected void compilerOptionsUpdated() {
		messageHelper.clearMessages(compilerOptions);
		validator.validateCompileOptions(compilerOptions, instanceHelper, instance);
		// Propagate PL/I compiler options to the PL/I page
		String selectedAppLanguage = applicationLanguageCombo.getText();
		if (selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
			IFormPage page = group.getEditor().getPLIPage();
			if (page != null && page instanceof CommonLanguageFormPage){
				CommonProceduresAndStepsContent procedures = ((CommonLanguageFormPage)page).getProcedures();
				if(procedures != null){
					CompileOptions compileOptionsSection = procedures.getCompileOptions();
					if (compileOptionsSection != null) {
						Text pliCompileOptions = compileOptionsSection.getCompileOptions();
						if (pliCompileOptions != null){
							if (!compilerOptions.getText().equalsIgnoreCase(pliCompileOptions.getText())){
								pliCompileOptions.setText(compilerOptions.getText());
							}
						}
					}
				}
			}
		}
	
	}
	
	/**
	 * Expands the basic section, selects the group's stored language in the combo, or item 0 when
	 * it is null or unlisted, builds the fields for that selection, and then collapses the
	 * advanced section that the rebuild just created. With items Any, COBOL, PL/I and stored
	 * "PL/I", index 2 is selected.
	 */
	private void initializeValues() {

		if(basicSection != null) {
			basicSection.setExpanded(true);
		}
		
		String currentApplicationLanguage = group.getApplicationLanguage();
	
		if(applicationLanguageCombo != null) {
			if(currentApplicationLanguage != null) {
		
				// The match is exact and case-sensitive; index ends at the position of the
				// matching item.
				int index = 0;
				boolean found = false;
			
				/*Iterate through all application language type values until a match is found*/
				for (String item : applicationLanguageCombo.getItems()) {
					if(item.equals(currentApplicationLanguage)) {
						found = true;
						break;
					}
					index++;
				}
			
				if(found) {
					applicationLanguageCombo.select(index);
				}
				else {
					// An unlisted value, e.g. "HLASM" stored but no HLASM_SETTINGS instance, falls
					// back to "Any".
					if (applicationLanguageCombo.getItemCount() > 0) {
						applicationLanguageCombo.select(0);
						applicationLanguageCombo.setText(applicationLanguageCombo.getItem(0));
					}
				}
			}
			else {
				if (applicationLanguageCombo.getItemCount() > 0) {
					applicationLanguageCombo.select(0);
				}
			}
		
			// Runs even if nothing changed so the initial fields get built; it also writes the
			// combo text to the group, so an unlisted stored language is replaced by the "Any"
			// label.
			handleApplicationLanguageSelection();
			
		}
		if(advancedSection != null) {
			advancedSection.setExpanded(false);
		}
	}

	/**
	 * Runs on every Modify of the SYSLIB field, including setText from refreshProperties. After
	 * validating the data set names it copies the text to the copy-libraries field of the COBOL,
	 * PL/I or REXX page; HLASM, JCL and "Any" return right after validation. The copy is skipped
	 * when the texts already match ignoring case.
	 */
	protected void syslibUpdated() {
		messageHelper.clearMessages(syslib);
		validator.validateDataSets(syslib);
		// Propagate the SYSLIB value to the matching language page
		String selectedAppLanguage = applicationLanguageCombo.getText();
		IFormPage page = null;
		if (selectedAppLanguage.equalsIgnoreCase("COBOL")){ //$NON-NLS-1$
			page = group.getEditor().getCOBOLPage();
		}else if (selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
			page = group.getEditor().getPLIPage();
		} else if (selectedAppLanguage.equalsIgnoreCase("REXX")){ //$NON-NLS-1$
			page = group.getEditor().getREXXPage();
		}else {
			return;
		}
			// A REXX page without procedures content gets the text split on single spaces instead,
			// e.g. "A.B C.D" gives the two entries "A.B" and "C.D".
			if (page != null && page instanceof CommonLanguageFormPage){
				CommonProceduresAndStepsContent procedures = ((CommonLanguageFormPage)page).getProcedures();
				if(procedures != null){
					CompileOptions compileOptionsSection = procedures.getCompileOptions();
					if (compileOptionsSection != null) {
						Text syslibraries = compileOptionsSection.getCompileCopyLibraries(); 
						if (syslibraries != null){
							if (!syslib.getText().equalsIgnoreCase(syslibraries.getText())){
								syslibraries.setText(syslib.getText());
							}
						}
					}
				}else if (selectedAppLanguage
						.equalsIgnoreCase("REXX")){ //$NON-NLS-1$
					if(syslib.getText() != null){
						((CommonLanguageFormPage) page).setRexxHostSyslib(syslib.getText().split(" ")); //$NON-NLS-1$
					}
				}
			}
	}

	/**
	 * Compares the combo text ignoring case. Each language branch first disposes the current basic
	 * and advanced fields and builds new ones only when the group has the matching category
	 * instance. COBOL gets SYSLIB alone; PL/I, HLASM and JCL also get compile options; REXX gets a
	 * prefilled SYSLIB and no advanced section. Last, the combo text is stored as the group's
	 * application language.
	 */
	protected void handleApplicationLanguageSelection() {
		
		String selectedAppLanguage = applicationLanguageCombo.getText();
		
		ICategoryInstance instance = null;
		if(selectedAppLanguage.equalsIgnoreCase("COBOL")) { //$NON-NLS-1$
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			instance = group.getInstance("COBOL_SETTINGS"); //$NON-NLS-1$
			if (instance != null) {
				setInstance(instance);
				createSYSLIBFields();
				createAdvancedSettingsSection("COBOL"); //$NON-NLS-1$
				redrawSections();
				// The helpers are initialized only after every field of the branch has been
				// registered with them.
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
			}
		}
		else if(selectedAppLanguage.equalsIgnoreCase("PL/I")) { //$NON-NLS-1$
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			instance = group.getInstance("PLI_SETTINGS"); //$NON-NLS-1$
			if (instance != null) {
				setInstance(instance);
				createSYSLIBFields();
				createCompilerOptionsFields(selectedAppLanguage);		
				createAdvancedSettingsSection("PL/I"); //$NON-NLS-1$
				redrawSections();
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
			}
		}
		else if(selectedAppLanguage.equalsIgnoreCase("HLASM")) { //$NON-NLS-1$
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			instance = group.getInstance("HLASM_SETTINGS"); //$NON-NLS-1$
			if (instance != null) {
				setInstance(instance);
				createSYSLIBFields();
				createCompilerOptionsFields(selectedAppLanguage);		
				createAdvancedSettingsSection("HLASM"); //$NON-NLS-1$
				redrawSections();
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
			}
		}
		else if(selectedAppLanguage.equalsIgnoreCase("REXX")) //$NON-NLS-1$
		{
			//Create SYSLIB Pattern for REXX only.
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			instance = group.getInstance("REXX_SETTINGS"); //$NON-NLS-1$
			if(instance != null){
				setInstance(instance);
				
				// If HOST_SYSLIB is not a registered property of the REXX instance, the plain
				// SYSLIB field is built instead. This branch never calls the helpers' initialize,
				// so the field's starting text comes only from libstring.
				try {
					String libstring = instance.getValue("HOST_SYSLIB"); //$NON-NLS-1$
					createREXXSYSLIBFields(libstring);
					
				} catch (UnregisteredPropertyException e) {
					createSYSLIBFields();
				}
				// redrawSections skips the advanced section for REXX, which matters because no
				// advanced section was created in this branch.
				redrawSections();				
			}

		}
		else if(selectedAppLanguage.equalsIgnoreCase("JCL"))  //$NON-NLS-1$
		{
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			instance = group.getInstance("JCL_OPTIONS"); //$NON-NLS-1$
			if (instance != null) {
				// setInstance comes before any field is built, because the helpers initialized
				// below and the JCL helper built in createAdditionalJCLFields work against
				// instance.
				setInstance(instance);
				createSYSLIBFields();
				createCompilerOptionsFields(selectedAppLanguage);		
				createAdvancedSettingsSection("JCL"); //$NON-NLS-1$
				redrawSections();
				textFieldHelper.initialize();
				jclLpexHelper.initialize();
			}
		}
		else {
			// No specific language selected (e.g. "Any"): show only the basic section.
			disposeBasicSettingsSectionFields();
			disposeAdvancedSettingsSectionFields();
			// The instance is cleared so no language category is active while only the empty basic
			// section is shown.
			setInstance(null);
   			basicSettingsComposite.setVisible(true);
			basicSettingsComposite.layout();
			basicSettingsComposite.redraw();
   			pageForm.reflow(true);
		}
		
		//Update the datamodel, should be done after dispose and select new validator
		group.setApplicationLanguage(applicationLanguageCombo.getText().trim());
	
	}
	
	/**
	 * Messages attached to each text are cleared before it is disposed; every field is set to null
	 * so later null checks, e.g. in refreshProperties, see it as gone.
	 */
	private void disposeBasicSettingsSectionFields() {
		if(syslibLabel != null){
			syslibLabel.dispose();
			syslibLabel = null;
		}
		if(syslib != null){
			messageHelper.clearMessages(syslib);
			syslib.dispose();
			syslib = null;
		}
		if(compilerOptionsLabel != null){
			compilerOptionsLabel.dispose();
			compilerOptionsLabel = null;
		}
		if(compilerOptions != null){
			messageHelper.clearMessages(compilerOptions);
			compilerOptions.dispose();
			compilerOptions = null;
		}
		
	}
	
	/**
	 * The description label, section and client composite are disposed and nulled together,
	 * matching createAdvancedSettingsSection, which recreates all three.
	 */
	private void disposeAdvancedSettingsSectionFields() {
		
	  		if(advancedSettingsDesc != null) {
	  			advancedSettingsDesc.dispose();
	  			advancedSettingsDesc = null;
	  		}
	  	
	  		if(advancedSection != null) {
	  			advancedSection.dispose();
	  			advancedSection = null;
	  		}
	  		
	  		if(advancedSettingsComposite != null) {
				advancedSettingsComposite.dispose();
				advancedSettingsComposite = null;
			}

	}	
	/**
	 * Adds the description label and the advanced section to the page body below the basic
	 * section, then the JCL fields and two hyperlinks between empty labels. The final language
	 * parameter is captured by the link listeners; only COBOL and PL/I lead anywhere.
	 */
	protected void createAdvancedSettingsSection(final String applicationLanguage) {
		
	  		Composite body = pageForm.getBody();
					
			advancedSettingsDesc = toolkitHelper.createLabel(body, PropertyUIResources.PropertySetInfoPage_AdvancedSettingsDescription);
			GridData data = new GridData();
			data.horizontalSpan = 2;
			advancedSettingsDesc.setLayoutData(data);
						
			advancedSettingsComposite = createAdvancedSection(body, PropertyUIResources.PropertySetInfoPage_AdvancedSettingsSectionTitle);		
		
			// Must follow the assignment above, because it builds into advancedSettingsComposite.
			createAdditionalJCLFields();
			
			toolkitHelper.createLabel(advancedSettingsComposite, ""); //$NON-NLS-1$
			
			localPreprocessorOptionsHyperLink 
			= toolkit.createHyperlink(advancedSettingsComposite,
					PropertyUIResources.PropertySetInfoPage_localPreprocessorOptionsHyperLink,
					SWT.WRAP);
			localPreprocessorOptionsHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
				public void linkActivated(HyperlinkEvent e) {
					
					// Reveal the local preprocessor options page
					revealLocalPreprocessorOptionsPage(applicationLanguage);
				}
	  		});
			
			remotePreprocessorOptionsHyperLink 
			= toolkit.createHyperlink(advancedSettingsComposite, 
					PropertyUIResources.PropertySetInfoPage_remotePreprocessorOptionsHyperLink,
					SWT.WRAP);
			remotePreprocessorOptionsHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
				public void linkActivated(HyperlinkEvent e) {
					
					// Reveal the remote preprocessor options page
					revealRemotePreprocessorOptionsPage(applicationLanguage);
				}
	  		});
			
			 toolkitHelper.createLabel(advancedSettingsComposite, ""); //$NON-NLS-1$

	}
	
	// Reveals the local preprocessor options page for COBOL or PL/I
	protected void revealLocalPreprocessorOptionsPage(String applicationLanguage) {

		// Only COBOL and PL/I map to a page id; for any other language, or when selectReveal
		// returns null, the active page stays as it is.
		IFormPage selection = null;
		FormEditor editor = getEditor();
		if (applicationLanguage.equalsIgnoreCase("COBOL"))  //$NON-NLS-1$
			selection = editor.selectReveal("S&R CLP"); //$NON-NLS-1$
		else if (applicationLanguage.equalsIgnoreCase("PL/I"))  //$NON-NLS-1$
			selection = editor.selectReveal("S&R PLP");   //$NON-NLS-1$
		
		if (selection != null)
			editor.setActivePage(selection.getId());
	}	
	// Reveals the remote preprocessor options page for COBOL or PL/I
	protected void revealRemotePreprocessorOptionsPage(String applicationLanguage) {

		// Same mapping as the local variant, with the remote page ids.
		IFormPage selection = null;
		FormEditor editor = getEditor();
		if (applicationLanguage.equalsIgnoreCase("COBOL"))  //$NON-NLS-1$
			selection = editor.selectReveal("S&R CEC"); //$NON-NLS-1$
		else if (applicationLanguage.equalsIgnoreCase("PL/I"))  //$NON-NLS-1$
			selection = editor.selectReveal("S&R PEC"); //$NON-NLS-1$
		if (selection != null)
			editor.setActivePage(selection.getId());
	}	
	
	/**
	 * Resyncs the items with the category instances: each of the five languages is removed when
	 * its instance is gone and appended when newly present, while "Any" stays first. The previous
	 * text is then reselected, or item 0 when it vanished. Combo.select does not fire selection
	 * events, so fields are not rebuilt here; refreshPage follows with
	 * handleApplicationLanguageSelection for that.
	 */
	protected void updateApplicationLanguageCombo() {
		// cleanup extra items in the applicationLanguageCombo first, then set applicationLanguageCombo cursor
		String lastApplicationLanguage = applicationLanguageCombo.getText();
		if(lastApplicationLanguage == null) {
			lastApplicationLanguage = group.getApplicationLanguage();
		 }
	    
		//if COBOL property category instance exists, add COBOL to the combo list
        boolean isCOBOLCategoryAvailable = false;
     
        ICategoryInstance instanceCOBOL = group.getInstance("COBOL_SETTINGS"); //$NON-NLS-1$
         if (instanceCOBOL != null) {
        	 isCOBOLCategoryAvailable = true;
         }
        
      //if PL/I property category instance exists, add PL/I to the combo list
        boolean isPLICategoryAvailable = false;
        
        ICategoryInstance instancePLI = group.getInstance("PLI_SETTINGS"); //$NON-NLS-1$
         if (instancePLI != null) {
        	 isPLICategoryAvailable = true;
         }
         boolean isHLASMCategoryAvailable = false;
         
         ICategoryInstance instanceHLASM = group.getInstance("HLASM_SETTINGS"); //$NON-NLS-1$
         if(instanceHLASM != null) {
        	 isHLASMCategoryAvailable = true;
         }
          
         boolean isREXXCategoryAvailable = false;
        
         ICategoryInstance instanceREXX = group.getInstance("REXX_SETTINGS"); //$NON-NLS-1$
         if(instanceREXX != null) {
        	 isREXXCategoryAvailable = true;
         }
         
         boolean isJCLCategoryAvailable = false;
         
         ICategoryInstance instanceJCL = group.getInstance("JCL_OPTIONS"); //$NON-NLS-1$
         if(instanceJCL != null) {
        	 isJCLCategoryAvailable = true;
         }
     
        // Checking first avoids adding duplicates and avoids Combo.remove on an absent item, which
        // would throw IllegalArgumentException.
        boolean appLangCOBOLExistsInDropDown = applicationLanguageExists("COBOL"); //$NON-NLS-1$
        if(!(isCOBOLCategoryAvailable) && appLangCOBOLExistsInDropDown) {
            applicationLanguageCombo.remove("COBOL"); //$NON-NLS-1$
        }
		//need to manually add COBOL to the combo box 
        else if((isCOBOLCategoryAvailable) && !appLangCOBOLExistsInDropDown) {
        	 // Appended at the end, so order can differ from createFormContent: JCL present and
        	 // COBOL added later gives Any, JCL, COBOL.
        	 applicationLanguageCombo.add("COBOL"); //$NON-NLS-1$
        }
        boolean appLangPLIExistsInDropDown = applicationLanguageExists("PL/I"); //$NON-NLS-1$
        if(!(isPLICategoryAvailable) && appLangPLIExistsInDropDown) {
            applicationLanguageCombo.remove("PL/I"); //$NON-NLS-1$
        }
        //need to manually add PL/I to the combo box
        else if((isPLICategoryAvailable) && !appLangPLIExistsInDropDown) {
        	applicationLanguageCombo.add("PL/I");  //$NON-NLS-1$
        }
          
        boolean appLangHLASMExistsInDropDown = applicationLanguageExists("HLASM"); //$NON-NLS-1$
       
        if(!(isHLASMCategoryAvailable) && appLangHLASMExistsInDropDown){
        	applicationLanguageCombo.remove("HLASM"); //$NON-NLS-1$
        }
        //need to manually add HLASM to the combo box
        else if((isHLASMCategoryAvailable) && !appLangHLASMExistsInDropDown) {
        	applicationLanguageCombo.add("HLASM"); //$NON-NLS-1$
        }
        
        boolean appLangREXXExistsInDropDown = applicationLanguageExists("REXX"); //$NON-NLS-1$
        if(!(isREXXCategoryAvailable) && appLangREXXExistsInDropDown){
        	applicationLanguageCombo.remove("REXX"); //$NON-NLS-1$
        }
        else if((isREXXCategoryAvailable) && !appLangREXXExistsInDropDown){
        	applicationLanguageCombo.add("REXX"); //$NON-NLS-1$
        }
          
        boolean appLangJCLExistsInDropDown = applicationLanguageExists("JCL"); //$NON-NLS-1$
        if(!(isJCLCategoryAvailable) && appLangJCLExistsInDropDown){
        	applicationLanguageCombo.remove("JCL"); //$NON-NLS-1$
        }
        else if((isJCLCategoryAvailable) && !appLangJCLExistsInDropDown){
        	applicationLanguageCombo.add("JCL"); //$NON-NLS-1$
        }
       
		if(lastApplicationLanguage != null) {
		
			int index = 0;
			boolean found = false;
		
			/*Iterate through all application language type values until a match is found*/
			for (String item : applicationLanguageCombo.getItems()) {
				// Example: items Any, COBOL, PL/I with COBOL shown and COBOL_SETTINGS removed
				// leaves Any, PL/I; no match, so "Any" is selected.
				if(item.equals(lastApplicationLanguage)) {
					found = true;
					break;
				}
				index++;
			}
		
			if(found) {
				applicationLanguageCombo.select(index);
			}
			else {
				if (applicationLanguageCombo.getItemCount() > 0) {
					applicationLanguageCombo.select(0);
					applicationLanguageCombo.setText(applicationLanguageCombo.getItem(0));
				}
			}
		}
		
	}
	
	/**
	 * Exact, case-sensitive match against every current item.
	 */
	private boolean applicationLanguageExists(String applicationLanguage) {
		/*Iterate through all application language combobox items until a match is found*/
		for (String item : applicationLanguageCombo.getItems()) {
			if (item.equals(applicationLanguage)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Does nothing on pages without the combo; otherwise resyncs the items, then rebuilds the
	 * fields for the current selection, which also writes it to the group.
	 */
	public void refreshPage() {
		if(applicationLanguageCombo != null){
			updateApplicationLanguageCombo();
			handleApplicationLanguageSelection();				
		}
	}
	
	// Propagates values from another page into this one.
	public void refreshProperties(String syslib, String compileOptions, String jcl, String language) {
		
		
		// Values from another page are applied only when this page is not the selected one and the
		// combo text equals language ignoring case. Each value is applied only if it is non-null,
		// its field exists and it differs ignoring case.
		if (getEditor().getSelectedPage() instanceof InfoPage) {
			// Don't process notification from myself
			return;
		}
		//Can not be updated property widget if current app lang is different from source.
		if (!applicationLanguageCombo.getText().equalsIgnoreCase(language))
			return;
		// Setting the SYSLIB text fires syslibUpdated, which copies it back to the language page;
		// when the value matches that page's field, the comparison there finds them equal and
		// writes nothing.
		if ((syslib != null) && (this.syslib != null)) {
			if (!this.syslib.getText().equalsIgnoreCase(syslib))
				this.syslib.setText(syslib);	
		}
		
		// compilerOptions listens on KeyUp, not Modify, so this setText does not run
		// compilerOptionsUpdated.
		if ((compileOptions != null) && (compilerOptions != null)) {
			if (!compilerOptions.getText().equalsIgnoreCase(compileOptions))
				compilerOptions.setText(compileOptions);	
		}
		
		// JCL text is not copied; a non-null jcl triggers a full refreshPage, which rebuilds every
		// field from the current instance.
		if ((jcl != null) && (additionalJCL != null)){
			refreshPage();		
		}

	}
	
	
	
		  /**
		   * Adds a label and a data-set text to the basic composite, forces upper case and binds
		   * the text to HOST_SYSLIB through textFieldHelper; it must run after setInstance so the
		   * binding uses the current instance.
		   */
		  protected void createSYSLIBFields() {
			  
			 
			  syslibLabel = toolkitHelper.createLabel(basicSettingsComposite, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, GridData.HORIZONTAL_ALIGN_FILL);
			  syslib = toolkitHelper.createDataSetsText(basicSettingsComposite);
			  textFieldHelper.forceUpperCase(syslib);
			  textFieldHelper.register(syslib, "HOST_SYSLIB"); //$NON-NLS-1$
			  syslib.setToolTipText(PropertyUIResources.PropertySetInfoPage_SYSLIB_Tooltip);
			  
			  syslib.addListener(SWT.Modify, new Listener() {
		       
				public void handleEvent(Event event) {
					syslibUpdated();
				}
			  });
			  
		  }
		  
		  /**
		   * The starting text is set before the Modify listener is added, so prefilling from
		   * HOST_SYSLIB does not run syslibUpdated.
		   */
		  protected void createREXXSYSLIBFields(String hostSyslib){
			 
			  syslibLabel = toolkitHelper.createLabel(basicSettingsComposite, PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, GridData.HORIZONTAL_ALIGN_FILL);
			  syslib = toolkitHelper.createDataSetsText(basicSettingsComposite);
			  if (hostSyslib != null){
				  syslib.setText(hostSyslib);
			  }
			  textFieldHelper.forceUpperCase(syslib);
			  textFieldHelper.register(syslib, "HOST_SYSLIB"); //$NON-NLS-1$
			  syslib.setToolTipText(PropertyUIResources.PropertySetInfoPage_SYSLIB_Tooltip);
			  syslib.addListener(SWT.Modify, new Listener() {				       
					public void handleEvent(Event event) {
						syslibUpdated();
					}
				  });
			  
		  }
		  
		  /**
		   * PL/I options are handled by handlePLICompileOptions instead of being forced to upper
		   * case; the field is bound to HOST_COMPILE_OPTIONS and reacts to key releases only.
		   */
		  protected void createCompilerOptionsFields(String lang) {
	          
			  compilerOptionsLabel = toolkitHelper.createLabel(basicSettingsComposite,
				PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, GridData.HORIZONTAL_ALIGN_FILL);
			  compilerOptions = toolkitHelper.createText(basicSettingsComposite);
			  if(lang.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
				  textFieldHelper.handlePLICompileOptions(compilerOptions);
			  }else{
				  textFieldHelper.forceUpperCase(compilerOptions);
			  }
		  
			  textFieldHelper.register(compilerOptions, "HOST_COMPILE_OPTIONS"); //$NON-NLS-1$
		  
			  compilerOptions.addListener(SWT.KeyUp, new Listener() {
		       
				public void handleEvent(Event event) {
					compilerOptionsUpdated();
				}
			  });
		  }
		  
		  /**
		   * Each build creates a new JCLLpexHelper bound to the current instance and stores it in
		   * jclLpexHelper, so later initialize calls work on this viewer. After the default
		   * handling, document changes for COBOL or PL/I are copied to that language page's JCL
		   * viewer; other languages stop there.
		   */
		  protected void createAdditionalJCLFields() {
				
	            toolkitHelper.createLabel(advancedSettingsComposite, 
	            		PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
	  
	            additionalJCL = toolkitHelper.createJCLLpexText(advancedSettingsComposite);
						
				jclLpexHelper = new JCLLpexHelper(instance) {
					public void documentChanged(LpexView view, int type, int line, int position, int count) {
						super.documentChanged(view, type, line, position, count);
						// Propagate the additional JCL to the matching language page
						String selectedAppLanguage = applicationLanguageCombo.getText();
						IFormPage page = null;
						if (selectedAppLanguage.equalsIgnoreCase("COBOL")){ //$NON-NLS-1$
							page = group.getEditor().getCOBOLPage();
						}else if (selectedAppLanguage.equalsIgnoreCase("PL/I")){ //$NON-NLS-1$
							page = group.getEditor().getPLIPage();
						} else {
							return;
						}
							if (page != null && page instanceof CommonLanguageFormPage){
								CommonProceduresAndStepsContent procedures = ((CommonLanguageFormPage)page).getProcedures();
								if(procedures != null){
									CompileOptions compileOptionsSection = procedures.getCompileOptions();
									if (compileOptionsSection != null) {
										 JCLLpexSourceViewer jclViewer = compileOptionsSection.getAdditionalJCL();
										if (jclViewer != null){
											// Only propagate while the advanced section is expanded
											if (advancedSection.isExpanded()) {
												try{
													// The value is read from the instance after
													// super.documentChanged has run, not taken from the
													// viewer text.
													jclViewer.setText(instance.getValue("COMPILE_ADDITIONAL_JCL")); //$NON-NLS-1$
												}catch(UnregisteredPropertyException e){
													e.printStackTrace();
												}
										}
									 }
									}
								}
							}
					}
				};
				jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
				LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
				if (additionalJCLViewer != null) {
					// Gives the Lpex text window an accessible name equal to the visible label, so
					// assistive technology announces the field.
					additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
						public void getName(AccessibleEvent e) {
							e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
						}
					});
				}
			}
		  
		
		/**
		 * Lays out the basic composite and, for every language except REXX, shows the advanced
		 * composite collapsed; REXX is skipped because it builds no advanced section, leaving
		 * those fields null. reflow(true) recomputes the scrolled form after the widget set
		 * changes.
		 */
		private void redrawSections() {
			
			basicSettingsComposite.setVisible(true);
			basicSettingsComposite.layout();
			basicSettingsComposite.redraw();
			
			String selectedAppLanguage = applicationLanguageCombo.getText();
			if(!selectedAppLanguage.equalsIgnoreCase("REXX")){ //$NON-NLS-1$
				advancedSettingsComposite.setVisible(true);
				advancedSection.setExpanded(false);
				advancedSettingsComposite.layout();
				advancedSettingsComposite.redraw();
			}
			pageForm.reflow(true);
		
		}

		
}
