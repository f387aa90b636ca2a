package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Form content for the preprocessor commands run before a local compile, one per line, stored
 * under LOCAL_PREPROCESSOR_COMMANDS.
 */
public class LocalPreprocessorOptions extends FormPageContent {

	private Text preprocessors;

	public void createContent(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		parent.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The label comes right before its field, as zapp read-only handling expects.
		toolkitHelper.createLabel(parent, PropertyPagesResources.PBLocalPreprocessorPage_Preprocessors);
		preprocessors = toolkitHelper.createTextArea(parent);
		textFieldHelper.register(preprocessors, "LOCAL_PREPROCESSOR_COMMANDS"); //$NON-NLS-1$
		textFieldHelper.initialize();
	}

	/**
	 * Lists exactly the key registered in createContent.
	 */
	public static String[] getOverridePropertyNames() {
		return new String[] { "LOCAL_PREPROCESSOR_COMMANDS" }; //$NON-NLS-1$
	}
}
