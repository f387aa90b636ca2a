// Stand-in for the Eclipse workbench starting the property group editor: the start program.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

import com.ibm.ftt.ui.properties.editor.PropertyGroupEditorInput;
import com.ibm.ftt.ui.properties.editor.PropertyGroupFormEditor;

/**
 * Opens the property group editor on the group file named by the first argument (see GroupFile for
 * the format) and writes the group back to it on Save (the tool bar button or Ctrl+S).
 */
public final class Start {

	/** The form pages plug-in (classpath resource plugin.xml), then the other plug-ins' contributions. */
	private static final String FORM_PAGES_BUNDLE = "com.ibm.ftt.ui.properties.formpages"; //$NON-NLS-1$

	private static final String[] CONTRIBUTIONS = { "com.ibm.ftt.ui.properties", "com.ibm.systemz.editor", //$NON-NLS-1$ //$NON-NLS-2$
			"sample.preprocessors", "sample.debugger" }; //$NON-NLS-1$ //$NON-NLS-2$

	private static IExtensionRegistry registry;

	private static PropertyGroupFormEditor editor;

	private static File file;

	private Start() {
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: host.Start <group file>"); //$NON-NLS-1$
			System.exit(2);
		}
		Display display = new Display();
		Shell shell = new Shell(display);
		GridLayout layout = new GridLayout();
		layout.marginWidth = layout.marginHeight = 0;
		shell.setLayout(layout);
		ToolBar bar = new ToolBar(shell, SWT.FLAT);
		ToolItem saveItem = new ToolItem(bar, SWT.PUSH);
		saveItem.setText("Save (Ctrl+S)"); //$NON-NLS-1$
		Listener saveListener = e -> {
			if (e.type == SWT.Selection || (e.stateMask & SWT.MOD1) != 0 && e.keyCode == 's') {
				try {
					save();
				} catch (IOException ex) {
					MessageDialog.openError(shell, "Save", ex.toString()); //$NON-NLS-1$
				}
			}
		};
		saveItem.addListener(SWT.Selection, saveListener);
		display.addFilter(SWT.KeyDown, saveListener);
		Composite editorArea = new Composite(shell, SWT.NONE);
		editorArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		open(editorArea, new File(args[0]));
		shell.setSize(1100, 800);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/**
	 * Fills the extension registry (once), installs the workbench stand-in for the parent's shell and opens
	 * the editor on the group file in the parent (a FillLayout is set when it has no layout).
	 */
	public static PropertyGroupFormEditor open(Composite parent, File groupFile) throws IOException {
		Shell shell = parent.getShell();
		createRegistry();
		GroupFile read = GroupFile.read(groupFile);
		Workbench workbench = new Workbench(shell);
		PlatformUI.setWorkbench(workbench);
		editor = new PropertyGroupFormEditor();
		editor.init(new PropertyGroupEditorInput(read.group, null, read.applicationLanguage));
		workbench.setActiveEditor(editor);
		if (parent.getLayout() == null) {
			parent.setLayout(new FillLayout());
		}
		editor.createPartControl(parent);
		shell.setText(read.group.getName() + " - " + groupFile.getName()); //$NON-NLS-1$
		shell.layout(true, true);
		file = groupFile;
		return editor;
	}

	/** Saves the editor last opened and writes its group to its file. */
	public static void save() throws IOException {
		editor.doSave();
		GroupFile.write(file, editor.getEditorPropertyGroup().getOriginal(), editor.getEditorPropertyGroup().getApplicationLanguage());
	}

	/** The registry in non-OSGi mode, filled from the plugin.xml files and set as the default registry. */
	public static synchronized IExtensionRegistry createRegistry() throws IOException {
		if (registry != null) {
			return registry;
		}
		Object masterToken = new Object();
		Object userToken = new Object();
		IExtensionRegistry created = RegistryFactory.createRegistry(new RegistryStrategy(null, null) {
			/** Loads the class with the start's class loader (no bundles here). */
			@Override
			public Object createExecutableExtension(RegistryContributor contributor, String className, String overriddenContributorName) throws CoreException {
				try {
					return Class.forName(className, true, Start.class.getClassLoader()).getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException | LinkageError e) {
					throw new CoreException(new Status(IStatus.ERROR, contributor.getName(), "Cannot create " + className, e)); //$NON-NLS-1$
				}
			}
		}, masterToken, userToken);
		addContribution(created, "plugin.xml", FORM_PAGES_BUNDLE, userToken); //$NON-NLS-1$
		for (String bundle : CONTRIBUTIONS) {
			addContribution(created, "contributions/" + bundle + "/plugin.xml", bundle, userToken); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try {
			RegistryFactory.setDefaultRegistryProvider(() -> created);
		} catch (CoreException e) {
			throw new IOException(e);
		}
		registry = created;
		return registry;
	}

	private static void addContribution(IExtensionRegistry target, String resource, String bundle, Object userToken) throws IOException {
		try (InputStream in = Start.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("missing classpath resource " + resource); //$NON-NLS-1$
			}
			if (!target.addContribution(in, new RegistryContributor(bundle, bundle, null, null), false, resource, null, userToken)) {
				throw new IOException("cannot add " + resource); //$NON-NLS-1$
			}
		}
	}
}
