/*
 * Builds a form page for editing preprocessor settings, with a lookup-path field, three mutually
 * exclusive radio choices (local, extension, remote) and a detail section for each choice that is
 * shown only when that choice is active. createContent builds the widgets through fillComposite
 * and then calls initializeValues, which reads stored boolean properties and picks the visible
 * mode through updatePreprocessorSection. Each radio handler writes its property, clears the other
 * radios through their own handlers and then redraws the page. The extension combo is filled from
 * an Eclipse extension point, and the chosen entry's extension id is stored as
 * EXTENSION_PREPROCESSOR_ID.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Concrete class for Preprocessor Configuration
 *
 */
public class PreprocessorConfiguration extends FormPageContent {

    public static final String COPY_RIGHT =
            "  " //$NON-NLS-1$
                    + "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2011, 2025. All Rights Reserved." //$NON-NLS-1$
                    + "  " //$NON-NLS-1$
                    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    /**
     * Extension point that fillCombo reads; each of its extensions may declare
     * preprocessorBehavior elements with language children.
     */
    private static final String EXTENSION_POINT_ID = "com.ibm.systemz.editor.preprocessorBehavior"; //$NON-NLS-1$
	/**
	 * Values matched against the type attribute of a language child: COBOL entries are kept only
	 * for COBOL settings, PLI entries for every other filled category.
	 */
	private static final String EXTENSION_LANGUAGE_COBOL = "COBOL";
	private static final String EXTENSION_LANGUAGE_PL1 = "PLI";
    private static final String EXTENSION_LANGUAGE_TYPE = "type"; //$NON-NLS-1$
    private static final String EXTENSION_LANGUAGE = "language"; //$NON-NLS-1$
	private static final String EXTENSION_BEHAVIOR = "preprocessorBehavior"; //$NON-NLS-1$

	/**
	 * Radio buttons for the three modes; the update handlers keep at most one of them selected and
	 * write one boolean property per button.
	 */
	private Button useLocal;
    private Button useRemote;
    private Button useExtension;

    private Text rexx;
    private Text output;
    private Text hlq;
    private Text parameters;
    
    /**
     * Shown only in local mode (mode 0); it opens a related page of the active property editor.
     */
    private Link localPreprocessorsLink;
    
    /**
     * Set by every createSection call to the section it just made, so callers must read it at once
     * before the next call overwrites it; after fillComposite it holds the extension section.
     */
    private Section section;

    private Section configurationSection;
    private Composite parent;
    
    private Section remotePreprocessorSection;
    private Section extensionPreprocessorSection;
    private Section preprocessorOverallSection;

    private Text programLookupPath;
	private Combo extensions;
	/**
	 * Becomes true when fillCombo adds any entry, or when a stored extension id exists and
	 * extension mode is stored; while false the extension radio and section stay hidden in every
	 * mode.
	 */
	private boolean showExtensions = false;

	private Hyperlink proceduresAndStepsHyperLink;
	private FormToolkit toolkit;
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.ui.properties.formpages.core.FormPageContent#createContent(org.eclipse.swt.widgets.Composite)
     */
    public void createContent(Composite parent) {

        // The parent fills the editor area with a single column so each section stacks vertically.
        GridData data = new GridData(GridData.FILL_BOTH);
        parent.setLayoutData(data);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        parent.setLayout(layout);
        
        Composite composite = new Composite(parent, SWT.NONE);
        // Attaches context help to the page's top composite.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.ecfg0001");
        layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);

        data = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);
 
    	// The toolkit must be fetched before fillComposite, which uses it to build the hyperlink.
    	toolkit = managedForm.getToolkit();

        fillComposite(composite);

        // Values are loaded only after all widgets exist, because initialization selects radios,
        // selects combo items and toggles section visibility.
        initializeValues();
    }
    
    private void fillComposite(Composite composite) {

    	Composite lookupSection = createSection(composite, PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Section);
    	
    	Label pLabel = toolkitHelper.createLabel(lookupSection, PropertyPagesResources.Editor_Config_Files_Lookup_Paths);
        GridData ldata = new GridData();
        ldata.horizontalSpan = 2;
        pLabel.setLayoutData(ldata); 
        // The lookup path is upper-cased, registered under PROGRAM_LOOKUP_PATH for load and save,
        // and revalidated on every Modify event rather than on key release.
        programLookupPath = toolkitHelper.createDataSetsText(lookupSection);
        addDatasetField(programLookupPath);
        textFieldHelper.forceUpperCase(programLookupPath);
        textFieldHelper.register(programLookupPath, "PROGRAM_LOOKUP_PATH");
        programLookupPath.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	pathLibrariesUpdated();
            }
        });
        
        // Empty label acting as a spacer in the outer composite.
        toolkitHelper.createLabel(composite, "", GridData.HORIZONTAL_ALIGN_FILL);
		proceduresAndStepsHyperLink = toolkit.createHyperlink(lookupSection, PropertyUIResources.PropertySetSearchLibraries_proceduresAndStepsHyperLink, SWT.WRAP);
		proceduresAndStepsHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent e) {
				revealProceduresAndStepsPage();
			}
		});
    	
    	
    	Composite preprocessorComposite = createSection(composite, PropertyPagesResources.Preprocessor_Config_Preprocessor_Configuration_Section);
    	// Captured here because the next createSection call replaces the shared section field.
    	preprocessorOverallSection = section;

        toolkitHelper.createLabel(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Choose_Config, GridData.HORIZONTAL_ALIGN_FILL);

        toolkitHelper.createLabel(preprocessorComposite, "", GridData.HORIZONTAL_ALIGN_FILL);
        // The radio order on screen is local, extension, remote, while updatePreprocessorSection
        // numbers the modes 0 for local, 1 for extension and 2 for remote.
        useLocal = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Local, SWT.RADIO);
        useLocal.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				useLocalUpdated();
			}
		});
        
        useExtension = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Extension, SWT.RADIO);
        useExtension.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				useExtensionUpdated();
			}
		});
        
        useRemote = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Remote, SWT.RADIO);
        useRemote.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				useRemoteUpdated();
			}
		});

        toolkitHelper.createLabel(preprocessorComposite, "", GridData.HORIZONTAL_ALIGN_FILL);
        localPreprocessorsLink = new Link(preprocessorComposite, SWT.NONE);
        localPreprocessorsLink.setText(PropertyPagesResources.Preprocessor_Config_Local_Preprocessor_Link);
	    localPreprocessorsLink.setLayoutData(new GridData());
	    localPreprocessorsLink.addSelectionListener(new SelectionListener() {
            // Default selection, such as pressing Enter on the link, is routed to the same handler
            // as a click.
            public void widgetDefaultSelected(SelectionEvent se) {
                widgetSelected(se);
            }

            public void widgetSelected(SelectionEvent se) {
				// Only a PropertyGroupFormEditor is handled; the page to reveal is chosen by the
				// active page title, compared case-insensitively with COBOL or PL/I, and any other
				// title does nothing.
				IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if (editorPart instanceof PropertyGroupFormEditor){
					FormEditor editor = (FormEditor)editorPart;
					if(editor.getActivePageInstance().getTitle().equalsIgnoreCase("COBOL")){
						editor.selectReveal("S&R CLP"); //$NON-NLS-1$
					} else if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("PL/I")){
						editor.selectReveal("S&R PLP"); //$NON-NLS-1$
					}					
				}
            }
        });
	    // Only visibility is turned off here; the GridData exclude flag is still false, so the
	    // link keeps its layout space until updatePreprocessorSection sets exclude.
	    localPreprocessorsLink.setVisible(false);/* hidden with default layout data */

        Composite remoteComposite = createSection(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Remote_Preprocessor_Configuration);
        // Captured right after creation; this section is nested inside the preprocessor section.
        remotePreprocessorSection = section;

        remotePreprocessorSection.setVisible(false);/* hidden with default layout data */

        toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_REXX_Invoking_Preprocessor, GridData.HORIZONTAL_ALIGN_FILL);
        // The REXX, output and HLQ fields are upper-cased, saved under their registered keys, and
        // revalidated on each key release.
        rexx = toolkitHelper.createText(remoteComposite);
        textFieldHelper.forceUpperCase(rexx);
        textFieldHelper.register(rexx, "SCRIPT_INVOKING_PREPROCESSOR");
        rexx.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                rexxUpdated();
            }
        });
                
        toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Output_Location, GridData.HORIZONTAL_ALIGN_FILL);
        output = toolkitHelper.createText(remoteComposite);
        textFieldHelper.setInfoHelp(output, PropertyPagesResources.Preprocessor_Config_Output_Location_Help);
        textFieldHelper.forceUpperCase(output);
        textFieldHelper.register(output, "PREPROCESSOR_OUTPUT_LOCATION");
        output.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                outputUpdated();
            }
        });

        toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_High_level_qualifier, GridData.HORIZONTAL_ALIGN_FILL);
        hlq = toolkitHelper.createText(remoteComposite);
        textFieldHelper.forceUpperCase(hlq);
        textFieldHelper.register(hlq, "PREPROCESSOR_HIGH_LEVEL_QUALIFIER");
        hlq.addListener(SWT.KeyUp, new Listener() {
            public void handleEvent(Event e) {
                hlqUpdated();
            }
        });
        
        toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Parameters, GridData.HORIZONTAL_ALIGN_FILL);
        // Parameters are free text: not upper-cased and not validated.
        parameters = toolkitHelper.createTextArea(remoteComposite);
        textFieldHelper.register(parameters, "PREPROCESSOR_PARAMETERS");
        
        remoteComposite.redraw();
        
        Composite extensionComposite = createSection(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Configuration);
        extensionPreprocessorSection = section;

        extensionPreprocessorSection.setVisible(false);/* hidden with default layout data */

        toolkitHelper.createLabel(extensionComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor, GridData.HORIZONTAL_ALIGN_FILL);
        extensions = toolkitHelper.createCombo(extensionComposite);
        extensions.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The combo stores each entry's extension id under a key equal to its item index
				// as a string, so the selected index gives the id; with no selection the stored id
				// is left unchanged.
				if(extensions.getSelectionIndex() > -1){
					Object data = extensions.getData(""+extensions.getSelectionIndex()); //$NON-NLS-1$
					if (data != null){
						instanceHelper.setValue("EXTENSION_PREPROCESSOR_ID", data.toString());
					}
				}
				extensionsUpdated();
			}
		});

		// The category name picks the language filter: COBOL_SETTINGS lists COBOL extensions, the
		// other four listed categories list PLI extensions, and any other category leaves the
		// combo empty.
		if (getInstance().getCategory().getName().equals("COBOL_SETTINGS")) {
			fillCombo(extensions,true);
		} else if (getInstance().getCategory().getName().equals("PLI_SETTINGS")) {
			fillCombo(extensions,false);
		} else  if (getInstance().getCategory().getName().equals("HLASM_SETTINGS")) {
			fillCombo(extensions,false);
		} else  if (getInstance().getCategory().getName().equals("REXX_SETTINGS")) {
			fillCombo(extensions,false);
		} else  if (getInstance().getCategory().getName().equals("JCL_OPTIONS")) {
			fillCombo(extensions,false);
		}
		extensions.setLayoutData(new GridData());
    }
    

    /**
     * Each validator clears the field's old messages first so that a corrected value leaves no
     * stale error, then checks that a value is present and that it is a data set with a member.
     */
    protected void rexxUpdated() {
        messageHelper.clearMessages(rexx);
        validator.validateValueSpecified(rexx);
        validator.validateDataSetAndMember(rexx);
    }
    
    /**
     * Same pattern as rexxUpdated, but the output location is checked with the
     * data-set-and-empty-member rule.
     */
    protected void outputUpdated() {
        messageHelper.clearMessages(output);
        validator.validateValueSpecified(output);
        validator.validateDataSetAndEmptyMember(output);
    }
    
    /**
     * Same pattern, checking the high-level qualifier with the data set rule.
     */
    protected void hlqUpdated() {
        messageHelper.clearMessages(hlq);
        validator.validateValueSpecified(hlq);
        validator.validateDataSets(hlq);
    }
    
    /**
     * Besides requiring a selection, this reports an error naming the stored id when an id is
     * saved but no combo entry is selected, for example when the saved id matched none of the
     * entries loaded by fillCombo.
     */
    protected void extensionsUpdated() {
        messageHelper.clearMessages(extensions);
        validator.validateValueSpecified(extensions);
        validator.validateComboNotEmpty(extensions,PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Missing);
        String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID");
        if (id != null ){
        	if (extensions.getSelectionIndex() == -1){
        		messageHelper.displayErrorMessage(PropertyPagesResources.bind(PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Id_Missing, id), extensions);
        	}
        }
        
    }
    
    /**
     * Creates a titled, collapsible section that fills the available space and returns its client
     * composite for adding widgets; the new section is also left in the section field.
     */
    protected Composite createSection(Composite parent, String text) {
        section = toolkitHelper.createSection(parent, Section.TITLE_BAR | Section.TWISTIE);
        section.setText(text);
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        section.setLayout(layout);
        
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.FILL;
        section.setLayoutData(data);
        
        // The section and its client share one GridLayout and one GridData object.
        Composite composite = (Composite)section.getClient();
        composite.setLayout(layout);
        composite.setLayoutData(data);
        
        return composite;
    }

    /**
     * Writes USE_LOCAL_PREPROCESSORS, then deselects the other radios and calls their handlers so
     * their properties are written false as well; since those handlers then see their own button
     * unselected, their guarded branches do nothing and the calls do not recurse back.
     */
    protected void useLocalUpdated() {
        
        instanceHelper.setBooleanValue("USE_LOCAL_PREPROCESSORS", useLocal.getSelection());
        if (useLocal.getSelection()  && useRemote.getSelection()) {
            useRemote.setSelection(false);
            useRemoteUpdated();
        }
        if (useLocal.getSelection()  && useExtension.getSelection()) {
        	useExtension.setSelection(false);
            useExtensionUpdated();
        }
        
        if (useLocal.getSelection()) {
        	// Layout changes only when this button becomes selected; a deselection is handled by
        	// whichever handler selected the other mode.
        	updatePreprocessorSection(0);
            // Reflow is needed because sections are shown or excluded, which changes the form's
            // height.
            managedForm.getForm().reflow(true);
        }
    }
    
    /**
     * Mirrors useLocalUpdated for extension mode: write USE_EXTENSION_PREPROCESSOR, clear the
     * remote and local radios through their handlers, then show mode 1.
     */
    protected void useExtensionUpdated(){
        instanceHelper.setBooleanValue("USE_EXTENSION_PREPROCESSOR", useExtension.getSelection());
        if (useExtension.getSelection()  && useRemote.getSelection()) {
            useRemote.setSelection(false);
            useRemoteUpdated();
        }
        if (useExtension.getSelection()  && useLocal.getSelection()) {
        	useLocal.setSelection(false);
            useLocalUpdated();
        }
        
        if (useExtension.getSelection()) {
        	updatePreprocessorSection(1);
            managedForm.getForm().reflow(true);
        }
    }

    /**
     * Mirrors the other two handlers for remote mode, switching to mode 2 when selected.
     */
    protected void useRemoteUpdated() {
        instanceHelper.setBooleanValue("USE_REMOTE_PREPROCESSORS", useRemote.getSelection());
        if (useRemote.getSelection() && useLocal.getSelection()) {
            useLocal.setSelection(false);
            useLocalUpdated();
        }
        if (useRemote.getSelection() && useExtension.getSelection()) {
            useExtension.setSelection(false);
            useExtensionUpdated();
        }
        if (useRemote.getSelection()) {
        	updatePreprocessorSection(2);
            managedForm.getForm().reflow(true);
        }
    }
        
    /**
     * Applies a mode by setting both visibility and the GridData exclude flag on each part, so
     * hidden parts also give up their layout space. The visible fields are validated and the
     * hidden ones have their messages cleared, so errors from an inactive mode are not shown; for
     * example, mode 1 with showExtensions false hides the extension section yet still runs
     * extensionsUpdated.
     */
    protected void updatePreprocessorSection(int mode){
    	useExtension.setVisible(showExtensions);
        ((GridData)useExtension.getLayoutData()).exclude = !showExtensions;
    	
    	localPreprocessorsLink.setVisible(mode == 0);
        ((GridData)localPreprocessorsLink.getLayoutData()).exclude = (mode != 0);
        
        extensionPreprocessorSection.setVisible(mode == 1 && showExtensions);
        ((GridData)extensionPreprocessorSection.getLayoutData()).exclude = (mode != 1 || !showExtensions);
        if (mode == 1) {
        	extensionsUpdated();
        }
        else { 
        	messageHelper.clearMessages(extensions);
        }

        // Remote fields are editable only in remote mode, so their stored values are kept but
        // cannot be changed in other modes.
        setFieldsEnabled(mode == 2);
        remotePreprocessorSection.setVisible(mode == 2);
        ((GridData)remotePreprocessorSection.getLayoutData()).exclude = (mode != 2);
        if (mode == 2) {
        	rexxUpdated();
            outputUpdated();
            hlqUpdated();
        }
        else {
            messageHelper.clearMessages(rexx);
            messageHelper.clearMessages(output);
            messageHelper.clearMessages(hlq);
        }
        // Relays out the preprocessor section so the exclude flags take effect; the whole form is
        // reflowed by the radio handlers.
        preprocessorOverallSection.layout(true);
    }

    protected void setFieldsEnabled(boolean val) {
        rexx.setEnabled(val);
        output.setEnabled(val);
        hlq.setEnabled(val);
        parameters.setEnabled(val);
    }

    /**
     * The registered text fields are loaded first, so the validations run by initializeUseButtons
     * see the stored values.
     */
    protected void initializeValues() {
        textFieldHelper.initialize();
        initializeUseButtons();
    }

    protected void initializeUseButtons() {
        // At this point section refers to the last section created, the extension section, so that
        // one is expanded.
        if (section != null) {
            section.setExpanded(true);
        }
        
        boolean local = instanceHelper.getBooleanValue("USE_LOCAL_PREPROCESSORS");
        boolean remote = instanceHelper.getBooleanValue("USE_REMOTE_PREPROCESSORS");
        boolean extension = instanceHelper.getBooleanValue("USE_EXTENSION_PREPROCESSOR");
        
        String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID");
        // A stored id selects the combo entry whose index key maps to it; when none matches,
        // nothing is selected and extensionsUpdated will report the missing id.
        if (id != null){
        	if (extension){
                showExtensions = true;
        	}
            for (int i = 0 ; i < extensions.getItemCount() ; i ++){
            	Object data = extensions.getData(""+i); //$NON-NLS-1$
            	if (data != null){
            		if (data.equals(id)){
            			extensions.select(i);
            			break;
            		}
            	}
            }
        }
        
        // With none of the three properties set, local mode is the default.
        if (!local && !remote && !extension) {
            local = true;
        }
        useLocal.setSelection(local);
        useRemote.setSelection(remote);
        useExtension.setSelection(extension);
        
        // Local takes precedence over extension, but remote is checked separately and applied
        // last, so if stored local and remote were both true, mode 2 ends up showing.
        if (useLocal.getSelection() ) {
        	updatePreprocessorSection(0);
        }
        else if (useExtension.getSelection()) {
        	updatePreprocessorSection(1);
        }
        if (useRemote.getSelection()) {
        	updatePreprocessorSection(2);
        }
    }
    
    /**
     * Property keys this page edits, including the three mode flags and the extension id.
     */
    public static String[] getOverridePropertyNames() {
        return new String[] { "USE_LOCAL_PREPROCESSORS", "USE_REMOTE_PREPROCESSORS","USE_EXTENSION_PREPROCESSOR",
        		"SCRIPT_INVOKING_PREPROCESSOR", "PREPROCESSOR_OUTPUT_LOCATION", "PREPROCESSOR_PARAMETERS",
        		"PREPROCESSOR_HIGH_LEVEL_QUALIFIER", "PROGRAM_LOOKUP_PATH","EXTENSION_PREPROCESSOR_ID" };
    }

    /**
     * Returns ":" when the os.name system property starts with Linux and ";" otherwise.
     */
    public String getConcatChar(){
    	String concatenationChar;
    	if(System.getProperty("os.name").startsWith("Linux")){
    		concatenationChar=":";
		}
    	else {
    		concatenationChar=";";
    	}
    	return concatenationChar;
    }
    
    /**
     * The lookup path is not required; only the data set rule is applied to it.
     */
    protected void pathLibrariesUpdated() {
        messageHelper.clearMessages(programLookupPath);
        validator.validateDataSets(programLookupPath);
        }
    /**
     * Same title-based dispatch as the local preprocessor link, revealing a different page for
     * COBOL or PL/I and doing nothing for other titles.
     */
    protected void revealProceduresAndStepsPage() {
		IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (editorPart instanceof PropertyGroupFormEditor){
			FormEditor editor = (FormEditor)editorPart;
			if(editor.getActivePageInstance().getTitle().equalsIgnoreCase("COBOL")){
				editor.selectReveal("S&R CPAS"); //$NON-NLS-1$
			} else if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("PL/I")){
				editor.selectReveal("S&R PPAS"); //$NON-NLS-1$
			}					
		}
	}
    /**
     * Adds one combo entry for each preprocessorBehavior element, of an extension with a unique
     * id, whose language children include the wanted type; the label falls back to the id when the
     * extension has none.
     */
    protected void fillCombo(Combo combo, boolean forCobol){
    	IExtensionRegistry registry = Platform.getExtensionRegistry();
    	IExtensionPoint ep = registry.getExtensionPoint(EXTENSION_POINT_ID);
    	IExtension[] extensions = ep.getExtensions();
	
    	for (int i = 0; i < extensions.length; i++) {
    		IExtension extension = extensions[i];
    		IConfigurationElement[] configElements = extension.getConfigurationElements();
    		// Extensions without a unique identifier are skipped, since the id is what gets stored
    		// and matched later.
    		if (extension.getUniqueIdentifier() != null) {

        		for (int j = 0; j < configElements.length; j++) {
        			IConfigurationElement element = configElements[j];
        			if (element.getName().equalsIgnoreCase(EXTENSION_BEHAVIOR)) {
        				String id = extension.getUniqueIdentifier();
        				String name = extension.getLabel();
        				if (name == null){
        					name = id;
        				}
        				boolean addToCombo = false;
        				
		        		for (IConfigurationElement e : element.getChildren(EXTENSION_LANGUAGE)){
		        			String type = e.getAttribute(EXTENSION_LANGUAGE_TYPE);
		        			if (type != null){
		        				if (type.equals(EXTENSION_LANGUAGE_COBOL) && forCobol){
		        					addToCombo = true;
		        				} else if (type.equals(EXTENSION_LANGUAGE_PL1) && !forCobol){
		        					addToCombo = true;
		        				}
		        			}
		        		}
		        		if (addToCombo){
		                    // The key is set before adding, so it equals the index the new item
		                    // receives: with two items already present, the key is "2" and the
		                    // item lands at index 2.
		                    combo.setData(""+combo.getItemCount(), id); //$NON-NLS-1$
		        			combo.add(name);
		        			// Any added entry makes the extension option available in the radio
		        			// group.
		        			showExtensions = true;
		        		}
        				
        			}
        		}
	        }
				
    	}
    }
}
