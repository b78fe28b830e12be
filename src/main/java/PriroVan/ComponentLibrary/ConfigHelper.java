/*
 * Reads a required attribute from an XML node, either as a single string or as a comma-separated
 * list. A missing attribute throws an exception whose message names the attribute.
 */
package PriroVan.ComponentLibrary;

import system.Objectpeer;
import system.Xml.XmlNode;
import system.exception;
import system.string;

public class ConfigHelper extends Objectpeer 
{
	public static String GetStringValue(XmlNode node, String sAttribute)
	{
		String sVal = "";
		XmlNode tempNode = null;
				
		// The empty default is never returned for a missing attribute, because that case throws
		// below. An attribute that is present with an empty value still yields an empty string.
		sVal = "";
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
			throw new exception(string.Concat("Node attribute required: ", sAttribute));
			
		sVal = tempNode.get_Value();
		
		return sVal;
	}
	
	
	public static String[] GetArrayValue(XmlNode node, String sAttribute)
	{
		XmlNode tempNode = null;
		char[] separators = null;
		
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
			throw new exception(string.Concat("Node attribute required: ", sAttribute));
			
		// One separator, the comma, so a value such as a,b,c yields the three entries a, b and c.
		separators = new char[1];	
		separators[0] = ',';	
		return string.Split(tempNode.get_Value(), separators);
	}	
	
	
	
	
}
