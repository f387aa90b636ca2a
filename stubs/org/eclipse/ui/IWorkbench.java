// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbench (the members the form pages call).
package org.eclipse.ui;

import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	IWorkbenchHelpSystem getHelpSystem();

	IWorkbenchWindow getActiveWorkbenchWindow();
}
