package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.language.IncludeLibraryDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

/**
 * Builds the include (or copy) library list of a local language page: for remote libraries a
 * connection combo, then a table of libraries, each a name and a path, with Add, Edit and Remove
 * buttons.
 * 
 * The libraries are stored under the libraries property as name=path entries joined by ';', for
 * example "COPY1=USER.COPYLIB;COPY2=USER.MACLIB". A name therefore holds no '=' and neither part
 * holds ';'. The connection is stored under the system property, empty for no connection.
 */
public class IncludeLibraryHelper {

	private InstanceHelper instanceHelper;
	private FormToolkitHelper toolkitHelper;
	private boolean remote;
	private String librariesProperty;
	private String systemProperty;
	private String addTitle;
	private String editTitle;
	
	private Combo connectionCombo;
	private Table table;
	private Button editButton;
	private Button removeButton;
	
	/**
	 * The libraries in table order, each {name, path}.
	 */
	private List<String[]> libraries = new ArrayList<String[]>();
	
	public IncludeLibraryHelper(InstanceHelper instanceHelper, FormToolkitHelper toolkitHelper, boolean remote,
			String librariesProperty, String systemProperty, String addTitle, String editTitle) {
		this.instanceHelper = instanceHelper;
		this.toolkitHelper = toolkitHelper;
		this.remote = remote;
		this.librariesProperty = librariesProperty;
		this.systemProperty = systemProperty;
		this.addTitle = addTitle;
		this.editTitle = editTitle;
	}
	
	/**
	 * Builds the content in parent, which has a three-column grid, and fills it from the instance.
	 */
	public void createContent(Composite parent) {
		if (remote) {
			createConnectionCombo(parent);
		}
		
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setToolTipText(PropertyFormPageResources.Include_libraries_table_tooltip);
		GridData tableData = new GridData(GridData.FILL_BOTH);
		tableData.horizontalSpan = 2;
		tableData.heightHint = 150;
		table.setLayoutData(tableData);
		TableColumn nameColumn = new TableColumn(table, SWT.NONE);
		nameColumn.setText(PropertyFormPageResources.Library_name_label);
		nameColumn.setWidth(150);
		TableColumn pathColumn = new TableColumn(table, SWT.NONE);
		pathColumn.setText(PropertyFormPageResources.Library_path_label);
		pathColumn.setWidth(300);
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateButtons();
			}
		});
		
		Composite buttons = toolkitHelper.createComposite(parent);
		GridLayout buttonsLayout = new GridLayout();
		buttonsLayout.marginHeight = 0;
		buttons.setLayout(buttonsLayout);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		Button addButton = toolkitHelper.createButton(buttons, PropertyFormPageResources.Add_button_label, SWT.PUSH);
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addLibrary();
			}
		});
		editButton = toolkitHelper.createButton(buttons, PropertyFormPageResources.Edit_button_label, SWT.PUSH);
		editButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				editLibrary();
			}
		});
		removeButton = toolkitHelper.createButton(buttons, PropertyFormPageResources.Remove_button_label, SWT.PUSH);
		removeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removeLibrary();
			}
		});
		
		loadLibraries();
		refreshTable();
	}
	
	/**
	 * The first item stands for no connection (stored as an empty value); the systems follow.
	 */
	private void createConnectionCombo(Composite parent) {
		toolkitHelper.createLabel(parent, PropertyFormPageResources.Connection_name_label);
		connectionCombo = toolkitHelper.createCombo(parent);
		((GridData) connectionCombo.getLayoutData()).horizontalSpan = 2;
		connectionCombo.add(PropertyFormPageResources.Remote_System_No_Connection);
		for (IZOSSystemImage system : PBResourceMvsUtils.getAllMVSSubSystems(true)) {
			connectionCombo.add(system.getName());
		}
		String stored = instanceHelper.getValue(systemProperty);
		int index = stored == null || stored.length() == 0 ? -1 : connectionCombo.indexOf(stored);
		connectionCombo.select(Math.max(index, 0));
		connectionCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selected = connectionCombo.getSelectionIndex();
				instanceHelper.setValue(systemProperty, selected <= 0 ? "" : connectionCombo.getItem(selected)); //$NON-NLS-1$
			}
		});
	}
	
	private void addLibrary() {
		IncludeLibraryDialog dialog = new IncludeLibraryDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), addTitle);
		if (dialog.open() == Window.OK) {
			libraries.add(new String[] { dialog.getLibraryName(), dialog.getLibraryPath() });
			saveLibraries();
			refreshTable();
			table.select(libraries.size() - 1);
			updateButtons();
		}
	}
	
	private void editLibrary() {
		int index = table.getSelectionIndex();
		if (index == -1) {
			return;
		}
		String[] library = libraries.get(index);
		IncludeLibraryDialog dialog = new IncludeLibraryDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), editTitle);
		dialog.setLibraryName(library[0]);
		dialog.setLibraryPath(library[1]);
		if (dialog.open() == Window.OK) {
			libraries.set(index, new String[] { dialog.getLibraryName(), dialog.getLibraryPath() });
			saveLibraries();
			refreshTable();
			table.select(index);
			updateButtons();
		}
	}
	
	private void removeLibrary() {
		int index = table.getSelectionIndex();
		if (index == -1) {
			return;
		}
		libraries.remove(index);
		saveLibraries();
		refreshTable();
	}
	
	/**
	 * Reads the name=path entries stored under the libraries property.
	 */
	private void loadLibraries() {
		libraries.clear();
		String value = instanceHelper.getValue(librariesProperty);
		if (value == null || value.length() == 0) {
			return;
		}
		for (String entry : value.split(";")) { //$NON-NLS-1$
			int separator = entry.indexOf('=');
			if (separator != -1) {
				libraries.add(new String[] { entry.substring(0, separator), entry.substring(separator + 1) });
			}
		}
	}
	
	private void saveLibraries() {
		StringBuilder value = new StringBuilder();
		for (String[] library : libraries) {
			if (value.length() > 0) {
				value.append(';');
			}
			value.append(library[0]).append('=').append(library[1]);
		}
		instanceHelper.setValue(librariesProperty, value.toString());
	}
	
	private void refreshTable() {
		table.removeAll();
		for (String[] library : libraries) {
			new TableItem(table, SWT.NONE).setText(library);
		}
		updateButtons();
	}
	
	/**
	 * Edit and Remove work on the selected library, so they are enabled only with a selection.
	 */
	private void updateButtons() {
		boolean selected = table.getSelectionIndex() != -1;
		editButton.setEnabled(selected);
		removeButton.setEnabled(selected);
	}
}
