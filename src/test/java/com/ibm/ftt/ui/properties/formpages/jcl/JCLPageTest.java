/*
 * Tests the JCL options sections for z/OS and local groups. On the remote section the job card and
 * two dataset fields are stored, each dataset field keeps its own error message, and Check
 * Datasets either reports in a dialog that all exist or marks each missing name on its field. The
 * local section stores its own job card and procedure folders and shows the include library table.
 */
package com.ibm.ftt.ui.properties.formpages.jcl;

import static com.ibm.ftt.ui.properties.formpages.EditorFixture.*;
import static com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources.*;
import static com.ibm.ftt.ui.propertypages.PropertyPagesResources.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ibm.ftt.ui.properties.formpages.EditorFixture;
import com.ibm.lpex.core.TextWindow;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.IFormPage;
import org.junit.jupiter.api.Test;

public class JCLPageTest {

	@Test
	public void jobCardAndDataSetsAreStoredValidatedAndCheckedAgainstTheCatalogue() throws Exception {
		EditorFixture f = EditorFixture.openZos("[JCL_OPTIONS]");
		Composite body = f.section("JCL_OPTIONS", PBTabCreator_remoteJclOptionsTab);
		IFormPage page = f.page("JCL_OPTIONS");
		find(body, TextWindow.class, t -> true).setText("//JOB1 JOB\n// CLASS=A");
		Text dataset = after(body, PBJCLJobCardWizardPage_generatedJCL, Text.class);
		Text procs = after(body, PBJCLJobCardWizardPage_JCLProceduresTitle, Text.class);
		// Names are upper-cased before checking, so the message names USER1.9BAD.
		dataset.setText("user1.9bad");
		procs.setText("USER1..PROCLIB");
		// editing one field keeps the other field's error until that name is mended
		assertEquals(List.of(NLS.bind(Invalid_Dataset_Name, "USER1..PROCLIB")), messages(page, procs));
		assertEquals(List.of(NLS.bind(Invalid_Dataset_Name, "USER1.9BAD")), messages(page, dataset));
		dataset.setText("user1.jcl");
		assertEquals(List.of(), messages(page, dataset));
		assertEquals(List.of(NLS.bind(Invalid_Dataset_Name, "USER1..PROCLIB")), messages(page, procs));
		// Procedure datasets are a space-separated list, each name checked on its own.
		procs.setText("user1.proclib sys1.proclib");
		assertEquals(List.of(), messages(page, procs));

		// Dialogs that open are answered with OK and their texts are collected into seen, which
		// must contain the validation title and the all-exist message.
		List<String> seen = f.readDialog(IDialogConstants.OK_LABEL);
		click(button(body, Check_Datasets));
		assertTrue(seen.containsAll(List.of(Dataset_Validation, Datasets_Exist)), "" + seen);
		seen.clear();
		dataset.setText("USER1.NOJCL");
		procs.setText("SYS1.PROCLIB USER1.NOPROC");
		// Any dialog is now recorded and closed; seen stays empty because missing datasets are
		// reported on the fields instead.
		f.onDialog(d -> { seen.add(d.getText()); d.close(); });
		click(button(body, Check_Datasets));
		// Only the names not in the catalogue are flagged: SYS1.PROCLIB exists, so only
		// USER1.NOPROC is named.
		assertEquals(List.of(NLS.bind(Dataset_Does_Not_Exist, "USER1.NOJCL")), messages(page, dataset));
		assertEquals(List.of(NLS.bind(Dataset_Does_Not_Exist, "USER1.NOPROC")), messages(page, procs));
		assertEquals(List.of(), seen);

		f = f.reopen();
		f.assertSaved("JOBCARD=//JOB1 JOB\\n// CLASS=A", "GENERATED_JCL_DATASET=USER1.NOJCL", "JCL_PROCEDURE_DATASETS=SYS1.PROCLIB USER1.NOPROC");
		f.close();
	}

	@Test
	public void localJclPageShowsLocalOptionsAndIncludeLibraries() throws Exception {
		EditorFixture f = EditorFixture.open("name=Local", "container=local", "[JCL_OPTIONS]");
		Composite body = f.section("JCL_OPTIONS", PBTabCreator_localJclOptionsTab);
		find(body, TextWindow.class, t -> true).setText("//LOCAL JOB");
		after(body, Local_JCL_Procedure_Folders, Text.class).setText("procs");
		// The tree item with the remote label brings up the include library table, whose first
		// column is the library name.
		select(find(body, org.eclipse.swt.widgets.Tree.class, t -> true), PBTabCreator_remoteJclOptionsTab);
		assertEquals(Library_name_label, find(body, Table.class, t -> true).getColumn(0).getText());

		f = f.reopen();
		f.assertSaved("LOCAL_JOBCARD=//LOCAL JOB", "LOCAL_JCL_PROCEDURE_FOLDERS=procs");
		f.close();
	}
}
