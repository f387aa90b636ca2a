// Stand-in for the editor widget's source viewer configuration (com.ibm.lpex.alef.LpexSourceViewerConfiguration).
package com.ibm.lpex.alef;

/** The default configuration: it adds nothing to the viewer. */
public class LpexSourceViewerConfiguration {
}
