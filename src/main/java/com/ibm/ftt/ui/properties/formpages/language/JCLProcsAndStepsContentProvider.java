/*
 * Adapts a JCLProcedureRoot into a two-level tree for a JFace tree viewer. The input yields the
 * root's procedures, each procedure yields its steps, and a step points back to its procedure. Any
 * other element is a leaf with no parent.
 */
package com.ibm.ftt.ui.properties.formpages.language;

import com.ibm.ftt.properties.impl.jcl.JCLProcedure;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureRoot;
import com.ibm.ftt.properties.impl.jcl.JCLProcedureStep;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Tree content of the procedures and steps table: the root's procedures, each with its steps.
 */
public class JCLProcsAndStepsContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return ((JCLProcedureRoot) inputElement).getJCLProcs().toArray();
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof JCLProcedure) {
			return ((JCLProcedure) parentElement).getSteps().toArray();
		}
		return new Object[0];
	}

	public Object getParent(Object element) {
		if (element instanceof JCLProcedureStep) {
			return ((JCLProcedureStep) element).getProc();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		// A procedure without steps counts as a leaf.
		return getChildren(element).length > 0;
	}
}
