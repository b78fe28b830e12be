package PriroVan.bpm.render.localization.metadata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Localizable metadata entity.
 * 
 *
 */
public class LocalizableMetadataEntityTO implements Serializable
{
	/**
	 * Object id
	 */
	private int  id; //Surrogate key... An int!

	/**
	 * This map is replaced by the constructor argument; the renderex subclass passes null and
	 * loads it on demand.
	 */
	protected Map<String,String> attributes = new HashMap<String,String>();

	public LocalizableMetadataEntityTO(int id,HashMap<String, String> newAttributes)
	{
		this.id = id;
		this.attributes = newAttributes;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * @param attributeName  The name of the attribute. 
	 * @return The attribute default value associated with the instance of this object.
	 */
	public String getAttributeValue(String attributeName)
	{
		// An unknown name throws instead of returning null, so an empty localized value and an
		// unknown attribute stay distinguishable.
		if (attributes.containsKey(attributeName))
		{
			return attributes.get(attributeName);
		}
		else
			throw new IllegalArgumentException("Invalid localizable attribute name for entity:" + id + " Attribute:" + attributeName);
	}

}
