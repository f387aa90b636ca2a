// Stand-in for the product's property model (com.ibm.ftt.properties): a named property group of category instances.
package com.ibm.ftt.properties;

import java.util.List;

public interface IPropertyGroup {
	String getName();

	String getDescription();

	IPropertyGroupContainer getPropertyGroupContainer();

	List<ICategoryInstance> getCategoryInstances();
}
