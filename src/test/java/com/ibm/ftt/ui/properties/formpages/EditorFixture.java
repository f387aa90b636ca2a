package com.ibm.ftt.ui.properties.formpages;

import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.ScrolledForm;

import host.Start;

/**
 * Opens the editor on a group file the way the start does (same registry, same stand-ins) and uses
 * its pages through their widgets.
 */
public class EditorFixture {

	public static final Display display = Display.getDefault();

	public final File file;
	public Shell shell;
	public PropertyGroupFormEditor editor;

	private EditorFixture(File file) throws IOException {
		this.file = file;
		shell = new Shell(display);
		shell.setSize(1200, 900);
		editor = Start.open(shell, file);
		shell.open();
		pump();
	}

	/** Writes the group lines to a new file and opens the editor on it. */
	public static EditorFixture open(String... groupLines) throws IOException {
		File file = File.createTempFile("test", ".group"); //$NON-NLS-1$ //$NON-NLS-2$
		file.deleteOnExit();
		Files.write(file.toPath(), List.of(groupLines), StandardCharsets.UTF_8);
		return new EditorFixture(file);
	}

	/** A z/OS group on SYS1 with one neighbour and the given category sections and values. */
	public static EditorFixture openZos(String... sections) throws IOException {
		List<String> lines = new ArrayList<String>(List.of("name=Test group", "language=COBOL", "container=SYS1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"neighbour=Other group")); //$NON-NLS-1$
		lines.addAll(List.of(sections));
		return open(lines.toArray(new String[0]));
	}

	/** Saves, closes and opens the same file again. */
	public EditorFixture reopen() throws IOException {
		save();
		close();
		return new EditorFixture(file);
	}

	public void save() throws IOException {
		Start.save();
	}

	/** The group file as last saved. */
	public String saved() throws IOException {
		return Files.readString(file.toPath());
	}

	public void close() {
		shell.dispose();
		pump();
	}

	/** Shows the page with that id (InfoPage, CategoriesPage or a category name). */
	public IFormPage page(String id) {
		IFormPage page = editor.setActivePage(id);
		pump();
		return page;
	}

	/** Shows the page and selects its section of that title in the page's tree; returns the page body. */
	public Composite section(String pageId, String title) {
		IFormPage page = page(pageId);
		Composite body = body(page);
		select(find(body, Tree.class, t -> true), title);
		return body;
	}

	public static Composite body(IFormPage page) {
		return page.getManagedForm().getForm().getBody();
	}

	/** Selects the tree item with that text (top level, or a step below) as a user click does. */
	public static void select(Tree tree, String text) {
		for (TreeItem item : tree.getItems()) {
			TreeItem match = item.getText().equals(text) ? item : null;
			Event expand = new Event();
			expand.item = item;
			tree.notifyListeners(SWT.Expand, expand);
			item.setExpanded(true);
			for (TreeItem child : item.getItems()) {
				if (child.getText(1).equals(text) || child.getText().equals(text)) {
					match = child;
				}
			}
			if (match != null) {
				tree.setSelection(match);
				Event event = new Event();
				event.item = match;
				tree.notifyListeners(SWT.Selection, event);
				pump();
				return;
			}
		}
		throw new AssertionError("no tree item " + text); //$NON-NLS-1$
	}

	/** The first visible control of that type under root that the test accepts. */
	public static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
		List<T> all = findAll(root, type, test);
		if (all.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName() + " found"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return all.get(0);
	}

	public static <T extends Control> List<T> findAll(Composite root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		for (Control child : root.getChildren()) {
			if (child.isDisposed() || !child.isVisible()) {
				continue;
			}
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(findAll((Composite) child, type, test));
			}
		}
		return found;
	}

	/** The control that follows the label with that text in the label's parent. */
	public static <T extends Control> T after(Composite root, String labelText, Class<T> type) {
		Label label = find(root, Label.class, l -> l.getText().equals(labelText));
		Control[] siblings = label.getParent().getChildren();
		for (int i = 0; i < siblings.length; i++) {
			if (siblings[i] == label) {
				for (int j = i + 1; j < siblings.length; j++) {
					if (type.isInstance(siblings[j])) {
						return type.cast(siblings[j]);
					}
				}
			}
		}
		throw new AssertionError("nothing after " + labelText); //$NON-NLS-1$
	}

	public static Button button(Composite root, String text) {
		return find(root, Button.class, b -> b.getText().equals(text));
	}

	/** Sets the text as typing does: the change, then the key release the listeners wait for. */
	public static void type(Text text, String value) {
		text.setText(value);
		text.notifyListeners(SWT.KeyUp, new Event());
		pump();
	}

	/** Clicks the button: a check box or radio button changes its selection first. */
	public static void click(Button button) {
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			button.setSelection(!button.getSelection() || (button.getStyle() & SWT.RADIO) != 0);
		}
		button.notifyListeners(SWT.Selection, new Event());
		pump();
	}

	/**
	 * Answers the next dialog that opens over the editor by pressing its button of that text, from
	 * the event loop the dialog runs.
	 */
	public void answerDialog(String buttonText) {
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell dialog : display.getShells()) {
					if (dialog != shell && dialog.isVisible()) {
						List<Button> buttons = findAll(dialog, Button.class, b -> b.getText().equals(buttonText));
						if (!buttons.isEmpty()) {
							click(buttons.get(0));
							return;
						}
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** The messages the page's form shows for that control. */
	public static List<String> messages(IFormPage page, Control control) {
		List<String> result = new ArrayList<String>();
		ScrolledForm form = page.getManagedForm().getForm();
		IMessage[] messages = form.getForm().getChildrenMessages();
		if (messages != null) {
			for (IMessage message : messages) {
				if (message.getControl() == control) {
					result.add(message.getMessage());
				}
			}
		}
		return result;
	}

	public static void pump() {
		while (display.readAndDispatch()) {
			// run what is pending
		}
	}

	public static boolean isDisposed(Widget widget) {
		return widget == null || widget.isDisposed();
	}

	/**
	 * Hands the next dialog that opens over the editor to the answer, from the event loop the
	 * dialog runs; stops watching when the editor closes.
	 */
	public void onDialog(java.util.function.Consumer<Shell> answer) {
		display.timerExec(100, new Runnable() {
			public void run() {
				if (shell.isDisposed()) {
					return;
				}
				for (Shell dialog : display.getShells()) {
					if (dialog.getParent() == shell && dialog.isVisible()) {
						answer.accept(dialog);
						return;
					}
				}
				display.timerExec(100, this);
			}
		});
	}

	/** Answers the next dialog with that button; the list then holds the dialog's title and label texts. */
	public List<String> readDialog(String buttonText) {
		List<String> texts = new ArrayList<String>();
		onDialog(dialog -> {
			texts.add(dialog.getText());
			findAll(dialog, Label.class, l -> true).forEach(l -> texts.add(l.getText()));
			click(button(dialog, buttonText));
		});
		return texts;
	}

	/** Fails unless the group file as last saved holds each of these lines. */
	public void assertSaved(String... lines) throws IOException {
		for (String line : lines) {
			if (!("\n" + saved()).contains("\n" + line + "\n")) {
				throw new AssertionError("no line " + line + " in\n" + saved()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
}
