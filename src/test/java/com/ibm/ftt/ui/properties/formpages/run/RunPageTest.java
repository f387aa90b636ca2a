/*
 * Edits the GO step of the RUNTIME_OPTIONS procedures tab and the DEBUG and CODE_COVERAGE
 * sections, then reopens the editor. It checks the stored properties and that the chosen order
 * button is selected again.
 */
package com.ibm.ftt.ui.properties.formpages.run;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

public class RunPageTest {

	@Test
	public void runStepOptionsOrderAndDebuggerSectionsAreStored() throws Exception {
		EditorFixture f = EditorFixture.openZos("[RUNTIME_OPTIONS]");
		Composite body = f.section("RUNTIME_OPTIONS", PBTabCreator_procsTab);
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "GO");
		type(after(body, BldGoPreferencePage_ProgramParms, Text.class), "/A B");
		type(after(body, BldGoPreferencePage_RuntimeOptions, Text.class), "rptopts(on)");
		Button parmsFirst = button(body, BldGoPreferencePage_ProgramParmsRuntimeOptions);
		Button optionsFirst = button(body, BldGoPreferencePage_RuntimeOptionsProgramParms);
		assertTrue(optionsFirst.getSelection() && !parmsFirst.getSelection());
		// Runtime options before program parameters is the default. In SWT, setting one button's
		// selection in code does not clear the other, so optionsFirst is cleared by hand before
		// parmsFirst is clicked.
		optionsFirst.setSelection(false);
		click(parmsFirst);

		body = f.section("RUNTIME_OPTIONS", DEBUG);
		// Any Button or Text matches, so each section is reached through its first control of that
		// kind. Clicking the debug button stores DEBUG_USE_INTEGRATED_DEBUGGER=true.
		click(find(body, Button.class, b -> true));
		find(body, Text.class, t -> true).setText("TCPIP&9.1.1.1%8001");
		body = f.section("RUNTIME_OPTIONS", CODE_COVERAGE);
		find(body, Text.class, t -> true).setText("ENVIRONMENT=BATCH");

		f = f.reopen();
		// OPTIONS is stored upper-cased as RPTOPTS(ON), while the program parameters keep /A B as
		// typed. Both order flags are stored explicitly, one true and one false.
		f.assertSaved("PROGRAM_PARAMETERS_ENABLED=/A B", "OPTIONS=RPTOPTS(ON)", "PROGRAM_PARAMETERS_BEFORE_RUNTIME_OPTIONS=true",
				"RUNTIME_OPTIONS_BEFORE_PROGRAM_PARAMETERS=false", "DEBUG_USE_INTEGRATED_DEBUGGER=true",
				"DEBUG_CONNECTION_OPTIONS=TCPIP&9.1.1.1%8001", "CODE_COVERAGE_OPTIONS=ENVIRONMENT=BATCH");
		body = f.section("RUNTIME_OPTIONS", PBTabCreator_procsTab);
		select(find(body, Tree.class, t -> t.getColumnCount() > 0), "GO");
		assertTrue(button(body, BldGoPreferencePage_ProgramParmsRuntimeOptions).getSelection());
		assertFalse(button(body, BldGoPreferencePage_RuntimeOptionsProgramParms).getSelection());
		f.close();
	}
}
