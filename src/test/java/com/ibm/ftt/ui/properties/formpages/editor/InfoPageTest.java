/*
 * Tests the Information page: the group-name checks, storing name and description, and the
 * application-language combo. Picking PL/I shows PL/I fields on that page that mirror the PL/I
 * page's compile step. A second editor checks that a JCL group's stored additional JCL is shown
 * and that appended text is saved after it. Each edit is followed by a reopen, and assertions run
 * against the saved text.
 */
package com.ibm.ftt.ui.properties.formpages.editor;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;
import com.ibm.lpex.core.TextWindow;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.Test;

public class InfoPageTest {

	@Test
	public void renameChecksEmptyAndDuplicateNamesAndStoresNameAndDescription() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		IFormPage info = f.page("InfoPage");
		Text name = after(body(info), PropertyUIResources.PropertySetInfoPage_Name, Text.class);

		// The event loop is pumped after each setText so the modify listeners can validate before
		// the messages are read.
		name.setText("");
		pump();
		assertEquals(List.of(PropertyUIResources.PropertyGroupInfoPage_noName), messages(info, name));
		name.setText("other GROUP");
		pump();
		assertEquals(List.of(PropertyUIResources.PropertySetInfoPage_duplicateName), messages(info, name));
		name.setText("Renamed group");
		pump();
		assertEquals(List.of(), messages(info, name));
		// The surrounding spaces are dropped when stored, as the saved "description=Builds it"
		// line shows.
		after(body(info), PropertyUIResources.PropertySetInfoPage_Description, Text.class).setText("  Builds it  ");

		f = f.reopen();
		assertTrue(f.saved().contains("name=Renamed group\ndescription=Builds it\n"), f.saved());
		f.close();
	}

	@Test
	public void applicationLanguageShowsItsFieldsAndReachesTheLanguagePage() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]", "[PLI_SETTINGS]", "HOST_SYSLIB=PLI.INCLUDE");
		// the PL/I page shows its compile step, whose options the Info page mirrors
		Composite pli = f.section("PLI_SETTINGS", PropertyPagesResources.PBTabCreator_procsTab);
		select(find(pli, org.eclipse.swt.widgets.Tree.class, t -> t.getColumnCount() > 0), "PLI");
		Text pliOptions = after(pli, PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, Text.class);

		IFormPage info = f.page("InfoPage");
		Combo language = after(body(info), PropertyUIResources.PropertyGroupEditor_InfoPage_ApplicationLanguage_Label, Combo.class);
		assertEquals("COBOL", language.getText());
		// after throws AssertionError when no such field exists, proving the compile options stay
		// hidden while COBOL is chosen.
		assertThrows(AssertionError.class, () -> after(body(info), PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, Text.class));
		language.select(language.indexOf("PL/I"));
		language.notifyListeners(SWT.Selection, new Event());
		pump();
		// The PL/I copy library field shows the HOST_SYSLIB value given when the editor was
		// opened.
		assertEquals("PLI.INCLUDE", after(body(info), PropertyPagesResources.BldCBLCompPreferencePage_CopyLibraries, Text.class).getText());
		type(after(body(info), PropertyPagesResources.BldCBLCompPreferencePage_CompileOptions, Text.class), "SYSTEM(MVS)");

		// Typing on the Info page updates the PL/I page's compile options field, and the value is
		// saved as HOST_COMPILE_OPTIONS.
		assertEquals("SYSTEM(MVS)", pliOptions.getText());
		f = f.reopen();
		assertTrue(f.saved().contains("language=PL/I"), f.saved());
		assertTrue(f.saved().contains("HOST_COMPILE_OPTIONS=SYSTEM(MVS)"), f.saved());
		f.close();

		// a JCL group shows its stored additional JCL, and a line added is saved after it
		f = EditorFixture.open("name=JCL group", "language=JCL", "container=SYS1", "[JCL_OPTIONS]", "COMPILE_ADDITIONAL_JCL=//JCLDD DD DUMMY");
		Composite body = body(f.page("InfoPage"));
		// The JCL editor lies in the collapsed advanced settings section, which is expanded first.
		find(body, Section.class, s -> s.getText().equals(PropertyUIResources.PropertySetInfoPage_AdvancedSettingsSectionTitle)).setExpanded(true);
		TextWindow jcl = find(body, TextWindow.class, t -> true);
		assertEquals("//JCLDD DD DUMMY", jcl.getText());
		// Inserting at getCharCount appends after the stored line, and the saved value joins the
		// two lines with \n.
		jcl.replaceTextRange(jcl.getCharCount(), 0, "\n//NEW DD DUMMY");
		f = f.reopen();
		f.assertSaved("COMPILE_ADDITIONAL_JCL=//JCLDD DD DUMMY\\n//NEW DD DUMMY");
		f.close();
	}
}
