package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Helper class that syncs data between the instance properties and text fields in a 
 * property page.
 */
public class TextFieldHelper implements ModifyListener {

	private ICategoryInstance _instance;
	/**
	 * Both maps are filled together, so each registered field maps back to the property it was
	 * registered under.
	 */
	private Map<String, Text> _propertiesToFields;
	private Map<Text, String> _fieldsToProperties;
	private InstanceHelper _instanceHelper;
	
	/**
	 * Constructs an instance in which fields can be registered and synced with properties. The
	 * instance may be null: fields can then be registered, but initialize fills nothing.
	 */
	public TextFieldHelper(ICategoryInstance instance) {
		_instance = instance;
		_instanceHelper = new InstanceHelper(instance);
		_propertiesToFields = new HashMap<String, Text>();
		_fieldsToProperties = new HashMap<Text, String>();
	}
	
	/**
	 * Registers the field with the property: from now on every change of the field's text is
	 * stored in the property.
	 * @param field the field holding the value of the property
	 * @param property string name of property
	 */
	public void register(Text field, String property) {
		_propertiesToFields.put(property, field);
		_fieldsToProperties.put(field, property);
		field.addModifyListener(this);
	}
	
	/**
	 * Stores the text of a registered field in its property. Text equal to the current value, such
	 * as the value initialize puts in the field, is not stored again.
	 */
	public void modifyText(ModifyEvent event) {
		Text field = (Text) event.widget;
		String property = _fieldsToProperties.get(field);
		if (property != null && !field.getText().equals(_instanceHelper.getValue(property))) {
			_instanceHelper.setValue(property, field.getText());
		}
	}

	/**
	 * Sets the registered fields to the property values stored in the instance.
	 */
	public void initialize() {
		if (_instance == null) {
			return;
		}
		for (IProperty property: _instance.getProperties()) {
			Text field = _propertiesToFields.get(property.getName());
			if (field != null && !field.isDisposed()) {
				String value = property.getValue();
				// A null property value leaves the field's current text untouched.
				if (value != null) {
					field.setText(value);
				}
			}
		}
	}
	
	/**
	 * Upper cases all text typed or pasted into the field.
	 */
	public void forceUpperCase(Text field) {
		field.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();
			}
		});
	}
	
	/**
	 * PL/I options are upper cased, except inside quoted strings ('...' or "..."), whose case is
	 * kept. The text before the insertion point tells whether the insertion starts inside quotes;
	 * quotes in the inserted text open and close strings as it goes. For example typing x after
	 * SYSTEM(' gives SYSTEM('x, typing x after NOT(' ') gives NOT(' ')X.
	 */
	public void handlePLICompileOptions(final Text field) {
		field.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				char quote = openQuote(field.getText().substring(0, e.start), (char) 0);
				StringBuilder result = new StringBuilder();
				for (int i = 0; i < e.text.length(); i++) {
					char c = e.text.charAt(i);
					result.append(quote == 0 ? Character.toUpperCase(c) : c);
					quote = openQuote(String.valueOf(c), quote);
				}
				e.text = result.toString();
			}
		});
	}
	
	/**
	 * Returns the quote character still open after the text, or 0 when the text ends outside
	 * quotes. quote is the one open before the text. A doubled quote inside a string closes and
	 * reopens it, so it stays inside.
	 */
	private static char openQuote(String text, char quote) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quote == 0 && (c == '\'' || c == '"')) {
				quote = c;
			}
			else if (c == quote) {
				quote = 0;
			}
		}
		return quote;
	}
	
	/**
	 * Shows the help text as the field's tool tip and, while the field is empty, as its hint.
	 */
	public void setInfoHelp(Text field, String help) {
		field.setToolTipText(help);
		field.setMessage(help);
	}
}
