package PriroVan.bpm.soa.xmlparser;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.HashMap;
import java.util.Set;

/**
 * Attribute names of one element mapped to values; a name appears at most once.
 */
public class XMLAttributes {

	private static final Logger log = LoggerFactory.getLogger(XMLAttributes.class);
	/** Attribute container */
	private HashMap<String, String> attributes;

	public XMLAttributes() {
		this.attributes = new HashMap<String, String> ();
	}

	/**
	 * Adding a new attribute
	 * @param name the name of the attribute
	 * @param value the value of the attribute
	 */
	void addAttribute(String name, String value)
	{
		log.logParameters("addAttribute", new Object[]{name, value});
		// A second value for the same name replaces the first.
		this.attributes.put(name, value);
	}

	/**
	 * Getter to read and attribute value
	 * @param attrName the name of the attribute
	 * @return String
	 * 	al value of the key
	 */
	public String getAttribute(String attrName)
	{
		log.logParameters("getAttribute", new Object[]{attrName});
		String value = this.attributes.get(attrName);
		log.logReturnValue("getAttribute", value);
		return value;
	}

	/**
	 * Validate if a key is defined or not
	 * @param attrName the name of the attribute
	 * @return	True if exist the attr, false otherwise 
	 */
	public boolean exist(String attrName)
	{
		log.logParameters("exist", new Object[] {attrName});
		boolean exist = this.attributes.containsKey(attrName);
		log.logReturnValue("exist", exist);
		return exist;
	}

	/**
	 * Getter to get the keys of the attribute
	 * @return Set<String>
	 * 	all attribute keys available in for the specified node
	 */
	public Set<String> getAttributeNamesSet() {
		log.logParameters("getAttributeNamesSet");
		// The live key set of the map, not a copy.
		Set<String> set = this.attributes.keySet();
		log.logReturnValue("getAttributeNamesSet", set);
		return set;
	}
}
