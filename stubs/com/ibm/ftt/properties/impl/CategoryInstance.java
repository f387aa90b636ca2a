// Stand-in for the product's property model (com.ibm.ftt.properties.impl): the values of one category in a property group.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategory;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryInstance implements ICategoryInstance {
	private final ICategory category;
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final List<IPropertyGroup> groups = new ArrayList<IPropertyGroup>();
	private boolean zappGenerated;

	public CategoryInstance(ICategory category) {
		this.category = category;
	}

	/** Same category, values and zapp flag; no groups. */
	public CategoryInstance(CategoryInstance other) {
		this(other.category);
		values.putAll(other.values);
		zappGenerated = other.zappGenerated;
	}

	public ICategory getCategory() {
		return category;
	}

	public List<IProperty> getProperties() {
		List<IProperty> properties = new ArrayList<IProperty>();
		for (String name : category.getPropertyNames()) {
			properties.add(new Property(name, values.containsKey(name) ? values.get(name) : category.getDefaultValue(name)));
		}
		return properties;
	}

	public String getValue(String name) throws UnregisteredPropertyException {
		check(name);
		return values.containsKey(name) ? values.get(name) : category.getDefaultValue(name);
	}

	/** A null value removes the stored value, so the default applies again. */
	public void setValue(String name, String value) throws UnregisteredPropertyException {
		check(name);
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, value);
		}
	}

	/** The values set on this instance (not the defaults), in the order first set. */
	public Map<String, String> getStoredValues() {
		return values;
	}

	public List<IPropertyGroup> getPropertyGroups() {
		return groups;
	}

	public boolean isZappGenerated() {
		return zappGenerated;
	}

	public void setZappGenerated(boolean zappGenerated) {
		this.zappGenerated = zappGenerated;
	}

	private void check(String name) throws UnregisteredPropertyException {
		if (!category.getPropertyNames().contains(name)) {
			throw new UnregisteredPropertyException(name);
		}
	}
}
