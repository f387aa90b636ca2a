/*
 * Builds a one-column panel for translator options and a translator SYSLIB data set list,
 * registering each with textFieldHelper under the keys that getOverridePropertyNames returns.
 * createContent wraps the controls in a child composite, fills it, and only then loads stored
 * values, so loading reaches fields that are already registered. Each field's Modify listener
 * clears that field's messages and then revalidates it: options through validator.validateOptions,
 * SYSLIB through validator.validateDataSets.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CICSStepOptions extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2009. All Rights Reserved.  US Government Users" + //$NON-NLS-1$
	" Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private Text options;
    private Text syslib;

    /**
     * The parent gets a one-column grid that fills both directions. All controls go into a child
     * composite that fills the parent.
     */
    public void createContent(Composite parent) {
        GridData data = new GridData(GridData.FILL_BOTH);
        parent.setLayoutData(data);

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        parent.setLayout(layout);

        // The content is placed in its own composite inside the parent.
        Composite composite = new Composite(parent, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns=1;
        composite.setLayout(layout);
        data = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);
        
        // fillComposite must run before initializeValues, because initialize only populates fields
        // that have already been registered.
        fillComposite(composite);
        
        initializeValues();
    }
    
    /**
     * Public so the same labelled fields can be placed into any composite. A caller that uses it
     * directly must still call initializeValues afterwards to load values.
     */
    public void fillComposite(Composite composite)
    {
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.cicp0001"); //$NON-NLS-1$

        //  CICS Translator Options
        toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorOptions, GridData.HORIZONTAL_ALIGN_FILL);
        options = toolkitHelper.createText(composite);
        textFieldHelper.forceUpperCase(options);
        textFieldHelper.register(options, "HOST_CICS_OPTIONS"); //$NON-NLS-1$
        // Listens for Modify, so text typed, pasted or set in code is validated.
        options.addListener(SWT.Modify, new Listener(){ public void handleEvent(Event e) {optionsUpdated();}});
        
        // CICS Translator SYSLIB data set name
        toolkitHelper.createLabel(composite, PropertyPagesResources.BldRuntimePreferencePage_TranslatorSyslib, GridData.HORIZONTAL_ALIGN_FILL);

        // The plural data sets text lets the SYSLIB field hold several names, each checked by
        // validateDataSets.
        syslib = toolkitHelper.createDataSetsText(composite);
		addDatasetField(syslib);
        textFieldHelper.forceUpperCase(syslib);
        textFieldHelper.register(syslib, "HOST_CICS_SYSLIB"); //$NON-NLS-1$
        syslib.addListener(SWT.Modify, new Listener(){ public void handleEvent(Event e) {syslibUpdated();}});
    }

	/**
	 * Clearing before validating keeps only the messages for the current text.
	 */
	protected void optionsUpdated()
	{
		messageHelper.clearMessages(options);

		// Options are checked with option rules rather than data set rules, unlike syslib.
		validator.validateOptions(options);
	}

	protected void syslibUpdated()
	{
		messageHelper.clearMessages(syslib);

		validator.validateDataSets(syslib);
	}

    /**
     * Loads stored values into every field registered so far. The Modify listeners then validate
     * each loaded value.
     */
    protected void initializeValues() 
	{
        textFieldHelper.initialize();
    }

    /**
     * These keys must match the register calls in fillComposite, or overrides will not apply to
     * these fields.
     */
    public static String[] getOverridePropertyNames() {
        return new String[] { "HOST_CICS_OPTIONS", "HOST_CICS_SYSLIB" }; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
