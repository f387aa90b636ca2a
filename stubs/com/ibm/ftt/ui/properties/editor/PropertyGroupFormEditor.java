// Stand-in for the product's property group editor (com.ibm.ftt.ui.properties.editor): the form editor holding the form pages of one property group.
package com.ibm.ftt.ui.properties.editor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.local.LocalPropertyGroupContainer;
import com.ibm.ftt.ui.properties.formpages.core.SimpleFormPage;
import com.ibm.ftt.ui.properties.formpages.editor.CategoriesPage;
import com.ibm.ftt.ui.properties.formpages.editor.InfoPage;
import com.ibm.ftt.ui.properties.formpages.jcl.JCLFormPage;
import com.ibm.ftt.ui.properties.formpages.jcl.LocalJCLFormPage;
import com.ibm.ftt.ui.properties.formpages.language.CommonLanguageFormPage;
import com.ibm.ftt.ui.properties.formpages.language.LocalCommonLanguageFormPage;
import com.ibm.ftt.ui.properties.formpages.link.LinkFormPage;
import com.ibm.ftt.ui.properties.formpages.run.RunFormPage;

/**
 * Tabs: Information, Categories, then one page per category instance that has a page (in the
 * group's order); REXX_SETTINGS and unknown categories have none. Open with init(input) and
 * createPartControl(parent).
 */
public class PropertyGroupFormEditor extends FormEditor {

	private EditorPropertyGroup group;

	private final RegisteredFormPages registeredFormPages = new RegisteredFormPages();

	private IFormPage infoPage;

	/** Category name to its page. */
	private final Map<String, IFormPage> categoryPages = new LinkedHashMap<String, IFormPage>();

	/** The input must be a PropertyGroupEditorInput. */
	@Override
	public void init(IEditorInput input) {
		super.init(input);
		group = new EditorPropertyGroup(this, (PropertyGroupEditorInput) input);
	}

	@Override
	protected void addPages() {
		infoPage = addFormPage(new InfoPage(), "InfoPage", "Information", null); //$NON-NLS-1$ //$NON-NLS-2$
		addFormPage(new CategoriesPage(), "CategoriesPage", "Categories", null); //$NON-NLS-1$ //$NON-NLS-2$
		for (ICategoryInstance instance : group.getCategoryInstances()) {
			addCategoryPage(instance);
		}
	}

	/** Adds the page of the instance's category at the end, if that category has one. */
	void addCategoryPage(ICategoryInstance instance) {
		boolean local = group.getPropertyGroupContainer() instanceof LocalPropertyGroupContainer;
		String category = instance.getCategory().getName();
		SimpleFormPage page;
		String title;
		switch (category) {
		case "COBOL_SETTINGS": //$NON-NLS-1$
			page = local ? new LocalCommonLanguageFormPage("cbl") : new CommonLanguageFormPage("cbl"); //$NON-NLS-1$ //$NON-NLS-2$
			title = "COBOL"; //$NON-NLS-1$
			break;
		case "PLI_SETTINGS": //$NON-NLS-1$
			page = local ? new LocalCommonLanguageFormPage("pli") : new CommonLanguageFormPage("pli"); //$NON-NLS-1$ //$NON-NLS-2$
			title = "PL/I"; //$NON-NLS-1$
			break;
		case "HLASM_SETTINGS": //$NON-NLS-1$
			page = local ? new LocalCommonLanguageFormPage("asm") : new CommonLanguageFormPage("asm"); //$NON-NLS-1$ //$NON-NLS-2$
			title = "HLASM"; //$NON-NLS-1$
			break;
		case "JCL_OPTIONS": //$NON-NLS-1$
			page = local ? new LocalJCLFormPage() : new JCLFormPage();
			title = "JCL"; //$NON-NLS-1$
			break;
		case "LINK_OPTIONS": //$NON-NLS-1$
			page = new LinkFormPage();
			title = "Link"; //$NON-NLS-1$
			break;
		case "RUNTIME_OPTIONS": //$NON-NLS-1$
			page = new RunFormPage();
			title = "Run"; //$NON-NLS-1$
			break;
		default:
			return;
		}
		categoryPages.put(category, addFormPage(page, category, title, instance));
	}

	private IFormPage addFormPage(SimpleFormPage page, String id, String title, ICategoryInstance instance) {
		page.setId(id);
		page.setPartName(title);
		page.initialize(this);
		page.setInstance(instance);
		addPage(page);
		return page;
	}

	/** Removes the category's page, if it has one. */
	void removeCategoryPage(String category) {
		IFormPage page = categoryPages.remove(category);
		if (page != null) {
			removePage(pages.indexOf(page));
		}
	}

	public EditorPropertyGroup getEditorPropertyGroup() {
		return group;
	}

	public RegisteredFormPages getRegisteredFormPages() {
		return registeredFormPages;
	}

	public IFormPage getInfoPage() {
		return infoPage;
	}

	public IFormPage getCOBOLPage() {
		return categoryPages.get("COBOL_SETTINGS"); //$NON-NLS-1$
	}

	public IFormPage getPLIPage() {
		return categoryPages.get("PLI_SETTINGS"); //$NON-NLS-1$
	}

	/** Always null here: REXX_SETTINGS has no page in this plug-in. */
	public IFormPage getREXXPage() {
		return categoryPages.get("REXX_SETTINGS"); //$NON-NLS-1$
	}

	/** The group differs from its last save. */
	@Override
	public boolean isDirty() {
		return group.isDirty();
	}

	/** Copies the working group back to the original (see EditorPropertyGroup.save). */
	public void doSave() {
		group.save();
	}
}
