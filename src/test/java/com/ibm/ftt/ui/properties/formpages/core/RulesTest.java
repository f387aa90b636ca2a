/*
 * Tests the form editor's validation rules, the drag-and-drop transfer-string parsing and the JCL
 * job card editor. validatorRules types values into runtime-option and preprocessor fields and
 * compares the page's messages for each field with the expected list.
 * dragDropHelperParsesTransferStrings checks the static parsers against sample strings, plus a
 * system comparison against a z/OS group. jobCardKeepsTheTextLeftAfterCharactersAndLinesAreRemoved
 * edits the job card by characters and then by whole lines, saving after each step to check the
 * stored JOBCARD text.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources.*;
import static com.ibm.ftt.ui.properties.formpages.core.DragDropHelper.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;
import com.ibm.lpex.core.LpexDocumentLocation;
import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.TextWindow;

import java.util.List;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.jupiter.api.Test;

public class RulesTest {

	@Test
	public void validatorRules() throws Exception {
		EditorFixture f = EditorFixture.open("name=L", "container=local", "[COBOL_SETTINGS]", "[RUNTIME_OPTIONS]");
		IFormPage page = f.page("RUNTIME_OPTIONS");
		Composite body = f.section("RUNTIME_OPTIONS", PBTabCreator_procsTab);
		// Only the procedure tree has columns, and selecting its GO step brings up the runtime
		// options field that the next line looks up.
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "GO");
		Text options = after(body, BldGoPreferencePage_RuntimeOptions, Text.class);
		// With no message arguments, check expects the field to have no messages: nested
		// parentheses, and quotes with doubled '' or holding brackets, all pass.
		check(page, options, "A(B(C)) D('(') E('IT''S)') F(\"'\")");
		check(page, options, "A(B", Unbalanced_Parentheses);
		check(page, options, "A)(B", Unbalanced_Parentheses);
		check(page, options, "A('B)", Unclosed_Quote);

		page = f.page("COBOL_SETTINGS");
		body = f.section("COBOL_SETTINGS", PBTabCreator_EditorConfigurationTab);
		// Choosing remote preprocessing shows the system combo, which starts empty and is flagged
		// until a system is picked.
		click(button(body, Preprocessor_Config_Use_Remote));
		Combo system = find(body, Combo.class, c -> c.getText().isEmpty());
		assertEquals(List.of(Value_Not_Specified), messages(page, system));
		// Combo.select does not fire a Selection event in SWT, so the listener is notified by hand
		// to make the form take the choice.
		system.select(0);
		system.notifyListeners(SWT.Selection, new Event());
		Text rexx = after(body, Preprocessor_Config_REXX_Invoking_Preprocessor, Text.class);
		check(page, rexx, "USER1.REXX(1A)", NLS.bind(Invalid_Member_Name, "1A"));
		check(page, rexx, "USER1..REXX(A)", NLS.bind(Invalid_Dataset_Name, "USER1..REXX"));
		// Names in angle brackets are accepted without a dataset or member check.
		check(page, rexx, "<HLQ>.REXX(<M>)");
		Text output = after(body, Preprocessor_Config_Output_Location, Text.class);
		check(page, output, "USER1..OUT()", NLS.bind(Invalid_Dataset_Name, "USER1..OUT"));
		check(page, output, "USER1.OUT()");
		Text hlq = after(body, Preprocessor_Config_High_level_qualifier, Text.class);
		// longName is 45 characters in parts of at most 8, so only its length is wrong; the next
		// name is 44 characters and passes.
		String longName = "A2345678.B2345678.C2345678.D2345678.E2345.F23";
		check(page, hlq, longName, NLS.bind(Invalid_Dataset_Name, longName));
		check(page, hlq, "A2345678.B2345678.C2345678.D2345678.E2345678");
		// a warning shows while the form has no error
		check(page, hlq, "<HLQ>.A <HLQ>." + longName, NLS.bind(Possible_Illegal_Dataset_Name_Length, "<HLQ>." + longName));

		Combo none = new Combo(body, SWT.NONE);
		// An empty combo validated this way gets the given text as its only message.
		new Validator(new MessageManagerHelper(page.getManagedForm().getMessageManager()), null).validateComboNotEmpty(none, "none");
		assertEquals(List.of("none"), messages(page, none));
		f.close();
	}

	/**
	 * Types value into field, then asserts the page's messages for that field equal the expected
	 * list in order; value is the failure text.
	 */
	private static void check(IFormPage page, Text field, String value, String... messages) {
		type(field, value);
		assertEquals(List.of(messages), messages(page, field), value);
	}

	@Test
	public void dragDropHelperParsesTransferStrings() throws Exception {
		String member = "ibm.mvs.files:SYS1:USER1.COBOL(HELLO)&3";
		// A member string carries a system and a trailing &n count; several datasets are joined by
		// '|'.
		assertTrue(isMVSFile(member) && isMember(member) && isMember("ibm.uss.files:SYS1:/u/a/b") && hasMultipleDatasets("x:A&1|x:B&2"));
		assertFalse(isMVSFile("ibm.uss.files:SYS1:/u/a") || isMember("ibm.uss.files:SYS1:/u/a") || isMember("x(1):A.B&1") || hasMultipleDatasets("x:A&1"));
		assertEquals("USER1.COBOL(HELLO)", getErrorMessageName(member));
		// Strings without the MVS prefix come back unchanged.
		assertEquals("other:A.B&1", getErrorMessageName("other:A.B&1"));
		assertEquals("USER1.COBOL", getPDSName("ibm.mvs.files:SYS1:USER1.COBOL&7"));
		// Without an MVS prefix, the text after the last '/' is taken, as "x:a/B.C" gives "B.C".
		assertEquals("B.C", getPDSName("x:a/B.C"));
		assertEquals(List.of("A.B", "C.D"), getPDSNames("x:SYS1:A.B&1||x:SYS1:C.D&2"));
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		com.ibm.ftt.properties.ICategoryInstance instance = f.editor.getEditorPropertyGroup().getInstance("COBOL_SETTINGS");
		// SYS2 differs from the z/OS group's system, while a null instance is never reported as
		// different.
		assertTrue(isDifferentSystem("ibm.mvs.files:SYS2:A.B&1", instance));
		assertFalse(isDifferentSystem("ibm.mvs.files:SYS1:A.B&1", instance) || isDifferentSystem("ibm.mvs.files:SYS2:A.B&1", null));
		f.close();
	}

	@Test
	public void jobCardKeepsTheTextLeftAfterCharactersAndLinesAreRemoved() throws Exception {
		EditorFixture f = EditorFixture.openZos("[JCL_OPTIONS]");
		TextWindow window = find(f.section("JCL_OPTIONS", PBTabCreator_remoteJclOptionsTab), TextWindow.class, t -> true);
		LpexView view = JCLLpexSourceViewer.getLpexWidget(window).getViewer().getActiveLpexView();
		// Offsets below count each newline as one character.
		window.setText("//A JOB X\n//B EXEC Y\n//C DD\n//D DD\n//E DD\n//F DD");
		// Deleting 2 at offset 5 removes "OB" from "JOB"; then 3 at offset 13 removes "XEC" from
		// "EXEC" on the second line.
		deleteCharacters(window, 5, 2);
		stored(f, "//A J X\n//B EXEC Y\n//C DD\n//D DD\n//E DD\n//F DD");
		deleteCharacters(window, 13, 3);
		stored(f, "//A J X\n//B E Y\n//C DD\n//D DD\n//E DD\n//F DD");
		view.doDefaultCommand(new LpexDocumentLocation(2, 3), "delete 2");
		stored(f, "//A J X\n//D DD\n//E DD\n//F DD");
		view.doDefaultCommand(new LpexDocumentLocation(1, 1), "delete 2");
		stored(f, "//E DD\n//F DD");
		view.doDefaultCommand(new LpexDocumentLocation(2, 1), "delete 1");
		stored(f, "//E DD");
		f.close();
	}

	/** Selects count characters from the offset and presses Delete. */
	private static void deleteCharacters(TextWindow window, int offset, int count) {
		// Selection runs from offset to offset + count, so DELETE_NEXT removes exactly count
		// characters.
		window.setSelection(offset, offset + count);
		window.invokeAction(ST.DELETE_NEXT);
		pump();
	}

	/**
	 * Saves, then expects JOBCARD to hold the job card with each newline written as the two
	 * characters \n.
	 */
	private static void stored(EditorFixture f, String jobCard) throws Exception {
		f.save();
		f.assertSaved("JOBCARD=" + jobCard.replace("\n", "\\n"));
	}
}
