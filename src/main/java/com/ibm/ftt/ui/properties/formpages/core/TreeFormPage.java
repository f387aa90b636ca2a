package com.ibm.ftt.ui.properties.formpages.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Base of the pages made of sections: a tree on the left lists the section titles (the String[]
 * the subclass gives as the tree's input), and the right shows the selected section. A section's
 * content is built by createSection the first time it is selected, and kept afterwards.
 */
public abstract class TreeFormPage extends SimpleFormPage {

	protected TreeViewer treeViewer;
	
	/**
	 * Holds one composite per section, only the selected one showing.
	 */
	private Composite sectionParent;
	private StackLayout sectionLayout;
	
	/**
	 * The composites of the sections built so far, by section title.
	 */
	private Map<String, Composite> sectionComposites = new HashMap<String, Composite>();
	
	/**
	 * For each section, the properties it may override, as given to enableOverrides.
	 */
	private Map<String, String[]> overrides = new HashMap<String, String[]>();
	
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);
		
		Composite body = pageForm.getBody();
		body.setLayout(new GridLayout(2, false));
		
		treeViewer = new TreeViewer(toolkitHelper.createTree(body, SWT.SINGLE | SWT.BORDER)) {
			// The page opens on its first section, which is built and shown as the input is set.
			protected void inputChanged(Object input, Object oldInput) {
				super.inputChanged(input, oldInput);
				setSelection(new StructuredSelection(((String[]) input)[0]));
			}
		};
		GridData treeData = new GridData(GridData.FILL_VERTICAL);
		treeData.widthHint = 180;
		treeViewer.getTree().setLayoutData(treeData);
		treeViewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object inputElement) {
				return (String[]) inputElement;
			}
			public Object[] getChildren(Object parentElement) {
				return new Object[0];
			}
			public Object getParent(Object element) {
				return null;
			}
			public boolean hasChildren(Object element) {
				return false;
			}
		});
		// The elements are the section titles, which label themselves.
		treeViewer.setLabelProvider(new LabelProvider());
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (selected != null) {
					showSection((String) selected);
				}
			}
		});
		
		sectionParent = toolkitHelper.createComposite(body);
		sectionLayout = new StackLayout();
		sectionParent.setLayout(sectionLayout);
		sectionParent.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		enableOverrides();
	}
	
	/**
	 * Shows the section, building its content on first selection. The name is the tree element
	 * itself, so subclasses may compare it by identity with their titles.
	 */
	private void showSection(String name) {
		Composite composite = sectionComposites.get(name);
		if (composite == null) {
			composite = toolkitHelper.createComposite(sectionParent);
			// A default layout for sections whose content sets none.
			composite.setLayout(new GridLayout());
			sectionComposites.put(name, composite);
			createSection(name, composite);
		}
		sectionLayout.topControl = composite;
		sectionParent.layout(true, true);
		pageForm.reflow(true);
	}
	
	/**
	 * Builds the content of the named section in parent.
	 */
	protected abstract void createSection(String name, Composite parent);
	
	/**
	 * Called once while the page is built; subclasses give each section its override properties
	 * with enableOverrides(section, propertyNames).
	 */
	protected abstract void enableOverrides();
	
	/**
	 * Records the properties the section may override.
	 */
	protected void enableOverrides(String section, String[] propertyNames) {
		overrides.put(section, propertyNames);
	}
}
