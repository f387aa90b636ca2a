// Stand-in for the editor widget's base document parser (com.ibm.lpex.core.LpexCommonParser).
package com.ibm.lpex.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.custom.StyleRange;

/** A parser colours each element of its view's text; it keeps named properties. */
public abstract class LpexCommonParser {
	protected final LpexView view;
	private final Map<String, String> properties = new HashMap<String, String>();

	protected LpexCommonParser(LpexView view) {
		this.view = view;
	}

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	public String query(String key) {
		return properties.get(key);
	}

	/** Returns the sorted styles of one element's text, which starts at offset in the text window. */
	protected abstract StyleRange[] styles(String text, int offset);
}
