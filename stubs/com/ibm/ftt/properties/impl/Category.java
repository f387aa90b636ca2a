// Stand-in for the product's property model (com.ibm.ftt.properties.impl): a category defined in categories.properties.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Category implements ICategory {
	private final String name;
	private final Map<String, String> defaults;

	/** defaults holds every property name of the category, in order, with its default (null for none). */
	public Category(String name, LinkedHashMap<String, String> defaults) {
		this.name = name;
		this.defaults = defaults;
	}

	public String getName() {
		return name;
	}

	public List<String> getPropertyNames() {
		return new ArrayList<String>(defaults.keySet());
	}

	public String getDefaultValue(String propertyName) {
		return defaults.get(propertyName);
	}
}
