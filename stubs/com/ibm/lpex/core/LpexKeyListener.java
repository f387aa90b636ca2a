// Stand-in for the editor widget's key listener (com.ibm.lpex.core.LpexKeyListener).
package com.ibm.lpex.core;

import org.eclipse.swt.widgets.Event;

/** Gets the text window's key presses before the editor handles them; clearing doit drops the key. */
public interface LpexKeyListener {
	void keyPressed(Event event);
}
