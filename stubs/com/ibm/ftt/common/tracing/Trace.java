// Stand-in for the product's tracing utility: writes trace entries to standard error.
package com.ibm.ftt.common.tracing;

/**
 * Traces the plug-ins' work.
 */
public class Trace {

	/**
	 * Writes the message with its plug-in id, trace level and the class of its source.
	 */
	public static void trace(Object source, String pluginId, int level, String message) {
		System.err.println("TRACE(" + level + ") " + pluginId + " " + source.getClass().getName() + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
