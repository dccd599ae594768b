package de.tellero.carnet.app.legacy.util;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a split method to split a long {@code String}
 * into fixed sized chunks and return a {@code List} of {@code String}. Primary use case
 * is the log output which is a method with max length of 4000 characters.
 */
public class StringSplitter {

	/**
	 * Maximum allowed {@code String} length for a log output.
	 */
	public static final int MAX_STRING_LENGTH_FOR_LOG = 4000;

	/**
	 * This method will split the {@code original} {@code String} into fixed size chunks of
	 * {@code fixedLength} and return as a {@code List} of {@code String}
	 * @param original given {@code String} to be split
	 * @param fixedLength length for the split operation
	 * @return the {@code List} of {@code String}
	 */
	public static List<String> split(String original, int fixedLength) {
		// A null input is treated as empty and yields an empty list.
		List<String> result = new ArrayList<>();
		if (original == null) {
			original = "";
		}
		// Each pass cuts at most fixedLength characters off the front; fixedLength must be
		// positive for the loop to end. Example: 9000 characters with 4000 give parts of 4000,
		// 4000 and 1000.
		while (original.length() > 0) {
			final int partLength = Math.min(original.length(), fixedLength);
			final String part = original.substring(0, partLength);
			original = original.substring(partLength);
			result.add(part);
		}
		return result;
	}
}
