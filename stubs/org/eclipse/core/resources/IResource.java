// Stand-in for Eclipse's org.eclipse.core.resources.IResource: a file or folder of the workspace on disk.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IResource {
	String getName();

	/** The absolute location on disk. */
	IPath getLocation();

	/** The location as stored; the same as getLocation for this workspace (no linked resources). */
	IPath getRawLocation();

	/** The containing folder, project or root; null for the root. */
	IContainer getParent();
}
