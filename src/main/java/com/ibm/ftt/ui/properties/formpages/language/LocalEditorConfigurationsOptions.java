/*
 * Builds the editor-configuration page of a property form: local and remote lookup paths for
 * program files, plus a choice among three preprocessor modes (local, contributed by an extension,
 * or remote through a REXX exec on a chosen connection). createContent lays out all widgets and
 * binds text fields to property keys through textFieldHelper. It then fills the extension combo
 * from the extension registry and calls initializeValues to restore stored keys. Each radio
 * handler writes its boolean key, deselects the other radios and calls updatePreprocessorSection,
 * which shows, excludes, enables and validates the widgets for one mode. The field section is
 * shared scratch state: createSection overwrites it, so callers copy it straight after each call.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.text.MessageFormat;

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
import org.eclipse.ui.forms.widgets.Section;

/**
 * Provides Local Editor Configuration options to be used in the property pages including: 
 *  - Local paths used for resolving and
 *  - Local pre processors
 *  - Remote preprocessor using REXX for Local-To-Remote support
 */
public class LocalEditorConfigurationsOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$
	
	  // extension id
	private static final String EXTENSION_POINT_ID = "com.ibm.systemz.editor.preprocessorBehavior"; //$NON-NLS-1$
	  // values for the extension point type
	private static final String EXTENSION_LANGUAGE_COBOL = "COBOL";
	/**
	 * Extensions are listed only if a language child's type attribute equals one of these two
	 * strings exactly; the match is case-sensitive.
	 */
	private static final String EXTENSION_LANGUAGE_PL1   = "PLI";
	  // extension attributes
	private static final String EXTENSION_LANGUAGE_TYPE = "type";
	private static final String EXTENSION_LANGUAGE = "language";
	/**
	 * Name of the configuration element, compared ignoring case, whose language children decide
	 * whether an extension is offered.
	 */
	private static final String EXTENSION_BEHAVIOR = "preprocessorBehavior";


	private Text localPath;
	private Text remotePath;
	/**
	 * Holds whichever Section createSection built last; after createContent that is the remote
	 * preprocessor section, which initializeValues expands.
	 */
	private Section section;
	private Combo systemCombo;
	
	private Section preprocessorOverallSection;
	private Section extensionPreprocessorSection;
	private Combo extensions;
	private Link localPreprocessorsLink;
	private Button useLocal;
	private Button useExtension;
	/**
	 * Becomes true once fillCombo adds an item, or once initializeValues finds a stored extension
	 * ID with the extension mode on; while false, the extension radio and section stay hidden and
	 * excluded from the grid.
	 */
	private boolean showExtensions = false;
	private Button useRemotePreProcessor;
	private Combo systemComboForRemotePreprocessor;
	private Text rexx;
	private Text inputLocation;
	private Text output;
	private Text hlq;
	private Text parameters;
	private Section remotePreprocessorSection;

	/**
	 * Constructor
	 */
	public LocalEditorConfigurationsOptions() {
	}

	/**
	 * @see com.ibm.ftt.ui.properties.formpages.core.FormPageContent#createContent(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createContent(Composite parent) {
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.ecfg0002"); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.GRAB_VERTICAL));
		
		
		Label pLabel = toolkitHelper.createLabel(parent,PropertyPagesResources.Editor_Config_Files_Lookup_Paths); 
		GridData ldata = new GridData(); 
		ldata.horizontalSpan = 2; 
		pLabel.setLayoutData(ldata);

		// Collapsible section whose client gets a three-column grid, so the label, separator and
		// path text share one row.
		Section localSection = toolkitHelper.createSection(parent, Section.TITLE_BAR|Section.TWISTIE);
		localSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));   
		localSection.setText(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Local); 

		Composite localParent = (Composite) localSection.getClient();

		GridLayout childLayout = new GridLayout();
		childLayout.numColumns = 3;
		localParent.setLayout(childLayout);
		localParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label localFilesLabel = toolkitHelper.createLabel(localParent,PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Local_Label);
		ldata = new GridData();
		ldata.horizontalSpan = 1;
		localFilesLabel.setLayoutData(ldata);
		toolkitHelper.createSeparator(localParent);
		
		this.localPath = toolkitHelper.createText(localParent);
		// Binds the field to its property key; textFieldHelper.initialize is called from
		// initializeValues only after every register call in this method.
		textFieldHelper.register(this.localPath, "PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
		// The hint is formatted with the character getConcatChar picks for the running OS, ':' on
		// Linux and ';' elsewhere.
		textFieldHelper.setInfoHelp(this.localPath, MessageFormat.format(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Tooltip , new Object[]{getConcatChar()}));
		this.localPath.setVisible( true );
		this.localPath.setFocus();
		// Two empty labels add vertical space between the local and remote sections.
		pLabel = toolkitHelper.createLabel(parent, ""); 
		ldata = new GridData(); 
		ldata.horizontalSpan = 2; 
		pLabel.setLayoutData(ldata);
		
		pLabel = toolkitHelper.createLabel(parent, ""); 
		ldata = new GridData(); 
		ldata.horizontalSpan = 2; 
		pLabel.setLayoutData(ldata);
		
		Section remoteSection = toolkitHelper.createSection(parent, Section.TITLE_BAR|Section.TWISTIE);
		remoteSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));   
		remoteSection.setText(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Remote);

		Composite remoteParent = (Composite) remoteSection.getClient();
		childLayout = new GridLayout();
		childLayout.numColumns = 3;
		remoteParent.setLayout(childLayout);
		remoteParent.setLayoutData(new GridData(GridData.FILL_HORIZONTAL|GridData.FILL_VERTICAL));
		// The connection row (label, combo, filler) is built first so it fills a whole
		// three-column row above the remote path label.
		createSystemControls(remoteParent);
		Label remoteFilesLabel = toolkitHelper.createLabel(remoteParent, PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Remote_Label);
		ldata = new GridData();
		ldata.horizontalSpan = 1;
		remoteFilesLabel.setLayoutData(ldata);
		// remotePath is cleared by the systemCombo listener whenever the no-connection entry is
		// chosen.
		this.remotePath = toolkitHelper.createDataSetsText(remoteParent);	
		textFieldHelper.register(this.remotePath, "REMOTE_PROGRAM_LOOKUP_PATH"); //$NON-NLS-1$
		
		if (remoteSection != null)
			remoteSection.setExpanded(true);
		
		// createSection stores the new Section in the field section; it is copied into
		// preprocessorOverallSection at once because the next createSection call overwrites it.
		Composite preprocessorComposite = createSection(parent, 
				PropertyPagesResources.Preprocessor_Config_Preprocessor_Configuration_Section );
		preprocessorOverallSection = section; 
		
		toolkitHelper.createLabel(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Choose_Config , GridData.HORIZONTAL_ALIGN_FILL);
		toolkitHelper.createLabel(preprocessorComposite, "", GridData.HORIZONTAL_ALIGN_FILL);//$NON-NLS-1$
		
		// The three radios share a parent, so SWT keeps user clicks mutually exclusive; the
		// handlers also deselect the others explicitly, which covers programmatic setSelection
		// calls that SWT does not coordinate.
		useLocal = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Local , SWT.RADIO); 
		useLocal.addListener(SWT.Selection, new Listener() {
	           public void handleEvent(Event e) {
	        	   // SWT sends Selection to both the newly selected and the deselected radio, so
	        	   // this runs for each and the handler reads getSelection to tell them apart.
	        	   useLocalUpdated();	
	           }
	     });
		
		useExtension = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Extension , SWT.RADIO); 
		useExtension.addListener(SWT.Selection, new Listener() {
	           public void handleEvent(Event e) {
	        	   useExtensionUpdated();	
	           }
	     });

		useRemotePreProcessor = toolkitHelper.createButton(preprocessorComposite, PropertyPagesResources.Preprocessor_Config_Use_Remote , SWT.RADIO); 
		useRemotePreProcessor.addListener(SWT.Selection, new Listener() {
	           public void handleEvent(Event e) {
	        	   useRemoteUpdated();
	           }
	     });
		

		toolkitHelper.createLabel(preprocessorComposite, "", GridData.HORIZONTAL_ALIGN_FILL);//$NON-NLS-1$
		localPreprocessorsLink = new Link(preprocessorComposite, SWT.NONE);
		localPreprocessorsLink.setText(PropertyPagesResources.Preprocessor_Config_Local_Preprocessor_Link); 
		localPreprocessorsLink.setLayoutData(new GridData());
		localPreprocessorsLink.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent se) {
				widgetSelected(se);
			}
			public void widgetSelected(SelectionEvent se) {			
				// Acts only when the active editor is a PropertyGroupFormEditor: a page titled
				// COBOL reveals the "S&R CLP" page, one titled PL/I reveals "S&R PLP" (case
				// ignored), and any other title does nothing.
				IEditorPart editorPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
				if ( editorPart instanceof PropertyGroupFormEditor ) {
					FormEditor editor = (FormEditor)editorPart;
					if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("COBOL")) {
						editor.selectReveal("S&R CLP");
					}
					else if (editor.getActivePageInstance().getTitle().equalsIgnoreCase("PL/I")) {
						editor.selectReveal("S&R PLP");						
					}
					// TODO There has to be an nice way to do this, without hardcoding the title
				}
			}
		});
		localPreprocessorsLink.setVisible(false);
		
		
		// ---------------------------------------------------------------------
		// Extension 
		// ---------------------------------------------------------------------
		Composite extensionComposite = createSection(preprocessorComposite, 
														PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Configuration );
		// Copied from section for the same reason as preprocessorOverallSection; it stays hidden
		// until updatePreprocessorSection is given mode 1 while showExtensions is true.
		extensionPreprocessorSection = section;
		extensionPreprocessorSection.setVisible(false);

		toolkitHelper.createLabel(extensionComposite, PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor  , GridData.HORIZONTAL_ALIGN_FILL);
		extensions = toolkitHelper.createCombo(extensionComposite);		
		extensions.addListener(SWT.Selection, new Listener() {
	           public void handleEvent(Event e) {
	        	   // fillCombo stores each extension ID under the item index as a string key, e.g.
	        	   // the second item under "1"; the ID is saved only when an item is selected and
	        	   // data was found.
	        	   if ( extensions.getSelectionIndex() > -1) {
		        	     Object data = extensions.getData(extensions.getSelectionIndex()+"");
		        	     if (data != null) {
		        	    	instanceHelper.setValue("EXTENSION_PREPROCESSOR_ID",data.toString()); //$NON-NLS-1$
		        	     }
	        	   }
	        	   // Validation runs after every selection, even one that stored nothing.
	        	   extensionsUpdated();	
	           }
	     });
		
		                                     

		// ---------------------------------------------------------------------
		// Local to remote preprocessor (REXX integration)
		// ---------------------------------------------------------------------
		Composite remoteComposite = createSection(preprocessorComposite, 
														PropertyPagesResources.Preprocessor_Config_Remote_Preprocessor_Configuration );
		remotePreprocessorSection = section; 
		remotePreprocessorSection.setVisible(false);
		
		// The connection combo is created first so it heads the remote preprocessor fields.
		createSystemControlsForRemotePreprocessors(remoteComposite);
		
		toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_REXX_Invoking_Preprocessor  , GridData.HORIZONTAL_ALIGN_FILL);
		rexx = toolkitHelper.createText(remoteComposite);
		textFieldHelper.forceUpperCase(rexx);
		textFieldHelper.register(rexx, "REMOTE_PREPROCESSOR_REXX_PATH" ); //$NON-NLS-1$
		// Each key release revalidates the REXX location as a data set with member, so errors
		// appear while typing.
		rexx.addListener( SWT.KeyUp, new Listener() {
				public void handleEvent( Event e ) {
	        		  rexxUpdated();	
		  }
		});
		

		toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Input_Location  , GridData.HORIZONTAL_ALIGN_FILL);
		inputLocation = toolkitHelper.createText(remoteComposite);
		textFieldHelper.setInfoHelp(inputLocation, PropertyPagesResources.Preprocessor_Config_Input_Location_Help);		
		textFieldHelper.forceUpperCase(inputLocation);
		textFieldHelper.register(inputLocation, "REMOTE_PREPROCESSOR_INPUT_LOCATION" ); //$NON-NLS-1$
		// The input location is revalidated on each key release and must name a data set with an
		// empty member.
		inputLocation.addListener( SWT.KeyUp, new Listener() {
			public void handleEvent( Event e ) {
				inputLocationUpdated();	
	  }
	  });
		
		toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Output_Location  , GridData.HORIZONTAL_ALIGN_FILL);
		output = toolkitHelper.createText(remoteComposite);
		textFieldHelper.setInfoHelp(output, PropertyPagesResources.Preprocessor_Config_Output_Location_Help);		
		textFieldHelper.forceUpperCase(output);
		textFieldHelper.register(output, "REMOTE_PREPROCESSOR_OUTPUT" ); //$NON-NLS-1$
		// Same per-keystroke check as the input location: a data set with an empty member.
		output.addListener( SWT.KeyUp, new Listener() {
		  public void handleEvent( Event e ) {
        		  outputUpdated();	
	    }
	  });
		
		toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_High_level_qualifier  , GridData.HORIZONTAL_ALIGN_FILL);
		hlq = toolkitHelper.createText(remoteComposite);
		textFieldHelper.forceUpperCase(hlq);
		textFieldHelper.register(hlq, "REMOTE_PREPROCESSOR_HLQ" ); //$NON-NLS-1$
	  // The high-level qualifier is revalidated on each key release as data set names.
	  hlq.addListener(SWT.KeyUp, new Listener() {

				public void handleEvent( Event e ) {
        		  hlqUpdated();	
	    }
    });
		
		toolkitHelper.createLabel(remoteComposite, PropertyPagesResources.Preprocessor_Config_Parameters  , GridData.HORIZONTAL_ALIGN_FILL);
		parameters = toolkitHelper.createTextArea(remoteComposite);
		// The parameters area has no listener, so it is never validated.
		textFieldHelper.register(parameters, "REMOTE_PREPROCESSOR_PARAMETERS" ); //$NON-NLS-1$
		remoteComposite.redraw();
		
	// The settings category picks the filter: COBOL_SETTINGS lists extensions typed COBOL, while
	// the PLI, HLASM, REXX and JCL categories all pass false and so list those typed PLI; any
	// other category leaves the combo empty.
	if ( getInstance().getCategory().getName().equals("COBOL_SETTINGS")) {
			fillCombo(extensions,true);
		} else
		if ( getInstance().getCategory().getName().equals("PLI_SETTINGS")) {
			    fillCombo(extensions,false);
		}
		else if ( getInstance().getCategory().getName().equals("HLASM_SETTINGS")) {
		    fillCombo(extensions,false);
		}
		else if ( getInstance().getCategory().getName().equals("REXX_SETTINGS")) {
		    fillCombo(extensions,false);
		}
		else if ( getInstance().getCategory().getName().equals("JCL_OPTIONS")) {
		    fillCombo(extensions,false);
		}


	    extensions.setLayoutData(new GridData());

		// Must run last: it selects stored values in combos that are now filled and sets the radio
		// state that drives visibility.
		initializeValues();

	}
	
    /**
     * Stores the radio state under USE_LOCAL_PREPROCESSORS. When local is now selected, any other
     * selected radio is cleared and its handler runs to store false; that handler sees its own
     * radio unselected, so the calls do not loop. Only the selecting call switches the visible
     * section and reflows the form.
     */
    protected void useLocalUpdated() {
		instanceHelper.setBooleanValue("USE_LOCAL_PREPROCESSORS",useLocal.getSelection());
	    if ( useLocal.getSelection() && useRemotePreProcessor.getSelection()) {
	    	useRemotePreProcessor.setSelection(false);
	    	useRemoteUpdated();
	    }
	    if ( useLocal.getSelection() && useExtension.getSelection()) {
	    	useExtension.setSelection(false);
	    	useExtensionUpdated();
	    }
	    if ( useLocal.getSelection()) {
	    	updatePreprocessorSection(0);
		  	managedForm.getForm().reflow(true);
	    }
    }

    /**
     * Same pattern as useLocalUpdated for USE_EXTENSION_PREPROCESSOR, switching to mode 1 when
     * selected.
     */
    protected void useExtensionUpdated() {
		instanceHelper.setBooleanValue("USE_EXTENSION_PREPROCESSOR",useExtension.getSelection());
	    if ( useExtension.getSelection() && useRemotePreProcessor.getSelection()) {
	    	useRemotePreProcessor.setSelection(false);
	    	useRemoteUpdated();
	    }
	    if ( useExtension.getSelection() && useLocal.getSelection()) {
	    	useLocal.setSelection(false);
	    	useLocalUpdated();
	    }
	    if ( useExtension.getSelection()) {
	    	updatePreprocessorSection(1);
		  	managedForm.getForm().reflow(true);
	    }
    }
   

    /**
     * Same pattern for the remote key, switching to mode 2 when selected.
     */
    protected void useRemoteUpdated() {
		instanceHelper.setBooleanValue("USE_REMOTE_PREPROCESSORS_FOR_LOCAl_TO_REMOTE_INTEGRATION",useRemotePreProcessor.getSelection());
	    if ( useRemotePreProcessor.getSelection() && useLocal.getSelection()) {
	    	useLocal.setSelection(false);
	    	useLocalUpdated();
	    }
	    if ( useRemotePreProcessor.getSelection() && useExtension.getSelection()) {
	    	useExtension.setSelection(false);
	    	useExtensionUpdated();
	    }
	    if ( useRemotePreProcessor.getSelection()) {
	    	updatePreprocessorSection(2);
		  	managedForm.getForm().reflow(true);
	    }
    }


    /**
     * mode is 0 for local, 1 for extension and 2 for remote. Each hidden widget is also
     * excluded from the grid so it takes no space. This relies on the layout data of those widgets
     * being GridData.
     */
    protected void updatePreprocessorSection(int mode) {
        	// The extension radio depends only on showExtensions, in every mode; exclude removes
        	// it from the grid so no empty slot remains.
        	useExtension.setVisible(  showExtensions ); 
        	 ((GridData) useExtension.getLayoutData()).exclude = !showExtensions;
       localPreprocessorsLink.setVisible(mode==0);
       ((GridData) localPreprocessorsLink.getLayoutData()).exclude = mode != 0;
       // The extension section appears only for mode 1 with showExtensions true; mode 1 with
       // showExtensions false excludes it as well, leaving no extension fields.
       extensionPreprocessorSection.setVisible(mode==1 && showExtensions);
       ((GridData) extensionPreprocessorSection.getLayoutData()).exclude = mode != 1 || !showExtensions;
       // Only the shown mode is validated; messages on hidden fields are cleared so they do not
       // linger on the form.
       if ( mode == 1 ) { 
        	extensionsUpdated();
       } else {
    	   messageHelper.clearMessages(extensions);
       }
       // Remote fields are disabled as well as hidden outside mode 2.
       setFieldsEnabled(mode==2);
       remotePreprocessorSection.setVisible( mode == 2);
       ((GridData) remotePreprocessorSection.getLayoutData()).exclude = mode != 2;
       
       if ( mode == 2 ) {
    	   rexxUpdated();
    	   outputUpdated();
    	   hlqUpdated();
    	   // remoteConnectionUpdated also writes the combo's current text to
    	   // REMOTE_PREPROCESSOR_CONNECTION_NAME, so entering mode 2 stores the connection even
    	   // without a new combo selection.
    	   remoteConnectionUpdated();
       }
       else {
    	   messageHelper.clearMessages(rexx);
    	   messageHelper.clearMessages(output);
    	   messageHelper.clearMessages(hlq);
    	   messageHelper.clearMessages(systemComboForRemotePreprocessor);
       }
       // Relayout of the overall section applies the changed visibility and exclude flags; the
       // radio handlers additionally reflow the whole form.
       preprocessorOverallSection.layout(true);
	}

    /**
     * Clears, then checks that a value is selected and that the combo has items. If an ID is
     * stored but no item is selected, for example because initializeValues found no item whose
     * data equals that ID, an error naming the ID is shown.
     */
    protected void extensionsUpdated() {
    	messageHelper.clearMessages(extensions);
    	validator.validateValueSpecified(extensions);
    	validator.validateComboNotEmpty(extensions,
    			PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Missing);
    	String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID");
    	if ( id != null ) {
    		if (extensions.getSelectionIndex() == -1) {
    			messageHelper.displayErrorMessage(
    					PropertyPagesResources.bind(
    							PropertyPagesResources.Preprocessor_Config_Extension_Preprocessor_Id_Missing, 
    							id), 
    							extensions);
    		}
    	}
    }
    
    /**
     * Each of these validators clears its own field's messages first, so only current errors
     * remain; the REXX location must name a data set and member.
     */
    protected void rexxUpdated() {
    	messageHelper.clearMessages(rexx);
    	validator.validateValueSpecified(rexx);
    	validator.validateDataSetAndMember(rexx);
    }
        
    protected void outputUpdated() {
    	messageHelper.clearMessages(output);
    	validator.validateValueSpecified(output);
    	validator.validateDataSetAndEmptyMember(output);
    }

    protected void inputLocationUpdated() {
    	messageHelper.clearMessages(inputLocation);
    	validator.validateValueSpecified(inputLocation);
    	validator.validateDataSetAndEmptyMember(inputLocation);
    }
    
    /**
     * The high-level qualifier is checked as data set names.
     */
    protected void hlqUpdated() {
    	messageHelper.clearMessages(hlq);
    	validator.validateValueSpecified(hlq);
    	validator.validateDataSets(hlq);
    }

    /**
     * Writes the connection text before validating, so the stored value follows the combo even
     * when validation fails, an empty text included.
     */
    protected void remoteConnectionUpdated() {
    	instanceHelper.setValue ("REMOTE_PREPROCESSOR_CONNECTION_NAME",systemComboForRemotePreprocessor.getText());
    	messageHelper.clearMessages(systemComboForRemotePreprocessor);
    	validator.validateValueSpecified(systemComboForRemotePreprocessor);
    	validator.validateComboNotEmpty(systemComboForRemotePreprocessor,
    			PropertyPagesResources.Preprocessor_Config_Empty_Connection_Error);
    }
	
	/**
	 *sets the state of the feature in the UI
	 * 
	 */
	private void initializeValues() {
	    // section here is the last one createSection built, the remote preprocessor section.
	    if (section != null)
	      section.setExpanded(true);

	    textFieldHelper.initialize();

	    // A missing or empty system selects index 0, the no-connection entry that
	    // createSystemControls adds first.
	    String system = instanceHelper.getValue("REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM");
	    if (systemCombo != null) {
	      if ((system != null) && (!system.equals(""))) {
	        systemCombo.select(systemCombo.indexOf(system));
	      }
	      else {
	        systemCombo.select(0);
	      }
	    }

	    // The remote preprocessor combo has no no-connection entry, so a missing name leaves its
	    // text empty instead.
	    String connectionNameForRemotePreprocessor  = instanceHelper.getValue("REMOTE_PREPROCESSOR_CONNECTION_NAME");
	    if (systemComboForRemotePreprocessor != null) {
	      if ((connectionNameForRemotePreprocessor != null) && (!connectionNameForRemotePreprocessor.equals(""))) {
	    	  systemComboForRemotePreprocessor.select(systemComboForRemotePreprocessor.indexOf(connectionNameForRemotePreprocessor));
	      }
	      else {
	    	  systemComboForRemotePreprocessor.setText("");
	      }
	    }
	    
	    boolean local = instanceHelper.getBooleanValue("USE_LOCAL_PREPROCESSORS");
	    boolean extension = instanceHelper.getBooleanValue("USE_EXTENSION_PREPROCESSOR");
	    boolean remote= instanceHelper.getBooleanValue("USE_REMOTE_PREPROCESSORS_FOR_LOCAl_TO_REMOTE_INTEGRATION");
	    String id = instanceHelper.getValue("EXTENSION_PREPROCESSOR_ID");
	    // A stored ID with the extension mode on forces showExtensions true even when fillCombo
	    // found nothing, so the extension section can show and report the missing ID. The loop
	    // selects the first item whose stored data equals the ID; without a match nothing is
	    // selected.
	    if ( id != null ) {
	    	if ( extension ) {
	    		showExtensions = true;
	    	}
		    for ( int i = 0; i < extensions.getItemCount(); i++) {
		    	Object data = extensions.getData(i+"");
		    	if ( data != null ) {
		    		if ( data.equals(id)) {
		    			extensions.select(i);
		    			break;
		    		}
		    	}
		    }

	    }
		    
	    // With no mode stored, local is the default, so the page always opens with a mode applied.
	    if ( !( local || remote || extension )) {
	    	local = true;
	    }
	    // setSelection fires no Selection events, so the radio handlers do not run and nothing is
	    // written back; the sections are updated directly below.
	    useLocal.setSelection( local);
	    useRemotePreProcessor.setSelection( remote);
	    useExtension.setSelection( extension);
	    
	    // Local takes precedence over extension, and remote is applied last, so its layout wins if
	    // several flags are stored; e.g. local and remote both true gives mode 0 then mode 2,
	    // leaving the remote section shown.
	    if ( useLocal.getSelection() ) {
	    	updatePreprocessorSection(0);
	    } else 
    	if ( useExtension.getSelection() ) {
	    	updatePreprocessorSection(1);
	    }
	    if ( useRemotePreProcessor.getSelection()) {
	    	updatePreprocessorSection(2);
	    }
	}
	
	
	  /**
	   * create the GUI widgets for capturing the system connection
	   * @param parent
	   */
	protected void createSystemControlsForRemotePreprocessors(Composite parent) {
			    
	    toolkitHelper.createLabel(parent, PropertyFormPageResources.Connection_name_label ,	GridData.HORIZONTAL_ALIGN_FILL);
	    
	    systemComboForRemotePreprocessor = toolkitHelper.createCombo(parent);
	    
	    // The combo holds connection names only, so a selection is stored as its text.
	    IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
	    for (int i = 0; i < systems.length; i++) {
	        systemComboForRemotePreprocessor.add(systems[i].getName());
	    }
	    // Only a real selection triggers remoteConnectionUpdated; default selection is ignored.
	    systemComboForRemotePreprocessor.addSelectionListener(new SelectionListener() {

	      public void widgetDefaultSelected(SelectionEvent event) {
	      }

	      public void widgetSelected(SelectionEvent event) {
	    	  remoteConnectionUpdated();
	      }
	    });
	}

	
	/**
	 * Builds a titled, collapsible section that fills its parent and returns its client composite,
	 * also assigning the field section for callers to read right after. The same GridLayout and
	 * GridData objects are set on both section and client, so a later change to that GridData,
	 * such as the exclude flag in updatePreprocessorSection, applies to both.
	 */
	protected Composite createSection(Composite parent, String text) {
		
		section = toolkitHelper.createSection(parent,  Section.TITLE_BAR|Section.TWISTIE);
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
	    Composite composite = (Composite) section.getClient();
		composite.setLayout(layout);
		composite.setLayoutData(data); 
		return composite;
	}

  /**
   * Returns a new array on each call, listing property keys this page edits, so callers may change
   * it freely.
   */
  public static String[] getOverridePropertyNames() {
    return new String[]{
      "PROGRAM_LOOKUP_PATH", "REMOTE_PROGRAM_LOOKUP_PATH", "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM",
      "USE_LOCAL_PREPROCESSORS","USE_EXTENSION_PREPROCESSOR","EXTENSION_PREPROCESSOR_ID",
      "REMOTE_PREPROCESSOR_HLQ",
      "REMOTE_PREPROCESSOR_INPUT_LOCATION", 
      "REMOTE_PREPROCESSOR_OUTPUT",
      "REMOTE_PREPROCESSOR_PARAMETERS",
      "REMOTE_PREPROCESSOR_REXX_PATH",
      "REMOTE_PREPROCESSOR_CONNECTION_NAME"
    };
  }

  /**
   * Fills one three-column row with a label, the combo and a filler label; item 0 is the
   * no-connection entry and the rest are system names.
   */
  protected void createSystemControls(Composite parent)
  {    
    Label label = new Label(parent,SWT.NONE);
    label.setText(PropertyFormPageResources.Connection_name_label);
    label.setEnabled(true);
    GridData ldata = new GridData();
    ldata.horizontalSpan = 1;
    label.setLayoutData(ldata);
    systemCombo = toolkitHelper.createCombo(parent);
    
    GridData data2 =new GridData(GridData.FILL_HORIZONTAL);
    data2.horizontalSpan = 1;
    systemCombo.setLayoutData(data2);
    
    IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
    systemCombo.add(PropertyFormPageResources.Remote_System_No_Connection);	
    for (int i = 0; i < systems.length; i++) {
      systemCombo.add(systems[i].getName());
    }
    systemCombo.addSelectionListener(new SelectionListener() {
    
      public void widgetDefaultSelected(SelectionEvent event) {};
    
      public void widgetSelected(SelectionEvent event) 
      {
        // Choosing the no-connection entry stores an empty system and clears remotePath; any other
        // item stores its name under REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM.
        String sysValue="";
        if (!systemCombo.getText().equals(PropertyFormPageResources.Remote_System_No_Connection)) 
        {
        	sysValue=systemCombo.getText();
        } else 
        {
        	remotePath.setText("");
        }
        instanceHelper.setValue("REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM",sysValue); //$NON-NLS-1$
      }
    });
    
    // fills the remaining column of the row
    new Label(parent,SWT.NONE);
  }
	
	/**
	 * Toggles all remote preprocessor inputs together, the connection combo included, so none of
	 * them can be edited outside mode 2.
	 */
	protected void setFieldsEnabled(boolean value)
	  {
	    rexx.setEnabled(value);
	    inputLocation.setEnabled(value);
	    output.setEnabled(value);
	    
        hlq.setEnabled(value);
        parameters.setEnabled(value);
	    systemComboForRemotePreprocessor.setEnabled(value);
	  }

  public String getConcatChar() {
    String concatenationChar;
    // Picks by the os.name prefix: "Linux" gives ':', anything else, e.g. "Windows 11" or "Mac OS
    // X", gives ';'.
    if (System.getProperty("os.name").startsWith("Linux")) { //$NON-NLS-1$ //$NON-NLS-2$
      concatenationChar = ":"; //$NON-NLS-1$
    }
    else {
      concatenationChar = ";"; //$NON-NLS-1$
    }
    return concatenationChar;
  }
	
  
  /**
   * Reads every extension of the preprocessor behavior extension point. An extension with a unique
   * ID is offered if a behavior element has a language child whose type matches, COBOL when
   * forCobol is true and PLI otherwise; its label is shown, falling back to the ID.
   */
  protected void fillCombo(  Combo combo, boolean forCobol) {
		IExtensionRegistry    registry = Platform.getExtensionRegistry();
		IExtensionPoint    ep = registry.getExtensionPoint(EXTENSION_POINT_ID);
		// This local array shadows the field extensions; the combo is reached only through the
		// parameter.
		IExtension[]       extensions = ep.getExtensions(); 
		for(int i=0; i< extensions.length; i++)
		{
			IExtension    extension = extensions[i];
			IConfigurationElement[]    configElements = extension.getConfigurationElements();
			// Extensions without a unique ID are skipped, since the ID is the value that gets
			// stored.
			if ( extension.getUniqueIdentifier() != null ) {
			for(int j=0; j < configElements.length; j++) {
				IConfigurationElement  element = configElements[j];
				if ( element.getName().equalsIgnoreCase(EXTENSION_BEHAVIOR)) {
					String id = extension.getUniqueIdentifier();
					String name = extension.getLabel();
					if ( name == null ) {
						name = id;
					}
					boolean addToCombo = false;
					for ( IConfigurationElement child : element.getChildren(EXTENSION_LANGUAGE)  ) {
						String type = child.getAttribute(EXTENSION_LANGUAGE_TYPE);
						if ( type != null ) {
							if ( type.equals(EXTENSION_LANGUAGE_COBOL) && forCobol ) {
								addToCombo = true;
 							} else
							if ( type.equals(EXTENSION_LANGUAGE_PL1) && !forCobol ) {
								addToCombo = true;
							}
						}
					}
					if ( addToCombo ) {
						// The ID is stored under the index the new item will get, before add; e.g.
						// with two items present, key "2" maps to the third item. The selection
						// listener and initializeValues both look IDs up this way.
						combo.setData(combo.getItemCount()+"", id);
						combo.add(name);
						showExtensions = true;
					}
				}
			}
			}
		}
	  }

}
