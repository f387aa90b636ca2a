// Stand-in for Eclipse Forms' org.eclipse.ui.forms.editor.FormPage (the real jar is signed and needs a workbench): a page built on a real ManagedForm.
package org.eclipse.ui.forms.editor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.ManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class FormPage implements IFormPage {

	private FormEditor editor;

	private String id;

	private String title;

	private ManagedForm managedForm;

	private Control partControl;

	public FormPage(FormEditor editor, String id, String title) {
		this(id, title);
		initialize(editor);
	}

	public FormPage(String id, String title) {
		this.id = id;
		this.title = title;
	}

	/** Stand-in only: the host sets id and title afterwards with setId and setPartName. */
	public FormPage() {
	}

	@Override
	public void initialize(FormEditor editor) {
		this.editor = editor;
	}

	@Override
	public FormEditor getEditor() {
		return editor;
	}

	@Override
	public IManagedForm getManagedForm() {
		return managedForm;
	}

	/** The input of the page's editor. */
	@Override
	public IEditorInput getEditorInput() {
		return editor == null ? null : editor.getEditorInput();
	}

	@Override
	public String getId() {
		return id;
	}

	/** Stand-in only. */
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/** Stand-in only: sets the title shown on the page's tab. */
	public void setPartName(String title) {
		this.title = title;
	}

	@Override
	public boolean selectReveal(Object object) {
		return false;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/** Builds a scrolled form with the editor's toolkit, a managed form whose container is this page, then the content. */
	@Override
	public void createPartControl(Composite parent) {
		FormToolkit toolkit = editor.getToolkit();
		ScrolledForm form = toolkit.createScrolledForm(parent);
		// The heading shows the page title and the summary of the form's messages.
		form.setText(getTitle());
		partControl = form;
		managedForm = new ManagedForm(toolkit, form);
		managedForm.setContainer(this);
		createFormContent(managedForm);
	}

	@Override
	public Control getPartControl() {
		return partControl;
	}

	/** Subclasses add their content to the managed form's body here. */
	protected void createFormContent(IManagedForm managedForm) {
	}

	@Override
	public void dispose() {
		if (managedForm != null) {
			managedForm.dispose();
		}
		if (partControl != null) {
			partControl.dispose();
		}
		managedForm = null;
		partControl = null;
	}
}
