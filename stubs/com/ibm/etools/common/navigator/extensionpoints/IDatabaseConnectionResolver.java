// Stand-in for the product's extension interface that resolves the workbench's database connections.
package com.ibm.etools.common.navigator.extensionpoints;

import java.util.List;

/**
 * The database connections of the workbench. The three lists run in parallel: entry i of each
 * belongs to the same connection.
 */
public interface IDatabaseConnectionResolver {

	/** A new list of the connection names. */
	List<String> getAllConnectionNames();

	/** A new list of the database names. */
	List<String> getAllDatabaseNames();

	/** A new list of the user names. */
	List<String> getAllUserNames();

	/** Opens a dialog that asks for a new connection, and adds it when the user confirms. */
	void invokeDBConnectionWizard();
}
