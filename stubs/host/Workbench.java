// Stand-in for the Eclipse workbench: one window (the start's Shell) with one page whose active editor is the property group editor.
package host;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * One object acts as workbench, window, page and help system; setHelp only stores the id, adding
 * no help listener.
 */
public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage, IWorkbenchHelpSystem {

	private final Shell shell;

	private IEditorPart activeEditor;

	public Workbench(Shell shell) {
		this.shell = shell;
	}

	public void setActiveEditor(IEditorPart editor) {
		activeEditor = editor;
	}

	@Override
	public IWorkbenchHelpSystem getHelpSystem() {
		return this;
	}

	@Override
	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	@Override
	public IWorkbenchPage getActivePage() {
		return this;
	}

	@Override
	public IEditorPart getActiveEditor() {
		return activeEditor;
	}

	@Override
	public void setHelp(Control control, String contextId) {
		control.setData("org.eclipse.ui.help", contextId); //$NON-NLS-1$
	}
}
