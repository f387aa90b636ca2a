package com.ibm.ftt.ui.properties.formpages.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IMessageManager;

/**
 * Shows validation messages on the controls of a form through its message manager. Each message
 * gets its own key, and the helper remembers the type of every key it added to a control, so that
 * the messages of one type can be removed from a control while its other messages stay.
 */
public class MessageManagerHelper {

	private IMessageManager messageManager;
	
	/**
	 * For each control, the keys of the messages shown on it and their IMessageProvider type.
	 */
	private Map<Control, Map<Object, Integer>> messageTypes = new HashMap<Control, Map<Object, Integer>>();
	
	/**
	 * Makes every key unique, so a second message on a control never replaces the first.
	 */
	private int nextKey = 0;

	public MessageManagerHelper(IMessageManager messageManager) {
		this.messageManager = messageManager;
	}
	
	/**
	 * Shows an error message on the control.
	 */
	public void displayErrorMessage(String text, Control control) {
		displayMessage(text, control, IMessageProvider.ERROR);
	}

	/**
	 * Shows a warning message on the control.
	 */
	public void displayWarningMessage(String text, Control control) {
		displayMessage(text, control, IMessageProvider.WARNING);
	}

	/**
	 * Shows an information message on the control.
	 */
	public void displayInfoMessage(String text, Control control) {
		displayMessage(text, control, IMessageProvider.INFORMATION);
	}
	
	private void displayMessage(String text, Control control, int type) {
		Object key = "message" + (nextKey++); //$NON-NLS-1$
		Map<Object, Integer> types = messageTypes.get(control);
		if (types == null) {
			types = new HashMap<Object, Integer>();
			messageTypes.put(control, types);
		}
		types.put(key, Integer.valueOf(type));
		messageManager.addMessage(key, text, null, type, control);
	}
	
	/**
	 * Removes every message of the form.
	 */
	public void clearMessages() {
		messageTypes.clear();
		messageManager.removeAllMessages();
	}
	
	/**
	 * Removes every message shown on the control.
	 */
	public void clearMessages(Control control) {
		messageTypes.remove(control);
		messageManager.removeMessages(control);
	}
	
	/**
	 * Removes only the control's messages of the given IMessageProvider type, for example 1
	 * (INFORMATION) for the results of a data set existence check.
	 */
	public void clearMessages(Control control, int type) {
		Map<Object, Integer> types = messageTypes.get(control);
		if (types == null) {
			return;
		}
		for (Iterator<Map.Entry<Object, Integer>> i = types.entrySet().iterator(); i.hasNext();) {
			Map.Entry<Object, Integer> entry = i.next();
			if (entry.getValue().intValue() == type) {
				messageManager.removeMessage(entry.getKey(), control);
				i.remove();
			}
		}
	}
}
