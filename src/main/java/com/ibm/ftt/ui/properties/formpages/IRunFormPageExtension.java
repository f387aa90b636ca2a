/*
 * Declares what a contributor provides to build debug and code coverage pages into a managed form
 * for a property category instance.
 */
package com.ibm.ftt.ui.properties.formpages;

import com.ibm.ftt.properties.ICategoryInstance;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

public interface IRunFormPageExtension {
	
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	/**
	 * The help id is passed only to the debug page; the coverage page takes none.
	 */
	public void createAndInitializeDebugPage(IManagedForm managedForm, Composite parentComposite, ICategoryInstance instance, String helpId);
	
	public void createAndInitializeCodeCoveragePage(IManagedForm managedForm, Composite parentComposite, ICategoryInstance instance);

}
