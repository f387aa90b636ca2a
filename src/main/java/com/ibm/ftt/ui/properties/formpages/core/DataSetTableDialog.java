/*
 * Resizable dialog that lets the user reorder and remove data set names taken from a text field.
 * The names are split on spaces into a list, optional extra names are appended, and a one-column
 * table viewer shows that list. The up, down and remove buttons change the list in place and
 * refresh the viewer, while the selection listener tracks the selected name and updateButtons
 * enables each button from its position. On OK the list is joined with single spaces and replaces
 * the field's text; cancelling leaves the field untouched.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DataSetTableDialog extends TrayDialog implements ISelectionChangedListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2009. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	private TableViewer viewer;
	private Table datasetTable;
	protected TableColumn datasetNameColumn;
	
	private Text field;
	
	private Button up;
	private Button down;
	private Button remove;
	
	private DataSetTableContentProvider provider;
	
	/**
	 * Working list that is handed to the content provider and used as viewer input; moves and
	 * removals edit it directly, and a refresh then redraws the table.
	 */
	private List<String> datasets;
	/**
	 * Set by selectionChanged and cleared by removeEntry; lookups use indexOf, so with duplicate
	 * names the buttons act on the first copy.
	 */
	private String selectedDataset;
	/**
	 * May be null; its entries are appended after the field's names, and the last one is selected
	 * first.
	 */
	private List<String> addedDatasets;
	
	private String title;
	
	/**
	 * No widgets or list exist yet; they are built when the dialog opens and createDialogArea
	 * runs.
	 */
	public DataSetTableDialog(Shell parent, Text field, List<String> addedDatasets, String title) {
		super(parent);
		
		this.field = field;
		this.addedDatasets = addedDatasets;
		this.title = title;
	}
	
	/**
	 * Method sets the title of the dialog to the value passed in.
	 * 
	 * @param title The title of the dialog
	 */
	public void setTitle(String title) {

		// Before the shell exists, or after it is disposed, the call does nothing.
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed()) {
			shell.setText(title);
		}
	}
	
	protected Control createDialogArea(Composite parent) {
		
		// The shell already exists when the dialog area is built, so the title takes effect here.
		this.setTitle(title);
		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.pgm0004"); //$NON-NLS-1$
		
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);		
		composite.setLayoutData(data);
		
		datasetTable = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		datasetTable.setHeaderVisible(true);
		datasetTable.setLinesVisible(true);
		
		// add grid data
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);
		// Keeps the table at least 80 pixels tall even when the dialog is shrunk.
		gd.minimumHeight = 80;
		datasetTable.setLayoutData(gd);

		// Create a new Table Layout
		TableLayout tableLayout = new TableLayout();
		datasetTable.setLayout(tableLayout);

        // Create the column
		datasetNameColumn = new TableColumn(datasetTable, SWT.NONE);
		datasetNameColumn.setWidth(200);
		datasetNameColumn.setText(PropertyFormPageResources.Dataset_Dialog_Column);
		datasetNameColumn.setResizable(true);
		
		// create tableviewer on it
		viewer = new TableViewer(datasetTable);
		provider = new DataSetTableContentProvider();
		viewer.setContentProvider(provider);
		viewer.setLabelProvider(new DataSetTableLabelProvider());
		// Registered before initialize sets the first selection, so the resulting event fills
		// selectedDataset and sets the buttons.
		viewer.addSelectionChangedListener(this);
		
		// up, down, and remove buttons
		Composite buttons = new Composite(composite, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		buttons.setLayout(layout);
		up = new Button(buttons, SWT.PUSH);
		up.setText(PropertyPagesResources.NewPropertiesTab_upButton);
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		up.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				moveUp();
			}
		});
		down = new Button(buttons, SWT.PUSH);
		down.setText(PropertyPagesResources.NewPropertiesTab_downButton);
		down.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		down.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				moveDown();
			}
		});
		remove = new Button(buttons, SWT.PUSH);
		remove.setText(PropertyPagesResources.NewPropertiesTab_removeButtonNoElipses);
		remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				removeEntry();
			}
		});
		
		// Must come after the viewer and all three buttons exist, because it sets the input and
		// calls updateButtons.
		this.initialize();
		
		return composite;
	}

	/**
	 * Method initializes the table, populating it with data sets passed into the dialog.
	 */
	private void initialize() {

		// The list is rebuilt from the field's current text each time the dialog area is created.
		datasets = new ArrayList<String>();
		
		String names = field.getText();
		if (names == null) {
			names = ""; //$NON-NLS-1$
		}
		// StringTokenizer skips repeated spaces, so "A  B" yields two names and an empty field
		// yields none.
		StringTokenizer tokenizer = new StringTokenizer(names, " "); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			String name = tokenizer.nextToken();
			datasets.add(name);
		}
		
		if (addedDatasets != null) {
			datasets.addAll(addedDatasets);
		}
		
		provider.initialize(datasets);
		
		viewer.setInput(datasets);
		
		// set initial selection
		if (addedDatasets != null && !addedDatasets.isEmpty()) {
			// The last added name is selected, e.g. field "A B" with added [C] gives A, B, C with
			// C selected; otherwise the first name is selected if nothing is selected yet.
			viewer.setSelection(new StructuredSelection(addedDatasets.get(addedDatasets.size() - 1)));
		} 
		else if (viewer.getSelection().isEmpty() && !datasets.isEmpty()) {
			viewer.setSelection(new StructuredSelection(datasets.get(0)));
		}
		viewer.refresh();
		
		this.updateButtons();
	}
	
	/**
	 * Method handles a request to move the current dataset up in the table.
	 * 
	 */
	private void moveUp() {
		
		// Swaps the selected name with the one above it, e.g. [A, B, C] with C selected becomes
		// [A, C, B]; at index 0 nothing moves.
		int index = datasets.indexOf(selectedDataset);
		if (index > 0) {
			String before = datasets.get(index - 1);
			datasets.set(index - 1, selectedDataset);
			datasets.set(index, before);
		}

		// The selection is applied again so the moved name stays selected, then refresh shows the
		// new order.
		viewer.setSelection(new StructuredSelection(selectedDataset));
		viewer.refresh();
		
		this.updateButtons();
		
	}

	/**
	 * Method handles a request to move the current dataset down in the table.
	 * 
	 */
	private void moveDown() {
	
		int index = datasets.indexOf(selectedDataset);
		// Swaps with the entry below, e.g. [A, B, C] with A selected becomes [B, A, C]; the last
		// entry stays where it is.
		if (index < datasets.size()-1) {
			String after = datasets.get(index + 1);
			datasets.set(index + 1, selectedDataset);
			datasets.set(index, after);
		}
		
		viewer.setSelection(new StructuredSelection(selectedDataset));
		viewer.refresh();
		
		this.updateButtons();
		
	}

	/**
	 * Method handles a request to remove the current dataset from the table.
	 * 
	 */
	private void removeEntry() {

		// The index is read before removal so the neighbouring entry can be found; remove by value
		// drops only the first equal entry.
		int index = datasets.indexOf(selectedDataset);
		
		// remove entries
		datasets.remove(selectedDataset);
		
		if (datasets.isEmpty()) {
			// Cleared directly because no entry is left to select.
			selectedDataset = null;
		}
		else if (index == 0) {
			// When the top entry went, the new first entry is selected, e.g. removing A from [A,
			// B, C] selects B.
			viewer.setSelection(new StructuredSelection(datasets.get(0)));
		}
		else {
			// Otherwise the entry that was above the removed one is selected, e.g. removing C from
			// [A, B, C] selects B.
			viewer.setSelection(new StructuredSelection(datasets.get(index-1)));
		}

		viewer.refresh();
		
		this.updateButtons();
	}
	
	public void okPressed() {
		
		// The dialog closes first; the field belongs to the calling page, so it is still written
		// after the close.
		super.okPressed();
		
		// reset field with array of data sets
		if (!datasets.isEmpty()) {
			// Joins with single spaces, e.g. [B, A] gives "B A"; an empty list clears the field.
			String value = datasets.get(0);
			for (int i = 1; i < datasets.size(); i++) {
				value += " " + datasets.get(i); //$NON-NLS-1$
			}
			field.setText(value);
		}
		else {
			field.setText(""); //$NON-NLS-1$
		}
	}

	protected boolean isResizable() {
		return true;
	}

	/**
	 * Method sets the enablement of the up, down and remove buttons.
	 */
	private void updateButtons() {
		
		if (selectedDataset == null) {
			up.setEnabled(false);
			down.setEnabled(false);
			remove.setEnabled(false);
		} else {
			
			// With one name, index 0 is also the last index, so up and down are both disabled and
			// only remove stays enabled.
			int index = datasets.indexOf(selectedDataset);
			
			up.setEnabled(true);
			down.setEnabled(true);
			remove.setEnabled(true);
			
			if (index == 0) {
				up.setEnabled(false);
			}
			
			if (index == datasets.size()-1) {
				down.setEnabled(false);
			}
			
		}
		
	}

	/**
	 * Method handles a selection changed event from the table viewer.
	 * 
	 * @param event
	 */
	public void selectionChanged(SelectionChangedEvent event) {
	
		ISelection selection = event.getSelection();
		
		// An empty structured selection also reaches the next branch, where getFirstElement gives
		// null, so the result is the same.
		if (selection.isEmpty()) {
			selectedDataset = null;
		}
		
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structured = (IStructuredSelection) selection;
			// The cast relies on the table input holding only strings.
			selectedDataset = (String) structured.getFirstElement();
		}
		
		this.updateButtons();
		
	}

	
}
