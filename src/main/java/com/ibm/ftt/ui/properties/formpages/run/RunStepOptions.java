/*
 * Builds the run-step options form. It has a program parameters field, an upper-cased runtime
 * options field, two radio buttons that choose which of the two comes first, and an additional JCL
 * editor. createContent lays out a wrapper composite, fillComposite creates the widgets and
 * registers them with the inherited helpers, and initializeValues then loads stored values, so the
 * widgets must exist before values are loaded. Key-up listeners revalidate the text fields, and
 * the radio buttons write both order flags back to the instance. getOverridePropertyNames lists
 * the property names this form can override, which RunFormPage merges into its override list.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.alef.LpexSourceViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class RunStepOptions extends FormPageContent
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Corporation 2009, 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	private Text parameters;

	private Text options;

	/**
	 * Radio pair for the order of parameters and options; handleParameterOrder stores each
	 * button's selection under its own property.
	 */
	private Button parametersOptions, optionsParameters;

	private JCLLpexSourceViewer additionalJCL;
	

	public RunStepOptions() 
	{
		super();
	}
	
	public void createContent(Composite parent) 
	{
		// The parent is given FILL_BOTH and a one-column layout before the inner composite is
		// added, so the inner composite can stretch with it.
		GridData data = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(data);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);

		Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		// fillComposite must come first, because initializeValues reads the button and text fields
		// it assigns.
		fillComposite(composite);
		initializeValues();
	}

	public void fillComposite(Composite composite) 
	{
		// context help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.runp0001");

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_ProgramParms);

		parameters = toolkitHelper.createText(composite);
		// Registered under PROGRAM_PARAMETERS_ENABLED, a name also returned by
		// getOverridePropertyNames.
		textFieldHelper.register(parameters,"PROGRAM_PARAMETERS_ENABLED");
		// Revalidates on every key release.
		parameters.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleParametersUpdated();
			}
		});

		toolkitHelper.createLabel(composite, PropertyPagesResources.BldGoPreferencePage_RuntimeOptions);

		options = toolkitHelper.createText(composite);
		textFieldHelper.register(options,"OPTIONS");
		// Upper-casing is applied only to the runtime options field, not to the parameters.
		textFieldHelper.forceUpperCase(options);
		options.addListener(SWT.KeyUp, new Listener() {
			public void handleEvent(Event e) {
				handleOptionsUpdated();
			}
		});
		
		
		Composite orderComposite = toolkitHelper.createComposite(composite);
		GridLayout orderLayout = new GridLayout();
		orderLayout.numColumns = 1;
		orderComposite.setLayout(orderLayout);

		toolkitHelper.createLabel(orderComposite, PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParmsOrderTitle);

		// Both radio buttons have orderComposite as their parent, so SWT groups them and selecting
		// one deselects the other.
		parametersOptions = toolkitHelper.createButton(
				orderComposite,
				PropertyPagesResources.BldGoPreferencePage_ProgramParmsRuntimeOptions, SWT.RADIO);
		parametersOptions.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleParameterOrder();
			}
		});

		optionsParameters = toolkitHelper.createButton(orderComposite,
				PropertyPagesResources.BldGoPreferencePage_RuntimeOptionsProgramParms, SWT.RADIO);
		optionsParameters.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleParameterOrder();
			}
		});
		
		toolkitHelper.createLabel(composite,
				PropertyPagesResources.BldGoPreferencePage_AdditionalJCL,
				GridData.HORIZONTAL_ALIGN_FILL);

		additionalJCL = toolkitHelper.createJCLLpexText(composite);
		jclLpexHelper.register(additionalJCL, "ADDITIONAL_JCL");
		LpexSourceViewer additionalJCLViewer = additionalJCL.getViewer();
		// The accessible name is set only when a viewer exists, giving screen readers the label
		// text for the editor's text window.
		if (additionalJCLViewer != null){
		     additionalJCLViewer.getActiveLpexWindow().textWindow().getAccessible().addAccessibleListener(new AccessibleAdapter() {
		         public void getName(AccessibleEvent e) {
		            e.result = PropertyPagesResources.BldGoPreferencePage_AdditionalJCL;
		          }
		     });
		}
		
	}

	protected void handleOptionsUpdated()
	{
		// Messages for this field are cleared first, so messages left from earlier text do not
		// stay beside the new result.
		messageHelper.clearMessages(options);
		validator.validateOptions(options);
	}

	protected void handleParametersUpdated()
	{
		messageHelper.clearMessages(parameters);
		// Uses the same validator call as the runtime options field.
		validator.validateOptions(parameters);
	}

	protected void handleParameterOrder()
	{
		// Both flags are written from the current button state, so the stored pair mirrors the
		// radio selection.
		instanceHelper.setBooleanValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS", parametersOptions.getSelection());
		instanceHelper.setBooleanValue("RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS", optionsParameters.getSelection());
	}	

	protected void initializeValues()
	{
		textFieldHelper.initialize();
		jclLpexHelper.initialize();

		// A null value means no order has been stored, so a default is chosen instead of reading
		// the boolean flags.
		String parmOrder = instanceHelper
				.getValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS");

		// Example: with no stored order and a first group containing COBOL_SETTINGS,
		// parameters-first is selected and options-first is cleared.
		if (parmOrder == null) {
			boolean parametersFirst = isCOBOLMainProgramSelected();
			parametersOptions.setSelection(parametersFirst);
			optionsParameters.setSelection(!parametersFirst);
		} else {
			parametersOptions
					.setSelection(instanceHelper
							.getBooleanValue("PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS"));
			optionsParameters
			.setSelection(instanceHelper
					.getBooleanValue("RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS"));
		}
	}

	/**
	 * Looks only at the first property group. It returns true when there are no groups, when the
	 * first group is null, or when that group has a category named COBOL_SETTINGS; otherwise it
	 * returns false.
	 */
	private boolean isCOBOLMainProgramSelected()
	{
		if (instance.getPropertyGroups().isEmpty()) return true;

		IPropertyGroup set = instance.getPropertyGroups().get(0);
		
		if (set == null) return true;

		ICategoryInstance cobol = null;
		for (ICategoryInstance categoryInstance : set.getCategoryInstances())
		{
			if (categoryInstance.getCategory().getName().equals("COBOL_SETTINGS"))
				cobol = categoryInstance;
		}
		if (cobol != null) return true;

		return false;
	}

	/**
	 * Returns a new 10-element array on each call; RunFormPage appends these names, in this order,
	 * after its procedure names.
	 */
	public static String [] getOverridePropertyNames()
	{
		return new String []{
				"RUN_IN_BATCH",
				"RUN_IN_BATCH_WITH_DEBUG",
				"PROGRAM_PARAMETERS_ENABLED",
				"PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS",
				"RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS",
				"OPTIONS",
				"ADDITIONAL_JCL",
				"RUN_FOR_CODECOVERAGE",
				"RUN_DEBUG_WITH_INTEGRATED_DEBUGER",
				"RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER"
		};
	}
}
