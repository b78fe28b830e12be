/*
 * Translates XPath expressions for the XPath parser. Saving hands the expression and the caller's
 * reference list to an XPathReferenceTranslator built from the given context. Filters collect the
 * references the translator detects as XPathPointer pairs. Loading replaces each pointer found in
 * the text with its target's name, looked up through MetadataEntitiesServiceLocator and
 * ContextManagerServiceLocator.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.ContextManager.ContextManagerServiceLocator;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.serialization.xpathparser.XPathReferenceContext;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class XPathParserHelper implements IParserHelper {

    @Override
    public String serialize(UUID referer, String xPath, XPathContext context, List<Reference> references) {
        String newXPathValueAttrib = null;
        XPathReferenceContext referenceContext = new XPathReferenceContext(context.getGlobalContext(), context.getContextEntity(), context.getScopeDefinition());

        XPathReferenceTranslator referenceTranslator = new XPathReferenceTranslator(referer, referenceContext,references);

        // A null or empty expression skips translation, and the method returns null.
        if (xPath != null && !xPath.isEmpty()) {
            newXPathValueAttrib = referenceTranslator.registerXPath(xPath);
            // The translated text is discarded, returning null, when the reference list is null or
            // still empty after registration.
            if(references==null||references.isEmpty()){
                newXPathValueAttrib=null;
            }
        }
        return newXPathValueAttrib;
    }

    @Override
    public String serializeFilter(UUID referer, String xpath, XPathContext context, List<XPathPointer> pointers) {
        String newRetFilterRouterCondition = null;
        // A new list is used only when none is passed; otherwise the caller's list collects the
        // pointers.
        if (pointers == null) {
            pointers = new ArrayList<XPathPointer>();
        }

        XPathReferenceContext xPathReferenceContext = new XPathReferenceContext(context.getGlobalContext(), context.getContextEntity(), context.getScopeDefinition());
        // No reference list is passed here; the references found are read back from the translator
        // afterwards.
        XPathReferenceTranslator referenceTranslator = new XPathReferenceTranslator(referer, xPathReferenceContext,null);

        if (xpath != null && !xpath.isEmpty()) {
            newRetFilterRouterCondition = referenceTranslator.registerCondition(xpath);
            // When no references are detected, the condition comes back as null and nothing is
            // added to pointers.
            if(referenceTranslator.getDetectedReferences()==null||referenceTranslator.getDetectedReferences().isEmpty()){
                newRetFilterRouterCondition=null;
            }else {
                for (Reference reference : referenceTranslator.getDetectedReferences()) {
                    XPathPointer xPathPointer = new XPathPointer(reference.getPointer(), reference.getObjectTarget());
                    pointers.add(xPathPointer);
                }
            }           
        }
        return newRetFilterRouterCondition;
    }

    @Override
    public String deserialize(String xpathPointerFormat, List<Reference> references) {
        String clone = xpathPointerFormat;
        String pointer;
        for (Reference reference : references) {
            pointer = reference.getPointer().toString();
            // Pointers are searched for in their 32-character form, with the four dashes of the
            // standard UUID string removed.
            if (pointer.contains("-")) {
                pointer = pointer.replace("-", "");
            }
            // The presence test runs on the original text, while each replacement is applied to
            // the accumulated copy. Every occurrence of a found pointer is replaced.
            if (xpathPointerFormat.contains(pointer)) {
                String nameObject = getName(reference.getObjectTarget());
                clone = clone.replace(pointer, nameObject);
            }
        }
        return clone;
    }

    /**
     * Lookups run in a fixed order through getAttribFacade, getFactFacade, getBAScopeItemDefFacade
     * and getEntityFacade, and the first non-null, non-empty name wins. An id found by none of
     * them throws RuntimeException, so one unresolvable pointer aborts the whole deserialize call.
     */
    private String getName(UUID guid) {
        String name;
        name = MetadataEntitiesServiceLocator.getInstance().getAttribFacade().getAttribNameByUUIDAttrib(guid.toString());
        if (name != null && !name.isEmpty()) {
            return name;
        }
        name = MetadataEntitiesServiceLocator.getInstance().getFactFacade().getFactNameByUUIDFact(guid.toString());
        if (name != null && !name.isEmpty()) {
            return name;
        }
        name = ContextManagerServiceLocator.getInstance().getBAScopeItemDefFacade().getSidNameByUUIDScopeItemDef(guid.toString());
        if (name != null && !name.isEmpty()) {
            return name;
        }
        name = MetadataEntitiesServiceLocator.getInstance().getEntityFacade().getEntNameByUUIDEnt(guid.toString());
        if (name != null && !name.isEmpty()) {
            return name;
        }
        throw new RuntimeException("Guid = " + guid + " does not exist in any valid table (ATTRIB, FACT, BASCOPEITEMDEF, ENTITY) for XPath elements");
    }
}
