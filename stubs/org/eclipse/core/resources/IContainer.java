// Stand-in for Eclipse's org.eclipse.core.resources.IContainer: a resource holding other resources.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IContainer extends IResource {
	/** The files and folders directly inside, sorted by name. */
	IResource[] members() throws CoreException;
}
