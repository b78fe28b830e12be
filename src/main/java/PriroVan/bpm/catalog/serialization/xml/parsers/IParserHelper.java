/*
 * Converts XPath text between a pointer-based stored form and a named form, using catalog
 * references that record pointer-to-target pairs.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.Reference;

import java.util.List;
import java.util.UUID;

public interface IParserHelper {
    public String serialize(UUID referer, String xpath, XPathContext context, List<Reference> references);
    public String serializeFilter(UUID referer, String xpath, XPathContext context, List<XPathPointer> pointers);
    public String deserialize(String xpath,List<Reference> references);
}
