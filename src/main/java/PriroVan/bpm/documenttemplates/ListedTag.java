package PriroVan.bpm.documenttemplates;

/**
 * This Class indicates a table tag with one column. Using a ListedTag 
 * implies that an end tag must to indicate the end of the the content of the list.
 *
 *
 */
public class ListedTag extends TabledTag
{

	/**
	 * The parts become the single list of columns, each rendered as "tagName.part".
	 */
	public ListedTag(String tagName, NamedTag[] partsNames)
	{
		super(tagName, partsNames);
	}
}
