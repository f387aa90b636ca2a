package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.ui.properties.formpages.PropertyFormPageResources;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Extension to Eclipse Dialog class specifically for the include library function.
 * The dialog is for adding an include library or copy library, depending on the language
 * of the project. The dialog is for editing an include library or copy library as well,
 * depending on the language of the project.
 */
public class IncludeLibraryDialog extends Dialog {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The title of the dialog window.
	 */
	protected String _title;

	/**
	 * The label which appears next to the name text field.
	 */
	protected Label _libNameLabel;

	/**
	 * The label which appears next to the path text field.
	 */
	protected Label _libPathLabel;

	/**
	 * The text field for the name of the library.
	 */
	protected Text _libNameText;

	/**
	 * The text field for the path of the library.
	 */
	protected Text _libPathText;

	/**
	 * The name of the library.
	 */ 
	protected String _libName;

	/**
	 * The path of the library.
	 */
	protected String _libPath;

	/**
	 * The ok button.
	 */
	protected Button _okButton;
	
	/**
	 * The constructor for the dialog for adding/editing include/copy libraries.
	 * 
	 * @param shell
	 * @param title
	 */
	public IncludeLibraryDialog(Shell shell, String title) {
		// The shell does not exist yet, so the title is kept and applied in createDialogArea.
		super(shell);
		_title = title;
	}

	/*
	 *
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		// Set the title:
		setTitle(_title);

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);

		GridData data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		// Label for the name field:
		_libNameLabel = new Label(composite, SWT.NONE);
		_libNameLabel.setText(PropertyFormPageResources.Library_name_with_colon_label);
		GridData libNameLabelData = new GridData();
		libNameLabelData.horizontalSpan = 1;
		_libNameLabel.setLayoutData(libNameLabelData);
		
		// Name field:
		_libNameText = new Text(composite, SWT.BORDER);
		GridData libNameTextData = new GridData(GridData.FILL_HORIZONTAL);
		libNameTextData.horizontalSpan = 1;
		// Preferred width of the field in pixels; FILL_HORIZONTAL can still widen it when the
		// dialog is resized.
		libNameTextData.widthHint = 400;
		_libNameText.setLayoutData(libNameTextData);
		
		// Listener to make sure we don't allow OK unless both fields have something in them:
		ModifyListener libNameTextModifyListener = new ModifyListener() {
			// Also fires on programmatic setText, so setLibraryName and setLibraryPath update the
			// OK button state through this listener as well.
			public void modifyText(ModifyEvent e) {
				initializeOKButton();
			}
		};
		_libNameText.addModifyListener(libNameTextModifyListener);
	
		// Verify listener for the library name field; accepts all input
		VerifyListener libNameTextVerifyListener = new VerifyListener() {
			public void verifyText(VerifyEvent e) {
			}
		};
		_libNameText.addVerifyListener(libNameTextVerifyListener);
		// Copies a name set before the dialog opened into the field. The OK button does not exist
		// yet, because JFace builds the button bar after the dialog area, so this does not enable
		// or disable it; createButtonBar does the first real check.
		setLibraryName(_libName);

		// Label for the path field:
		_libPathLabel = new Label(composite, SWT.NONE);
		_libPathLabel.setText(PropertyFormPageResources.Library_path_with_colon_label);
		GridData libPathLabelData = new GridData();
		libPathLabelData.horizontalSpan = 1;
		_libPathLabel.setLayoutData(libPathLabelData);

		// Path field:
		_libPathText = new Text(composite, SWT.BORDER);
		GridData libPathTextData = new GridData(GridData.FILL_HORIZONTAL);
		libPathTextData.horizontalSpan = 1;
		libPathTextData.widthHint = 400;
		_libPathText.setLayoutData(libPathTextData);

		// Listener to make sure we don't allow OK unless both fields have something in them:
		ModifyListener libPathTextModifyListener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				initializeOKButton();
			}
		};
		_libPathText.addModifyListener(libPathTextModifyListener);
		
		// Verify listener for the library path field; accepts all input
		VerifyListener libPathTextVerifyListener = new VerifyListener() {
			public void verifyText(VerifyEvent e) {
			}
		};
		_libPathText.addVerifyListener(libPathTextVerifyListener);
		setLibraryPath(_libPath);

		return composite;
	}

	protected boolean isResizable() {
		//Add support for resizability
		return true;
	}

	protected void okPressed() {
		// The text is read before super.okPressed closes the dialog and disposes the fields; the
		// getters then return these values. On cancel the values set before opening are kept.
		_libName = _libNameText.getText();
		_libPath = _libPathText.getText();
		super.okPressed();
	}

	/**
	 * Set the title of the dialog box.
	 * 
	 * @param title the title
	 */
	protected void setTitle(String title) {
		// Before the dialog is created the shell is null and nothing happens; the title stored by
		// the constructor is applied later.
		Shell shell = getShell();
		if (shell != null && !shell.isDisposed())
			shell.setText(title);
	}

	protected Control createButtonBar(Composite parent) {
		Control buttonBar = super.createButtonBar(parent);
		// The OK button exists only after super.createButtonBar has run.
		_okButton = getButton(IDialogConstants.OK_ID);
		initializeOKButton();
		return buttonBar;
	}

	/**
	 * Initialize the ok button to be enabled or disabled based on the value of the text fields.
	 */
	protected void initializeOKButton() {
		// The button is null while the dialog area is being built, for example during the
		// setLibraryName and setLibraryPath calls.
		if(_okButton == null) return;

		// OK is enabled only when both fields are non-empty. A field that holds only spaces counts
		// as filled.
		if(_libNameText.getText() != null) {
			if(_libNameText.getText().length() == 0) {
				_okButton.setEnabled(false);
				return;
			}
		}
		else {
			_okButton.setEnabled(false);
			return;
		}

		if(_libPathText.getText() != null) {
			if(_libPathText.getText().length() == 0) {
				_okButton.setEnabled(false);
				return;
			}
		}
		else {
			_okButton.setEnabled(false);
			return;
		}

		_okButton.setEnabled(true);
	}

	public String getLibraryName() {
		return _libName;
	}

	/**
	 * Can be called before open: the value is only stored and copied into the field later. A null
	 * name leaves the field text unchanged.
	 */
	public void setLibraryName(String libraryName) {
		_libName = libraryName;
		if(_libName != null && _libNameText != null) {
			_libNameText.setText(_libName);
		}	
		initializeOKButton();
	}

	public String getLibraryPath() {
		return _libPath;
	}

	public void setLibraryPath(String libraryPath) {
		_libPath = libraryPath;
		if(_libPath != null && _libPathText != null) {
			_libPathText.setText(_libPath);
		}	
		initializeOKButton();
	}
}
