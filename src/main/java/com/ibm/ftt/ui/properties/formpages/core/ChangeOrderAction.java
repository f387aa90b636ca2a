/*
 * Menu action that opens the data set ordering dialog on a text field holding space-separated data
 * set names; it is enabled only when that field holds at least two names.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class ChangeOrderAction extends Action implements IAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	private Text datasets;
	
	/**
	 * The field is kept rather than its text, so each enablement check and each run see the
	 * field's current contents.
	 */
	public ChangeOrderAction(Text datasets) {
		
		super(PropertyFormPageResources.Change_Order_Menu_Item);
		
		this.datasets = datasets;
		
	}
	
	public void run() {
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		
		// Null means no extra data sets; the dialog writes the reordered names back into this same
		// field when OK is pressed.
		DataSetTableDialog dialog = new DataSetTableDialog(shell, datasets, null, PropertyFormPageResources.Dataset_Dialog_Title);
		
		dialog.open();
		
	}

	public boolean isEnabled() {
		if (datasets.getText() == null || "".equals(datasets.getText())) { //$NON-NLS-1$
			return false;
		}
		else {
			String names = datasets.getText();
			// Trimming first keeps outer spaces from counting, e.g. " A " has no inner space and
			// stays disabled, while "A B" enables the action.
			names = names.trim();
			int index = names.indexOf(' ');
			if (index == -1) { // no other dataset to move to
				return false;
			}
			else {
				return true;
			}
		}
	}
	
}
