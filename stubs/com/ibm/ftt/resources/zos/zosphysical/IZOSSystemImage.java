// Stand-in for the product's interface of a remote z/OS system image (its connection and catalogue).
package com.ibm.ftt.resources.zos.zosphysical;

/**
 * A z/OS system the workbench knows, with the data sets it catalogues.
 */
public interface IZOSSystemImage {

	String getName();

	boolean isConnected();

	String getHostCodePage();

	/** Whether the system catalogues the data set (name compared in upper case). */
	boolean dataSetExists(String dsn);

	/** Whether the data set is catalogued and holds the member (names compared in upper case). */
	boolean memberExists(String dsn, String member);
}
