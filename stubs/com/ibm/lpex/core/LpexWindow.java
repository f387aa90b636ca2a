// Stand-in for the editor widget's window (com.ibm.lpex.core.LpexWindow): the text window over a command line.
package com.ibm.lpex.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/** Lays out only its text window and, while visible, its command line; other children get no room. */
public class LpexWindow extends Composite {
	private final TextWindow textWindow;
	private final Text commandLine;

	public LpexWindow(Composite parent, int style) {
		super(parent, SWT.NONE);
		textWindow = new TextWindow(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | style);
		commandLine = new Text(this, SWT.SINGLE);
		setLayout(new Layout() {
			protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
				Point size = textWindow.computeSize(wHint, hHint, flushCache);
				size.y += commandLineHeight(wHint);
				return size;
			}

			protected void layout(Composite composite, boolean flushCache) {
				Rectangle area = getClientArea();
				int height = commandLineHeight(area.width);
				textWindow.setBounds(area.x, area.y, area.width, area.height - height);
				commandLine.setBounds(area.x, area.y + area.height - height, area.width, height);
			}
		});
	}

	private int commandLineHeight(int width) {
		return commandLine.getVisible() ? commandLine.computeSize(width, SWT.DEFAULT).y : 0;
	}

	public TextWindow textWindow() {
		return textWindow;
	}

	public Control commandLine() {
		return commandLine;
	}
}
