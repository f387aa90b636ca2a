// Stand-in for the product's property model (com.ibm.ftt.properties): another group of the container already has that name.
package com.ibm.ftt.properties;

public class DuplicatePropertyGroupException extends Exception {
	private static final long serialVersionUID = 1L;

	public DuplicatePropertyGroupException(String groupName) {
		super(groupName);
	}
}
