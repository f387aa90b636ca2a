// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspaceRoot: the workspace folder, whose subfolders are the projects.
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {
	IProject[] getProjects();
}
