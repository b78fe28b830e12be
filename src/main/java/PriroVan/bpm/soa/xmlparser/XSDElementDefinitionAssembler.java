/*
 * Turns one start-element event, given as its qualified name and attributes, into an
 * XSDElementDefinition, but only for schema element declarations. Any other element name yields
 * null.
 */
package PriroVan.bpm.soa.xmlparser;

import PriroVan.Defs.ENumberError;
import PriroVan.bpm.soa.XMLDataException;

public class XSDElementDefinitionAssembler {
		
	/**
	 * Obtain the xs:element from xsd document
	 */
	public static XSDElementDefinition getXSDElement (String elementName, XMLAttributes attributes) throws XMLDataException {
		XSDElementDefinition elementDefinition = null;
		
		// The suffix test matches xs:element and xsd:element alike, whatever the prefix.
		if (elementName.endsWith(":element")) {
			String attributeName = attributes.getAttribute("name");
			if (attributeName == null) {
				throw new XMLDataException (ENumberError.e200, "Attribute name is required for xsd elements", false);
			}
			
            boolean required = false; 
            if (attributes.getAttribute("nillable") != null) {
                // A nillable value of "1" sets required; otherwise Boolean.valueOf is true only
                // for "true" in any letter case, so "0", "yes" or "false" give false.
                if (attributes.getAttribute("nillable").equals("1")) {
                    required = true;
                } else {
                    required = Boolean.valueOf(attributes.getAttribute("nillable"));
                }
            }
			
			String defaultValue = null;
			if (attributes.getAttribute("default") != null) {
				defaultValue = attributes.getAttribute("default");
			}
			
			elementDefinition = new XSDElementDefinition();
			
			elementDefinition.setDefaultValue(defaultValue);
			elementDefinition.setRequired(required);
			// The name attribute is stored as the xpath, so name="amount" gives xpath "amount".
			elementDefinition.setXpath(attributeName);
		}
			
		return elementDefinition;
	}
}
