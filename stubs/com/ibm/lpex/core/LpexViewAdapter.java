// Stand-in for the editor widget's empty view listener (com.ibm.lpex.core.LpexViewAdapter).
package com.ibm.lpex.core;

public class LpexViewAdapter implements LpexViewListener {
	public void updateProfile(LpexView view) {
	}

	public void disposed(LpexView view) {
	}
}
