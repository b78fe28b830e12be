/*
 * Builds MetadataWrapper objects that describe the structure of scopes and entities, and follows a
 * dotted entity path from a starting object to the wrapper for the entity type at its end.
 */
package PriroVan.bpm.soa;

import PriroVan.ContextManager.GenericScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.bpm.xpath.XPathable;

public class MetadataWrapperFactory {

    /**
     * A GenericScope gets a scope wrapper; a BaseEntity subclass, passed as a Class or as an
     * instance, gets an entity wrapper for that class; anything else raises
     * IllegalArgumentException.
     */
    public static MetadataWrapper getMetadataWrapper(Object data){
        if (data instanceof GenericScope)
            return new ScopeMetadataWrapper((GenericScope)data);
        else if (data instanceof Class && BaseEntity.class.isAssignableFrom((Class) data))
            return new BaseEntityMetadataWrapper((Class) data);
        else if (data instanceof BaseEntity)
            return new BaseEntityMetadataWrapper((Class) data.getClass());
        else
            throw new IllegalArgumentException(String.format("Class: %s is not supported", data.toString()));
    }

    public static MetadataWrapper getMetadataWrapperFromXPath(XPathable xpathable, String xpathContext) {
        MetadataWrapper currentWrapper = getMetadataWrapper(xpathable);

        //Convert the XPath as if it is a metadata xpath.
        xpathContext = BACEntityManagerUtil.convertXPathToMetadata(xpathContext);
        // A null or empty converted path returns the starting wrapper unchanged.
        if (xpathContext != null && xpathContext.length() > 0) {
            String[] xpaths = xpathContext.split("\\.");
            try{
                // Each dot-separated segment moves one step: a 1:1 fact uses the property type,
                // 1:M and M:N facts use the enclosed element type, and a plain attribute stops the
                // walk with an error; for "A.B" the result wraps the type reached through B from
                // A's type.
                for (String currentXPath : xpaths) {
                    Class nextEntityType = null;
                    MetadataWrapper.ELEMENT_TYPE elementType = currentWrapper.getElementType(currentXPath);

                    switch (elementType){
                        case FACT_1_1: nextEntityType = currentWrapper.getPropertyType(currentXPath);
                            break;
                        case FACT_1_M:case FACT_M_N: nextEntityType = currentWrapper.getGenericEnclosedType(currentXPath);
                            break;
                        default: throw new RuntimeException("Invalid entity xpath");
                    }
                    // Every step must land on a BaseEntity type, otherwise the path is rejected.
                    if (BaseEntity.class.isAssignableFrom(nextEntityType)){
                        currentWrapper = MetadataWrapperFactory.getMetadataWrapper(nextEntityType);
                    }
                    else
                        throw new RuntimeException("Invalid entity xpath");
                }
            }
            catch (NoSuchFieldException ex){
                // An unknown field name is rethrown unchecked, with the same message as other
                // invalid paths.
                throw new RuntimeException("Invalid entity xpath", ex);
            }
        }
        return currentWrapper;
    }

}
