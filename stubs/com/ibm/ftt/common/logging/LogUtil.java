// Stand-in for the product's logging utility: writes log entries to standard error.
package com.ibm.ftt.common.logging;

import org.eclipse.core.runtime.IStatus;

/**
 * Logs messages of the plug-ins.
 */
public class LogUtil {

	/**
	 * Writes the message with its plug-in id and severity (an IStatus code).
	 */
	public static void log(int severity, String message, String pluginId) {
		String level = severity == IStatus.ERROR ? "ERROR" : severity == IStatus.WARNING ? "WARNING" : severity == IStatus.INFO ? "INFO" : "LOG(" + severity + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		System.err.println(level + " " + pluginId + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
