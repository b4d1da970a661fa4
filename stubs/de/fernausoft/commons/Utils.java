// Stand-in for the maker's library de.fernausoft.commons, which no registry serves: only what this project calls.
package de.fernausoft.commons;

public class Utils {

	/**
	 * False for null or a string that is empty after trim, else true.
	 */
	public static boolean ensureNotEmpty(String value) {
		return value != null && !value.trim().isEmpty();
	}
}
