// Stand-in for Eclipse's org.eclipse.core.resources.ResourcesPlugin: a workspace over a real folder on disk, named by
// the system property "workspace" (default: the folder "workspace" in the user's temp dir); projects are its subfolders.
package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public final class ResourcesPlugin {

	private ResourcesPlugin() {
	}

	/** The workspace over the folder the system property "workspace" names at the time of the call. */
	public static IWorkspace getWorkspace() {
		File folder = new File(System.getProperty("workspace", //$NON-NLS-1$
				new File(System.getProperty("java.io.tmpdir"), "workspace").getPath())); //$NON-NLS-1$ //$NON-NLS-2$
		Root root = new Root(folder);
		return () -> root;
	}

	private abstract static class Resource implements IResource {
		final File file;
		final IContainer parent;

		Resource(File file, IContainer parent) {
			this.file = file;
			this.parent = parent;
		}

		public String getName() {
			return file.getName();
		}

		public IPath getLocation() {
			return new Path(file.getAbsolutePath());
		}

		public IPath getRawLocation() {
			return getLocation();
		}

		public IContainer getParent() {
			return parent;
		}

		@Override
		public boolean equals(Object other) {
			return other != null && other.getClass() == getClass() && ((Resource) other).file.equals(file);
		}

		@Override
		public int hashCode() {
			return file.hashCode();
		}

		@Override
		public String toString() {
			return file.getPath();
		}
	}

	private abstract static class Container extends Resource implements IContainer {
		Container(File file, IContainer parent) {
			super(file, parent);
		}

		/** Folders become IFolder (IProject directly under the root), other files IFile. */
		public IResource[] members() {
			File[] files = file.listFiles();
			if (files == null) {
				return new IResource[0];
			}
			Arrays.sort(files);
			List<IResource> members = new ArrayList<IResource>();
			for (File f : files) {
				if (f.isDirectory()) {
					members.add(this instanceof IWorkspaceRoot ? new Project(f, this) : new Folder(f, this));
				} else if (!(this instanceof IWorkspaceRoot)) {
					members.add(new FileResource(f, this));
				}
			}
			return members.toArray(new IResource[members.size()]);
		}
	}

	private static class Root extends Container implements IWorkspaceRoot {
		Root(File file) {
			super(file, null);
		}

		public IProject[] getProjects() {
			return Arrays.asList(members()).toArray(new IProject[0]);
		}
	}

	private static class Project extends Container implements IProject {
		Project(File file, IContainer parent) {
			super(file, parent);
		}
	}

	private static class Folder extends Container implements IFolder {
		Folder(File file, IContainer parent) {
			super(file, parent);
		}
	}

	private static class FileResource extends Resource implements IFile {
		FileResource(File file, IContainer parent) {
			super(file, parent);
		}
	}
}
