// Stand-in for Eclipse's org.eclipse.core.resources.IFolder: a folder inside a project.
package org.eclipse.core.resources;

public interface IFolder extends IContainer {
}
