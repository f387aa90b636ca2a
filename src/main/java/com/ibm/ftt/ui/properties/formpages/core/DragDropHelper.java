/*
 * Static helpers that interpret dropped data strings for data set fields. A payload can hold
 * several entries separated by '|', each entry's name follows its last ':', and a suffix starting
 * at '&' is cut off. MVS and USS sources are told apart by marker substrings, and getPDSNames and
 * getUSSFileNames split the payload with getEachString before extracting each name.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import com.ibm.ftt.properties.ICategoryInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DragDropHelper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010. All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	/**
	 * Everything from the first occurrence of this character onward is dropped by stripId, e.g.
	 * "NAME&x" becomes "NAME".
	 */
	private static final String OBJECT_ID_SEPARATOR = "&";
	
	/**
	 * A single '|' anywhere makes the payload count as several entries.
	 */
	public static boolean hasMultipleDatasets(String data) {

		int index = data.indexOf('|');
		
		if (index > -1) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isMVSFile(String data) {
		
		if (data.contains("ibm.mvs.files")) { //$NON-NLS-1$
			return true;
		}
		
		return false;
	}
	
	public static boolean isUSSFile(String data) {
		if (data.contains("ibm.uss.files")) { //$NON-NLS-1$
			return true;
		}
		
		return false;
	}
	
	/**
	 * StringTokenizer drops empty pieces, so "a||b" gives two entries and an empty string gives an
	 * empty list.
	 */
	public static List<String> getEachString(String data) {

		List<String> pdsList = new ArrayList<String>();
		
		StringTokenizer tokenizer = new StringTokenizer(data, "|"); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			pdsList.add(tokenizer.nextToken());
		}
		
		return pdsList;
	}
	
	public static boolean isMember(String data) {
		
		// Only the text from the last ':' onward is examined; an opening parenthesis there marks a
		// member.
		int startName = data.lastIndexOf(":"); //$NON-NLS-1$
		int memberStart = data.indexOf("(", startName); //$NON-NLS-1$
		if (memberStart != -1) {
			return true;
		}
		else {
			// check to see how many slashes are in the data
			// USS files may have more than 1
			int count = 0;

			for (int i = startName; i < data.length(); i++) {
				if (data.charAt(i) == '/') {
					count = count + 1;
				}
			}
			
			// Without a parenthesis, more than two '/' in that tail also counts, e.g. "x:/a/b/c"
			// has three slashes and is a member while "x:/a/b" is not.
			if (count > 2) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * True only when the instance has a system and the payload does not contain that system name;
	 * a null system never counts as different.
	 */
	public static boolean isDifferentSystem(String data, ICategoryInstance instance) {
		
		String system = FormToolkitHelper.getSystem(instance);
		
		if (system != null) {
			if (!data.contains(system)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Method to strip the system name down to the data set name
	 * 
	 * @param data A string that should include a system name
	 * @return The data set name with no system qualifier
	 */
	public static String getErrorMessageName(String data) {
		
		// Only MVS payloads are reduced to the text after the last ':' without its '&' suffix;
		// others come back unchanged.
		if (data.contains("ibm.mvs.files")) { //$NON-NLS-1$
			int index = data.lastIndexOf(":"); //$NON-NLS-1$
			return stripId(data.substring(index+1));
		}
		
		return data;
	}
	
	private static String stripId(String data) {
		
		int index = data.indexOf(OBJECT_ID_SEPARATOR);
		if (index == -1) {
			return data;
		}
		
		return data.substring(0, index);
	}
	
	public static String getPDSName(String data) {
		
		int index = data.lastIndexOf(":"); //$NON-NLS-1$
		String name = data.substring(index+1);
		// The part after the last '/' is kept only when that slash is not the first character,
		// e.g. "s:/a/B.PDS" gives "B.PDS" but "s:/X" stays "/X".
		index = name.lastIndexOf("/"); //$NON-NLS-1$
		if (index > 0) {
			name = name.substring(index + 1);
		}
		
		return stripId(name);
	}
	
	/**
	 * Unlike getPDSName, the whole path after the last ':' is kept, so USS folders keep their
	 * slashes.
	 */
	public static String getUSSFileName(String data) {
		
		int index = data.lastIndexOf(":"); //$NON-NLS-1$
		String name = data.substring(index+1);
			
		return stripId(name);
	}
	
	/**
	 * Returns one name per '|'-separated entry, in payload order.
	 */
	public static List<String> getPDSNames(String data) {
		
		List<String> names = new ArrayList<String>();
		
		List<String> dataStrings = getEachString(data);
		Iterator<String> i = dataStrings.iterator();
		while (i.hasNext()) {
			String pds = i.next();
			names.add(getPDSName(pds));
		}
		
		return names;
	}

	public static List<String> getUSSFileNames(String data) {
		
		List<String> names = new ArrayList<String>();
		List<String> dataStrings = getEachString(data);
		Iterator<String> i = dataStrings.iterator();
		while (i.hasNext()) {
			String fileOrFolder = i.next();
			names.add(getUSSFileName(fileOrFolder));
		}
		
		return names;
	}
	
}
