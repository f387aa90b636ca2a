// Stand-in for the product's property model (com.ibm.ftt.properties): a category, a named set of property definitions.
package com.ibm.ftt.properties;

import java.util.List;

public interface ICategory {
	String getName();

	/** The names of the properties this category defines, in definition order. */
	List<String> getPropertyNames();

	/** The default value of a defined property, or null when it has none. */
	String getDefaultValue(String propertyName);
}
