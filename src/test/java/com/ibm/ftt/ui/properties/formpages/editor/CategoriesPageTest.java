/*
 * Checks that ticking a category on the Categories page adds its form page and unticking removes
 * it. The Information page's language combo follows the remaining categories, and after a reopen
 * the stored group keeps only the ticked sections and the same tabs.
 */
package com.ibm.ftt.ui.properties.formpages.editor;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.formpages.EditorFixture;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Combo;
import org.junit.jupiter.api.Test;

public class CategoriesPageTest {

	@Test
	public void checkingACategoryAddsItsPageAndUncheckingRemovesIt() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		// The checkbox is found by the category's registered label, not by the section key.
		click(button(body(f.page("CategoriesPage")), f.editor.getRegisteredFormPages().getLabel("PLI_SETTINGS")));
		assertEquals(List.of("Information", "Categories", "COBOL", "PL/I"), tabs(f));
		click(button(body(f.page("CategoriesPage")), f.editor.getRegisteredFormPages().getLabel("COBOL_SETTINGS")));
		assertEquals(List.of("Information", "Categories", "PL/I"), tabs(f));
		// the Information page offers only the languages left
		Combo language = after(body(f.page("InfoPage")), PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Label, Combo.class);
		assertEquals(List.of(PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Any, "PL/I"), Arrays.asList(language.getItems()));

		// After reopen, saved() holds the stored text, so the section lines can be checked there.
		f = f.reopen();
		assertTrue(f.saved().contains("[PLI_SETTINGS]") && !f.saved().contains("[COBOL_SETTINGS]"), f.saved());
		assertEquals(List.of("Information", "Categories", "PL/I"), tabs(f));
		f.close();
	}

	private static List<String> tabs(EditorFixture f) {
		// Lists the labels of the editor's tab folder in display order.
		return Arrays.stream(find(f.shell, CTabFolder.class, t -> true).getItems()).map(CTabItem::getText).toList();
	}
}
