/*
 * Drives the procedures and steps tab of the COBOL_SETTINGS page of a z/OS property group editor
 * through EditorFixture. It selects tree rows, presses buttons and types, then reopens the editor
 * to check what was stored. The first test covers enabling and disabling procedures, the data set
 * check, and adding, renaming, moving and removing steps. The second covers the step combo's
 * entries, its link with the tree in both directions, and the name a new step gets. Both tests
 * close their fixture at the end.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.jupiter.api.Test;

public class ProceduresAndStepsTest {

	@Test
	public void stepsShowTheirOptionsAndEditsAreKept() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		IFormPage page = f.page("COBOL_SETTINGS");
		Composite body = f.section("COBOL_SETTINGS", PBTabCreator_procsTab);
		Tree tree = tree(body);
		// Both procedures are enabled here. The combo check after the reopen keeps ELAXFTSO's
		// DB2PRE step but shows no entry for ELAXFTCI, which is disabled again below.
		for (String proc : new String[] { "ELAXFTSO", "ELAXFTCI" }) {
			select(tree, proc);
			click(button(body, NewPropertiesTab_enableButton));
		}
		select(tree, "TRN");
		after(body, BldRuntimePreferencePage_TranslatorOptions, Text.class);
		select(tree, "ELAXFTCI");
		click(button(body, NewPropertiesTab_disableButton));
		select(tree, "COBOL");
		after(body, BldCBLCompPreferencePage_CompileOptions, Text.class);

		// Check data sets: a missing one is reported on its field, else a dialog says all exist
		select(tree, "DB2PRE");
		Text syslib = after(body, BldRuntimePreferencePage_CoProcessorSyslib, Text.class);
		// readDialog is called before the clicks and gives a list that fills as dialogs appear. It
		// stays empty after the first check, where the missing data set is reported on the field
		// instead, and it holds the success text after the second check.
		List<String> dialogTexts = f.readDialog(IDialogConstants.OK_LABEL);
		syslib.setText("USER1.COPYLIB NO.SUCH");
		click(button(body, PropertyFormPageResources.Check_Datasets));
		assertEquals(List.of(NLS.bind(PropertyFormPageResources.Dataset_Does_Not_Exist, "NO.SUCH")), messages(page, syslib));
		assertEquals(List.of(), dialogTexts);
		syslib.setText("USER1.COPYLIB");
		click(button(body, PropertyFormPageResources.Check_Datasets));
		assertTrue(dialogTexts.contains(PropertyFormPageResources.Datasets_Exist), dialogTexts.toString());

		// an added step shows its own options and opens the name fields, which are validated
		select(tree, "ELAXFCOC");
		click(button(body, NewPropertiesTab_addButton));
		after(body, JCLProcedureAddStepDialog_options, Text.class);
		Text stepName = after(body, PropertyFormPageResources.Step_Name_Label, Text.class);
		// Each edit is checked again: a leading digit gives Invalid_Name, an empty name gives
		// Value_Not_Specified, and LKED gives no message.
		type(stepName, "1BAD");
		assertEquals(List.of(NLS.bind(PropertyFormPageResources.Invalid_Name, "1BAD")), messages(page, stepName));
		type(stepName, "");
		assertEquals(List.of(PropertyFormPageResources.Value_Not_Specified), messages(page, stepName));
		type(stepName, "LKED");
		assertEquals(List.of(), messages(page, stepName));
		type(after(body, PropertyFormPageResources.Procedure_Name_Label, Text.class), "MYCOMP");

		select(tree, "MYCOMP");
		// The step added to the renamed MYCOMP gets the name STEP1, the lowest free number, as the
		// second test shows. Its XREF options are read back after the reopen.
		click(button(body, NewPropertiesTab_addButton));
		type(after(body, JCLProcedureAddStepDialog_options, Text.class), "XREF");
		select(tree, "STEP1");
		click(button(body, NewPropertiesTab_upButton));
		select(tree, "COBOL");
		click(button(body, NewPropertiesTab_downButton));
		select(tree, "LKED");
		// The answer is set up before the remove click, so the dialog that remove opens is
		// confirmed with OK.
		f.answerDialog(IDialogConstants.OK_LABEL);
		click(button(body, NewPropertiesTab_removeButton));

		// Widgets are looked up again on the reopened editor. The combo then lists DB2PRE and
		// MYCOMP's two remaining steps in their moved order, STEP1 before COBOL, with LKED gone
		// and nothing from ELAXFTCI.
		f = f.reopen();
		body = f.section("COBOL_SETTINGS", PBTabCreator_procsTab);
		select(tree(body), "STEP1");
		assertEquals("XREF", after(body, JCLProcedureAddStepDialog_options, Text.class).getText());
		assertEquals(List.of("ELAXFTSO - DB2PRE", "MYCOMP - STEP1", "MYCOMP - COBOL"), List.of(combo(body).getItems()));
		select(tree(body), "DB2PRE");
		assertEquals("USER1.COPYLIB", after(body, BldRuntimePreferencePage_CoProcessorSyslib, Text.class).getText());
		f.close();
	}

	@Test
	public void stepComboSkipsDisabledProceduresAndAddTakesTheLowestFreeStepName() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]", "HOST_DB2_PREPROCESSOR=true",
				"COMPILE_JOB_STEPS=COBOL,+STEP1,+STEP3");
		Composite body = f.section("COBOL_SETTINGS", PBTabCreator_procsTab);
		Tree tree = tree(body);
		Combo combo = combo(body);
		// the disabled CICS procedure between DB2 and compile has no entries, and the indices skip it
		assertEquals(List.of("ELAXFTSO - DB2PRE", "ELAXFCOC - COBOL", "ELAXFCOC - STEP1", "ELAXFCOC - STEP3"), List.of(combo.getItems()));
		// In SWT, Combo.select sends no Selection event, so the test sends one and pumps. Index 1
		// is "ELAXFCOC - COBOL", and the tree must follow with COBOL in its second column.
		combo.select(1);
		combo.notifyListeners(SWT.Selection, new Event());
		pump();
		assertEquals("COBOL", tree.getSelection()[0].getText(1));
		after(body, BldCBLCompPreferencePage_CompileOptions, Text.class);
		select(tree, "STEP3");
		assertEquals("ELAXFCOC - STEP3", combo.getText());

		// STEP1 and STEP3 are taken, so the new step gets STEP2 and becomes the combo's current
		// entry.
		select(tree, "ELAXFCOC");
		click(button(body, NewPropertiesTab_addButton));
		assertEquals("ELAXFCOC - STEP2", combo.getText());
		f.close();
	}

	/**
	 * Only a Tree with columns matches, so a plain tree in the body is skipped. Column 1 holds the
	 * step name.
	 */
	private static Tree tree(Composite body) {
		return find(body, Tree.class, t -> t.getColumnCount() > 0);
	}

	private static Combo combo(Composite body) {
		return find(body, Combo.class, c -> true);
	}
}
