// Stand-in for a debugger plug-in's IRunFormPageExtension: the Run page's debug and code coverage fields.
package sample.debugger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.ftt.ui.properties.formpages.IRunFormPageExtension;

public class DebugRunFormPageExtension implements IRunFormPageExtension {

	/** helpId is what the Run page passes: the group's z/OS system name, or null. */
	@Override
	public void createAndInitializeDebugPage(IManagedForm managedForm, Composite parent, ICategoryInstance instance, String helpId) {
		FormToolkit toolkit = managedForm.getToolkit();
		InstanceHelper helper = new InstanceHelper(instance);
		parent.setLayout(new GridLayout(2, false));
		check(toolkit, parent, helper, "Use the integrated debugger", "DEBUG_USE_INTEGRATED_DEBUGGER"); //$NON-NLS-1$ //$NON-NLS-2$
		text(toolkit, parent, helper, "Connection options:", "DEBUG_CONNECTION_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
		text(toolkit, parent, helper, "Test level:", "DEBUG_TEST_LEVEL"); //$NON-NLS-1$ //$NON-NLS-2$
		check(toolkit, parent, helper, "Prompt at start", "DEBUG_TEST_PROMPT"); //$NON-NLS-1$ //$NON-NLS-2$
		text(toolkit, parent, helper, "Language Environment options:", "DEBUG_LE_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
		check(toolkit, parent, helper, "Write a probe trace", "DEBUG_PROBE_TRACE"); //$NON-NLS-1$ //$NON-NLS-2$
		text(toolkit, parent, helper, "Probe trace file:", "DEBUG_PROBE_TRACE_FILE"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void createAndInitializeCodeCoveragePage(IManagedForm managedForm, Composite parent, ICategoryInstance instance) {
		parent.setLayout(new GridLayout(2, false));
		text(managedForm.getToolkit(), parent, new InstanceHelper(instance), "Code coverage options:", "CODE_COVERAGE_OPTIONS"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** A text field showing the property and storing every change. */
	private static Text text(FormToolkit toolkit, Composite parent, InstanceHelper helper, String label, String property) {
		toolkit.createLabel(parent, label);
		String value = helper.getValue(property);
		Text text = toolkit.createText(parent, value == null ? "" : value, SWT.BORDER); //$NON-NLS-1$
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(e -> helper.setValue(property, text.getText()));
		return text;
	}

	/** A check box showing the boolean property and storing every change. */
	private static Button check(FormToolkit toolkit, Composite parent, InstanceHelper helper, String label, String property) {
		Button button = toolkit.createButton(parent, label, SWT.CHECK);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		button.setSelection(helper.getBooleanValue(property));
		button.addListener(SWT.Selection, e -> helper.setBooleanValue(property, button.getSelection()));
		return button;
	}
}
