package PriroVan.bpm.render.localization.metadata;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LGMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Localizable Metadata entity Transfer Object Assembler
 * 
 *
 */
public class LocalizableMetadataEntityTOAssembler
{
	private Logger log;

	public LocalizableMetadataEntityTOAssembler()
	{
		log = LoggerFactory.getLogger(getClass());
	}

	/**
	 * Returns a new localizable metadata entity 
	 * @param mdList List of LGMetadata from an specific table
	 * @param attribList A list of values where its first element corresponds to the surrogate key values from a table (ids)
	 * and the rest of the elements maps to the metadata attributes.
	 * 
	 * @return
	 * A localizable metadata entity.
	 */
	public LocalizableMetadataEntityTO getMetadataEntityTO(List<LGMetadata> mdList, Object[] attribList)
	{
		log.logParameters("createANewTO", mdList, attribList);
		// Element 0 is the surrogate key, read through its string form so that any numeric type
		// parses as an int.
		Integer id = Integer.valueOf(attribList[0].toString());

		// Each row set represents a instance of the prirovan table
		HashMap<String, String> map = new HashMap<String, String>();

		// Elements 1 to n follow the order of mdList, because the query selects the columns in
		// that same order.
		int index = 1;
		for (LGMetadata md : mdList)
		{
			// Each column value is cast to String, so every localizable column must map to a
			// string type.
			map.put(md.getFieldName(), (String) attribList[index]);
			index++;
		}
		
		LocalizableMetadataEntityTO transferObject = new LocalizableMetadataEntityTO(id.intValue(), map);
        log.logReturnValue("createANewTO", transferObject);
		
		return transferObject;
	}
	public LocalizableMetadataEntityTO getRenderexData(ArrayList attribList)
	{
		log.logParameters("getRenderexData",attribList);
		
		// The row is expected to hold the render id in element 0 and its renderex XML in element
		// 1.
		Integer id = Integer.valueOf(attribList.get(0).toString());

		String xml = (String) attribList.get(1);
		LocalizableMetadataRenderexTO transferObject = new LocalizableMetadataRenderexTO(id, xml);
		log.logReturnValue("getRenderexData",transferObject);
		return transferObject;
	}
}
