// Stand-in for the Eclipse workbench's org.eclipse.ui.PlatformUI: answers the workbench the host program installed.
package org.eclipse.ui;

public final class PlatformUI {

	private static IWorkbench workbench;

	private PlatformUI() {
	}

	/** The running workbench; like the real one, fails when none has been created yet. */
	public static IWorkbench getWorkbench() {
		if (workbench == null) {
			throw new IllegalStateException("Workbench has not been created yet."); //$NON-NLS-1$
		}
		return workbench;
	}

	/** Stand-in only: the host program installs its workbench here. */
	public static void setWorkbench(IWorkbench newWorkbench) {
		workbench = newWorkbench;
	}
}
