// Stand-in for the product's property model (com.ibm.ftt.properties): a property name that the category does not define.
package com.ibm.ftt.properties;

public class UnregisteredPropertyException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnregisteredPropertyException(String propertyName) {
		super(propertyName);
	}
}
