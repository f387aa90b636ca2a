// Stand-in for the product's compile utilities: the default CICS options per language, from cics-defaults.properties.
package com.ibm.ftt.core.impl.compilers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Answers compile defaults of the languages.
 */
public class CoreCompileUtils {

	private final Properties cicsDefaults = new Properties();

	public CoreCompileUtils() {
		try (InputStream in = CoreCompileUtils.class.getResourceAsStream("cics-defaults.properties")) { //$NON-NLS-1$
			cicsDefaults.load(in);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The default CICS options of the language ("cbl", "pli", "asm"), or "" for a language without defaults.
	 */
	public String getDefaultCICSString(String language) {
		return cicsDefaults.getProperty(language, ""); //$NON-NLS-1$
	}
}
