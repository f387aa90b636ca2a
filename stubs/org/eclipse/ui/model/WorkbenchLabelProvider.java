// Stand-in for the Eclipse workbench's org.eclipse.ui.model.WorkbenchLabelProvider: labels workspace resources by name.
package org.eclipse.ui.model;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;

public class WorkbenchLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return element instanceof IResource ? ((IResource) element).getName() : super.getText(element);
	}
}
