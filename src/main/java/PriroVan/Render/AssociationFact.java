package PriroVan.Render;

import system.Objectpeer;
import system.string;

/**
 * Holds the XPaths and attributes that describe an association
 */
public class AssociationFact extends Objectpeer {
	/** Dll identifier */
	public static final String AN_iNET = "prirovan.render";
	
	/**
	 * Gets the XPath
	 * @return XPath
	 */
	public String get_XPath(){
		return xPath;
	}


	/**
	 * Sets the XPath
	 * @param value XPath value
	 */
	public void set_XPath(String value){
		xPath = value;
	}


	/**
	 * Gets the XPath without a trailing index
	 * @return XPath value
	 */
	public String get_SimpleXPath(){
		// Removes one trailing index segment: "a.b[3]" gives "a.b". A null xPath throws here.
		String s;
		s = xPath;
		// A value that ends with "]" but contains no "[" gives LastIndexOf -1, which makes
		// Substring fail.
		if( string.EndsWith( s, "]" ) )
			s = string.Substring( s, 0, string.LastIndexOf( s, "[" ));
		return s;
	}

	/**
	 * Gets the attribute
	 * @return attribute
	 */
	public String get_Attribute(){
		return attribute;
	}

	/**
	 * Sets the attribute
	 * @param value attribute to be set
	 */
	public void set_Attribute(String value){
		attribute=value;
	}

	/**
	 * Gets the additional attribute
	 * @return additional attribute
	 */
	public String get_AdditionalAttribute(){
		return additionalAttribute;
	}

	/**
	 * Sets the additional attribute
	 * @param value additional attribute to be set
	 */
	public void set_AdditionalAttribute(String value){
		additionalAttribute = value;
	}

	/**
	 * Gets the label
	 * @return label
	 */
	public String get_Label(){
		return label;
	}

	/**
	 * Sets the label
	 * @param value label to be set
	 */
	public void set_Label(String value){
		label=value;
	}

	/**
	 * Gets the display attribute xpath
	 * @return display attribute xpath
	 */
	public String get_DisplayAttribXPath(){
		return displayAttribXpath;
	}

	/**
	 * Sets the display attribute xpath
	 * @param value display attribute xpath to be set
	 */
	public void set_DisplayAttribXPath(String value){
		displayAttribXpath=value;
	}

	/**
	 * Gets the additional display attribute xpath
	 * @return additional display attribute xpath
	 */
	public String get_AdditionalDisplayAttribXPath(){
		return additionalDisplayAttribXpath;
	}

	/**
	 * Sets the additional display attribute xpath
	 * @param value additional display attribute xpath to be set
	 */
	public void set_AdditionalDisplayAttribXPath(String value){
		additionalDisplayAttribXpath=value;
	}

	
	/**
	 * The fields are public and start out null, so the getters can return null even though each
	 * one first sets pOut to "".
	 */
	public String xPath=null;
	public String attribute=null;
	public String additionalAttribute=null;
	public String label=null;
	public String displayAttribXpath=null;
	public String additionalDisplayAttribXpath=null;
	
}
