package PriroVan.bpm.documenttemplates;

/**
 * This enum indicate the accepted delimited types for the Tags.
 */
public enum TagTypes
{
	/**
	 * Falls back to the default delimiters in OpenCloseTagType.
	 */
	Default,

	/**
	 * Indicate that the tags are delimited by "[" and "]"
	 */
	DelimitedBracket
}
