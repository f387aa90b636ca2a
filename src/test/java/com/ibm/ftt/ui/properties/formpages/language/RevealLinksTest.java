/*
 * Checks that the editor's reveal hyperlinks, links and selectReveal calls activate the right page
 * and select the right section in its tree. Hyperlinks on the info and COBOL_SETTINGS pages are
 * pressed with Enter, and SWT Links inside sections are clicked. Each landing is checked through
 * assertShown against the active page id and the tree's first selected item. A local group and a
 * z/OS group with three categories are opened as well, the latter to reveal into pages not shown
 * yet.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static com.ibm.ftt.ui.properties.PropertyUIResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.Test;

public class RevealLinksTest {

	@Test
	public void revealLinksLandOnTheirSections() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		Composite info = body(f.page("InfoPage"));
		find(info, Section.class, s -> s.getText().equals(PropertySetInfoPage_AdvancedSettingsSectionTitle)).setExpanded(true);
		enter(info, PropertySetInfoPage_localPreprocessorOptionsHyperLink);
		assertShown(f, PBTabCreator_localpreprocessorTab);
		// The info page body is fetched again because the previous hyperlink moved the editor to
		// COBOL_SETTINGS.
		enter(body(f.page("InfoPage")), PropertySetInfoPage_remotePreprocessorOptionsHyperLink);
		assertShown(f, Preprocessor_Configuration);
		enter(body(f.page("COBOL_SETTINGS")), PropertySetSearchLibraries_proceduresAndStepsHyperLink);
		assertShown(f, PBTabCreator_procsTab);
		click(f.section("COBOL_SETTINGS", Preprocessor_Configuration), Preprocessor_Config_Local_Preprocessor_Link);
		assertShown(f, PBTabCreator_localpreprocessorTab);
		f.close();

		f = EditorFixture.open("name=Local", "container=local", "[COBOL_SETTINGS]");
		click(f.section("COBOL_SETTINGS", PBTabCreator_EditorConfigurationTab), Preprocessor_Config_Local_Preprocessor_Link);
		assertShown(f, PBTabCreator_localpreprocessorTab);
		f.close();

		// pages not shown yet are built on their first section, and the first call lands
		f = EditorFixture.openZos("[COBOL_SETTINGS]", "[JCL_OPTIONS]", "[RUNTIME_OPTIONS]");
		// pump runs the queued events so the page switch and focus change are finished before the
		// checks. The JCL reveal must also put focus in the Text after the JCL procedures title.
		f.editor.selectReveal("S&R JJP");
		pump();
		assertShown(f, "JCL_OPTIONS", PBTabCreator_remoteJclOptionsTab);
		assertTrue(after(body(f.page("JCL_OPTIONS")), PBJCLJobCardWizardPage_JCLProceduresTitle, Text.class).isFocusControl());
		f.editor.selectReveal("S&R RP");
		pump();
		assertShown(f, "RUNTIME_OPTIONS", PBTabCreator_procsTab);
		f.page("COBOL_SETTINGS");
		assertShown(f, Runtimes);
		f.close();
	}

	/** Presses Enter on the hyperlink of that text. */
	private static void enter(Composite body, String text) {
		// The hyperlink treats a KeyDown with character '\r' as activation. The pump afterwards
		// lets the resulting page switch complete.
		Event enter = new Event();
		enter.character = '\r';
		find(body, Hyperlink.class, h -> h.getText().equals(text)).notifyListeners(SWT.KeyDown, enter);
		pump();
	}

	private static void click(Composite body, String text) {
		find(body, Link.class, l -> l.getText().equals(text)).notifyListeners(SWT.Selection, new Event());
		pump();
	}

	private static void assertShown(EditorFixture f, String section) {
		assertShown(f, "COBOL_SETTINGS", section);
	}

	private static void assertShown(EditorFixture f, String page, String section) {
		assertEquals(page, f.editor.getActivePageInstance().getId());
		// Any Tree on the active page matches. An empty selection throws
		// ArrayIndexOutOfBoundsException rather than failing the assertion.
		assertEquals(section, find(body(f.editor.getActivePageInstance()), Tree.class, t -> true).getSelection()[0].getText());
	}
}
