package PriroVan.bpm.render.localization.metadata;

import PriroVan.bpm.render.metadata.RenderExException;
import PriroVan.bpm.render.metadata.RenderexUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 
 * Special attributes object for renderex.
 * 
 *
 */
public class LocalizableMetadataRenderexTO extends LocalizableMetadataEntityTO implements Serializable
{
	private String xml;
	
	public LocalizableMetadataRenderexTO(int idrenderex,String xml)
	{
		// A null map marks the attributes as not yet parsed from the XML.
		super(idrenderex,null);
		this.xml = xml;
	}

	@Override
	public String getAttributeValue(String attributeName)
	{
		// The XML is parsed on the first read and the result is then kept in the map.
		if (attributes==null)
			attributes = loadAttributes();
		// Unlike the base class, an unknown attribute name returns null here instead of throwing.
		return attributes.get(attributeName);
	}
	/**
	 * Loads the render values and puts it into a map.
	 * @return A map with the values for the render properties
	 */
	private Map<String,String> loadAttributes()
	{
		try
		{
			return RenderexUtil.getRenderExMap(xml);
		}
		catch (RenderExException ex)
		{
			//If the xml is invalid, we throw a run time exception (System)
			throw new RuntimeException("Invalid renderex xml", ex);
		}
	}
}
