/*
 * Base for document types that hold a file name, a directory and an open/close tag type used to
 * find placeholders. Subclasses set tagType before asking for the placeholder pattern, split
 * incoming paths with assignFileNameAndPathName, and reject bad arguments with
 * IllegalArgumentException through the two guards.
 */
package PriroVan.bpm.documenttemplates;

import PriroVan.PAL.Util.BAFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AbstractOfficeDocument implements IDocument {

	protected String fileName;
	protected String pathFile;
	protected String nativeFormatExtension;
	protected OpenCloseTagType tagType = null;

	/**
	 * Requires tagType to be set. The pattern matches the open tag, then a possibly empty run of
	 * word characters, commas, colons and characters from \xC0 to \xFF, then the close tag.
	 */
	protected Pattern createRegexByTagType() {
		String openTag = convertToRegexString(tagType.getOpenTag());
		String closeTag = convertToRegexString(tagType.getCloseTag());
		return Pattern.compile((openTag + "([\\w,:\\xC0-\\xFF])*" + closeTag));
	}

	/**
	 * Escapes only when the whole tag is one listed character, so "$" becomes "\$";
	 * multi-character tags pass through unchanged.
	 */
	protected String convertToRegexString(String expression) {
		String openTag = (this.isRegexSpecialCharacter(expression) ? ("\\" + expression)
				: expression);
		return openTag;
	}

	private static final List<String> regexCharacterList = new ArrayList<String>();

	static {
		regexCharacterList.add("|");
		regexCharacterList.add("?");
		regexCharacterList.add("+");
		regexCharacterList.add("*");
		regexCharacterList.add(".");
		regexCharacterList.add("[");
		regexCharacterList.add("]");
		regexCharacterList.add("$");
		regexCharacterList.add("^");
		regexCharacterList.add("(");
		regexCharacterList.add(")");
		regexCharacterList.add("{");
		regexCharacterList.add("}");
	}

	protected boolean isRegexSpecialCharacter(String letter) {
		return regexCharacterList.contains(letter);
	}

	/**
	 * Splits at the last separator and keeps that separator on the directory: with "/" as
	 * separator, "/tmp/a.docx" gives "a.docx" and "/tmp/". A bare name falls back to the
	 * BAFileUtil temp directory.
	 */
	protected void assignFileNameAndPathName(String path) {
		if (path.contains(File.separator)) {
			this.fileName = path.substring(path.lastIndexOf(File.separator) + 1);
			this.pathFile = path.substring(0, path.lastIndexOf(File.separator) + 1);
		} else {
			this.fileName = path;
			this.pathFile = BAFileUtil.getTempDirectory();
		}
	}
	
	@Override
	public String getNativeFormatExtension() {
		return nativeFormatExtension;
	}
	
	protected void ifEmptyRaiseException(String param) {
		if (param == null || param.trim().equals("")) {
			throw new IllegalArgumentException();
		}
	}

	protected void ifNullRaiseException(Object param) {
		if (param == null) {
			throw new IllegalArgumentException();
		}
	}
}
