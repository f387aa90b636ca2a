// Stand-in for the product's property model (com.ibm.ftt.properties.zos): the container of a z/OS system's property groups.
package com.ibm.ftt.properties.zos;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.util.ArrayList;
import java.util.List;

public class ZOSPropertyGroupContainer implements IPropertyGroupContainer {
	private final String system;
	private final List<IPropertyGroup> groups = new ArrayList<IPropertyGroup>();

	public ZOSPropertyGroupContainer(String system) {
		this.system = system;
	}

	public String getSystem() {
		return system;
	}

	public List<IPropertyGroup> getPropertyGroups() {
		return groups;
	}
}
