package PriroVan.bpm.documenttemplates;

/**
 * This Class indicate a tags that not map to one Entity Attribute
 * in the process and it will be not replaced.
 *
 */
public class NotMappedTag extends NamedTag
{

	/**
	 * A tag with no mapped attribute; its single text form is the name.
	 */
	public NotMappedTag(String tagName)
	{
		super(tagName);
	}

	@Override
	public String[] toTextForm()
	{
		return new String[]{tagName};
	}
	
	/**
	 * Matches any NamedTag whose first text form equals this name; hashCode is derived from the
	 * name.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = obj instanceof NamedTag;
		
		if (equals)
		{
			equals = this.tagName.equals(((NamedTag)obj).toTextForm()[0]);
		}
		
		return equals;
	}
}
