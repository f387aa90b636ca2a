/*
 * Builds a form section of coprocessor step settings: an options field, SYSLIB and DBRM data set
 * fields, and a SYSTSIN JCL editor, each registered under a HOST_DB2_ property key. createContent
 * lays out a one-column grid, fillComposite creates the widgets and listeners, and
 * initializeValues loads stored values through the two helpers. The text fields clear their
 * messages and revalidate on edits, while the SYSTSIN editor has no validator here.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DB2StepOptions extends FormPageContent {

	static public final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved. "+
						   " US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
						   "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Text options;
	private Text syslib;
	private Text dbrm;
	private JCLLpexSourceViewer systsin;

	/**
	 * Unlike CompileOptions, the help id is attached inside the public fillComposite. A caller
	 * that invokes fillComposite alone therefore still gets the help, but must call
	 * initializeValues itself.
	 */
	public void createContent(Composite parent) {
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NULL);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		fillComposite(composite);
		initializeValues();
	}

	public void fillComposite(Composite composite) {
		PlatformUI
		.getWorkbench()
		.getHelpSystem()
		.setHelp(
				composite, "com.ibm.etools.zoside.infopop.db2p0001"); //$NON-NLS-1$
		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorOptions, GridData.HORIZONTAL_ALIGN_FILL);
		options = toolkitHelper.createText(composite);
		textFieldHelper.forceUpperCase(options);
		textFieldHelper.register(options, "HOST_DB2_OPTIONS"); //$NON-NLS-1$
		// Options are validated on key release only, using validateOptions rather than the data
		// set check used by the other fields.
		options.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) { optionsUpdated();}});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_CoProcessorSyslib, GridData.HORIZONTAL_ALIGN_FILL);
		syslib = toolkitHelper.createDataSetsText(composite);
		addDatasetField(syslib);
		textFieldHelper.forceUpperCase(syslib);
		textFieldHelper.register(syslib, "HOST_DB2_SYSLIB"); //$NON-NLS-1$
		// SYSLIB and DBRM revalidate on every SWT Modify event, and SWT raises that event for
		// programmatic setText as well as for typing.
		syslib.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {syslibUpdated();}});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_DB2DBRM, GridData.HORIZONTAL_ALIGN_FILL);
		dbrm = toolkitHelper.createDataSetText(composite);
		addDatasetField(dbrm);
		textFieldHelper.forceUpperCase(dbrm);
		textFieldHelper.register(dbrm, "HOST_DB2_DBRMLOCATION"); //$NON-NLS-1$
		dbrm.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {dbrmUpdated();}});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN, GridData.HORIZONTAL_ALIGN_FILL);
		systsin = toolkitHelper.createJCLLpexText(composite);
		jclLpexHelper.register(systsin, "HOST_DB2_SYSTSIN"); //$NON-NLS-1$
		LpexSourceViewer systsinViewer = systsin.getViewer();
		// When a viewer exists, the SYSTSIN text window gets its label as its accessible name.
		if (systsinViewer != null) {
			systsinViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
			    public void getName(AccessibleEvent e) {
			      e.result = PropertyPagesResources.BldRuntimePreferencePage_SYSTSIN;
			    }
			});
		}
	}

	protected void optionsUpdated() {
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}

	protected void syslibUpdated() {
		messageHelper.clearMessages(syslib);
		validator.validateDataSets(syslib);
	}

	protected void dbrmUpdated() {
		messageHelper.clearMessages(dbrm);
		validator.validateDataSets(dbrm);
	}

	/**
	 * Only loads values; unlike CompileOptions, no checkbox or enablement state depends on them
	 * here.
	 */
	protected void initializeValues() {		
		textFieldHelper.initialize();
		jclLpexHelper.initialize();
	}
	
	/**
	 * Four keys, matching the four properties registered in fillComposite.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[]{ "HOST_DB2_OPTIONS", "HOST_DB2_SYSLIB", "HOST_DB2_DBRMLOCATION", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"HOST_DB2_SYSTSIN"}; //$NON-NLS-1$
	}
}
