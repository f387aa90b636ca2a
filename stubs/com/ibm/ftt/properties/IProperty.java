// Stand-in for the product's property model (com.ibm.ftt.properties): one named string property of a category instance.
package com.ibm.ftt.properties;

public interface IProperty {
	String getName();

	String getValue();
}
