// Stand-in for the editor widget's view listener (com.ibm.lpex.core.LpexViewListener).
package com.ibm.lpex.core;

public interface LpexViewListener {
	/** Called by the updateProfile command, after the parser named for it is applied. */
	void updateProfile(LpexView view);

	/** Called when the view's window is disposed. */
	void disposed(LpexView view);
}
