package PriroVan.PAL.Util;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.FileOutputStream;

public class CommonUtil {

	private static final Logger log = LoggerFactory.getLogger(CommonUtil.class);

	/**
	 * Literal replacement through String.replace, so old is not treated as a regex.
	 */
	public static String replaceAll(String str, String old, String value) {
		return str.replace(old, value);
	}

	/**
	 * Metodo que sustitulle las apariciones de una cadena en otra.
	 */
	public static String replaceAll(String str, String old, String newVal, boolean insensitive) {

		// Matches are found in the lowercased copy but text is copied from the original, so
		// unmatched text keeps its case. For example, "Hello hello" with "HELLO" → "X" gives "X
		// X".
		StringBuffer sbList = new StringBuffer();
		String searchText = str;
		if (insensitive) {
			searchText = str.toLowerCase();
			old = old.toLowerCase();
		}
		char[] arrStr = str.toCharArray();
		int i = 0;

		int iStartIndex = 0;

		i = searchText.indexOf(old, iStartIndex);
		while (i != -1) {
			sbList.append(arrStr, iStartIndex, i - iStartIndex);
			sbList.append(newVal);
			iStartIndex = i + old.length();
			i = searchText.indexOf(old, iStartIndex);
		}
		sbList.append(arrStr, iStartIndex, (str.length() - iStartIndex));
		return sbList.toString();
	}

	/**
	 * Metodo que sustitulle las apariciones de una cadena en otra, teniendo en cuenta
	 * que no hace remplazos dentro de los l das comillas simples.
	 * @param str Cadena original
	 * @param old subcadena a buscar
	 * @param newVal subcadena con la cual remplaza
	 * @param insensitive verdadero si se desea busqueda insensible
	 */
	public static String replaceAllIgnoringLiterals(String str, String old, String newVal, boolean insensitive) {
		// The default regex matches a single quote.
		return replaceAllIgnoringLiterals(str, old, newVal, insensitive, "\\'");
	}

	/**
	 * Metodo que sustitulle las apariciones de una cadena en otra, teniendo en cuenta
	 * que no hace remplazos dentro de los l das comillas simples.
	 * @param str Cadena original
	 * @param old subcadena a buscar
	 * @param newVal subcadena con la cual remplaza
	 * @param insensitive verdadero si se desea busqueda insensible
	 * @param literalQuotationRegEx Cadena literal que indica las comillas literales
	 */
	public static String replaceAllIgnoringLiterals(String str, String old, String newVal, boolean insensitive, String literalQuotationRegEx) {
		log.logParameters("replaceAllIgnoringLiterals", str, old, newVal, insensitive);
		String newValue;
		StringBuilder replaced = new StringBuilder();
		boolean isLiteral = false;
		// Segments between quotes alternate between outside and inside a literal, and only outside
		// ones are replaced. For example, "a 'a' a" with a → b gives "b 'a' b".
		String split[] = str.split(literalQuotationRegEx);
		if (split.length > 1) {
			boolean firstToken = true;
			for (String token : split) {
				if (!firstToken) {
					// The quote removed by split is put back as a plain "'", whatever the regex
					// matched.
					replaced.append("'");
				}
				firstToken = false;
				String replacedValue = token;
				if (!isLiteral) {
					replacedValue = replaceAll(token, old, newVal, insensitive);
				}
				replaced.append(replacedValue);
				// A segment ending in a backslash marks an escaped quote, so the literal state
				// does not flip.
				if (!token.endsWith("\\")) {
					isLiteral = !isLiteral;
				}
			}
			// split drops trailing empty strings, so a closing quote at the end has to be added
			// back.
			if (str.endsWith("'")) {
				replaced.append("'");
			}
		} else {
			String replacedValue = replaceAll(str, old, newVal, insensitive);
			replaced.append(replacedValue);
		}
		newValue = replaced.toString();
		log.logReturnValue("replaceAllIgnoringLiterals", newValue);
		return newValue;
	}

	/**
	 * Appends one line using the platform default charset, and every error is swallowed.
	 */
	public static void log(String fileName, String text) {
		FileOutputStream fos = null;
		try {
			text += "\n";
			fos = new FileOutputStream(fileName, true);
			fos.write(text.getBytes());
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}
}
