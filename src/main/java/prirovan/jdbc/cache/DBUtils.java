/*
 * Reports null and any String of at most one character as empty; every other value is not empty.
 */
package prirovan.jdbc.cache;

/**
 * DBUtils
 */
public class DBUtils {

	public static boolean isEmpty(Object value) {
		if (value == null) {
			return true;
		}

		if (value instanceof String) {
			if (value.toString().length() <= 1) {
				return true;
			}
		}

		return false;
	}
}
