// Stand-in for the product's property group editor (com.ibm.ftt.ui.properties.editor): the input of the editor, an existing group or a container for a new one.
package com.ibm.ftt.ui.properties.editor;

import org.eclipse.ui.IEditorInput;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

public class PropertyGroupEditorInput implements IEditorInput {

	private final IPropertyGroup group;

	private final IPropertyGroupContainer containerForNewGroup;

	private final String applicationLanguage;

	/**
	 * group: the saved group to edit, or null for a new group created in containerForNewGroup.
	 * applicationLanguage: the group's saved application language (the model's group has no such field), or null.
	 */
	public PropertyGroupEditorInput(IPropertyGroup group, IPropertyGroupContainer containerForNewGroup, String applicationLanguage) {
		this.group = group;
		this.containerForNewGroup = containerForNewGroup;
		this.applicationLanguage = applicationLanguage;
	}

	public String getApplicationLanguage() {
		return applicationLanguage;
	}

	public IPropertyGroup getGroup() {
		return group;
	}

	public IPropertyGroupContainer getContainerForNewGroup() {
		return containerForNewGroup;
	}

	@Override
	public String getName() {
		return group == null ? "" : group.getName(); //$NON-NLS-1$
	}
}
