package PriroVan.bpm.documenttemplates;

import java.util.HashMap;
import java.util.Map;

/**
 * This abstract class is the base class for tags that are present on a office 
 * document as a value holder or values wrapper.
 */
public abstract class NamedTag implements Comparable<NamedTag>
{
	protected String tagName;
	protected IValueFormater formatForValues;
	private Map<String, String> properties;

	/**
	 * A null tagName is rejected because compareTo, equals and the text forms all dereference it.
	 */
	protected NamedTag(String tagName)
	{
		if (tagName == null)
			throw new IllegalArgumentException("Attribute tagName can't be null");

		// Properties start empty and are never null unless they are later set to null.
		this.properties = new HashMap<String, String>();
		this.tagName = tagName;
		
	}

	public String getTagName()
	{
		return this.tagName;
	}

	public IValueFormater getFormatForValues()
	{
		return this.formatForValues;
	}

	public void setFormatForValues(IValueFormater formatForValues)
	{
		this.formatForValues = formatForValues;
	}

	/**
	 * Return a string in a ready for basic replacement form
	 * Ex: for a basic tag [TagX] the return is {TagX} or {TableName.TagX}
	 */
	public abstract String[] toTextForm();

	/**
	 * This method must be used only by the AsposeDocument
	 * 
	 * @param properties
	 */
	public void setProperties(Map<String, String> properties)
	{
		this.properties = properties;
	}

	/**
	 * This method must be used only by the AsposeDocument
	 * 
	 * @return
	 */
	public Map<String, String> getProperties()
	{
		return this.properties;
	}

	/**
	 * Orders tags by name only; subclass and columns are ignored, so "A" sorts before "B" whatever
	 * the tag types.
	 */
	@Override
	public int compareTo(NamedTag other)
	{
		int compare = this.tagName.compareTo(other.tagName);

		return compare;
	}

	/**
	 * Follows the name, which every subclass's equals compares, so equal tags hash alike in maps.
	 */
	@Override
	public int hashCode()
	{
		return tagName.hashCode();
	}
}
