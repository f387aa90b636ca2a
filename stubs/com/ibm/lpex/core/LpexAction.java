// Stand-in for the editor widget's user action (com.ibm.lpex.core.LpexAction), run by name or from a bound key.
package com.ibm.lpex.core;

public interface LpexAction {
	boolean available(LpexView view);

	void doAction(LpexView view);
}
