package PriroVan.bpm.render.jquery.model.controls;

import PriroVan.bpm.render.jquery.metadata.RenderMetadataException;

/**
 * Certain metadata property value types are parsed into jvm different value types or other metada information.
 * This enum contains the list of different known cases of the mapping from values received from the metadata and
 * his jvm classes assigned.
 * 
 *
 */
public enum MetadataPropertyType {

	/*#region RenderTypes*/
	BOOLEAN,
	STRING,
	DATE,
	INT,
	DOUBLE,
	XPATH,
	XPATHVALUE,
	XPATHLIST,	
	RULE,
	RULE90,
	LIST,
	JSONLIST,
	INTERFACE,
    POLICY,
	/*#endregion RenderTypes*/
	LSTRING,
	JSON,
	USERFIELDCODE,
	WORKITEM_ID,
	COLOR, 
    ORIENTATION;
	/**
	 * Parse a text representation of the render type.
	 * @param jsonType The text representation requested.
	 * @return an instance of property type corresponding to the textual equivalent.
	 */
	public static MetadataPropertyType parsePropertyType(String jsonType)
	{
		// Validates common instance
		MetadataPropertyType type;
		
    	// Hyphenated metadata names map to enum values by hand; xpath-value returns at once, the
    	// others fall through to the final return.
    	if (jsonType.equals("xpath-value"))
    		return XPATHVALUE;
    	else if (jsonType.equals("xpath-list"))
    		type = XPATHLIST;    	
    	else if (jsonType.equals("bool"))    		
    		type = BOOLEAN;
    	else if (jsonType.equals("datetime") || jsonType.equals("date"))    		
    		type = DATE;
    	else if (jsonType.equals("json-list"))    		
    		type = JSONLIST;
    	
    	else if (jsonType.equals("userfield-code"))    		
    		type = USERFIELDCODE;

    	else if (jsonType.equals("workitem-id"))    		
    		type = WORKITEM_ID;
    	else
    	{
		// Obtains from default parser
	    	try{
	    		// Any other name is matched to the enum upper-cased, so "string" gives STRING. A
	    		// null argument throws NullPointerException at the first comparison.
	    		type = MetadataPropertyType.valueOf(jsonType.toUpperCase());
	    	}
	    	catch(Exception ex)
	    	{
	    		// Unknown names become a RenderMetadataException carrying the rejected text.
	    		throw new RenderMetadataException("Invalid metadata type:".concat(jsonType));
	    	}
    	}
	        
		return type;
	}
}
