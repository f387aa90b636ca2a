package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Form content for the user's JCL substitution variables, one NAME=VALUE per line, stored under
 * USER_VARIABLES.
 */
public class JCLSubstitution extends FormPageContent {

	private Text variables;

	public void createContent(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The label comes right before its field, as zapp read-only handling expects.
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle);
		variables = toolkitHelper.createTextArea(parent);
		textFieldHelper.register(variables, "USER_VARIABLES"); //$NON-NLS-1$
		textFieldHelper.initialize();
	}

	/**
	 * Lists exactly the key registered in createContent.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] { "USER_VARIABLES" }; //$NON-NLS-1$
	}
}
