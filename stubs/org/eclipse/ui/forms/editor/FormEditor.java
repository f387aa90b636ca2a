// Stand-in for Eclipse Forms' org.eclipse.ui.forms.editor.FormEditor (the real jar is signed and needs a workbench): pages in CTabFolder tabs, each created when first shown.
package org.eclipse.ui.forms.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.widgets.FormToolkit;

public abstract class FormEditor implements IEditorPart {

	/** The pages, in tab order. */
	protected List<IFormPage> pages = new ArrayList<IFormPage>();

	private IEditorInput input;

	private FormToolkit toolkit;

	private CTabFolder folder;

	/** Stand-in for init(IEditorSite, IEditorInput): the input the editor edits. */
	public void init(IEditorInput input) {
		this.input = input;
	}

	@Override
	public IEditorInput getEditorInput() {
		return input;
	}

	public FormToolkit getToolkit() {
		return toolkit;
	}

	/** Creates the toolkit and the tab folder, adds the pages and shows the first. */
	public void createPartControl(Composite parent) {
		toolkit = new FormToolkit(parent.getDisplay());
		folder = new CTabFolder(parent, SWT.BOTTOM | SWT.FLAT);
		folder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showPage((CTabItem) e.item);
			}
		});
		addPages();
		if (!pages.isEmpty()) {
			setActivePage(pages.get(0).getId());
		}
	}

	/** Adds the editor's pages with addPage. */
	protected abstract void addPages();

	/** Adds a tab for the page; its control is created when the tab is first shown. */
	public int addPage(IFormPage page) {
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(page.getTitle());
		item.setData(page);
		pages.add(page);
		return pages.size() - 1;
	}

	/** Removes the page at that tab index and disposes it. */
	public void removePage(int index) {
		IFormPage page = pages.remove(index);
		folder.getItem(index).dispose();
		page.dispose();
		if (folder.getSelection() == null && folder.getItemCount() > 0) {
			folder.setSelection(0);
		}
		if (folder.getSelection() != null) {
			showPage(folder.getSelection());
		}
	}

	private void showPage(CTabItem item) {
		IFormPage page = (IFormPage) item.getData();
		if (page.getPartControl() == null) {
			page.createPartControl(folder);
			item.setControl(page.getPartControl());
		}
	}

	/** Shows the page with that id, creating it if needed; null when there is none. */
	public IFormPage setActivePage(String pageId) {
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i).getId().equals(pageId)) {
				folder.setSelection(i);
				showPage(folder.getItem(i));
				return pages.get(i);
			}
		}
		return null;
	}

	/** Asks each page in turn; shows and returns the first that reveals the object, or null. */
	public IFormPage selectReveal(Object object) {
		for (IFormPage page : new ArrayList<IFormPage>(pages)) {
			if (page.selectReveal(object)) {
				return setActivePage(page.getId());
			}
		}
		return null;
	}

	/** The page of the selected tab. */
	public Object getSelectedPage() {
		return getActivePageInstance();
	}

	public IFormPage getActivePageInstance() {
		CTabItem item = folder == null ? null : folder.getSelection();
		return item == null ? null : (IFormPage) item.getData();
	}

	/** Any page dirty. */
	public boolean isDirty() {
		for (IFormPage page : pages) {
			if (page.isDirty()) {
				return true;
			}
		}
		return false;
	}

	public void dispose() {
		for (IFormPage page : pages) {
			page.dispose();
		}
		if (toolkit != null) {
			toolkit.dispose();
		}
	}
}
