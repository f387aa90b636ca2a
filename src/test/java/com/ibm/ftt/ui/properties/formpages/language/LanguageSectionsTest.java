/*
 * Tests the language pages' sections: runtimes with DB2 and IMS fields, the local compile options
 * and SYSLIB folder list, text fields stored as multi-line values, and the three exclusive
 * preprocessor modes. The syslib tests drive the table and its buttons, including block moves of
 * several rows, and check the saved LOCAL_SYSLIB order. The helpers post real mouse and key
 * events, or answer modal dialogs from timers, because a modal dialog runs its own event loop
 * inside the click that opens it.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import static com.ibm.ftt.ui.properties.PropertyUIResources.*;
import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LanguageSectionsTest {

	@Test
	public void runtimesAreStoredAndDB2RoutinesNeedASubsystemAndIMSShowsItsLibrary() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		IFormPage page = f.page("COBOL_SETTINGS");
		Composite body = f.section("COBOL_SETTINGS", PropertyFormPageResources.Runtimes);
		// The three runtime boxes and DB2 routine development are ticked; they are saved as
		// HOST_USE_CICS, HOST_USE_DB2, HOST_USE_IMS and HOST_DB2_ROUTINE_DEVELOPMENT.
		for (String box : List.of(NewPBProjectRuntimeWizardPage_runtime1, NewPBProjectRuntimeWizardPage_runtime2, BldRuntimePreferencePage_runtime3,
				PropertyFormPageResources.DB2_Routine_Development)) {
			click(button(body, box));
		}
		Text id = after(body, PropertyFormPageResources.DB2_SubSystem_ID, Text.class);
		// Once DB2 routine development is on, an empty subsystem ID is flagged until one is typed.
		assertEquals(List.of(PropertyFormPageResources.Provide_DB2_SubSystem_ID), messages(page, id));
		id.setText("DSN1");
		assertEquals(List.of(), messages(page, id));
		Composite procs = f.section("COBOL_SETTINGS", PBTabCreator_procsTab);
		select(find(procs, Tree.class, t -> t.getColumnCount() > 0), "COBOL");
		// after fails with AssertionError if the field is absent, so this lookup asserts the IMS
		// resource library field is shown on the COBOL step.
		after(procs, NewPBProjectRuntimeWizardPage_resourceLib, Text.class);

		f = f.reopen();
		assertLines(f.saved(), "HOST_USE_CICS=true", "HOST_USE_DB2=true", "HOST_USE_IMS=true", "HOST_DB2_ROUTINE_DEVELOPMENT=true", "HOST_DB2_SUBSYSTEM_ID=DSN1");
		f.close();
	}

	@Test
	public void localCompileStoresOptionsTheSyslibFoldersInOrderAndCicsDefaults(@TempDir File ws) throws Exception {
		// the folder chooser shows the workspace's projects
		List<String> folders = List.of(new File(ws, "P1").getPath(), new File(ws, "P2").getPath(), new File(ws, "P3").getPath());
		folders.forEach(p -> new File(p).mkdir());
		String previousWorkspace = System.setProperty("workspace", ws.getPath());
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		Composite body = f.section("COBOL_SETTINGS", PBTabCreator_localcompileTab);
		after(body, PBLocalCompilePreferencePage_CompileOptions, Text.class).setText("LIB,XREF");
		click(button(body, PropertyGroup_Syslib_Add));
		Shell chooser = shell(PropertyGroup_Syslib_Window);
		for (TreeItem project : find(chooser, Tree.class, t -> true).getItems()) {
			project.setChecked(true);
		}
		// the dialog's buttons and typed paths panel are drawn and take the mouse and keys
		press(button(chooser, PropertyGroup_Syslib_Text_Button + PropertyGroup_Arrow_Right));
		press(find(chooser, Text.class, t -> true));
		"/typed".chars().forEach(c -> key((char) c));
		press(button(chooser, IDialogConstants.OK_LABEL));
		// The property is restored, or set to a workspace under java.io.tmpdir if none was set
		// before.
		System.setProperty("workspace", previousWorkspace != null ? previousWorkspace : System.getProperty("java.io.tmpdir") + "/workspace");
		Table table = find(body, Table.class, t -> true);
		// Checked projects come first in tree order, then the typed path.
		assertEquals(List.of(folders.get(0), folders.get(1), folders.get(2), "/typed"), rows(table));
		// Trace: [P1,P2,P3,/typed]; Up on row 2 gives [P1,P3,P2,/typed]; Down on row 0 gives
		// [P3,P1,P2,/typed].
		pick(table, 2);
		click(button(body, PropertyGroup_Syslib_Up));
		pick(table, 0);
		click(button(body, PropertyGroup_Syslib_Down));
		assertEquals(List.of(folders.get(2), folders.get(0), folders.get(1), "/typed"), rows(table));
		pick(table, 1);
		// The answer is registered before the click because the edit dialog blocks inside click
		// until closed; it replaces row 1 (P1) with /src/copy.
		whenOpen(PropertyGroup_Syslib_Edit_Window_Title, d -> {
			find(d, Text.class, t -> true).setText("/src/copy");
			click(button(d, IDialogConstants.OK_LABEL));
		});
		click(button(body, PropertyGroup_Syslib_Edit));
		// Removing row 0 (P3) leaves [/src/copy, P2, /typed], saved joined by ';'.
		pick(table, 0);
		click(button(body, PropertyGroup_Syslib_Remove));
		click(button(body, PBLocalCompilePreferencePage_preprocess));
		// Ticking preprocess fills in default CICS preprocessor options.
		assertEquals("CICS('COBOL3,SP')", after(body, PBLocalCompilePreferencePage_PreprocessOptions, Text.class).getText());

		f = f.reopen();
		assertLines(f.saved(), "LOCAL_COMPILE_OPTIONS=LIB,XREF", "LOCAL_SYSLIB=/src/copy;" + folders.get(1) + ";/typed", "LOCAL_CICS_PREPROCESSOR=true",
				"LOCAL_CICS_PREPROCESSOR_OPTIONS=CICS('COBOL3,SP')");
		assertEquals(List.of("/src/copy", folders.get(1), "/typed"), rows(find(f.section("COBOL_SETTINGS", PBTabCreator_localcompileTab), Table.class, t -> true)));
		f.close();
	}

	@Test
	public void localPreprocessorCommandsAreStored() throws Exception {
		storesText(PBTabCreator_localpreprocessorTab, PBLocalPreprocessorPage_Preprocessors, "LOCAL_PREPROCESSOR_COMMANDS");
	}

	@Test
	public void jclSubstitutionVariablesAreStored() throws Exception {
		storesText(PBTabCreator_userVarTab, PBCobolUserVariableTab_userVariableTitle, "USER_VARIABLES");
	}

	/**
	 * Puts two lines into the labelled text field of the section and expects them stored as one
	 * property with \n between them.
	 */
	private static void storesText(String section, String label, String property) throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]");
		after(f.section("COBOL_SETTINGS", section), label, Text.class).setText("one\ntwo");
		f = f.reopen();
		assertLines(f.saved(), property + "=one\\ntwo");
		f.close();
	}

	@Test
	public void preprocessorModesAreExclusiveRemoteFieldsValidatedAndExtensionsComeFromTheRegistry() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]", "[PLI_SETTINGS]");
		IFormPage page = f.page("COBOL_SETTINGS");
		Composite body = f.section("COBOL_SETTINGS", PropertyFormPageResources.Preprocessor_Configuration);
		Button local = button(body, Preprocessor_Config_Use_Local), remote = button(body, Preprocessor_Config_Use_Remote);
		// Local is selected by default, and choosing remote clears it.
		assertTrue(local.getSelection());
		click(remote);
		assertFalse(local.getSelection());
		Text rexx = after(body, Preprocessor_Config_REXX_Invoking_Preprocessor, Text.class);
		Text output = after(body, Preprocessor_Config_Output_Location, Text.class);
		Text hlq = after(body, Preprocessor_Config_High_level_qualifier, Text.class);
		// The empty high-level qualifier is flagged as soon as remote mode is chosen.
		assertEquals(List.of(PropertyFormPageResources.Value_Not_Specified), messages(page, hlq));
		type(rexx, "USER1.EXEC");
		type(output, "USER1.OUT(M)");
		// Only the bad qualifier token, 9BAD, is named in the message.
		type(hlq, "USER1 9BAD");
		// The REXX field needs a member, while the output location must not have one.
		assertEquals(List.of(PropertyFormPageResources.Dataset_Member_Required), messages(page, rexx));
		assertEquals(List.of(PropertyFormPageResources.Member_Not_Allowed), messages(page, output));
		assertEquals(List.of(NLS.bind(PropertyFormPageResources.Invalid_Dataset_Name, "9BAD")), messages(page, hlq));
		type(rexx, "USER1.EXEC(PREP)");
		assertEquals(List.of(), messages(page, rexx));

		click(button(body, Preprocessor_Config_Use_Extension));
		assertFalse(remote.getSelection());
		// Leaving remote mode drops the remote fields' messages, yet SCRIPT_INVOKING_PREPROCESSOR
		// is still saved.
		assertEquals(List.of(), messages(page, hlq));
		// Each language's combo lists only its own registered extension preprocessor.
		assertEquals(List.of("Sample COBOL macro preprocessor"), chooseExtension(body));
		Composite pli = f.section("PLI_SETTINGS", PropertyFormPageResources.Preprocessor_Configuration);
		click(button(pli, Preprocessor_Config_Use_Extension));
		assertEquals(List.of("Sample PL/I macro preprocessor"), chooseExtension(pli));

		f = f.reopen();
		// Cutting at [PLI_SETTINGS] limits the check to the COBOL section's lines.
		assertLines(f.saved().substring(0, f.saved().indexOf("[PLI_SETTINGS]")), "USE_LOCAL_PREPROCESSORS=false", "USE_REMOTE_PREPROCESSORS=false",
				"USE_EXTENSION_PREPROCESSOR=true", "SCRIPT_INVOKING_PREPROCESSOR=USER1.EXEC(PREP)", "EXTENSION_PREPROCESSOR_ID=sample.preprocessors.cobolMacros");
		f.close();
	}

	/** Chooses the first extension preprocessor of the combo; returns the combo's items. */
	private static List<String> chooseExtension(Composite body) {
		Combo combo = after(body, Preprocessor_Config_Extension_Preprocessor, Combo.class);
		// select fires no Selection event, so the listener is notified by hand for the choice to
		// be stored.
		combo.select(0);
		combo.notifyListeners(SWT.Selection, new Event());
		pump();
		return Arrays.asList(combo.getItems());
	}

	@Test
	public void syslibMovesAndRemovesSeveralRowsAsABlock() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS]", "LOCAL_SYSLIB=A;B;C;D;E");
		Composite body = f.section("COBOL_SETTINGS", PBTabCreator_localcompileTab);
		Table table = find(body, Table.class, t -> true);
		Button up = button(body, PropertyGroup_Syslib_Up), down = button(body, PropertyGroup_Syslib_Down);

		// the selected rows close up into one block one row higher (lower), which stays selected
		pick(table, 1, 3);
		click(up);
		assertEquals(List.of("B", "D", "A", "C", "E"), rows(table));
		assertArrayEquals(new int[] { 0, 1 }, table.getSelectionIndices());
		assertTrue(!up.isEnabled() && down.isEnabled());
		// Rows 1 and 3 are now D and C; moving down gives [B,A,E,D,C] with rows 3–4 selected and
		// Down disabled.
		pick(table, 1, 3);
		click(down);
		assertEquals(List.of("B", "A", "E", "D", "C"), rows(table));
		assertArrayEquals(new int[] { 3, 4 }, table.getSelectionIndices());
		assertTrue(up.isEnabled() && !down.isEnabled());

		// removal selects the first removed row's place, or the new last row
		pick(table, 3, 4);
		click(button(body, PropertyGroup_Syslib_Remove));
		assertEquals(List.of("B", "A", "E"), rows(table));
		assertArrayEquals(new int[] { 2 }, table.getSelectionIndices());
		// Removing rows 0 and 2 leaves only A, selected at row 0.
		pick(table, 0, 2);
		click(button(body, PropertyGroup_Syslib_Remove));
		assertEquals(List.of("A"), rows(table));
		assertArrayEquals(new int[] { 0 }, table.getSelectionIndices());
		// The save alone, without a reopen, is enough for saved() to hold the new value.
		f.save();
		assertLines(f.saved(), "LOCAL_SYSLIB=A");
		f.close();
	}

	private static void assertLines(String text, String... lines) {
		for (String line : lines) {
			// Requiring a newline on both sides stops a longer line with the same prefix from
			// matching.
			assertTrue(text.contains("\n" + line + "\n"), line + " in " + text);
		}
	}

	private static Shell shell(String title) {
		// Returns the first visible shell with exactly that title, or null if none is open yet.
		return Arrays.stream(display.getShells()).filter(s -> s.isVisible() && s.getText().equals(title)).findFirst().orElse(null);
	}

	/** Answers the dialog of that title once it is open, from the event loop it runs. */
	private static void whenOpen(String title, Consumer<Shell> answer) {
		// Polls every 100 ms on the UI thread; the timer runs inside the dialog's own loop, and
		// the runnable re-arms itself until the shell appears.
		display.timerExec(100, new Runnable() {
			public void run() {
				if (shell(title) != null) {
					answer.accept(shell(title));
				} else {
					display.timerExec(100, this);
				}
			}
		});
	}

	/** Clicks the control's middle with the mouse, as the user's hand does. */
	private static void press(Control control) {
		// The middle is turned into display coordinates, since posted mouse events use screen
		// positions.
		Point middle = control.toDisplay(control.getSize().x / 2, control.getSize().y / 2);
		post(SWT.MouseMove, e -> { e.x = middle.x; e.y = middle.y; });
		post(SWT.MouseDown, e -> e.button = 1);
		post(SWT.MouseUp, e -> e.button = 1);
	}

	private static void key(char character) {
		post(SWT.KeyDown, e -> e.character = character);
		post(SWT.KeyUp, e -> e.character = character);
	}

	private static void post(int type, Consumer<Event> fill) {
		Event event = new Event();
		event.type = type;
		fill.accept(event);
		display.post(event);
		// Pumping for 100 ms after each post lets the system deliver the event before the next one
		// is posted.
		long end = System.currentTimeMillis() + 100;
		while (System.currentTimeMillis() < end) {
			pump();
		}
	}

	/** Selects the rows as a user's clicks do. */
	private static void pick(Table table, int... rows) {
		// setSelection sends no event, so a Selection event with the first picked row as its item
		// lets the buttons update.
		table.setSelection(rows);
		Event event = new Event();
		event.item = table.getItem(rows[0]);
		table.notifyListeners(SWT.Selection, event);
		pump();
	}

	private static List<String> rows(Table table) {
		// Returns the first-column text of each row in table order.
		return Arrays.stream(table.getItems()).map(TableItem::getText).toList();
	}
}
