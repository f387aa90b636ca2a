// Stand-in for the product's dialog that lists the database connections to choose one.
package com.ibm.ftt.ui.propertypages.util;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lists the connections with their databases and users in a table; OK (or a double click) chooses
 * the selected connection.
 */
public class DatabaseConnectionBrowserDialog extends Dialog {

	private final List<String> connectionNames;
	private final List<String> databaseNames;
	private final List<String> userNames;
	private Table table;
	private boolean cancelled = true;
	private String result;

	public DatabaseConnectionBrowserDialog(Shell parent, List<String> connectionNames, List<String> databaseNames, List<String> userNames) {
		super(parent);
		this.connectionNames = connectionNames;
		this.databaseNames = databaseNames;
		this.userNames = userNames;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Database Connections"); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		table = new Table(area, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 150;
		table.setLayoutData(data);
		for (String title : new String[] { "Connection", "Database", "User" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new TableColumn(table, SWT.NONE).setText(title);
		}
		for (int i = 0; i < connectionNames.size(); i++) {
			new TableItem(table, SWT.NONE).setText(new String[] { connectionNames.get(i),
					i < databaseNames.size() ? databaseNames.get(i) : "", i < userNames.size() ? userNames.get(i) : "" }); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				okPressed();
			}
		});
		return area;
	}

	@Override
	protected void okPressed() {
		cancelled = false;
		result = table.getSelectionCount() == 0 ? null : table.getSelection()[0].getText(0);
		super.okPressed();
	}

	/** True unless the dialog was closed with OK. */
	public boolean isCancelled() {
		return cancelled;
	}

	/** The chosen connection name, or null when none was selected. */
	public String getResult() {
		return result;
	}
}
