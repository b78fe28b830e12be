package PriroVan.PAL.BeanUtils;

/**
 * Splits paths such as "a.b[2].c" into "a", "b[2]", "c", consuming currentPath as it goes.
 */
public class PropertyTokenizer {
	private String completeXPath;
	private String currentPath;

	/**
	 * Set the XPath of the object to explore if this contains a dot or a square
	 * 
	 * @param xpath
	 */
	public PropertyTokenizer(String xpath) {
		completeXPath = xpath;
		currentPath = xpath;
	}

	/**
	 * Find the position of the next dot that is more closer than a square idx
	 * operator
	 * 
	 * @return
	 */
	private int nextDot() {
		int dot = -1;

		// A dot is used only when it comes before any "[". Otherwise the split happens just past
		// the "]", so the bracket stays in the token.
		if (currentPath.indexOf(".") > -1
				&& ((currentPath.indexOf(".") < currentPath.indexOf("[")) || currentPath
						.indexOf("[") == -1)) {
			dot = currentPath.indexOf(".");
		} else if (currentPath.indexOf(".") > -1
				&& currentPath.indexOf(".") > currentPath.indexOf("[")) {
			// For "b[2].c", "]" is at 3, so the split is at 4 and the token is "b[2]".
			dot = currentPath.indexOf("]") + 1;
		}

		return dot;
	}

	/**
	 * Is there more tokens to parse in the current instance?
	 * 
	 * @return
	 */
	public boolean hasMoreTokens() {
		// A null or empty remainder means the path is fully consumed.
		if (currentPath != null && currentPath.length() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Gets the current processed path
	 * 
	 * @return
	 */
	public String getCurrentPath() {
		return currentPath;
	}

	/**
	 * Extracts the next token and reconstruct the current path
	 * 
	 * @return
	 */
	public String nextToken() {
		int nextDot = nextDot();
		String ret;
		if (nextDot > -1) {
			ret = currentPath.substring(0, nextDot);
			if (nextDot < currentPath.length()) {
				// Skips the separator character. For a path ending at the split point, the
				// remainder becomes empty.
				currentPath = currentPath.substring(nextDot + 1);
			} else {
				currentPath = "";
			}
		} else {
			ret = currentPath;
			currentPath = "";
		}

		return ret;
	}
}
