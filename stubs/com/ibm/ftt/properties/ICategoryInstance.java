// Stand-in for the product's property model (com.ibm.ftt.properties): the values of one category within a property group.
package com.ibm.ftt.properties;

import java.util.List;

public interface ICategoryInstance {
	ICategory getCategory();

	/** One property for each name the category defines, holding its current value. */
	List<IProperty> getProperties();

	/** The value of a defined property; throws for a name the category does not define. */
	String getValue(String name) throws UnregisteredPropertyException;

	void setValue(String name, String value) throws UnregisteredPropertyException;

	/** The groups holding this instance; the first is the editor's working group while it is open. */
	List<IPropertyGroup> getPropertyGroups();

	boolean isZappGenerated();
}
