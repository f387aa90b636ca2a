// Stand-in for the Eclipse workbench's org.eclipse.ui.model.WorkbenchContentProvider: the workspace's resources as a tree.
package org.eclipse.ui.model;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class WorkbenchContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	/** The members of a container (root, project, folder); nothing for a file. */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IContainer) {
			try {
				return ((IContainer) parentElement).members();
			} catch (CoreException e) {
				return new Object[0];
			}
		}
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return element instanceof IResource ? ((IResource) element).getParent() : null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
