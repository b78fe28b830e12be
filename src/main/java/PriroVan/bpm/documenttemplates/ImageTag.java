/*
 * Image placeholder tag that equals any tag whose first text form matches its name, so it equals a
 * LiteralTag with the same name.
 */
package PriroVan.bpm.documenttemplates;

public class ImageTag extends NamedTag
{
	public ImageTag(String tagName)
	{
		super(tagName);
	}

	@Override
	public String[] toTextForm()
	{
		return new String[]{tagName};
	}
	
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
