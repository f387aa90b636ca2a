// Stand-in for the product's property model (com.ibm.ftt.properties.local): the container of local property groups.
package com.ibm.ftt.properties.local;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.util.ArrayList;
import java.util.List;

public class LocalPropertyGroupContainer implements IPropertyGroupContainer {
	private final List<IPropertyGroup> groups = new ArrayList<IPropertyGroup>();

	public List<IPropertyGroup> getPropertyGroups() {
		return groups;
	}
}
