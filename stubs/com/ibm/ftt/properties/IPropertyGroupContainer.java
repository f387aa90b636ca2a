// Stand-in for the product's property model (com.ibm.ftt.properties): the place (local or a z/OS system) that holds property groups.
package com.ibm.ftt.properties;

import java.util.List;

public interface IPropertyGroupContainer {
	List<IPropertyGroup> getPropertyGroups();
}
