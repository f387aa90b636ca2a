// Stand-in for the Eclipse workbench's org.eclipse.ui.IEditorPart: an editor and the input it edits.
package org.eclipse.ui;

public interface IEditorPart {
	IEditorInput getEditorInput();
}
