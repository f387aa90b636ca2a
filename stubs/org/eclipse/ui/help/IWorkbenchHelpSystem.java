// Stand-in for the Eclipse workbench's org.eclipse.ui.help.IWorkbenchHelpSystem: attaches context help ids to controls.
package org.eclipse.ui.help;

import org.eclipse.swt.widgets.Control;

public interface IWorkbenchHelpSystem {
	/** Keeps contextId on the control as its data "org.eclipse.ui.help". */
	void setHelp(Control control, String contextId);
}
