// Stand-in for the editor widget's text area (com.ibm.lpex.core.TextWindow): a styled text control.
package com.ibm.lpex.core;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

public class TextWindow extends StyledText {
	public TextWindow(Composite parent, int style) {
		super(parent, style);
	}
}
