package com.ibm.ftt.ui.properties.formpages.lpex;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Helper class that syncs data between the instance properties and fields in a 
 * property page.
 */
public class JCLLpexHelper implements Listener, LpexDocumentListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private ICategoryInstance _instance;
	/**
	 * Both maps are filled together, so each registered viewer maps back to the property it was
	 * registered under.
	 */
	private Map<String, JCLLpexSourceViewer> _propertiesToFields;
	private Map<JCLLpexSourceViewer, String> _fieldsToProperties;
	private InstanceHelper _instanceHelper;
	
	/**
	 * Constructs an instance in which fields can be registered and synced
	 * with properties.
	 */
	public JCLLpexHelper(ICategoryInstance instance) {
		_instance = instance;
		_instanceHelper = new InstanceHelper(instance);
		_propertiesToFields = new HashMap<String, JCLLpexSourceViewer>();
	}
	
	/**
	 * Registers the additionalJCLTextField with the property.
	 * @param additionalJCLTextField - the field to initialize as the value
	 * of the property
	 * @param property string name of property
	 */
	public void register(JCLLpexSourceViewer additionalJCLTextField, String property) {
		_propertiesToFields.put(property, additionalJCLTextField);
		if (_fieldsToProperties == null) {
			_fieldsToProperties = new HashMap<JCLLpexSourceViewer, String>();
		}
		_fieldsToProperties.put(additionalJCLTextField, property);
		additionalJCLTextField.addLpexDocumentListener(this);
	}
	
	/**
	 * Convenience method that combines register() and initialize().
	 * @param additionalJCLTextField
	 * @param property
	 */
	public void registerAndInitialize(JCLLpexSourceViewer additionalJCLTextField, String property) {
		_propertiesToFields.put(property, additionalJCLTextField);
		if (_fieldsToProperties == null) {
			_fieldsToProperties = new HashMap<JCLLpexSourceViewer, String>();
		}
		_fieldsToProperties.put(additionalJCLTextField, property);
		// Initializing before the document listener is attached means the prefilled text does not
		// trigger a write back to the instance.
		initialize();
		additionalJCLTextField.addLpexDocumentListener(this);
	}

	/**
	 * Handles an event from an additionalJCLTextField widget and syncs
	 * its text to the instance.
	 * If the event.widget is null or not a registered JCL viewer, this method
	 * has no effect.
	 * @event - the Event associated with a modification to the additionalJCLTextField
	 */
	public void handleEvent(Event event) {
		if (event.widget != null) {
			// The lookup goes through the shared widget map keyed by text window. Only events from
			// a registered JCL viewer's text window reach setValue.
			JCLLpexSourceViewer jclLpex = JCLLpexSourceViewer.getLpexWidget(event.widget);
			if (jclLpex != null) {
				String property = _fieldsToProperties.get(jclLpex);
				_instanceHelper.setValue(property, jclLpex.getText());
			}
		}
	}

	/**
	 * Sets the text fields values to the property values stored in the instance.
	 */
	public void initialize() {
		for (IProperty property: _instance.getProperties()) {
			JCLLpexSourceViewer lpex = _propertiesToFields.get(property.getName());
			if (lpex != null) {
				String value = property.getValue();
				// A null property value leaves the field's current text untouched.
				if (value != null) {
					lpex.setText(value);					
				}
			}
		}
	}
	
	public void documentChanged(LpexView view, int eventType, int index, int startCol, int count) {
		Iterator<JCLLpexSourceViewer> i=_fieldsToProperties.keySet().iterator();
		while (i.hasNext()){
			JCLLpexSourceViewer jclLpex=i.next();
			// Only the viewer whose active view sent the event is synced.
			if (jclLpex.isViewInWidget(view)){
				String property = _fieldsToProperties.get(jclLpex);
				String text = view.text();
				// Event type 0 is handled as a character deletion. The loop finds the newline that
				// ends line index-1 (it stays -1 for line 1), and then count characters starting at
				// column startCol are cut. For example, "AB\nCDE" with index 2, startCol 2 and
				// count 1 gives "AB\nCE". If the line does not exist, lineBreak becomes the text
				// length and nothing is cut.
				if (eventType == 0){
					// remove the affected characters from the given line
					int lineBreak = -1;
					for (int j=1; j<index; j++){
						lineBreak=text.indexOf('\n', lineBreak + 1);
						if(lineBreak==-1){
							lineBreak=text.length();
							break;
						}
					}
					if (lineBreak <text.length()){
						StringBuilder sb=new StringBuilder();
						sb.append(text.substring(0,lineBreak+startCol));
						sb.append(text.substring(lineBreak+startCol+count));
						text=sb.toString();
					}
				} else if (eventType == 3){
					// remove the affected lines
					int lineBreak = -1;
					for (int j=1; j<index+count; j++){
						lineBreak=text.indexOf('\n', lineBreak + 1);
						if(lineBreak==-1){
							lineBreak=text.length();
							break;
						}
						if (j==index-1){
							int eol=text.indexOf('\n', lineBreak + 1);
							while (--count > 0 && eol > -1)
								eol = text.indexOf('\n', eol + 1);
							if (eol==-1){
								eol=text.length();
							}
							StringBuilder sb=new StringBuilder();
							sb.append(text.substring(0,lineBreak));
							sb.append(text.substring(eol));
							text=sb.toString();
							break;
						}
					}
					if (index == 1){
						// from line 1 the lines go with the line break that ends them
						int eol = -1;
						for (int j=0; j<count && eol<text.length(); j++){
							eol=text.indexOf('\n', eol + 1);
							if (eol==-1){
								eol=text.length();
							}
						}
						text=text.substring(Math.min(eol + 1, text.length()));
					}
				}
				// For any other event type, the view text is stored as it is.
				_instanceHelper.setValue(property, text);
			}
		}
	}
}
