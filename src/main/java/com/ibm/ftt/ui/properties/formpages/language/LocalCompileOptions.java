/*
 * Builds a form page of local compile settings for one language: a compile options field, an
 * ordered SYSLIB folder table with Up, Down, Add, Remove and Edit buttons, environment variables,
 * an embedded-SQL section and a preprocessor section. Text fields are registered with
 * textFieldHelper under property keys, and the checkboxes write boolean properties through
 * instanceHelper. The SYSLIB entries live in orderedList, which is the source for the table. Every
 * change rebuilds the table through refreshTable, and saveSyslib writes the list back to
 * LOCAL_SYSLIB as one semicolon-joined string. createContent must run first, because every handler
 * and initializeValues use the widgets it creates.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.etools.common.navigator.core.CommonNavigatorPlugin;
import com.ibm.etools.common.navigator.extensionpoints.IDatabaseConnectionResolver;
import com.ibm.ftt.core.impl.compilers.CoreCompileUtils;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.ftt.ui.propertypages.util.DatabaseConnectionBrowserDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class LocalCompileOptions extends FormPageContent {
	
	/*
	 * This Java class provides the local compile options page for a given language
	 */

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Text compileOptions;
	/**
	 * sqlSection and the SQL widgets after it (containsSQLCheckbox, connection, browse,
	 * newConnection, sqlOptions) are only created when a database connection resolver is
	 * available, so they stay null otherwise.
	 */
	private Section sqlSection;
	private Section cicsSection;
	private Text environmentVariables;
	private Button containsSQLCheckbox;
	private Text connection;
	private Button browse;
	private Button newConnection;
	private Text sqlOptions;
	private Button cicsCheckbox;
	private Text cicsOptions;

	/**
	 * Passed to getDefaultCICSString to fill cicsOptions with that language's defaults when the
	 * preprocessor checkbox is checked.
	 */
	private String language;
	
	/**
	 * Created in createContent before createTableView, which sets its layout data and attaches its
	 * listeners; rows are added as plain strings taken from orderedList.
	 */
	private TableViewer tableView;
	
	private Button upButton;
	private Button downButton;
	private Button addButton;
	private Button removeButton;
	private Button editButton;
	
	/**
	 * Holds LOCAL_SYSLIB split at ';' and is only used by initializeValues to seed orderedList and
	 * the table.
	 */
	private String[] syslibStrings;
	
	//Need an array for table list updating.
	private ArrayList<String> orderedList;
	
	//Counter for items added in the last add operation
	private int addedItemsCounter=0;


	/**
	 * Only stores the language; no widgets exist until createContent is called.
	 */
	public LocalCompileOptions(String language)
	{
		this.language =  language;
	}

	public void createContent(Composite parent) {

		//Main Layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		//Context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.etools.zoside.infopop.prwp0003");

		//Compile options
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBLocalCompilePreferencePage_CompileOptions);
		compileOptions = toolkitHelper.createText(parent);
		textFieldHelper.register(compileOptions, "LOCAL_COMPILE_OPTIONS"); //$NON-NLS-1$

		//SYSLIB table
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBLocalCompilePreferencePage_CompileSYSLIB);
		Composite tableGroup = new Composite(parent, SWT.NONE);
		tableGroup.setLayoutData(new GridData (GridData.FILL_HORIZONTAL));
		
		//Main table layout
		GridLayout newLayout = new GridLayout();
		newLayout.numColumns = 2;
		newLayout.makeColumnsEqualWidth = false;
		tableGroup.setLayout(newLayout);
		
		//Create tableView
		tableView = new TableViewer(tableGroup);
		// The previous line must create tableView first, because this call lays out its table as
		// the first column of tableGroup and puts the button column in the second.
		createTableView(tableGroup); 	
		
		//Environment variables
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBLocalCompilePreferencePage_EnvironmentVariables);
		environmentVariables = toolkitHelper.createTextEditFieldSmall(parent);
		textFieldHelper.register(environmentVariables, "LOCAL_ENVIRONMENT_VARIABLES"); //$NON-NLS-1$
		toolkitHelper.createHorizontalFiller(parent, 1);
		IDatabaseConnectionResolver dbResolver = CommonNavigatorPlugin.getDatabaseConnectionResolver();
		// The SQL section is skipped entirely without a resolver; initializeValues makes the same
		// null check before touching the SQL widgets.
		if(dbResolver != null)
		{
			//SQL section
			sqlSection = toolkitHelper.createSection(parent, ExpandableComposite.TITLE_BAR|ExpandableComposite.TWISTIE);
			sqlSection.setLayoutData(new GridData(GridData.FILL_BOTH));
			sqlSection.setText(PropertyPagesResources.PBLocalCompilePreferencePage_SQLOptionsGroupBoxTitle);
			Composite sqlParent = (Composite)sqlSection.getClient();

			//Main Layout
			GridLayout layout1 = new GridLayout();
			layout1.numColumns = 1;
			sqlParent.setLayout(layout1);
			sqlParent.setLayoutData(new GridData(GridData.FILL_BOTH));
			containsSQLCheckbox = toolkitHelper.createButton(sqlParent, PropertyPagesResources.PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox, SWT.CHECK);
			containsSQLCheckbox.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleSQLCheckboxSelected();
				}
			});

			//Connection sub-group
			toolkitHelper.createLabel(sqlParent, PropertyPagesResources.PBLocalCompilePreferencePage_ConnectionNameLabel);
			Composite dbComposite = toolkitHelper.createComposite(sqlParent);

			//Layout
			GridLayout innerLayout= new GridLayout();
			innerLayout.numColumns= 3;
			innerLayout.marginHeight= 0;
			innerLayout.marginWidth= 0;
			dbComposite.setLayout(innerLayout);

			GridData gd= new GridData(GridData.FILL_BOTH);
			gd.horizontalSpan= 3;
			dbComposite.setLayoutData(gd);

			//Connection text writable
			connection = toolkitHelper.createTextField2(dbComposite);
			textFieldHelper.register(connection, "LOCAL_DB2_CONNECTION");

			//Browse Database button
			browse = toolkitHelper.createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_BrowseExistingDB2Connections, SWT.PUSH);

			browse.setLayoutData(null);
			browse.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleBrowsePressed();
				}
			});

			//Create New Connection button.
			newConnection = toolkitHelper.createButton(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_CreateNewDB2Connection, SWT.PUSH);
			newConnection.setLayoutData(null);
			newConnection.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleCreateConnectionPressed();
				}

			});

			Label sqlOptionsLabel = toolkitHelper.createLabel(dbComposite, PropertyPagesResources.PBLocalCompilePreferencePage_OtherSQLOptionsLabel);
			GridData sqlOptionsLabeldata = new GridData();
			sqlOptionsLabeldata.horizontalSpan = 3;
			sqlOptionsLabel.setLayoutData(sqlOptionsLabeldata);
			sqlOptions = toolkitHelper.createText(dbComposite);
			GridData sqlOptionsTextdata = new GridData(GridData.FILL_HORIZONTAL);
			sqlOptionsTextdata.horizontalSpan = 3;
			sqlOptions.setLayoutData(sqlOptionsTextdata);
			textFieldHelper.register(sqlOptions, "LOCAL_DB2_COPROCESSOR_OPTIONS"); 
		}

		//CICS Section
		cicsSection = toolkitHelper.createSection(parent, ExpandableComposite.TITLE_BAR|ExpandableComposite.TWISTIE);
		cicsSection.setLayoutData(new GridData(GridData.FILL_BOTH));
		cicsSection.setText(PropertyPagesResources.PBLocalCompilePreferencePage_CICSOptionsGroupBoxTitle);

		//Main Layout
		Composite cicsParent = (Composite)cicsSection.getClient();
		GridLayout layout2 = new GridLayout();
		cicsParent.setLayout(layout2);
		GridData data2 = new GridData(GridData.FILL_BOTH);
		cicsParent.setLayoutData(data2);
		cicsCheckbox = toolkitHelper.createButton(cicsParent, PropertyPagesResources.PBLocalCompilePreferencePage_preprocess, SWT.CHECK);

		//Action listener
		cicsCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleCICSChecked();
			}
		});

		toolkitHelper.createLabel(cicsParent, PropertyPagesResources.PBLocalCompilePreferencePage_PreprocessOptions);
		cicsOptions = toolkitHelper.createText(cicsParent);
		textFieldHelper.register(cicsOptions, "LOCAL_CICS_PREPROCESSOR_OPTIONS"); //$NON-NLS-1$

		//Set initial values
		initializeValues();
	}
	

	//SQL checkbox handler
	private void handleSQLCheckboxSelected()
	{
		// Both branches persist the checkbox state as LOCAL_DB2_COPROCESSOR and enable or disable
		// the four SQL input widgets to match it.
		if (containsSQLCheckbox.getSelection()) {
			setSQLSectionEnabled(true);
			instanceHelper.setBooleanValue("LOCAL_DB2_COPROCESSOR", true);

		}
		else {
			setSQLSectionEnabled(false);
			instanceHelper.setBooleanValue("LOCAL_DB2_COPROCESSOR", false);
		}
	}

	//Browse for a SQL connection.
	private void handleBrowsePressed()
	{
		// Runs the dialog synchronously on the default display, with a temporary shell as its
		// parent that is disposed afterwards whether or not a connection was chosen.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Shell shell = new Shell(Display.getCurrent());
				IDatabaseConnectionResolver dbResolver = CommonNavigatorPlugin.getDatabaseConnectionResolver();
				if(dbResolver!=null)
				{
					List<String> connectionNames = dbResolver.getAllConnectionNames();
					List<String> databaseNames = dbResolver.getAllDatabaseNames();
					List<String> userNames = dbResolver.getAllUserNames();
					DatabaseConnectionBrowserDialog dialog = new DatabaseConnectionBrowserDialog(shell, connectionNames, databaseNames, userNames);
					dialog.open();
					// The connection field changes only when the dialog was not cancelled and it
					// returned a non-null name.
					if(!dialog.isCancelled())
						if (dialog.getResult() != null)
							connection.setText( dialog.getResult());
				}
				shell.dispose();
			}});
	}
	
	//Create a new SQL connection.
	private void handleCreateConnectionPressed()
	{
		// Detects a connection created by the wizard by comparing the resolver's connection names
		// before and after it runs. If the count did not grow, the connection field is left
		// unchanged.
		IDatabaseConnectionResolver dbResolver = CommonNavigatorPlugin.getDatabaseConnectionResolver();
		if(dbResolver!=null)
		{
			//Potential connections before wizard.
			List<String> connectionsBefore=dbResolver.getAllConnectionNames(); 

			//Open the connection wizard.
			dbResolver.invokeDBConnectionWizard();

			//Potential connections after wizard.
			List<String> connectionsAfter=dbResolver.getAllConnectionNames(); 

			String connectionName ="";

			//If connections are increased, a new one was created. If not, then name stays the same. 
			if (connectionsAfter.size()>connectionsBefore.size() ) 
			{
				// When the count grew and only one connection exists now, there were none before,
				// so that one is the new one. For example, before [A], after [A, B] takes the
				// loop, and before [], after [X] takes the else branch and gives X.
				if(connectionsAfter.size()!=1)
					outer:
						for(int i=0;i<connectionsAfter.size();i++)
						{
							boolean matched= false;

							String afterName =connectionsAfter.get(i);
							for(int j=0;j<connectionsBefore.size();j++)
							{

								String beforeName = connectionsBefore.get(j);
								if(beforeName.equalsIgnoreCase(afterName)) //compare old to new.
								{
									matched=true;
								}
							}
							// The first name in the after list with no case-insensitive match in
							// the before list is taken as the new connection. If every name
							// matches, connectionName stays blank and the trim check below leaves
							// the field alone.
							if(matched==false) //If there is no match, then the connection was added
							{
								connectionName=afterName;
								break outer;
							}
						}

				else
					connectionName=connectionsAfter.get(0);

				//If there is a name, then set the connection field to it.
				if(!connectionName.trim().equalsIgnoreCase(""))
					connection.setText(connectionName); 
			}
		}
	}
	
	//Enable or disable the SQL widgets
	private void setSQLSectionEnabled(boolean value)
	{
		// Only valid when the SQL widgets exist, that is, when a resolver was present in
		// createContent.
		sqlOptions.setEnabled(value);
		newConnection.setEnabled(value);
		browse.setEnabled(value);
		connection.setEnabled(value);
	}
	
	//CICS Preprocessor checkbox selection
	private void handleCICSChecked() {
		// Checking the box replaces any text in cicsOptions with the language's defaults, and
		// unchecking it clears the text, so custom options are lost on either toggle.
		if (cicsCheckbox.getSelection()) {
			instanceHelper.setBooleanValue("LOCAL_CICS_PREPROCESSOR", true); //$NON-NLS-1$
			cicsOptions.setEnabled(true);
			
			CoreCompileUtils utils = new CoreCompileUtils();
			String preProcOpts = utils.getDefaultCICSString(language);
			cicsOptions.setText(preProcOpts);
		}
		else {
			instanceHelper.setBooleanValue("LOCAL_CICS_PREPROCESSOR", false); //$NON-NLS-1$
			cicsOptions.setEnabled(false);
			cicsOptions.setText(""); //$NON-NLS-1$
		}	
	}

	
	//Initialize values for each widget
	private void initializeValues()
	{
		//Initialize checkbox widgets
		IDatabaseConnectionResolver dbResolver = CommonNavigatorPlugin.getDatabaseConnectionResolver();
		// The SQL checkbox is restored only if the section was built. Widgets are disabled only
		// when their flag is false, because they start out enabled.
		if(dbResolver != null)
		{
			boolean sql = instanceHelper.getBooleanValue("LOCAL_DB2_COPROCESSOR"); //$NON-NLS-1$
			containsSQLCheckbox.setSelection(sql);
			if (!sql)
				setSQLSectionEnabled(false);
		}

		boolean cics = instanceHelper.getBooleanValue("LOCAL_CICS_PREPROCESSOR"); //$NON-NLS-1$
		cicsCheckbox.setSelection(cics);
		if (!cics) 
			cicsOptions.setEnabled(false);
		
		// Runs after every text field has been registered in createContent.
		textFieldHelper.initialize();
		
		//Create Array of folder strings, otherwise set to blank.
		if(instanceHelper.getValue("LOCAL_SYSLIB")==null) { //$NON-NLS-1$
			// A missing LOCAL_SYSLIB gives an empty table.
			syslibStrings = new String[0];
		} else {
			//Convert syslib String to a string array.
			syslibStrings = instanceHelper.getValue("LOCAL_SYSLIB").split(";"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		//Raw table
		orderedList = new ArrayList<String>();
		
		// Splitting an empty string yields one empty element, so that case is skipped as well. A
		// value like "C:\a;;C:\b" still yields three rows including an empty one, which saveSyslib
		// later leaves out when writing.
		if((syslibStrings.length != 0) && (!syslibStrings[0].equals(""))){ //$NON-NLS-1$
			//Add items to table and list
			for(String fileName: syslibStrings) {
				tableView.add(fileName);
				orderedList.add(fileName);		
			}	
		}

	}
	
	//Property names handled by this page
	public static String[] getOverridePropertyNames() {
		// Lists the eight property keys this page edits, including LOCAL_SYSLIB and the two
		// boolean flags, which are written through instanceHelper rather than registered as text
		// fields.
		return new String[] {
				"LOCAL_COMPILE_OPTIONS", //$NON-NLS-1$
				"LOCAL_SYSLIB", //$NON-NLS-1$
				"LOCAL_ENVIRONMENT_VARIABLES", //$NON-NLS-1$
				"LOCAL_DB2_COPROCESSOR", //$NON-NLS-1$
				"LOCAL_DB2_CONNECTION", //$NON-NLS-1$
				"LOCAL_DB2_COPROCESSOR_OPTIONS", //$NON-NLS-1$
				"LOCAL_CICS_PREPROCESSOR", //$NON-NLS-1$
				"LOCAL_CICS_PREPROCESSOR_OPTIONS" //$NON-NLS-1$
		};
	}
	
	
	//Creates a push button with default layout data for the table buttons
	private Button createButton(Composite parent, String text) {
		// Plain SWT push button that fills its column's width, so the stacked table buttons line
		// up at the same width.
		Button newButton = new Button(parent, SWT.PUSH);
		newButton.setText(text);
		newButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		return newButton;
	}
	
	//Add Button Listener
	private void addButtonListenerCreator() {			
		// Add opens an application-modal window with a checkbox tree of workspace projects and
		// folders, plus a hidden manual-entry panel. OK appends the checked locations and typed
		// lines to orderedList, then refreshes and saves. Cancel closes the window without
		// changing anything.
		addButton.addSelectionListener(new SelectionListener() 
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
				//Do Nothing
			}

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				//Open folder chooser pop-up
				Display display = Display.getCurrent();
				// Parented to the currently active shell, so the window stays modal over the
				// properties dialog.
				final Shell shell = new Shell(display.getActiveShell(), SWT.APPLICATION_MODAL | SWT.TITLE | SWT.RESIZE);
				
				shell.setText(PropertyUIResources.PropertyGroup_Syslib_Window);
				shell.forceFocus();
				shell.setLayout(new GridLayout(1, false));
				
				shell.setSize(300, 400);
	
				Composite group = new Composite(shell, SWT.NONE); // Needed to add a tree viewer
				GridLayout mainLayout = new GridLayout(1, false);
				group.setLayout(mainLayout);
				group.setLayoutData(new GridData(GridData.FILL_BOTH));
				
				ScrolledComposite mainGroup = new ScrolledComposite(group, SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
	
				//Special layout for resizable and scrollable tree viewer
				GridLayout scrollLayout = new GridLayout(1, false);
				mainGroup.setLayout(scrollLayout);
				mainGroup.setExpandHorizontal(true);
				mainGroup.setExpandVertical(true);
				GridData scrollGridData = new GridData(GridData.FILL_BOTH);
				scrollGridData.grabExcessHorizontalSpace = true;
				scrollGridData.grabExcessVerticalSpace = true;
				mainGroup.setLayoutData(scrollGridData);
				
				Composite treeComposite = new Composite(mainGroup, SWT.NONE);
				GridLayout layout = new GridLayout(1, false);
				treeComposite.setLayout(layout);
				GridData gd = new GridData(GridData.FILL_BOTH);
				treeComposite.setLayoutData(gd);
				
				// The tree is rooted at the workspace root (set below) and uses the workbench
				// label and content providers to show projects and their folders.
				CheckboxTreeViewer folderViewer = new CheckboxTreeViewer(treeComposite);
	
				folderViewer.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
				folderViewer.setLabelProvider(new WorkbenchLabelProvider());
				folderViewer.setContentProvider(new WorkbenchContentProvider());
				
				//Filter
				class FolderFilter extends ViewerFilter {
					/**
					 * Hides files and any folder or project whose location is already in
					 * orderedList. Folders compare by getRawLocation and projects by getLocation,
					 * the same forms the OK handler stores, so entries added from the tree do not
					 * reappear. A NullPointerException, such as a null location, hides the
					 * element.
					 */
					@Override
					public boolean select(Viewer viewer, Object parentElement, Object element) {
						try {
							//If not folder
							if (element instanceof IFile) {
								return false;
							}
							
							//If in existing list
							if(element!= null && element instanceof IFolder) {
								if(orderedList.contains(((IFolder) element).getRawLocation().toOSString())){
									return false;
								}
							}
							if(element!= null && element instanceof IProject) {
								if(orderedList.contains(((IProject) element).getLocation().toOSString())){
									return false;
								}
							}
						} catch(NullPointerException n) {
							return false;
						}
							
						return true;
					}
	
				}
				
				//Create filter instance
				FolderFilter [] filters= new FolderFilter [1];
				filters[0] = new FolderFilter();
				
				folderViewer.setFilters(filters);
				
				folderViewer.setInput(ResourcesPlugin.getWorkspace().getRoot());
				folderViewer.expandAll();
				folderViewer.collapseAll();
	
				group.setVisible(true);
				group.setRedraw(true);
				
				//Bottom buttons
				Composite buttonGroup = new Composite(shell, SWT.NONE);
				buttonGroup.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
				GridLayout buttonLayout = new GridLayout(3, false);
				buttonLayout.horizontalSpacing = 1;
				buttonGroup.setLayout(buttonLayout);
				
				final Button OK = new Button(buttonGroup, SWT.PUSH);
				OK.setText(IDialogConstants.OK_LABEL);
				OK.setLayoutData(new GridData());
				
				final Button Cancel = new Button(buttonGroup, SWT.PUSH);
				Cancel.setLayoutData(new GridData());
				Cancel.setText(IDialogConstants.CANCEL_LABEL);
				
				buttonGroup.setVisible(true);
				
				//Manual Input Right Side
				final Button Manual = new Button(buttonGroup, SWT.PUSH);
				// The panel starts under the add window's parent shell and is moved into group
				// only when shown. The dispose listener on the next line removes it with the add
				// window, since it is not the window's child.
				final Composite manualPanel = new Composite(shell.getParent(), SWT.NONE);
				manualPanel.setVisible(false);
				manualPanel.setEnabled(false);
				shell.addDisposeListener(e -> manualPanel.dispose());
				manualPanel.redraw();
				Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button + PropertyUIResources.PropertyGroup_Arrow_Right);
				manualPanel.setLayout(new GridLayout(1, true));
				manualPanel.setLayoutData(new GridData(GridData.FILL_BOTH));
				
				Label label = new Label(manualPanel, SWT.LEFT);
				label.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Header);
				label.setLayoutData(new GridData(5));
				
				final Text input = new Text(manualPanel, SWT.BORDER|SWT.MULTI|SWT.V_SCROLL|SWT.WRAP);
				
				GridData grid = new GridData();
				grid.grabExcessVerticalSpace = true;
				grid.grabExcessHorizontalSpace = true;
				grid.horizontalAlignment = SWT.FILL;
				grid.verticalAlignment = SWT.FILL;
				input.setLayoutData(grid);
				
				Manual.addSelectionListener(new SelectionListener() {	
					@Override
					public void widgetDefaultSelected(SelectionEvent arg0) {
						//Do nothing
					}

					@Override
					public void widgetSelected(SelectionEvent arg0) {
						//Switch composite layouts
						if (!(manualPanel.isVisible())) {
							// Showing the panel turns group into two equal columns, with the tree
							// on the left and the text box on the right. The window is then
							// widened to its preferred width while keeping its height.
							Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button + PropertyUIResources.PropertyGroup_Arrow_Left);
							group.setLayout(new GridLayout(2, true));
							manualPanel.setParent(group);
							manualPanel.setVisible(true);
							manualPanel.setEnabled(true);
							
							//Make sure that the dialog fits.
							shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x, shell.getSize().y);
							shell.redraw();

						} else {
							Manual.setText(PropertyUIResources.PropertyGroup_Syslib_Text_Button + PropertyUIResources.PropertyGroup_Arrow_Right);
							group.setLayout(new GridLayout(1, false));
							// group's parent is the add window and that window's parent is the
							// outer shell, so hiding returns the panel to where it was created.
							// Its typed text is kept and is still read on OK.
							manualPanel.setParent(group.getParent().getParent());
							manualPanel.setVisible(false);
							
							//Make sure that the dialog fits.
							shell.setSize(shell.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x, shell.getSize().y);
							shell.redraw();
						}
						}
					});
				
				//Button Listener for OK and Cancel
				final SelectionListener sl = new SelectionListener() {

					public void widgetDefaultSelected(SelectionEvent e) {
						//Do nothing
					}

					public void widgetSelected(SelectionEvent e) {
						// Nothing is collected for Cancel, so orderedList changes only on OK.
						// Every checked folder or project increments addedItemsCounter, which
						// saveSyslib uses to select the new rows.
						Object[] elements = null;
						if (e.widget.equals(OK)) {
							elements = folderViewer.getCheckedElements();
							for(Object element: elements) {
								if(element instanceof IFolder) {
									orderedList.add(((IFolder) element).getRawLocation().toOSString());
									addedItemsCounter++;
								} else if (element instanceof IProject) {
									orderedList.add(((IProject) element).getLocation().toOSString());
									addedItemsCounter++;
								}
							}
							// Manual text is split on the platform line separator, and a line
							// already in orderedList is skipped. For example, "C:\x" and "C:\y" on
							// two lines add two rows, while a repeated line is added once.
							if((input.getText()!=null) && (!(input.getText().isEmpty()))) {
								//Add manual input
								for(String folderString: input.getText().split(System.getProperty("line.separator"))) {
									if(!orderedList.contains(folderString)){
										orderedList.add(folderString);
										addedItemsCounter++;
									}	
								}							
							}
						}
						
						if(e.widget.equals(OK)) {
							//Refresh table
							refreshTable();
							saveSyslib();
							// Resetting the counter after the saves stops later refreshes from
							// other buttons from reselecting these rows.
							addedItemsCounter = 0;
						}
						//Close shell
						shell.close();
					}
				};
				
				//Add button listeners:
				Cancel.addSelectionListener(sl);
				OK.addSelectionListener(sl);
	
				folderViewer.getControl().redraw();							
				mainGroup.pack(true);
				treeComposite.pack(true);
				group.pack(true);
				// The tree composite becomes the scrollable content only after it has been packed,
				// so the scrolled area starts from the tree's packed size.
				mainGroup.setContent(treeComposite);
				mainGroup.setShowFocusedControl(true);
				
				//Show shell
				shell.open();
				shell.setVisible(true);
				shell.setActive();
			}						
		});
	}	
	
	
	//Listener for the up, down, remove and edit buttons
	private SelectionListener otherButtonListenerCreator() {
	return new SelectionListener() {
		//Handle default event
		@Override
		public void widgetDefaultSelected(SelectionEvent arg0) {
			//Do nothing
		}

		//Handle up, down, remove and edit buttons
		@Override
		public void widgetSelected(SelectionEvent event) {
			// Each of the four buttons gets its own instance of this listener, and each instance
			// branches on event.widget. Every branch edits orderedList and collects the rows to
			// reselect in newIndices before the table is rebuilt.
			int[] selectionIndices = tableView.getTable().getSelectionIndices();
			
			ArrayList<Integer> newIndices = new ArrayList<Integer>();
			
			if(selectionIndices.length == 0)
				return;
			
			//If up button
			if(event.widget.equals(upButton)) {	
				if ((selectionIndices[0]==0)){
					return;
				}
				
				String currentStr;
				// Moves the selected rows up as one block starting one row above the first
				// selected row. Each item is inserted at that position plus offsetCounter, then
				// its old copy is removed at index+1, because the insert shifted it down by one.
				// For example, [a,b,c,d] with rows 1 and 3 selected becomes [b,d,a,c].
				int offsetCounter = 0;
				for (int index: selectionIndices) {
					currentStr= orderedList.get(index);
					orderedList.add((selectionIndices[0]-1)+offsetCounter, currentStr);
					newIndices.add((selectionIndices[0]-1)+offsetCounter);
					orderedList.remove(index+1);
					
					offsetCounter++;
				}
				
				//Add rest to new index list
				for(int i=selectionIndices[0];i<(selectionIndices[0]+selectionIndices.length-1);i++) {
					newIndices.add(i);
				}
			}
			//If down button
			else if (event.widget.equals(downButton)) {
				//If the last selected element is the last element in the table
				if((selectionIndices[selectionIndices.length-1])==tableView.getTable().getItemCount()-1) {
					return;
				}
				
				String currentStr;
				// Walks the selection from last to first, inserting each item at highestInd and
				// then removing its original copy. Inserts land below the original, so its index
				// stays valid. For example, [a,b,c,d] with rows 0 and 1 selected gives [c,a,b,d]
				// and reselects rows 2 and 1.
				int highestInd = selectionIndices[selectionIndices.length-1]+2;
				for(int i=(selectionIndices.length)-1;i>=0;i--) {
					currentStr= orderedList.get(selectionIndices[i]);
					orderedList.add(highestInd, currentStr);
					orderedList.remove(selectionIndices[i]);
				
					highestInd--;
				}
				
				//Move selection down as well
				for(int i=selectionIndices[selectionIndices.length-1]+1;i>(selectionIndices[selectionIndices.length-1]+1-selectionIndices.length);i--) {
					newIndices.add(i);
				}
			}
			//If remove button
			else if(event.widget.equals(removeButton)) {
				
				int firstRemovedIndex = selectionIndices[0];
				
				// Removes from the highest index down so each earlier removal does not shift the
				// indices still to be removed.
				for(int i=selectionIndices.length-1;i>=0;i--) {
					orderedList.remove(selectionIndices[i]);
				}
				
				// Reselects the row that moved into the first removed position, or the new last
				// row if the removal reached the end. For example, removing row 2 of [a,b,c]
				// selects row 1. Nothing is selected when the list becomes empty.
				if(!(orderedList.isEmpty()) && (!(firstRemovedIndex==orderedList.size()))) {
					newIndices.add(firstRemovedIndex);
				}else if(!(orderedList.isEmpty())){
					newIndices.add(firstRemovedIndex-1);
				}
			}
			//If edit button
			else if(event.widget.equals(editButton)) {
				//Index of item to edit.
				int itemIndex = selectionIndices[0];
				
				// Edits only the first selected row; a null result from a cancelled dialog leaves
				// it unchanged. newIndices stays empty, so no row is selected afterwards.
				String newString = openEditWindow(tableView.getTable().getItem(itemIndex).getText(), tableView.getTable().getItems());
				if(newString != null) {
					orderedList.set(itemIndex, newString);
				}
			}

			//Refresh table.
			refreshTable();
			
			// Programmatic table selection does not fire selection events, so the Up and Down
			// states are set here instead of by the table's selection listener.
			int[] intArray = new int[newIndices.size()];
			for(int i =0; i<newIndices.size(); i++) {
				intArray[i] = newIndices.get(i);
				
				//Disable components
				if(newIndices.get(i)==0)
					upButton.setEnabled(false);
				if(newIndices.get(i)==tableView.getTable().getItemCount()-1)
					downButton.setEnabled(false);				
			}
			
			//Now able to set selections.
			tableView.getTable().setSelection(intArray);
			// Edit is disabled when more than one row is reselected, matching the rule in the
			// table's selection listener.
			if(tableView.getTable().getSelectionCount()>1)
				editButton.setEnabled(false);			
		}
	};
	}	
		
	
	//Rebuild the table from the ordered list and save it.
	private void refreshTable() {
		// Rows are appended from orderedList after the viewer refresh, so the displayed order
		// always follows orderedList.
		tableView.refresh();
		//Refresh table
		for(String s: orderedList) {
			tableView.add(s);
		}
		
		//If there are no more items in the list, then set 4 of the buttons to false
		if(tableView.getTable().getItemCount()==0) {
			// With no rows there is nothing to move, remove or edit.
			upButton.setEnabled(false);
			downButton.setEnabled(false);
			editButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
		
		// Every table rebuild also persists the list.
		saveSyslib();
	}
	
	private void saveSyslib() {

		//Perform Saves and other events.
		String finalSyslib = ""; //$NON-NLS-1$
		// Joins the non-empty entries with ';'. A separator follows each entry whose text differs
		// from the list's last entry, so [C:\a, C:\b] gives "C:\a;C:\b".
		for(String s:orderedList) {
			
			//Ignore empty strings
			if(s.equals("")) { //$NON-NLS-1$
				continue;
			}
			
			finalSyslib+=s;
			
			//Only add a semi-colon when there are multiple items and making sure that last item isn't concatenated to a semi-colon.
			if(!(s.equals(orderedList.get(orderedList.size()-1)))) {
				finalSyslib+= ";"; //$NON-NLS-1$
			}
		}

		//Set value of Syslib property
		instanceHelper.setValue("LOCAL_SYSLIB", finalSyslib); //$NON-NLS-1$
		
		//Add last added items to selection.
		if(addedItemsCounter!=0) {
			//Calculate int array from options
			int[] addedItemIndexArray = new int[addedItemsCounter];
			// Assumes the new items were appended at the end of the list. For example, a list of 5
			// with 2 added selects rows 4 and 3.
			for(int i=0;i<addedItemsCounter;i++) {
				addedItemIndexArray[i] = orderedList.size()-1-i;
			}	
			//Set table selection
			tableView.getTable().setSelection(addedItemIndexArray);
		}
	}
	
	//Create table view
	private void createTableView(Composite parent) {
		//Table composite
		GridData gridData2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Height hint keeps the SYSLIB table about 100 pixels tall, while it still fills the
		// available width.
		gridData2.heightHint = 100;
		gridData2.grabExcessHorizontalSpace = true;
		tableView.getTable().setLayoutData(gridData2);
		
		//Button composite
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridData gridDataButton = new GridData(GridData.VERTICAL_ALIGN_CENTER);			
		gridDataButton.grabExcessHorizontalSpace = false;
		gridDataButton.horizontalAlignment = GridData.END;
		buttonComposite.setLayoutData(gridDataButton);
		buttonComposite.setLayout(new GridLayout());
		
		//Create buttons
		upButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Up);
		downButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Down);
		addButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Add);
		removeButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Remove);
		editButton = createButton(buttonComposite, PropertyUIResources.PropertyGroup_Syslib_Edit);
		
		//Add button listeners
		addButtonListenerCreator();
		// otherButtonListenerCreator is called once per button, so each button gets its own
		// listener that dispatches on the widget that fired.
		upButton.addSelectionListener(otherButtonListenerCreator());
		downButton.addSelectionListener(otherButtonListenerCreator());
		removeButton.addSelectionListener(otherButtonListenerCreator());
		editButton.addSelectionListener(otherButtonListenerCreator());
		
		//Table selection listener
		tableView.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
			
				// Re-enables all four row buttons and then disables Up when the first selected row
				// is at the top, Down when the last one is at the bottom, and Edit for a multi-row
				// selection. An empty selection returns early with all four left enabled.
				TableItem[] selections = tableView.getTable().getSelection();
				int[] selectionIndices = tableView.getTable().getSelectionIndices();
				
				upButton.setEnabled(true);
				downButton.setEnabled(true);
				removeButton.setEnabled(true);
				editButton.setEnabled(true);
				
				if(selectionIndices.length == 0)
					return;
				//If top most item is zero.
				if(tableView.getTable().indexOf(selections[0])==0)
					upButton.setEnabled(false);
				
				if(tableView.getTable().indexOf(selections[selections.length-1])==tableView.getTable().getItemCount()-1)
					downButton.setEnabled(false);
				
				if(selections.length>1)
					editButton.setEnabled(false);
			}
		});
	}

	//Open Edit Window
	private String openEditWindow(final String initString, final TableItem[] items) {			
		//Pop-up configuration
		Display display = Display.getCurrent();
		// Temporary parent shell for the input dialog, disposed once the dialog closes.
		final Shell shell = new Shell(display.getActiveShell(), SWT.TITLE | SWT.RESIZE);
		
		//Validator
		IInputValidator validator = new IInputValidator() {
			@Override
			public String isValid(String newText) {
			
				// Rejects a value that equals the text of any other row. Rows whose text equals
				// the original value are exempt, so keeping the value unchanged is valid.
				for(TableItem item: items) {
					if(!(item.getText().equals(initString))) {
						if(item.getText().equals(newText)) {
							return PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Error;
						}
					}
				}
				
				return null;
			}
		};
						
		InputDialog dialog = new InputDialog(shell, 
				PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Title, 
				PropertyUIResources.PropertyGroup_Syslib_Edit_Window_Message, 
				initString, 
				validator);
		
		// The dialog blocks until it closes. getValue then returns the entered text after OK, or
		// null after Cancel, which the edit branch checks before changing orderedList.
		dialog.open();
		shell.dispose();
		return dialog.getValue();
	}						
}
