/*
 * Edits the LINK step of the procedures tab on the LINK_OPTIONS page of a z/OS group, then reopens
 * the editor. It checks the stored properties and that the append location field comes back
 * enabled.
 */
package com.ibm.ftt.ui.properties.formpages.link;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

public class LinkPageTest {

	@Test
	public void linkStepOptionsAreStoredAndAppendEnablesTheLocation() throws Exception {
		EditorFixture f = EditorFixture.openZos("[LINK_OPTIONS]");
		Composite body = f.section("LINK_OPTIONS", PBTabCreator_procsTab);
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "LINK");
		type(after(body, BldLinkPreferencePage_LinkOptions, Text.class), "map,list");
		after(body, BldLinkPropertyPage_LoadModuleDataset, Text.class).setText("user1.load");
		// The location field stays disabled until the append button is clicked. That click is what
		// stores APPEND_CHECKBOX=true.
		Text location = after(body, linkLocation_question, Text.class);
		assertFalse(location.isEnabled());
		click(button(body, LocationSpecificationDialog_title));
		assertTrue(location.isEnabled());
		location.setText("3");

		f = f.reopen();
		// The typed values are stored upper-cased: map,list becomes MAP,LIST and user1.load
		// becomes USER1.LOAD, while the location keeps 3.
		f.assertSaved("HOST_LINK_OPTIONS=MAP,LIST", "LOAD_MODULE=USER1.LOAD", "APPEND_CHECKBOX=true", "APPEND_LOCATION_VALUE=3");
		body = f.section("LINK_OPTIONS", PBTabCreator_procsTab);
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "LINK");
		assertTrue(after(body, linkLocation_question, Text.class).isEnabled());
		f.close();
	}
}
