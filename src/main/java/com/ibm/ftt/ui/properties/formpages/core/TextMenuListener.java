package com.ibm.ftt.ui.properties.formpages.core;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Text;

/**
 * Fills the context menu of a data sets field with the action that reorders its names.
 */
public class TextMenuListener implements IMenuListener {

	private Text text;
	
	public TextMenuListener(Text text) {
		this.text = text;
	}
	
	/**
	 * The menu is refilled each time it shows, so the action is listed once and its enablement
	 * follows the current text.
	 */
	public void menuAboutToShow(IMenuManager manager) {
		manager.removeAll();
		manager.add(new ChangeOrderAction(text));
	}
}
