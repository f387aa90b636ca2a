/*
 * Exercises the COBOL compile step's data set fields: the error for a bad name, dropped plug-in
 * transfer data, refused drops, and the Change Order dialog of the copy libraries field. Each test
 * opens a z/OS group with HOST_SYSLIB preset, shows the procedures section, selects the COBOL
 * item, and drives the widgets through EditorFixture. Dialogs are answered from timers that must
 * be armed before the action that opens them.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.part.PluginTransferData;
import org.junit.jupiter.api.Test;

public class DataSetFieldsTest {

	private EditorFixture f;

	private Composite body;

	/** Opens the COBOL compile step, whose fields are a data set field and a data sets field. */
	private void openCompileStep(String syslib) throws Exception {
		f = EditorFixture.openZos("[COBOL_SETTINGS]", "HOST_SYSLIB=" + syslib);
		body = f.section("COBOL_SETTINGS", PBTabCreator_procsTab);
		// The tree with columns is the procedures table, not the page's section tree.
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "COBOL");
	}

	@Test
	public void dataSetFieldsReportBadNamesTakeDropsAndChangeOrder() throws Exception {
		openCompileStep("USER1.COPYLIB SYS1.MACLIB CEE.SCEESAMP");
		IFormPage page = f.page("COBOL_SETTINGS");
		Text listing = after(body, BldCBLCompPreferencePage_ListingOutputDataset, Text.class);
		listing.setText("USER1..LISTING");
		// The message is bound to the rejected name and attached to the field itself.
		assertEquals(List.of(NLS.bind(PropertyFormPageResources.Invalid_Dataset_Name, "USER1..LISTING")), messages(page, listing));
		// A drop of a data set on SYS1, the group's container, replaces the bad text and clears
		// its message.
		drop(listing, "ibm.mvs.files:SYS1:USER1.LISTING&1");
		assertEquals("USER1.LISTING", listing.getText());
		assertEquals(List.of(), messages(page, listing));
		// a member, or a data set of another system, is refused with an error
		for (String refused : new String[] { "SYS1:USER1.COBOL(HELLO)", "SYS2:USER2.COBOL" }) {
			// Armed before the drop, because the refusal opens a modal dialog whose event loop
			// runs the timer that presses OK.
			List<String> dialogTexts = f.readDialog(IDialogConstants.OK_LABEL);
			drop(listing, "ibm.mvs.files:" + refused + "&2");
			// substring(5) strips the "SYS1:" or "SYS2:" prefix, so the expected message names
			// only the data set, for example USER1.COBOL(HELLO).
			assertTrue(dialogTexts.contains(NLS.bind(PropertyFormPageResources.Invalid_Dataset_Drop, refused.substring(5))), dialogTexts.toString());
		}
		assertEquals("USER1.LISTING", listing.getText());

		Text syslib = after(body, BldCBLCompPreferencePage_CopyLibraries, Text.class);
		// From USER1.COPYLIB SYS1.MACLIB CEE.SCEESAMP, down on row 0 gives SYS1.MACLIB
		// USER1.COPYLIB CEE.SCEESAMP. Up on row 2 gives SYS1.MACLIB CEE.SCEESAMP USER1.COPYLIB,
		// and removing row 0 leaves the asserted CEE.SCEESAMP USER1.COPYLIB.
		f.onDialog(dialog -> {
			Table table = find(dialog, Table.class, t -> true);
			choose(table, 0);
			click(button(dialog, NewPropertiesTab_downButton));
			choose(table, 2);
			click(button(dialog, NewPropertiesTab_upButton));
			choose(table, 0);
			click(button(dialog, NewPropertiesTab_removeButtonNoElipses));
			click(button(dialog, IDialogConstants.OK_LABEL));
		});
		changeOrder(syslib);
		assertEquals("CEE.SCEESAMP USER1.COPYLIB", syslib.getText());
		f.close();
	}

	@Test
	public void reorderDialogStopsAtTheEndsAndSelectsTheNeighbourOfARemovedRow() throws Exception {
		openCompileStep("A B C D");
		Text syslib = after(body, BldCBLCompPreferencePage_CopyLibraries, Text.class);
		List<String> states = new ArrayList<String>();
		f.onDialog(dialog -> {
			Table table = find(dialog, Table.class, t -> true);
			Button up = button(dialog, NewPropertiesTab_upButton);
			Button down = button(dialog, NewPropertiesTab_downButton);
			Button remove = button(dialog, NewPropertiesTab_removeButtonNoElipses);
			// rows @ selected row, then U, D, R for each enabled button
			Runnable state = () -> states.add(String.join(" ", Arrays.stream(table.getItems()).map(i -> i.getText()).toList()) + " @"
					+ table.getSelectionIndex() + (up.getEnabled() ? "U" : "") + (down.getEnabled() ? "D" : "") + (remove.getEnabled() ? "R" : ""));
			state.run();
			choose(table, 3);
			state.run();
			click(up);
			state.run();
			choose(table, 3);
			click(remove);
			state.run();
			choose(table, 0);
			click(remove);
			state.run();
			click(remove);
			click(remove);
			state.run();
			click(button(dialog, IDialogConstants.OK_LABEL));
		});
		changeOrder(syslib);
		// Row 0 has no up and the last row has no down. Up moves D to index 2. Removing C at row 3
		// selects the new last row, and removing row 0 selects the new row 0. The empty table
		// joins to "", giving " @-1" with no button enabled.
		assertEquals(List.of("A B C D @0DR", "A B C D @3UR", "A B D C @2UDR", "A B D @2UR", "B D @0DR", " @-1"), states);
		// Removing every row writes an empty field.
		assertEquals("", syslib.getText());
		f.close();
	}

	/** Drops the data as a plug-in transfer onto the field, the way the drop target reports a drop. */
	private static void drop(Text field, String data) throws Exception {
		// DNDEvent is not public in SWT, so reflection builds it; the listeners read event.data as
		// plug-in transfer data.
		Constructor<?> dndEvent = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
		dndEvent.setAccessible(true);
		Event event = (Event) dndEvent.newInstance();
		event.data = new PluginTransferData("drop", data.getBytes(StandardCharsets.UTF_8));
		((DropTarget) field.getData(DND.DROP_TARGET_KEY)).notifyListeners(DND.Drop, event);
		pump();
	}

	/** Shows the field's context menu and runs its Change Order item. */
	private static void changeOrder(Text field) {
		Menu menu = field.getMenu();
		// Sends Show first, as opening the menu does, before looking the item up; get() fails the
		// test if it is absent.
		menu.notifyListeners(SWT.Show, new Event());
		Arrays.stream(menu.getItems()).filter(i -> i.getText().equals(PropertyFormPageResources.Change_Order_Menu_Item)).findFirst().get()
				.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	private static void choose(Table table, int row) {
		// setSelection fires no event, so a Selection event is sent for the dialog to update its
		// buttons.
		table.setSelection(row);
		table.notifyListeners(SWT.Selection, new Event());
		pump();
	}
}
