// Stand-in for the editor widget's document location (com.ibm.lpex.core.LpexDocumentLocation).
package com.ibm.lpex.core;

/** A 1-based element (line) and position (column) in a view's text. */
public class LpexDocumentLocation {
	public int element;
	public int position;

	public LpexDocumentLocation(int element, int position) {
		this.element = element;
		this.position = position;
	}
}
