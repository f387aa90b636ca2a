package com.ibm.ftt.ui.properties.formpages.core;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Provides the data set names of the DataSetTableDialog table.
 */
public class DataSetTableContentProvider implements IStructuredContentProvider {

	/**
	 * The dialog's own list, so its moves and removals show at the next refresh.
	 */
	private List<String> datasets;
	
	public void initialize(List<String> datasets) {
		this.datasets = datasets;
	}
	
	public Object[] getElements(Object inputElement) {
		return datasets.toArray();
	}
}
