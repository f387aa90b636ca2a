// Stand-in for the Eclipse workbench's org.eclipse.ui.IEditorInput: what an editor is opened on.
package org.eclipse.ui;

public interface IEditorInput {
	/** The name shown for the input. */
	String getName();
}
