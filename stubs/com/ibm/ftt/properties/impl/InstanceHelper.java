// Stand-in for the product's InstanceHelper: string and boolean access to a category instance, undefined names read as null.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;

public class InstanceHelper {
	private final ICategoryInstance instance;

	public InstanceHelper(ICategoryInstance instance) {
		this.instance = instance;
	}

	/** The value, or null when the instance is null or the category does not define the name. */
	public String getValue(String name) {
		if (instance == null) {
			return null;
		}
		try {
			return instance.getValue(name);
		} catch (UnregisteredPropertyException e) {
			return null;
		}
	}

	/** Ignored when the instance is null or the category does not define the name. */
	public void setValue(String name, String value) {
		if (instance == null) {
			return;
		}
		try {
			instance.setValue(name, value);
		} catch (UnregisteredPropertyException e) {
			// not a property of this category
		}
	}

	public boolean getBooleanValue(String name) {
		return "true".equalsIgnoreCase(getValue(name)); //$NON-NLS-1$
	}

	public void setBooleanValue(String name, boolean value) {
		setValue(name, String.valueOf(value));
	}
}
