// Stand-in for the product's code page utility: passes text through the host code page.
package com.ibm.ftt.core.impl.utils;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Converts text to what a host with the given code page can hold.
 */
public class CodepageUtil {

	/**
	 * Encodes the text in the Java charset of the code page (IBM-037 is IBM037, IBM-1047 is IBM1047, ...)
	 * and decodes it again, so characters the code page lacks become the charset's replacement.
	 * A null or unknown code page leaves the text unchanged.
	 */
	public static String convert(String codePage, String text) {
		if (codePage == null || text == null)
			return text;
		Charset charset;
		try {
			charset = Charset.forName(codePage.replace("-", "")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (IllegalCharsetNameException | UnsupportedCharsetException e) {
			return text;
		}
		return new String(text.getBytes(charset), charset);
	}
}
