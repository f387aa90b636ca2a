/*
 * Builds a form page whose only content is a collapsible "Remote" section for editing remote
 * include libraries. The widgets and the stored values are handled by an IncludeLibraryHelper that
 * is bound to the REMOTE_INCLUDE_LIBRARIES property keys. Before the helper is created,
 * createContent asks the containing LocalCommonLanguageFormPage for the project language. When
 * that language is "cbl" in any letter case, the add and edit dialogs get copy-library titles
 * instead of include-library titles. Several grid composites are nested so that the section fills
 * all the space it is given.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.properties.formpages.core.IncludeLibraryHelper;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * If the project's language is COBOL ("cbl"), then the library dialogs are for Copy libraries.
 * Otherwise the library dialogs are for Include libraries.
 */
public class IncludeLibraries extends FormPageContent {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Starts as an empty string so that the equalsIgnoreCase check in createContent still has a
	 * receiver when the container is not a LocalCommonLanguageFormPage. In that case the
	 * include-library titles are kept.
	 */
	private String language = ""; //$NON-NLS-1$

	public void createContent(Composite parent) {
		// Layout for parent
		GridLayout parentLayout = new GridLayout();
		parentLayout.numColumns = 2;
		parentLayout.marginHeight = 0;
		parentLayout.marginWidth = 0;
		parent.setLayout(parentLayout);
		
		Composite mainParent = toolkitHelper.createComposite(parent);

		// Layout for mainParent composite
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 2;
		mainLayout.marginHeight = 0;
		mainLayout.marginWidth = 0;
		mainParent.setLayout(mainLayout);

		GridData mainParentData = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		mainParentData.horizontalSpan = 2;
		mainParent.setLayoutData(mainParentData);

		// Inner parent for the remote section
		Composite innerParent = toolkitHelper.createComposite(mainParent);
		// Layout for innerParent composite
		GridLayout innerLayout = new GridLayout();
		innerLayout.numColumns = 3;
		innerLayout.marginHeight = 0;
		innerLayout.marginWidth = 0;
		innerParent.setLayout(innerLayout);

		GridData innerParentData = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		innerParentData.horizontalSpan = 3;
		innerParent.setLayoutData(innerParentData);

		// The section must exist before its client can be configured, and the helper later fills
		// that client with its widgets.
		final Section remoteSection = createSection(innerParent, PropertyFormPageResources.Remote_section_title);
		final Composite remoteSectionClient = (Composite) remoteSection.getClient();
		GridLayout remoteSectionClientLayout = new GridLayout();
		remoteSectionClientLayout.numColumns = 3;
		remoteSectionClientLayout.marginHeight = 0;
		remoteSectionClientLayout.marginWidth = 0;
		remoteSectionClient.setLayout(remoteSectionClientLayout);
		GridData remoteSectionData = new GridData(GridData.FILL_BOTH
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		remoteSectionData.horizontalSpan = 3;
		remoteSection.setLayoutData(remoteSectionData);

		// Content for the remote section
		boolean remote = true;

		// Both keys go unchanged to the helper, which uses them as its libraries key and its
		// system key.
		String librariesPropertyKey = "REMOTE_INCLUDE_LIBRARIES"; //$NON-NLS-1$
		String systemPropertyKey = "REMOTE_INCLUDE_LIBRARIES_SYSTEM"; //$NON-NLS-1$

		String addLibraryDialogTitle = PropertyFormPageResources.Add_include_library_dialog_title;
		String editLibraryDialogTitle = PropertyFormPageResources.Edit_include_library_dialog_title;

		// Calculate the language
		if (managedForm.getContainer() instanceof LocalCommonLanguageFormPage) {
			language = ((LocalCommonLanguageFormPage) managedForm.getContainer()).getLanguage();
		}

		// If the project language is COBOL, then use the copy library dialog titles
		if (language.equalsIgnoreCase("cbl")) { //$NON-NLS-1$
			addLibraryDialogTitle = PropertyFormPageResources.Add_copy_library_dialog_title;
			editLibraryDialogTitle = PropertyFormPageResources.Edit_copy_library_dialog_title;
		}

		// The helper receives the instanceHelper and toolkitHelper inherited from FormPageContent,
		// and remote is set to true. Only one helper is created here, so this page works with the
		// remote keys alone.
		final IncludeLibraryHelper remoteIncludeLibraryHelper = new IncludeLibraryHelper( 
				instanceHelper, 
				toolkitHelper, 
				remote,
				librariesPropertyKey, 
				systemPropertyKey, 
				addLibraryDialogTitle, 
				editLibraryDialogTitle); 
		// The helper creates its widgets inside the section client, which has the three-column
		// grid set above.
		remoteIncludeLibraryHelper.createContent(remoteSectionClient);
	
		if(remoteSection != null) {
			// The section is opened so that the library table is visible without an extra click.
			remoteSection.setExpanded(true);
		}
	}
	
	/**
	 * Creates a titled section that has a collapse twistie and grabs excess space in both
	 * directions. The same GridLayout and GridData objects are applied to both the section and its
	 * client composite, and the caller then replaces the client layout.
	 */
	protected Section createSection(Composite parent, String text) {
		Section section = toolkitHelper.createSection(parent, Section.TWISTIE|Section.TITLE_BAR);
		section.setText(text);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		section.setLayout(layout);
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		section.setLayoutData(data);
		Composite sectionClient = (Composite) section.getClient();
		sectionClient.setLayout(layout);
		sectionClient.setLayoutData(data);	
		return section;
	}
}
