// Stand-in for Eclipse Forms' org.eclipse.ui.forms.editor.IFormPage (the real jar is signed and needs a workbench): a page of a FormEditor.
package org.eclipse.ui.forms.editor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.IManagedForm;

public interface IFormPage extends IEditorPart {
	void initialize(FormEditor editor);

	FormEditor getEditor();

	/** The page's managed form; null until its control is created. */
	IManagedForm getManagedForm();

	String getId();

	String getTitle();

	boolean selectReveal(Object object);

	boolean isDirty();

	void createPartControl(Composite parent);

	/** The page's control; null until created. */
	Control getPartControl();

	void dispose();
}
