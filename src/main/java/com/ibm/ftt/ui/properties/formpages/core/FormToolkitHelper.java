/*
 * Builds the SWT controls of property form pages through a shared FormToolkit, giving each a
 * GridData layout. The data-set text fields pass typed text through the host code page and accept
 * plug-in drag-and-drop drops. Each drop is checked with DragDropHelper and then either written
 * into the field, reported as an error, or passed to a DataSetTableDialog. The category instance
 * given to the constructor supplies the host system name. That name drives the code page lookup
 * and the same-system check on drops.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupContainer;
import com.ibm.ftt.resource.utils.validators.PBMVSNameValidator;
import com.ibm.ftt.ui.properties.editor.EditorPropertyGroup;
import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.lpex.JCLLpexSourceViewer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.PluginTransfer;
import org.eclipse.ui.part.PluginTransferData;

public class FormToolkitHelper {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009, 2019" +
	                                        " All rights reserved.  US Government Users Restricted Rights" +
	                                        " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
	                                        " Contract with Example Corp.";
	
	/**
	 * Creates every control here except the Combo and the JCL viewer, so those two don't get the
	 * toolkit's form styling.
	 */
	private FormToolkit toolkit;
	/**
	 * Source of the host system name through getSystem; it may be null, in which case getSystem
	 * returns null.
	 */
	private ICategoryInstance instance;
	
	public FormToolkitHelper(FormToolkit toolkit, ICategoryInstance instance) {
		this.toolkit = toolkit;
		this.instance = instance;
	}
	
	public Button createButton(Composite parent, String text, int style) {
		Button button = toolkit.createButton(parent, text, style);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		button.setLayoutData(data);
		return button;
	}
	
	/**
	 * The section's client is an empty composite, so callers add their controls to
	 * section.getClient() and give it a layout; the section starts expanded.
	 */
	public Section createSection(Composite parent, int style) {
		Section section = toolkit.createSection(parent, style);
		Composite composite = toolkit.createComposite(section);
		section.setClient(composite);
		section.setExpanded(true);
		return section;
	}

	protected Section createSectionWithBorder(Composite parent, int style) {
		Section section = toolkit.createSection(parent, style);
		Composite composite = toolkit.createComposite(section, SWT.BORDER);
		section.setClient(composite);
		section.setExpanded(true);
		return section;
	}

	/**
	 * The separator is hidden, but GridLayout still gives an invisible control its cell, so it
	 * only adds spacing.
	 */
	public void createSeparator(Composite parent) {
		Label separator = toolkit.createSeparator(parent, SWT.SEPARATOR);
		separator.setVisible(false);
	}

	public Composite createComposite(Composite parent) {
		return toolkit.createComposite(parent, SWT.NONE);
	}

	public Composite createComposite(Composite parent, int columns) {
		Composite composite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		return composite;
	}

	public Tree createTree(Composite parent, int style) {
		return toolkit.createTree(parent, style);
	}

	public Label createLabel(Composite parent, String text) {
		return toolkit.createLabel(parent, text, SWT.LEFT);
	}

	/**
	 * The given style replaces the default layout data, for example GridData.FILL_HORIZONTAL to
	 * stretch the label.
	 */
	public Label createLabel(Composite parent, String text, int gridDataStyle) {
		Label label = createLabel(parent, text);
		GridData data = new GridData(gridDataStyle);
		label.setLayoutData(data);
		return label;
	}

	public Text createText(Composite parent) {
		Text text = toolkit.createText(parent, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		return text;		
	}

	/**
	 * The host code page is read once, when the field is created, so the field keeps converting
	 * with that code page even if the instance's system changes later.
	 */
	public Text createDataSetText(Composite parent) {
		final Text text = createText(parent);
		final String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(getSystem());
		// Convert typed text using the host code page
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Runs on every typed or pasted insertion and replaces the inserted text before
				// the field stores it.
				e.text = CodepageUtil.convert(hostCp, e.text);
			}	
		});
		
		DropTarget target = createDropTarget(text);
		target.addDropListener(new DropTargetAdapter() {
			// Only PluginTransferData is handled; any other drop payload leaves the field
			// untouched.
			public void drop(DropTargetEvent event) {  
				if (event.data instanceof PluginTransferData) {
					byte[] dataBytes = ((PluginTransferData) event.data).getData();
					
					String data = null;
					try {
						data = new String(dataBytes, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Checks run in order: more than one data set, then an invalid data set, then
					// a duplicate. Each failure shows an error and returns without changing the
					// field.
					if (DragDropHelper.hasMultipleDatasets(data)) {
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop,
								PropertyFormPageResources.Multiple_Datasets_Error);
						return;
					}
					
					if (!isValid(data)) {
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						String name = DragDropHelper.getErrorMessageName(data);
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, 
							NLS.bind(PropertyFormPageResources.Invalid_Dataset_Drop, name));
						return;
					}
					
					// The dropped data is reduced to a data set name, which replaces the whole
					// field text rather than being appended.
					String dsname = DragDropHelper.getPDSName(data);
					// Only the same name as the field's whole text is a duplicate.
					String value = ((Text)((DropTarget)event.getSource()).getControl()).getText();
					if (value != null && value.equals(dsname)) {
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, 
							NLS.bind(PropertyFormPageResources.Duplicate_Dataset_Drop, dsname));
						return;
					}
							
					((Text)(((DropTarget)event.getSource()).getControl())).setText(dsname);
				}
			}
		});
		return text;
	}
	
	/**
	 * Like createDataSetText, but the field holds several whitespace-separated names and a drop
	 * may carry several data sets.
	 */
	public Text createDataSetsText(Composite parent) {
		final Text text = createText(parent);
		final String hostCp = PBMVSNameValidator.getSingleton().getHostCodePage(getSystem());
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = CodepageUtil.convert(hostCp, e.text);
			}	
		});
		
		DropTarget target = createDropTarget(text);
		target.addDropListener(new DropTargetAdapter() {
			public void drop(DropTargetEvent event) {  
				if (event.data instanceof PluginTransferData) {
					byte[] dataBytes = ((PluginTransferData) event.data).getData();
					
					String data = null;
					try {
						data = new String(dataBytes, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Each dropped entry must pass isValid; one bad entry rejects the whole drop
					// before any name is added.
					List<String> dataStrings = DragDropHelper.getEachString(data);
					for (String dataString : dataStrings) {
						if (!isValid(dataString)) {
							Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                      	    String name = DragDropHelper.getErrorMessageName(dataString);
							MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop, 
							   NLS.bind(PropertyFormPageResources.Invalid_Dataset_Drop, name));
							return;
						}
					}
					
					List<String> names = DragDropHelper.getPDSNames(data);
					String originalText = ((Text)((DropTarget)event.getSource()).getControl()).getText();
					List<String> existingNames = convertToList(originalText);
					List<String> uniqueNames = new ArrayList<String>();
					List<String> duplicateNames = new ArrayList<String>();
					for (String dsname : names) {
						// Existing names are compared as exact whitespace-separated tokens. The list
						// from convertToList is never null.
						if (existingNames != null && !existingNames.contains(dsname)) {
							uniqueNames.add(dsname);
						} else {
							duplicateNames.add(dsname);
						}
					}
					
					// Duplicates are only reported; the drop goes on with the unique names.
					// Example: the field holds "A.B C.D" and A.B and E.F are dropped, so the error
					// lists A.B, uniqueNames is [E.F], and with two existing names the dialog
					// opens.
					if (duplicateNames != null && !duplicateNames.isEmpty()) {
						String dsNames = String.join(",", duplicateNames);
						Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
						MessageDialog.openError(shell, PropertyFormPageResources.Dataset_Drag_And_Drop,
								NLS.bind(PropertyFormPageResources.Duplicate_Dataset_Drop, dsNames));
					}
					
					// The text is set directly only when the field is empty and exactly one new
					// name remains; any other non-empty result goes to the dialog, along with the
					// field.
					if (uniqueNames.isEmpty()) {
						return;
					} else if (uniqueNames.size() == 1 && existingNames.size() == 0) {
						((Text) (((DropTarget) event.getSource()).getControl())).setText(uniqueNames.get(0));
					} else {
						showDataSetTableDialog((Text) (((DropTarget) event.getSource()).getControl()), uniqueNames);
					}
				}
			}
		});
		
		initContextMenu(text);

		return text;
	}
	
	/**
	 * StringTokenizer splits on spaces, tabs, newlines, carriage returns and form feeds, so blank
	 * or empty text gives an empty list.
	 */
	private List<String> convertToList(String text) {
		List<String> result = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(text);
		while (tokenizer.hasMoreTokens()) {
			result.add(tokenizer.nextToken());	
		}
		
		return result;
	}

	/**
	 * The target accepts move, copy and link, but only PluginTransfer, so drops of other transfer
	 * types don't reach the listeners.
	 */
	protected DropTarget createDropTarget(Text text) {
		int operations = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK;
		DropTarget target = new DropTarget(text, operations);
		target.setTransfer(new Transfer[] { PluginTransfer.getInstance() });
		return target;
	}
	
	protected void initContextMenu(Text text) {
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menuMgr.addMenuListener(new TextMenuListener(text));
		Menu menu = menuMgr.createContextMenu(text);
		text.setMenu(menu);
	}

	/**
	 * A drop is valid only when it is an MVS file, is not a member, and belongs to the same system
	 * as the instance; otherwise false.
	 */
	protected boolean isValid(String data) {
		if (!DragDropHelper.isMVSFile(data)) {
			return false;
		}
			
		if (DragDropHelper.isMember(data)) {
			return false;
		}

		if (DragDropHelper.isDifferentSystem(data, instance)) {
			return false;
		}

		return true;
	}

	public String getSystem() {
		return getSystem(instance);
	}
	
	/**
	 * Returns null for a null instance, missing or empty groups, or a container that is not z/OS.
	 * The first group is cast to EditorPropertyGroup, so any other group type throws
	 * ClassCastException. The original group's container is preferred over the new one.
	 */
	public static String getSystem(ICategoryInstance instance) {
		
		if (instance == null) {
			return null;
		}
		
		List<IPropertyGroup> groups = instance.getPropertyGroups();

		if (groups == null || groups.isEmpty()) {
			return null;
		}
		
		EditorPropertyGroup group = (EditorPropertyGroup) groups.get(0);

		IPropertyGroupContainer container = null;
		if (group.getOriginal() != null){
			container = group.getOriginal().getPropertyGroupContainer();
		} else {
			container = group.getNewPropertyGroupContainer();
		}
		
		if (container instanceof ZOSPropertyGroupContainer) {
			return ((ZOSPropertyGroupContainer)container).getSystem();
		}
		
		return null;
	}
	
	/**
	 * The dialog is parented on the active workbench window's shell and gets the field, so it can
	 * work with the field's contents.
	 */
	private void showDataSetTableDialog(Text field, List<String> names) {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		DataSetTableDialog dialog = new DataSetTableDialog(shell, field, names, PropertyFormPageResources.Dataset_Add_Dialog_Title);
		dialog.open();
	}
	
	/**
	 * The size hints are set after setLayoutData, but they still apply because the control keeps a
	 * reference to the same GridData object.
	 */
	public Text createTextArea(Composite parent) {
		Text text = toolkit.createText(parent, "", SWT.H_SCROLL|SWT.V_SCROLL|SWT.MULTI|SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 150;
		data.heightHint = 100;
		return text;		
	}

	/**
	 * Creates a wrapped, multi-line text area. 
	 */
	public Text createWrappedTextArea(Composite parent) {
		// With no H_SCROLL, long lines wrap. The default GridData does not fill, so the area keeps
		// its 300 by 100 hint size.
		Text text = toolkit.createText(parent, "", SWT.V_SCROLL|SWT.MULTI|SWT.WRAP|SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData();
		text.setLayoutData(data);
		data.widthHint = 300;
		data.heightHint = 100;
		return text;
	}

	/**
	 * An empty label that takes up horizontalSpan grid columns, so the next control starts on a
	 * later column or row.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = toolkit.createLabel(parent, "", SWT.LEFT); //$NON-NLS-1$
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	/**
	 * Read-only and single-line, with a 400-pixel width hint so a long value stays readable.
	 */
	public Text createTextField2(Composite parent) {
		Text text = toolkit.createText(parent, "", SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 400;
		text.setLayoutData(data);
		return text;		
	}
	
	
	/**
	 * Editable multi-line field with scroll bars, kept small by its 50 by 80 hints.
	 */
	public Text createTextEditFieldSmall(Composite parent) {
		Text text = toolkit.createText(parent, "", SWT.H_SCROLL|SWT.V_SCROLL|SWT.MULTI|SWT.BORDER); //$NON-NLS-1$
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		text.setLayoutData(data);
		data.widthHint = 50;
		data.heightHint = 80;
		return text;		
	}
	
	/**
	 * With READ_ONLY, the user can only pick from the items added by the caller, not type a value.
	 */
	public Combo createCombo(Composite parent) {
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		combo.setLayoutData(data);
		return combo;
	}
	
	/**
	 * The viewer is created directly on the parent without a toolkit or layout data, so the caller
	 * sets its layout.
	 */
	public JCLLpexSourceViewer createJCLLpexText(Composite parent) {
		return new JCLLpexSourceViewer(parent);
	}
	
}
