/*
 * Supplies text for a table whose rows mix JCLProcedure and JCLProcedureStep elements, so that
 * steps appear indented under their procedures. A procedure shows its name in column 0 and its
 * enabled or disabled state in column 2. A step shows its name in column 1. No images are
 * provided, and every other cell is empty.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class JCLProcsAndStepsLabelProvider extends LabelProvider implements ITableLabelProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/**
	 * For example, a step in column 0 gives an empty string and its name in column 1, while a
	 * procedure in column 1 gives an empty string.
	 */
	public String getColumnText(Object element, int columnIndex) {
		String text = null;
		if(element instanceof JCLProcedure) {
			JCLProcedure proc = (JCLProcedure) element;
			switch(columnIndex) {
			case 0: text = proc.getName(); break;
			case 1: text = ""; break; //$NON-NLS-1$
			case 2: text = proc.isEnabled()? PropertyPagesResources.NewPropertiesTab_enabled : PropertyPagesResources.NewPropertiesTab_disabled; break;
			default: text = ""; //$NON-NLS-1$
				break;
			}
		}
		else if(element instanceof JCLProcedureStep) {
			JCLProcedureStep step = (JCLProcedureStep) element;
			switch(columnIndex) {
			case 0: text = ""; break; //$NON-NLS-1$
			case 1: text = step.getName(); break;
			default: text = "";   //$NON-NLS-1$
				break;
			}
		}
		// Turns a null name, or any element that is neither a procedure nor a step, into an empty
		// cell rather than returning null.
		if(text == null) {
			text = ""; //$NON-NLS-1$
		}
		return text;
	}
}
