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
		String result = "";
		XmlNode tempNode = null;
				
		sVal = "";
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
			throw new exception(string.Concat("Node attribute required: ", sAttribute));
			
		sVal = tempNode.get_Value();
		
		result = sVal;
		return result;
	}
	
	
	public static String[] GetArrayValue(XmlNode node, String sAttribute)
	{
		String[] sVals = null;
		String[] result = null;
		XmlNode tempNode = null;
		char[] separators = null;
		
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
			throw new exception(string.Concat("Node attribute required: ", sAttribute));
			
		separators = new char[1];	
		separators[0] = ',';	
		sVals = string.Split(tempNode.get_Value(), separators);
		result = sVals; 		
		return result;
	}	
	
	
	
	
}
