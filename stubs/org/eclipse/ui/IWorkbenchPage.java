// Stand-in for the Eclipse workbench's org.eclipse.ui.IWorkbenchPage (the members the form pages call).
package org.eclipse.ui;

public interface IWorkbenchPage {
	IEditorPart getActiveEditor();
}
