// Stand-in for the editor widget's source viewer (com.ibm.lpex.alef.LpexSourceViewer): one view in one window.
package com.ibm.lpex.alef;

import com.ibm.lpex.core.LpexView;
import com.ibm.lpex.core.LpexWindow;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LpexSourceViewer {
	private final LpexWindow window;
	private final LpexView view;

	/**
	 * Creates the window in parent. The rulers are not supported (pass null); styles go to the
	 * text window.
	 */
	public LpexSourceViewer(Composite parent, Object verticalRuler, Object overviewRuler, int styles) {
		window = new LpexWindow(parent, styles);
		view = new LpexView(window);
	}

	/** The default configuration adds nothing to the viewer. */
	public void configure(LpexSourceViewerConfiguration configuration) {
	}

	/** Shows the document's text in the view. */
	public void setDocument(IDocument document) {
		window.textWindow().setText(document.get());
	}

	public LpexView getFirstLpexView() {
		return view;
	}

	public LpexView getActiveLpexView() {
		return view;
	}

	public LpexWindow getActiveLpexWindow() {
		return window;
	}

	public Control getControl() {
		return window;
	}
}
