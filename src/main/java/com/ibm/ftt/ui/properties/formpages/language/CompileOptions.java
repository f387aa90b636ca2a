/*
 * Builds the compile-settings section of a property form as a one-column grid of labelled fields.
 * Each field is bound through textFieldHelper or jclLpexHelper to a property key, and two
 * checkboxes are written directly through instanceHelper. createContent lays out the grid,
 * fillComposite creates the widgets and attaches listeners, and initializeValues then loads stored
 * values and sets checkbox and enablement state. Each field's listener clears that field's
 * messages and re-runs the matching validator. The SYSLIB text, the additional JCL and, for the
 * PL/I category, the compile options are also pushed to the information page of the active
 * property-group editor. The DBRM and SYSTSIN fields exist only when the constructor flag useDB2
 * is true, and the resource library field only when useIMS() is true at build time.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.editor.InfoPage;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexHelper;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;
import com.ibm.lpex.core.LpexView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.IFormPage;

public class CompileOptions extends FormPageContent {

	static public final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009, 2025. All Rights Reserved. "+
						   " US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
						   "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Text compileOptions;
	private Text compileListing;
	private Text compileSysdebug;
	private Text compileObjectDeck;
	/**
	 * When non-null, this replaces the copy-libraries label text and switches the compile options
	 * field to handlePLICompileOptions handling.
	 */
	private String syslibLabel;
	private Text compileCopyLibraries;
	private Button supportErrorFeedback;
	private Button appendParmsToProcDefaults;
	private Text compileXML;
	private JCLLpexSourceViewer additionalJCL;
	/**
	 * db2DBRM and db2SYSTSIN are created only when useDB2 is true and stay null otherwise, so any
	 * code touching them must check the same flag.
	 */
	private Text db2DBRM;
	private JCLLpexSourceViewer db2SYSTSIN;
	/**
	 * Created only when useIMS() returns true while fillComposite runs; null otherwise.
	 */
	private Text imsLibrary;
	
	/**
	 * Fixed at construction; fillComposite reads it to decide whether to add the DBRM and SYSTSIN
	 * fields.
	 */
	private boolean useDB2;
	
	public CompileOptions(boolean useDB2) {
		this.useDB2 = useDB2;
	}
	
	/**
	 * Two-argument form for pages that supply their own SYSLIB label; a non-null label also turns
	 * on PL/I compile-option handling in fillComposite.
	 */
	public CompileOptions(boolean useDB2, String syslibLabel) {
		this(useDB2);
		this.syslibLabel = syslibLabel;
	}

	/**
	 * fillComposite must run before initializeValues, because initializeValues reads the
	 * checkboxes and the jclLpexHelper that fillComposite creates.
	 */
	public void createContent(Composite parent) {
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NULL);
		PlatformUI
		.getWorkbench()
		.getHelpSystem()
		.setHelp(
				composite,
				"com.ibm.etools.zoside.infopop.cblp0001"); //$NON-NLS-1$
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		fillComposite(composite);
		initializeValues();
	}
	
	private void fillComposite(Composite composite) {
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, GridData.HORIZONTAL_ALIGN_FILL);
		compileOptions = toolkitHelper.createText(composite);
		if (syslibLabel != null) {
			textFieldHelper.handlePLICompileOptions(compileOptions);
		}
		textFieldHelper.register(compileOptions, "HOST_COMPILE_OPTIONS"); //$NON-NLS-1$
		// On each key release the append checkbox follows whether any options are present. Empty
		// text unchecks and disables it and stores false at once; any text re-enables it but
		// leaves its selection as it was. appendParmsToProcDefaults is assigned a few lines below,
		// before any key event can arrive.
		compileOptions.addListener(SWT.KeyUp, event -> {
				boolean empty = compileOptions.getText().isEmpty();
				if (empty) {
					appendParmsToProcDefaults.setSelection(false);
					appendParmsToProcDefaults.setEnabled(false);
					appendParmsToProcDefaultsUpdated();
				}
				else {
					appendParmsToProcDefaults.setEnabled(true);
				}
				compileOptionsUpdated();
			});
		
		appendParmsToProcDefaults = toolkitHelper.createButton(composite, PropertyPagesResources.UseAppendedCompileOptions, SWT.CHECK);
		appendParmsToProcDefaults.addListener(SWT.Selection, event -> appendParmsToProcDefaultsUpdated());
		appendParmsToProcDefaults.setToolTipText(PropertyPagesResources.UseAppendedCompileOptionsTooltip);

		toolkitHelper.createLabel(composite,PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset, GridData.HORIZONTAL_ALIGN_FILL);
		// Each data set field follows the same pattern: addDatasetField, forced upper case,
		// registration under a property key, and a Modify listener that clears messages and
		// revalidates the name.
		compileListing = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileListing);
		textFieldHelper.forceUpperCase(compileListing);
		textFieldHelper.register(compileListing, "LISTING_DATASET"); //$NON-NLS-1$
		compileListing.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileListingUpdated();
			}
		});

		toolkitHelper.createLabel(composite,PropertyPagesResources.BldCBLCompPreferencePage_SysdebugOutputDataset, GridData.HORIZONTAL_ALIGN_FILL);
		compileSysdebug = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileSysdebug);
		textFieldHelper.forceUpperCase(compileSysdebug);
		textFieldHelper.register(compileSysdebug, "COMPILE_SYSDEBUG_DATASET"); //$NON-NLS-1$
		compileSysdebug.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileSysdebugUpdated();
			}
		});

		toolkitHelper.createLabel(composite,PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset, GridData.HORIZONTAL_ALIGN_FILL);
		compileObjectDeck = toolkitHelper.createDataSetText(composite);
		addDatasetField(compileObjectDeck);
		textFieldHelper.forceUpperCase(compileObjectDeck);
		textFieldHelper.register(compileObjectDeck, "OBJECT_DATASET"); //$NON-NLS-1$
		compileObjectDeck.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				compileObjectDeckUpdated();
			}
		});

		String copyLibrariesLabel = PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries;
		// A caller-supplied label overrides the default copy-libraries caption.
		if (syslibLabel != null) {
			copyLibrariesLabel = syslibLabel;
		}
		toolkitHelper.createLabel(composite,
				copyLibrariesLabel, GridData.HORIZONTAL_ALIGN_FILL);
		compileCopyLibraries = toolkitHelper.createDataSetsText(composite);
		addDatasetField(compileCopyLibraries);
		textFieldHelper.forceUpperCase(compileCopyLibraries);
		textFieldHelper.register(compileCopyLibraries, "HOST_SYSLIB"); //$NON-NLS-1$
		compileCopyLibraries.setToolTipText(PropertyUIResources.PropertySetInfoPage_SYSLIB_Tooltip);
		compileCopyLibraries.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				copyLibrariesUpdated();
			}
		});

		supportErrorFeedback = toolkitHelper.createButton(composite, PropertyPagesResources.supportErrorFeedback_label, SWT.CHECK);
		supportErrorFeedback.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				supportErrorFeedbackUpdated();
			}
		});
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation, GridData.HORIZONTAL_ALIGN_FILL);		
		compileXML = toolkitHelper.createText(composite);
		// The host code page is looked up once, for the toolkit's system. Every insertion into the
		// XML field is then passed through CodepageUtil.convert with that code page before the
		// text changes.
		final String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(toolkitHelper.getSystem());
		compileXML.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e){
				e.text = CodepageUtil.convert(hostCp, e.text );
			}
		});
		textFieldHelper.forceUpperCase(compileXML);
		textFieldHelper.register(compileXML, "ERROR_FEEDBACK_FILE_PREFIX"); //$NON-NLS-1$
		// Validation runs on key release; supportErrorFeedbackUpdated also calls compileXMLUpdated
		// directly when the feedback box is checked.
		compileXML.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				compileXMLUpdated();
			}
		});
		
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_AdditionalJCL, GridData.HORIZONTAL_ALIGN_FILL);
		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		// The helper is subclassed so that every document change pushes the additional JCL text to
		// the information page. The DB2 block below registers SYSTSIN with this same helper.
		jclLpexHelper = new JCLLpexHelper(instance) {
			public void documentChanged(LpexView view, int type, int line, int position, int count){
				super.documentChanged(view, type, line, position, count);
				keepInSyncWithInfoPage(null,null,additionalJCL.getText());
			}
		};
		jclLpexHelper.register(additionalJCL, "COMPILE_ADDITIONAL_JCL"); //$NON-NLS-1$
		LpexSourceViewer viewer = additionalJCL.getViewer();
		// When a viewer exists, its Lpex text window gets the same accessible name as the visible
		// label.
		if (viewer != null) {
			viewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
			    public void getName(AccessibleEvent e) {
			      e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
			    }
			});
		}

		// SYSTSIN reuses the jclLpexHelper created above, so initializeValues initializes it
		// together with the additional JCL.
		if (useDB2) {
			toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM,
					GridData.HORIZONTAL_ALIGN_FILL);
			db2DBRM = toolkitHelper.createDataSetText(composite);
			addDatasetField(db2DBRM);
			textFieldHelper.forceUpperCase(db2DBRM);
			textFieldHelper.register(db2DBRM, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
			db2DBRM.addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event e) {
					db2DBRMUpdated();
				}
			});

			toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN, GridData.HORIZONTAL_ALIGN_FILL);
			db2SYSTSIN = toolkitHelper.createJCLLpexText(composite);
			jclLpexHelper.register(db2SYSTSIN, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
			LpexSourceViewer db2Viewer = db2SYSTSIN.getViewer();
			if (db2Viewer != null) {
				db2Viewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
				    public void getName(AccessibleEvent e) {
				      e.result = PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN;
				    }
				});
			}
		}

		// useIMS() is read only here, so changing HOST_USE_IMS later does not add or remove the
		// field on an already built page.
		if (useIMS()) {
			toolkitHelper.createLabel(composite, PropertyPagesResources.NewPBProjectRuntimeWizardPage_resourceLib, GridData.HORIZONTAL_ALIGN_FILL);
			imsLibrary = toolkitHelper.createDataSetsText(composite);
			addDatasetField(imsLibrary);
			textFieldHelper.forceUpperCase(imsLibrary);
			textFieldHelper.register(imsLibrary, "HOST_IMS_LIBRARY"); //$NON-NLS-1$
			imsLibrary.addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event e) {
					imsLibraryUpdated();
				}
			});
		}
	}

	/**
	 * Only the PL/I category syncs compile options to the info page. In every category, old
	 * messages are then cleared and the options are validated against the instance.
	 */
	protected void compileOptionsUpdated() {
		String category = instance.getCategory().getName();
		// for PL/I, keep the compile options in sync with the information page
		if (category.equalsIgnoreCase("PLI_SETTINGS")) { //$NON-NLS-1$
			keepInSyncWithInfoPage(null, compileOptions.getText(), null);
		}
		messageHelper.clearMessages(compileOptions);
		validator.validateCompileOptions(compileOptions, instanceHelper, instance);
	}

	protected void compileListingUpdated() {
		messageHelper.clearMessages(compileListing);
		validator.validateDataSets(compileListing);
	}

	protected void compileSysdebugUpdated() {
		messageHelper.clearMessages(compileSysdebug);
		validator.validateDataSets(compileSysdebug);
	}

	protected void compileObjectDeckUpdated() {
		messageHelper.clearMessages(compileObjectDeck);
		validator.validateDataSets(compileObjectDeck);
	}

	/**
	 * The SYSLIB text is synced before messages are cleared and validation runs, so the info page
	 * receives the value whether or not it is valid.
	 */
	protected void copyLibrariesUpdated() {
		keepInSyncWithInfoPage(compileCopyLibraries.getText(), null,null);
		messageHelper.clearMessages(compileCopyLibraries);
		validator.validateDataSets(compileCopyLibraries);
	}

	/**
	 * Each caller fills one of the three arguments and passes null for the others. The method acts
	 * only for the five listed categories, compared ignoring case. It also needs the active editor
	 * to be a PropertyGroupFormEditor whose info page is an InfoPage; otherwise it does nothing.
	 */
	private void keepInSyncWithInfoPage(String syslib, String compileOption, String jcl){
		String category = instance.getCategory().getName();
		if (category.equalsIgnoreCase("COBOL_SETTINGS") || //$NON-NLS-1$
				category.equalsIgnoreCase("PLI_SETTINGS") || //$NON-NLS-1$
				category.equalsIgnoreCase("HLASM_SETTINGS") || //$NON-NLS-1$
				category.equalsIgnoreCase("REXX_SETTINGS") || //$NON-NLS-1$
				category.equalsIgnoreCase("JCL_OPTIONS")) { //$NON-NLS-1$
			IEditorPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
			if (part instanceof PropertyGroupFormEditor) {
				EditorPropertyGroup propGroup = ((PropertyGroupFormEditor)part).getEditorPropertyGroup();
				IFormPage infoPage = propGroup.getEditor().getInfoPage();
				// The language defaults to COBOL and is overridden per category. For example, a
				// category named hlasm_settings matches HLASM_SETTINGS ignoring case and yields
				// HLASM.
				String language = "COBOL"; //$NON-NLS-1$
				if (category.equalsIgnoreCase("PLI_SETTINGS")) //$NON-NLS-1$
					language = "PL/I"; //$NON-NLS-1$
				if (category.equalsIgnoreCase("HLASM_SETTINGS")) //$NON-NLS-1$
					language = "HLASM"; //$NON-NLS-1$
				if (category.equalsIgnoreCase("REXX_SETTINGS")) //$NON-NLS-1$
					language = "REXX"; //$NON-NLS-1$
				if (category.equalsIgnoreCase("JCL_OPTIONS")) //$NON-NLS-1$
					language = "JCL"; //$NON-NLS-1$
					// This runs for every listed category, because the if above it governs only
					// the JCL assignment.
					if (infoPage != null && infoPage instanceof InfoPage) {
						((InfoPage) infoPage).refreshProperties(syslib, compileOption, jcl, language);
					}
			}
		}
	}
	
	/**
	 * Stores the checkbox state at once. It is called from the checkbox listener, from the
	 * empty-options path and from initializeValues.
	 */
	protected void appendParmsToProcDefaultsUpdated() {
		instanceHelper.setBooleanValue("HOST_COMPILE_OPTIONS_APPEND", appendParmsToProcDefaults.getSelection()); //$NON-NLS-1$
	}
	
	/**
	 * Stores the flag first. When checked, it enables the XML prefix field and validates it; when
	 * unchecked, it disables the field and clears its messages, so a disabled field shows no old
	 * errors.
	 */
	protected void supportErrorFeedbackUpdated() {
		instanceHelper.setBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED", supportErrorFeedback.getSelection()); //$NON-NLS-1$
		if (supportErrorFeedback.getSelection()) {
			compileXML.setEnabled(true);
			compileXMLUpdated();
		}
		else {
			compileXML.setEnabled(false);
			messageHelper.clearMessages(compileXML);
		}
	}
	
	protected void compileXMLUpdated() {
		messageHelper.clearMessages(compileXML);
		// Both checks run after messages are cleared, so the field is checked both as a required
		// value and as a data set name.
		validator.validateValueSpecified(compileXML);
		validator.validateDataSets(compileXML);
	}
	
	protected void db2DBRMUpdated() {
		messageHelper.clearMessages(db2DBRM);
		validator.validateDataSets(db2DBRM);
	}
	
	protected void imsLibraryUpdated() {
		messageHelper.clearMessages(imsLibrary);
		validator.validateDataSets(imsLibrary);
	}
	
	/**
	 * Reads the stored HOST_USE_IMS flag; fillComposite uses the result to decide whether to build
	 * the resource library field.
	 */
	protected boolean useIMS() {
		return instanceHelper.getBooleanValue("HOST_USE_IMS"); //$NON-NLS-1$
	}

	/**
	 * Loads the registered fields first, then sets up the append checkbox: enabled only when the
	 * stored compile options are non-empty, selected from the stored flag, and written back. The
	 * error feedback checkbox is restored the same way, and its update call sets whether the XML
	 * field is enabled.
	 */
	protected void initializeValues() {		
		textFieldHelper.initialize();
		jclLpexHelper.initialize();
		appendParmsToProcDefaults.setEnabled(!instanceHelper.getValue("HOST_COMPILE_OPTIONS").isEmpty()); //$NON-NLS-1$
		appendParmsToProcDefaults.setSelection(instanceHelper.getBooleanValue("HOST_COMPILE_OPTIONS_APPEND")); //$NON-NLS-1$
		appendParmsToProcDefaultsUpdated();
		supportErrorFeedback.setSelection(instanceHelper.getBooleanValue("COMPILE_ERROR_FEEDBACK_ENABLED")); //$NON-NLS-1$
		supportErrorFeedbackUpdated();
	}
	
	/**
	 * Lists all twelve keys this page registers or writes, including the useDB2 and useIMS ones
	 * whether or not those fields are shown.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[]{"HOST_COMPILE_OPTIONS", "HOST_COMPILE_OPTIONS_APPEND", "LISTING_DATASET", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"COMPILE_SYSDEBUG_DATASET", "OBJECT_DATASET", "HOST_SYSLIB", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"ERROR_FEEDBACK_FILE_PREFIX", "COMPILE_ADDITIONAL_JCL", "HOST_DB2_DBRMLOCATION", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"HOST_DB2_SYSTSIN", "HOST_IMS_LIBRARY", "COMPILE_ERROR_FEEDBACK_ENABLED"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
	/**
	 * These widget getters return null until createContent has run.
	 */
	public Text getCompileCopyLibraries() {
		return compileCopyLibraries;
	}
	
	public Text getCompileOptions() {
		return compileOptions;
	}
	
	public JCLLpexSourceViewer getAdditionalJCL() {
		return additionalJCL;
	}
}
