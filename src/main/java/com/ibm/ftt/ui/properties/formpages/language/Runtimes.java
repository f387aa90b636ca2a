package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Form content for the runtimes a program uses: CICS, DB2 (with DB2 routine development and its
 * subsystem ID) and IMS. The check boxes are stored as "true"/"false" through the instance helper.
 */
public class Runtimes extends FormPageContent {

	private Button routineDevelopment;
	private Text subSystemId;

	public void createContent(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		createCheckBox(parent, PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime1, PropertyFormPageResources.CICS_Edit_Help, "HOST_USE_CICS"); //$NON-NLS-1$
		createCheckBox(parent, PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime2, PropertyFormPageResources.DB2_Edit_Help, "HOST_USE_DB2"); //$NON-NLS-1$

		// The DB2 routine development fields are indented under the DB2 box.
		Composite db2Composite = toolkitHelper.createComposite(parent, 2);
		((GridData) db2Composite.getLayoutData()).horizontalIndent = 20;
		routineDevelopment = createCheckBox(db2Composite, PropertyFormPageResources.DB2_Routine_Development, null, "HOST_DB2_ROUTINE_DEVELOPMENT"); //$NON-NLS-1$
		((GridData) routineDevelopment.getLayoutData()).horizontalSpan = 2;
		// The label comes right before its field, as zapp read-only handling expects.
		toolkitHelper.createLabel(db2Composite, PropertyFormPageResources.DB2_SubSystem_ID);
		subSystemId = toolkitHelper.createText(db2Composite);
		textFieldHelper.register(subSystemId, "HOST_DB2_SUBSYSTEM_ID"); //$NON-NLS-1$
		subSystemId.addListener(SWT.Modify, e -> updateDB2Fields());

		createCheckBox(parent, PropertyPagesResources.BldRuntimePreferencePage_runtime3, PropertyFormPageResources.IMS_Edit_Help, "HOST_USE_IMS"); //$NON-NLS-1$

		textFieldHelper.initialize();
		updateDB2Fields();
	}

	/**
	 * Creates a check box showing the boolean property and storing it when toggled.
	 */
	private Button createCheckBox(Composite parent, String label, String toolTip, final String property) {
		final Button button = toolkitHelper.createButton(parent, label, SWT.CHECK);
		button.setToolTipText(toolTip);
		button.setSelection(instanceHelper.getBooleanValue(property));
		button.addListener(SWT.Selection, e -> {
			instanceHelper.setBooleanValue(property, button.getSelection());
			updateDB2Fields();
		});
		return button;
	}

	/**
	 * DB2 routine development requires the subsystem ID.
	 */
	protected void updateDB2Fields() {
		// Called while the fields are still being created.
		if (subSystemId == null) {
			return;
		}
		messageHelper.clearMessages(subSystemId);
		if (routineDevelopment.getSelection() && subSystemId.getText().isEmpty()) {
			messageHelper.displayErrorMessage(PropertyFormPageResources.Provide_DB2_SubSystem_ID, subSystemId);
		}
	}

	/**
	 * Lists exactly the keys this content stores.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] { "HOST_USE_CICS", "HOST_USE_DB2", "HOST_USE_IMS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"HOST_DB2_ROUTINE_DEVELOPMENT", "HOST_DB2_SUBSYSTEM_ID" }; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
