package com.ibm.ftt.ui.properties.formpages.link;

import com.ibm.ftt.ui.properties.formpages.core.TreeFormPage;
import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * The link page of LINK_OPTIONS: the procedures and steps of the link procedure, and JCL
 * substitution.
 */
public class LinkFormPage extends TreeFormPage {

	private String[] sections = new String[] {
		PropertyPagesResources.PBTabCreator_procsTab,
		PropertyPagesResources.PBTabCreator_userVarTab
	};

	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		// The section titles are the tree's elements; createSection matches them by equals.
		treeViewer.setInput(sections);
		managedForm.reflow(true);
	}

	protected void enableOverrides() {
		enableOverrides(sections[0], getStepOverrideProperties());
		enableOverrides(sections[1], JCLSubstitution.getOverridePropertyNames());
	}

	protected void createSection(String name, Composite parent) {
		if (name.equals(sections[0])) {
			new LinkProceduresAndSteps().initialize(getManagedForm(), parent, instance);
		} else if (name.equals(sections[1])) {
			new JCLSubstitution().initialize(getManagedForm(), parent, instance);
		}
	}

	/**
	 * The procedure names, then the link step names, as RunFormPage lists its own.
	 */
	protected String[] getStepOverrideProperties() {
		List<String> all = new ArrayList<String>(Arrays.asList(
				"PROCEDURE_NAME", "JOB_STEPS", "ADDED_STEP_OPTIONS", "ADDED_STEP_ADDITIONAL_JCL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		all.addAll(Arrays.asList(LinkStepOptions.getOverridePropertyNames()));
		return all.toArray(new String[all.size()]);
	}
}
