// Stand-in for the editor widget's document listener (com.ibm.lpex.core.LpexDocumentListener).
package com.ibm.lpex.core;

/**
 * Told of every text change. Types 0 (characters removed within one element) and 3 (elements removed)
 * come before the removal; 1 (text inserted), 2 (elements inserted) and 4 (text replaced) after the change.
 * Element and position are 1-based.
 */
public interface LpexDocumentListener {
	void documentChanged(LpexView view, int type, int element, int position, int count);
}
