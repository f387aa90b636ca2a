// Stand-in for the product's category registry: the categories defined in categories.properties on the classpath.
package com.ibm.ftt.properties.impl;

import com.ibm.ftt.properties.ICategory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryRegistry {
	private static Map<String, ICategory> categories;

	/** The category of that name, or null when the data file does not define it. */
	public static ICategory getCategory(String name) {
		return load().get(name);
	}

	public static List<String> getCategoryNames() {
		return new ArrayList<String>(load().keySet());
	}

	/**
	 * Reads the data file once. Owners starting with '@' are shared sets; "OWNER += @SET ..." copies
	 * the sets' properties (defined earlier in the file) into OWNER.
	 */
	private static synchronized Map<String, ICategory> load() {
		if (categories != null) {
			return categories;
		}
		Map<String, LinkedHashMap<String, String>> owners = new LinkedHashMap<String, LinkedHashMap<String, String>>();
		try (InputStream in = CategoryRegistry.class.getResourceAsStream("categories.properties")) { //$NON-NLS-1$
			if (in == null) {
				throw new IllegalStateException("categories.properties not found on the classpath"); //$NON-NLS-1$
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) { //$NON-NLS-1$
					continue;
				}
				int include = line.indexOf("+="); //$NON-NLS-1$
				if (include > 0) {
					LinkedHashMap<String, String> owner = owner(owners, line.substring(0, include).trim());
					for (String set : line.substring(include + 2).trim().split("\\s+")) { //$NON-NLS-1$
						LinkedHashMap<String, String> shared = owners.get(set);
						if (shared == null) {
							throw new IllegalStateException("categories.properties: undefined set " + set); //$NON-NLS-1$
						}
						owner.putAll(shared);
					}
					continue;
				}
				int equals = line.indexOf('=');
				String key = equals < 0 ? line : line.substring(0, equals).trim();
				int dot = key.indexOf('.');
				if (dot <= 0) {
					throw new IllegalStateException("categories.properties: bad line " + line); //$NON-NLS-1$
				}
				owner(owners, key.substring(0, dot)).put(key.substring(dot + 1), equals < 0 ? null : line.substring(equals + 1).trim());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Map<String, ICategory> result = new LinkedHashMap<String, ICategory>();
		for (Map.Entry<String, LinkedHashMap<String, String>> entry : owners.entrySet()) {
			if (!entry.getKey().startsWith("@")) { //$NON-NLS-1$
				result.put(entry.getKey(), new Category(entry.getKey(), entry.getValue()));
			}
		}
		categories = result;
		return categories;
	}

	private static LinkedHashMap<String, String> owner(Map<String, LinkedHashMap<String, String>> owners, String name) {
		LinkedHashMap<String, String> owner = owners.get(name);
		if (owner == null) {
			owner = new LinkedHashMap<String, String>();
			owners.put(name, owner);
		}
		return owner;
	}
}
