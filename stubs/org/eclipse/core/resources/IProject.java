// Stand-in for Eclipse's org.eclipse.core.resources.IProject: a project, a top-level folder of the workspace.
package org.eclipse.core.resources;

public interface IProject extends IContainer {
}
