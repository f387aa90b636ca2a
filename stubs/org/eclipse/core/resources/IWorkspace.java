// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspace: the workspace and its root.
package org.eclipse.core.resources;

public interface IWorkspace {
	IWorkspaceRoot getRoot();
}
