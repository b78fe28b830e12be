/*
 * Reads required attributes from configuration XML nodes. A missing attribute throws an exception
 * whose message ends with the attribute name. The node must have an attribute collection; the
 * section handler skips nodes without one before calling.
 */
package PriroVan.WFES.TP;

import Vision.Util.String.CResources;

import system.Objectpeer;
import system.Xml.XmlNode;
import system.exception;
import system.string;

public class ConfigHelper extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	static public String GetStringValue(XmlNode node,String sAttribute) {
		String sVal = "";
		XmlNode tempNode = null;
		
		sVal = "";
		// A null attribute collection would throw a NullPointerException here, not the
		// missing-attribute exception below.
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
		{
			throw new exception(string.Concat(CResources.GetResourceString("CTouchPointSettingsHdl_NodeRequired","Node attribute required: "), sAttribute));
		}//END if
		sVal = tempNode.get_Value();
		return sVal;
	}//END GetStringValue
	
	static public String [] GetArrayValue(XmlNode node,String sAttribute) {
		String [] sVals = null;
		String [] result = null;
		XmlNode tempNode = null;
		
		tempNode = node.get_Attributes().GetNamedItem(sAttribute);
		if (tempNode == null)
		{
			throw new exception(string.Concat(CResources.GetResourceString("CTouchPointSettingsHdl_NodeRequired", "Node attribute required: "), sAttribute));
		}//END if
		char[] separators = new char[1];
		separators[0] = ',';
		// The value is split on ',' only, so "a,b" gives the two values "a" and "b".
		sVals = string.Split(tempNode.get_Value(), separators);
		result = sVals;
		return result  ;
	}//END GetArrayValue
}//END ConfigHelper
