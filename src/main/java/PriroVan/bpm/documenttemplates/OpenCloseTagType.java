/*
 * Holds the open and close delimiters for a tag type; the constructor rejects null and sets both
 * strings from the type.
 */
package PriroVan.bpm.documenttemplates;

public class OpenCloseTagType
{
	public static final String DEFAULT_OPEN_TAG = "[";
	public static final String DEFAULT_CLOSE_TAG = "]";

	private String openTag;
	private String closeTag;

	// Saves the type
	private TagTypes tagType;

	public OpenCloseTagType(TagTypes delimitedType)
	{
		if (delimitedType == null)
			throw new IllegalArgumentException("Parameter must be a delimited tag type, DelimitedType");

		this.tagType = delimitedType;

		// Both branches assign "[" and "]", so every accepted type gets the same pair, including
		// any enum constant not listed, which falls to default.
		switch (this.tagType)
		{

		case DelimitedBracket:
			this.openTag = "[";
			this.closeTag = "]";
			break;

		case Default:
		default:
			this.openTag = DEFAULT_OPEN_TAG;
			this.closeTag = DEFAULT_CLOSE_TAG;
		}

	}

	public String getOpenTag()
	{
		return this.openTag;
	}

	public String getCloseTag()
	{
		return this.closeTag;
	}

	public TagTypes getTagType()
	{
		return this.tagType;
	}
}
