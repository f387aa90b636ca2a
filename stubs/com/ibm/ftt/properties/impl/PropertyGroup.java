// Stand-in for the product's property model (com.ibm.ftt.properties.impl): a saved property group of a container.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;

import java.util.ArrayList;
import java.util.List;

public class PropertyGroup implements IPropertyGroup {
	private String name;
	private String description;
	private final IPropertyGroupContainer container;
	private final List<ICategoryInstance> instances = new ArrayList<ICategoryInstance>();

	public PropertyGroup(String name, IPropertyGroupContainer container) {
		this.name = name;
		this.container = container;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IPropertyGroupContainer getPropertyGroupContainer() {
		return container;
	}

	public List<ICategoryInstance> getCategoryInstances() {
		return instances;
	}
}
