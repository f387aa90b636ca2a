/*
 * Checks that a group whose COBOL_SETTINGS header carries zapp opens with its fields disabled,
 * except for the Runtimes controls, which stay enabled. It opens the editor through EditorFixture
 * and walks the Runtimes and local compile sections, the info page and the categories page. It
 * then builds a throwaway composite to test the read-only pass directly.
 */
package com.ibm.ftt.ui.properties.formpages;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static com.ibm.ftt.ui.properties.PropertyUIResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.language.JCLSubstitution;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

public class ZappReadOnlyTest {

	@Test
	public void zappInstanceIsReadOnlyButForTheExemptedControls() throws Exception {
		EditorFixture f = EditorFixture.openZos("[COBOL_SETTINGS zapp]");
		Composite body = f.section("COBOL_SETTINGS", Runtimes);
		for (String box : new String[] { NewPBProjectRuntimeWizardPage_runtime1, NewPBProjectRuntimeWizardPage_runtime2,
				BldRuntimePreferencePage_runtime3, DB2_Routine_Development }) {
			assertTrue(button(body, box).isEnabled(), box);
		}
		// The subsystem ID text is reached through the label placed right before it, the placement
		// the read-only handling relies on.
		assertTrue(after(body, DB2_SubSystem_ID, Text.class).isEnabled());

		body = f.section("COBOL_SETTINGS", PBTabCreator_localcompileTab);
		assertFalse(after(body, PBLocalCompilePreferencePage_CompileOptions, Text.class).isEnabled());
		assertFalse(button(body, PBLocalCompilePreferencePage_SourceContainsEmbeddedSQLCheckbox).isEnabled());

		body = body(f.page("InfoPage"));
		assertFalse(after(body, PropertySetInfoPage_Name, Text.class).isEnabled());
		assertFalse(after(body, PropertySetInfoPage_Description, Text.class).isEnabled());
		assertFalse(after(body, PropertyGroupEditor_InfoPage_ApplicationLanguage_Label, Combo.class).isEnabled());
		// No button on the categories page may stay enabled; an empty result equals List.of().
		assertEquals(java.util.List.of(), findAll(body(f.page("CategoriesPage")), Button.class, Button::isEnabled));
		// an exempted label may be the last control of its composite
		Composite last = new Composite(body, SWT.NONE);
		Text before = new Text(last, SWT.BORDER);
		new Label(last, SWT.NONE).setText(DB2_SubSystem_ID);
		// The Text sits before the exempted label and nothing follows the label, so the Text must
		// still end up disabled.
		new JCLSubstitution().makeReadOnly(last);
		assertFalse(before.isEnabled());
		f.close();
	}
}
