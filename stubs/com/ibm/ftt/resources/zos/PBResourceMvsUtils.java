// Stand-in for the product's MVS resource utilities: the z/OS systems of the workbench, read from systems.txt beside this class.
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the z/OS systems defined in the data file systems.txt.
 */
public class PBResourceMvsUtils {

	private static List<SystemImage> systems;

	/**
	 * The defined systems in file order. With includeNotConnected false only the connected ones.
	 */
	public static IZOSSystemImage[] getAllMVSSubSystems(boolean includeNotConnected) {
		List<IZOSSystemImage> result = new ArrayList<IZOSSystemImage>();
		for (SystemImage system : getSystems()) {
			if (includeNotConnected || system.isConnected())
				result.add(system);
		}
		return result.toArray(new IZOSSystemImage[result.size()]);
	}

	/**
	 * The system of that name, or null when none is defined (or name is null).
	 */
	public static IZOSSystemImage findSystem(String name) {
		for (SystemImage system : getSystems()) {
			if (system.getName().equals(name))
				return system;
		}
		return null;
	}

	private static synchronized List<SystemImage> getSystems() {
		if (systems == null) {
			List<SystemImage> read = new ArrayList<SystemImage>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					PBResourceMvsUtils.class.getResourceAsStream("systems.txt"), StandardCharsets.UTF_8))) { //$NON-NLS-1$
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) //$NON-NLS-1$
						continue;
					String[] words = line.split("\\s+"); //$NON-NLS-1$
					if (words[0].equals("system")) //$NON-NLS-1$
						read.add(new SystemImage(words[1], words[2].equals("connected"), words[3])); //$NON-NLS-1$
					else
						read.get(read.size() - 1).dataSets.put(words[0].toUpperCase(),
								Arrays.asList(words).subList(1, words.length));
				}
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			systems = read;
		}
		return systems;
	}

	private static class SystemImage implements IZOSSystemImage {

		private final String name;
		private final boolean connected;
		private final String hostCodePage;
		/** Catalogued data set names (upper case) with their members. */
		private final Map<String, List<String>> dataSets = new LinkedHashMap<String, List<String>>();

		SystemImage(String name, boolean connected, String hostCodePage) {
			this.name = name;
			this.connected = connected;
			this.hostCodePage = hostCodePage;
		}

		public String getName() {
			return name;
		}

		public boolean isConnected() {
			return connected;
		}

		public String getHostCodePage() {
			return hostCodePage;
		}

		public boolean dataSetExists(String dsn) {
			return dsn != null && dataSets.containsKey(dsn.toUpperCase());
		}

		public boolean memberExists(String dsn, String member) {
			List<String> members = dsn == null ? null : dataSets.get(dsn.toUpperCase());
			return members != null && member != null && members.contains(member.toUpperCase());
		}
	}
}
