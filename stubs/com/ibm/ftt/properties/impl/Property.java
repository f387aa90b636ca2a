// Stand-in for the product's property model (com.ibm.ftt.properties.impl): a property name with its current value.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.IProperty;

public class Property implements IProperty {
	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
