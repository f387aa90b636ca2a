// Stand-in for the product's MVS name validator: MVS naming rules and the host code page of a system.
package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * Checks data set and member names against the MVS naming rules, and answers a system's host code page.
 */
public class PBMVSNameValidator {

	/** The code page used for a null or unknown system. */
	public static final String DEFAULT_HOST_CODE_PAGE = "IBM-037"; //$NON-NLS-1$

	private static final PBMVSNameValidator singleton = new PBMVSNameValidator();

	/** A name of 1 to 8 characters: a letter or national character (#@$), then letters, digits, national characters. */
	private static final String MEMBER = "[A-Za-z#@$][A-Za-z0-9#@$]{0,7}"; //$NON-NLS-1$

	/** A data set qualifier: like a member name, but hyphens are allowed after the first character. */
	private static final String QUALIFIER = "[A-Za-z#@$][A-Za-z0-9#@$-]{0,7}"; //$NON-NLS-1$

	public static PBMVSNameValidator getSingleton() {
		return singleton;
	}

	/**
	 * The host code page of the named system, or DEFAULT_HOST_CODE_PAGE when the system is null or not defined.
	 */
	public String getHostCodePage(String system) {
		IZOSSystemImage image = PBResourceMvsUtils.findSystem(system);
		return image == null ? DEFAULT_HOST_CODE_PAGE : image.getHostCodePage();
	}

	/**
	 * Qualifiers separated by periods, at most 44 characters in all.
	 */
	public boolean isValidDataSetName(String name) {
		return name != null && name.length() <= 44 && name.matches(QUALIFIER + "(\\." + QUALIFIER + ")*"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isValidMemberName(String name) {
		return name != null && name.matches(MEMBER);
	}
}
