package PriroVan.bpm.soa.xmlparser;

import PriroVan.bpm.soa.SOAException;

/**
 * Callback target for SAXHandler; the root element never reaches it.
 */
public interface XMLObserver {
	/**
	 * Setting the value of the current instance variable
	 * @param value the value of the element
	 */
	public void setValue(String value) throws SOAException;
	
	/**
	 * Receive the element name and attributes on 
	 * local variable for later reading
	 */
	public void startElement(String elementName, XMLAttributes attributes) throws SOAException;
	
	/**
	 *  The end of the current element, process the element if needed
	 */
	public void endElement(String elementName)throws SOAException;

}
