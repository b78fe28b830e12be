/*
 * Stores one submitted value into an XPathable document, writing at the value's XPath only when
 * valueHasChanged reports a difference.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.bpm.render.jquery.model.data.IValueTO;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.xpath.XPathable;

public class XPathValueDataStorer extends AbstractDataStorer{
	public void saveData(XPathable document, IValueTO  dataValue)
	{		
		// Throws ClassCastException unless dataValue is a ValueTO.
		ValueTO value = (ValueTO)dataValue;
		//Review if the value has Changed.
		if (valueHasChanged(document, value.getXpath(), value.getValue()))
			document.setXPath(value.getXpath(),value.getValue());
	}
}
