package com.ibm.ftt.ui.properties.formpages.core;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels the DataSetTableDialog table: its only column shows the data set name.
 */
public class DataSetTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		return columnIndex == 0 ? (String) element : ""; //$NON-NLS-1$
	}
}
