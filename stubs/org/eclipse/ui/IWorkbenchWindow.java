// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchWindow (the members the form pages call).
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {
	Shell getShell();

	IWorkbenchPage getActivePage();
}
