// Stand-in for the editor widget's view (com.ibm.lpex.core.LpexView): a document in a text window, driven by commands.
package com.ibm.lpex.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Event;

/**
 * The view's elements are the lines of its text window's text; an empty text has no elements.
 */
public class LpexView {
	private static final Map<String, Integer> KEYS = Map.of("escape", (int) SWT.ESC, "enter", (int) SWT.CR, //$NON-NLS-1$ //$NON-NLS-2$
			"tab", (int) SWT.TAB, "backSpace", (int) SWT.BS, "delete", (int) SWT.DEL); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final LpexWindow window;
	private final StyledText text;
	private final Map<String, String> settings = new HashMap<String, String>();
	private final Map<String, LpexAction> actions = new HashMap<String, LpexAction>();
	private final Map<Integer, String> keyActions = new HashMap<Integer, String>();
	private final List<LpexViewListener> viewListeners = new ArrayList<LpexViewListener>();
	private final List<LpexDocumentListener> documentListeners = new ArrayList<LpexDocumentListener>();
	private final List<LpexKeyListener> keyListeners = new ArrayList<LpexKeyListener>();
	private LpexCommonParser parser;
	/** True while a command changes the text, so the user edit notifications stay quiet. */
	private boolean inCommand;
	/** The after-change notification {type, element, position, count} of the user edit under way. */
	private int[] pending;

	public LpexView(LpexWindow window) {
		this.window = window;
		text = window.textWindow();
		text.setFont(JFaceResources.getTextFont());
		text.addListener(ST.VerifyKey, this::keyPressed);
		// Escape would otherwise close a dialog before a bound action sees the key
		text.addListener(SWT.Traverse, e -> e.doit &= !(e.detail == SWT.TRAVERSE_ESCAPE && keyActions.containsKey((int) SWT.ESC)));
		text.addVerifyListener(e -> {
			if (inCommand) {
				return;
			}
			int line = text.getLineAtOffset(e.start);
			int position = e.start - text.getOffsetAtLine(line) + 1;
			if (e.text.isEmpty() && e.end > e.start && text.getLineAtOffset(e.end) == line) {
				notifyDocumentListeners(0, line + 1, position, e.end - e.start);
			} else {
				int type = e.end > e.start ? 4 : e.text.contains("\n") || e.text.contains("\r") ? 2 : 1; //$NON-NLS-1$ //$NON-NLS-2$
				pending = new int[] { type, line + 1, position, e.text.length() };
			}
		});
		text.addModifyListener(e -> {
			if (pending != null) {
				int[] p = pending;
				pending = null;
				notifyDocumentListeners(p[0], p[1], p[2], p[3]);
			}
		});
		text.addLineStyleListener(e -> {
			if (parser != null) {
				e.styles = parser.styles(e.lineText, e.lineOffset);
			}
		});
		window.addDisposeListener(e -> {
			for (LpexViewListener listener : new ArrayList<LpexViewListener>(viewListeners)) {
				listener.disposed(this);
			}
		});
	}

	private void keyPressed(Event event) {
		for (LpexKeyListener listener : new ArrayList<LpexKeyListener>(keyListeners)) {
			listener.keyPressed(event);
		}
		String name = (event.stateMask & SWT.MODIFIER_MASK) == 0 ? keyActions.get(event.keyCode) : null;
		if (event.doit && name != null && actions.containsKey(name)) {
			event.doit = false;
			if (actions.get(name).available(this)) {
				actions.get(name).doAction(this);
			}
		}
	}

	private void notifyDocumentListeners(int type, int element, int position, int count) {
		for (LpexDocumentListener listener : new ArrayList<LpexDocumentListener>(documentListeners)) {
			listener.documentChanged(this, type, element, position, count);
		}
	}

	public LpexWindow window() {
		return window;
	}

	public LpexCommonParser parser() {
		return parser;
	}

	public int elements() {
		return text.getCharCount() == 0 ? 0 : text.getLineCount();
	}

	/** The text of the view, its elements separated by '\n'. */
	public String text() {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < elements(); i++) {
			result.append(i > 0 ? "\n" : "").append(text.getLine(i)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result.toString();
	}

	public LpexAction action(String name) {
		return actions.get(name);
	}

	public void defineAction(String name, LpexAction action) {
		actions.put(name, action);
	}

	public void addLpexViewListener(LpexViewListener listener) {
		viewListeners.add(listener);
	}

	public void addLpexDocumentListener(LpexDocumentListener listener) {
		documentListeners.add(listener);
	}

	public void addLpexKeyListener(LpexKeyListener listener) {
		keyListeners.add(listener);
	}

	public int queryInt(String name) {
		// Only rowHeight is answered in this stub and any other name gives -1, whereas LPEX
		// answers many more integer parameters, such as the cursor's element and position.
		return "rowHeight".equals(name) ? text.getLineHeight() : -1; //$NON-NLS-1$
	}

	/** "pixelPosition": the x pixel at which the location's position starts in its element (blanks beyond the end). */
	public int queryInt(String name, LpexDocumentLocation location) {
		if (!"pixelPosition".equals(name)) { //$NON-NLS-1$
			return -1;
		}
		String line = location.element <= elements() ? text.getLine(location.element - 1) : ""; //$NON-NLS-1$
		String before = (line + " ".repeat(Math.max(0, location.position - 1))).substring(0, location.position - 1); //$NON-NLS-1$
		GC gc = new GC(text);
		int x = gc.textExtent(before, SWT.DRAW_TAB).x;
		gc.dispose();
		return x;
	}

	/** Moves the cursor to the location, then carries out the command. */
	public void doDefaultCommand(LpexDocumentLocation location, String command) {
		if (location.element >= 1 && location.element <= elements()) {
			int start = text.getOffsetAtLine(location.element - 1);
			text.setCaretOffset(start + Math.min(location.position - 1, text.getLine(location.element - 1).length()));
		}
		doDefaultCommand(command);
	}

	/**
	 * Carries out set, updateProfile, screenShow, delete, insert, insertText and parse; returns
	 * false for any other command.
	 */
	public boolean doDefaultCommand(String command) {
		int blank = command.indexOf(' ');
		String name = blank < 0 ? command : command.substring(0, blank);
		String argument = blank < 0 ? "" : command.substring(blank + 1); //$NON-NLS-1$
		int element = text.getLineAtOffset(text.getCaretOffset()) + 1;
		inCommand = true;
		try {
			switch (name) {
			case "set": //$NON-NLS-1$
				int space = argument.indexOf(' ');
				String key = space < 0 ? argument : argument.substring(0, space);
				String value = space < 0 ? "" : argument.substring(space + 1); //$NON-NLS-1$
				if (key.startsWith("keyAction.")) { //$NON-NLS-1$
					// Only these five unmodified key names can be bound in this stub, and any
					// other key name makes set return false, whereas LPEX also binds keys with
					// modifiers and many other keys.
					Integer code = KEYS.get(key.substring("keyAction.".length())); //$NON-NLS-1$
					if (code == null) {
						return false;
					}
					keyActions.put(code, value);
				} else {
					settings.put(key, value);
				}
				return true;
			case "updateProfile": //$NON-NLS-1$
				// Only the parser name jcl gives a parser in this stub, and any other name leaves
				// the view uncoloured, whereas LPEX loads its own parsers for other languages such
				// as COBOL and PL/I.
				parser = "jcl".equals(settings.get("updateProfile.parser")) ? new JclParser(this) : null; //$NON-NLS-1$ //$NON-NLS-2$
				for (LpexViewListener listener : new ArrayList<LpexViewListener>(viewListeners)) {
					listener.updateProfile(this);
				}
				text.redraw();
				return true;
			case "screenShow": //$NON-NLS-1$
			case "parse": //$NON-NLS-1$
				text.redraw();
				return true;
			case "delete": //$NON-NLS-1$
				int count = Math.min(Integer.parseInt(argument.trim()), elements() - element + 1);
				if (count > 0) {
					notifyDocumentListeners(3, element, text.getCaretOffset() - text.getOffsetAtLine(element - 1) + 1, count);
					int start = text.getOffsetAtLine(element - 1);
					int end = element + count <= text.getLineCount() ? text.getOffsetAtLine(element + count - 1) : text.getCharCount();
					if (end == text.getCharCount() && element > 1) {
						start = text.getOffsetAtLine(element - 2) + text.getLine(element - 2).length();
					}
					text.replaceTextRange(start, end - start, ""); //$NON-NLS-1$
				}
				return true;
			case "insert": //$NON-NLS-1$
				if (elements() > 0) {
					int offset = text.getOffsetAtLine(element - 1) + text.getLine(element - 1).length();
					text.replaceTextRange(offset, 0, text.getLineDelimiter());
					text.setCaretOffset(offset + text.getLineDelimiter().length());
					element++;
				}
				notifyDocumentListeners(2, element, 1, 1);
				return true;
			case "insertText": //$NON-NLS-1$
				int offset = text.getCaretOffset();
				text.insert(argument);
				text.setCaretOffset(offset + argument.length());
				notifyDocumentListeners(1, element, offset - text.getOffsetAtLine(element - 1) + 1, argument.length());
				return true;
			default:
				return false;
			}
		} finally {
			inCommand = false;
		}
	}
}
