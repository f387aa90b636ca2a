// Stand-in for the editor widget's JCL parser (the "jcl" document parser).
package com.ibm.lpex.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;

/**
 * Colours JCL: comment statements (//*) green, the name field of other statements blue, and, unless
 * view.useErrorStyle is off, text beyond column 72 red.
 */
public class JclParser extends LpexCommonParser {
	public JclParser(LpexView view) {
		super(view);
	}

	protected StyleRange[] styles(String text, int offset) {
		List<StyleRange> styles = new ArrayList<StyleRange>();
		int end = Math.min(text.length(), 72);
		if (text.startsWith("//*")) { //$NON-NLS-1$
			styles.add(new StyleRange(offset, end, color(SWT.COLOR_DARK_GREEN), null));
		} else if (text.startsWith("//")) { //$NON-NLS-1$
			int blank = text.indexOf(' ');
			styles.add(new StyleRange(offset, blank < 0 ? end : Math.min(blank, end), color(SWT.COLOR_BLUE), null));
		}
		if (text.length() > 72 && !"off".equals(query("view.useErrorStyle"))) { //$NON-NLS-1$ //$NON-NLS-2$
			styles.add(new StyleRange(offset + 72, text.length() - 72, color(SWT.COLOR_RED), null));
		}
		return styles.toArray(new StyleRange[styles.size()]);
	}

	private Color color(int id) {
		return view.window().getDisplay().getSystemColor(id);
	}
}
