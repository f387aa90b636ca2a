/*
 * Tests a local group's COBOL editor configuration and copy libraries. The lookup path and remote
 * system are stored, a library is added through its dialog and saved as name=path, then after a
 * reopen it is edited, removed, and the empty value is stored. Dialogs are answered by a handler
 * that is registered before the button click opening them.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

public class LocalPagesTest {

	@Test
	public void editorConfigurationsAndCopyLibrariesAreStored() throws Exception {
		EditorFixture f = EditorFixture.open("name=Local", "container=local", "[COBOL_SETTINGS]");
		Composite body = f.section("COBOL_SETTINGS", PBTabCreator_EditorConfigurationTab);
		after(body, Editor_Config_Files_Lookup_Paths_Local_Label, Text.class).setText("/src/copy");
		Combo system = after(body, Connection_name_label, Combo.class);
		// The system is picked by name and the listener notified, since select alone sends no
		// event.
		system.select(system.indexOf("SYS2"));
		system.notifyListeners(SWT.Selection, new Event());

		body = f.section("COBOL_SETTINGS", Copy_Libraries);
		List<String> titles = answerLibraryDialog(f, "COPY1", "USER1.COPYLIB");
		click(button(body, Add_button_label));
		assertEquals(List.of(Add_copy_library_dialog_title), titles);

		f = f.reopen();
		// A copy library is stored as name=path.
		f.assertSaved("PROGRAM_LOOKUP_PATH=/src/copy", "REMOTE_PROGRAM_LOOKUP_PATH_SYSTEM=SYS2", "REMOTE_INCLUDE_LIBRARIES=COPY1=USER1.COPYLIB");
		body = f.section("COBOL_SETTINGS", Copy_Libraries);
		Table table = find(body, Table.class, t -> true);
		assertEquals("COPY1 USER1.COPYLIB", table.getItem(0).getText(0) + " " + table.getItem(0).getText(1));
		// Selecting the row and notifying listeners enables Edit and Remove for it.
		table.select(0);
		table.notifyListeners(SWT.Selection, new Event());
		titles = answerLibraryDialog(f, "COPY2", "USER1.COPY2");
		click(button(body, Edit_button_label));
		assertEquals(List.of(Edit_copy_library_dialog_title), titles);
		assertEquals("COPY2", table.getItem(0).getText());
		Button remove = button(body, Remove_button_label);
		assertTrue(remove.isEnabled());
		click(remove);
		assertEquals(0, table.getItemCount());
		// Remove is disabled once the table is empty, and the empty list is saved as an empty
		// value.
		assertFalse(remove.isEnabled());

		f = f.reopen();
		f.assertSaved("REMOTE_INCLUDE_LIBRARIES=");
		f.close();
	}

	/** Fills the next library dialog's name and path and presses OK; the list gets its title. */
	private static List<String> answerLibraryDialog(EditorFixture f, String name, String path) {
		// The handler records the dialog's title, puts name into the first text field and path
		// into the second, then presses OK; the returned list is filled only once the dialog
		// opens.
		List<String> titles = new ArrayList<String>();
		f.onDialog(d -> {
			titles.add(d.getText());
			List<Text> fields = findAll(d, Text.class, t -> true);
			fields.get(0).setText(name);
			fields.get(1).setText(path);
			click(button(d, IDialogConstants.OK_LABEL));
		});
		return titles;
	}
}
