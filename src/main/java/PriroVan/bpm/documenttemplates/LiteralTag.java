package PriroVan.bpm.documenttemplates;

/**
 * This Class indicates a tag that contain a literal
 * value , it not map to entities values.
 *
 */
public class LiteralTag extends NamedTag
{

	/**
	 * A tag for a literal value with a single text form, which is its name.
	 */
	public LiteralTag(String tagName)
	{
		super(tagName);
	}

	@Override
	public String[] toTextForm()
	{
		return new String[]{tagName};
	}
	
	/**
	 * Equality goes by name against the other tag's first text form; hashCode follows the name,
	 * so equal tags hash alike in maps.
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
