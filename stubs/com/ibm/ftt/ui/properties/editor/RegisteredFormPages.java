// Stand-in for the product's property group editor (com.ibm.ftt.ui.properties.editor): the categories the editor has pages for, with their labels.
package com.ibm.ftt.ui.properties.editor;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegisteredFormPages {

	/** Category to label, in registration order. */
	private final Map<String, String> labels = new LinkedHashMap<String, String>();

	/** Registers the categories that have a page in the form pages plug-in, plus REXX_SETTINGS (no page there). */
	public RegisteredFormPages() {
		register("COBOL_SETTINGS", "COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		register("PLI_SETTINGS", "PL/I"); //$NON-NLS-1$ //$NON-NLS-2$
		register("HLASM_SETTINGS", "High Level Assembler"); //$NON-NLS-1$ //$NON-NLS-2$
		register("REXX_SETTINGS", "REXX"); //$NON-NLS-1$ //$NON-NLS-2$
		register("JCL_OPTIONS", "JCL"); //$NON-NLS-1$ //$NON-NLS-2$
		register("LINK_OPTIONS", "Link"); //$NON-NLS-1$ //$NON-NLS-2$
		register("RUNTIME_OPTIONS", "Run"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void register(String category, String label) {
		labels.put(category, label);
	}

	/** The label of a registered category, else null. */
	public String getLabel(String category) {
		return labels.get(category);
	}

	/** The category registered with that label, else null. */
	public String getCategory(String label) {
		for (Map.Entry<String, String> entry : labels.entrySet()) {
			if (entry.getValue().equals(label)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean hasLabel(String label) {
		return labels.containsValue(label);
	}
}
