/*
 * Decides whether a control takes part in the read-only treatment that
 * FormPageContent.makeReadOnly applies to generated instances. The control's visible text is
 * compared with a fixed set of localized labels, and a match reports the control as not supported,
 * which makes makeReadOnly skip it and leave it as it is.
 */
package com.ibm.ftt.ui.properties.formpages;

import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ZappPropertyHelper {

	/**
	 * Only labels, buttons and combos are judged by their text; every other control, including
	 * composites and text fields, counts as supported.
	 */
	public static boolean zappSupported(Control con) {
	
		if (con instanceof Label) {
			return zappSupported(((Label) con).getText());
		}
		else if (con instanceof Button) {
			return zappSupported(((Button) con).getText());
		}
		else if (con instanceof Combo) {
			return zappSupported(((Combo) con).getText());
		}
		else {
			return true;
		}
	}

	/**
	 * The text must not be null, since equals and contains are called on it.
	 */
	public static boolean zappSupported(String labelText) {
		// Most labels need an exact match, but three are matched with contains: the runtime1 text,
		// the preprocessor label without its last character, so text that differs only in that
		// last character still matches, and the first space-separated word of the macro libraries
		// label.
		boolean isNotSupported = labelText.equals(PropertyPagesResources.BldRuntimePreferencePage_runtime3) ||
			labelText.equals(PropertyFormPageResources.DB2_Routine_Development) ||
			labelText.equals(PropertyFormPageResources.DB2_SubSystem_ID) ||
			labelText.contains(PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime1) ||
			labelText.equals(PropertyPagesResources.NewPBProjectRuntimeWizardPage_runtime2) ||
			labelText.equals(PropertyPagesResources.UseAppendedCompileOptions) ||
			labelText.equals(PropertyPagesResources.BldCBLCompPreferencePage_ListingOutputDataset) ||
			labelText.equals(PropertyPagesResources.BldCBLCompPreferencePage_SysdebugOutputDataset) ||
			labelText.equals(PropertyPagesResources.BldCBLCompPreferencePage_ObjectDeckDataset) ||
			labelText.equals(PropertyPagesResources.PBGenericCompilePreferencePage_XMLLocation) ||
			labelText.equals(PropertyPagesResources.supportErrorFeedback_label) ||
			labelText.contains(PropertyPagesResources.PBLocalPreprocessorPage_Preprocessors.substring(0,PropertyPagesResources.PBLocalPreprocessorPage_Preprocessors.length()-1)) ||
			labelText.equals(PropertyPagesResources.PBCobolUserVariableTab_userVariableTitle) ||
			labelText.equals(PropertyPagesResources.PBCobolUserVariableTab_globalVariableTitle) ||
			labelText.equals(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Section) ||
			labelText.equals(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Local) ||
			labelText.equals(PropertyPagesResources.Editor_Config_Files_Lookup_Paths_Remote) ||
			labelText.contains(PropertyPagesResources.BldASMCompPreferencePage_MacroLibraries.split(" ")[0]) ||
			labelText.equals(PropertyFormPageResources.Remote_include_section_title);
		
		// A match means not supported, so the result is simply the negation of the combined test.
		if (isNotSupported) {
			return false;
		}

		return true;
	}
}
