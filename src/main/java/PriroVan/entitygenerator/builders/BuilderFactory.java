/*
 * Picks one of four entity code builders by builder type, passes it the cache and column metadata,
 * then sets its JavaBeans flag from the server type.
 */
package PriroVan.entitygenerator.builders;

import PriroVan.entitygenerator.defs.AppServerType;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;

import java.util.HashMap;
import java.util.List;

/**
 * Factory class to get an instance of a Builder (see CodeBuilder class).
 */
public class BuilderFactory {

    /**
     * Both enum arguments must be non-null: a null builderType makes the switch throw
     * NullPointerException, and a null serverType fails at the equals call.
     */
    public static CodeBuilder getBuilder(BuilderType builderType, AppServerType serverType, 
            HashMap<Integer, String> cache, List <DBColumnMetadata> attribMetadataList) {               

        CodeBuilder builder = null;
        
        switch (builderType) {
            case ENTITY:
                builder = new EntityBuilder(cache, attribMetadataList);
                break;
            case BASEENTITY:
                builder = new BaseEntityBuilder(cache, attribMetadataList);
                break;
            case CLOSEDENTITY:
                builder = new ClosedEntityBuilder(cache, attribMetadataList);
                break;
            case VIRTUALENTITY:
                builder = new VirtualEntityBuilder(cache, attribMetadataList);
                break;
            default:
                // Every current BuilderType constant is handled above, so this is reached only if
                // the enum gains a new value.
                throw new UnsupportedOperationException("Builder Type not supported. ("+builderType+")");                   
        }     
        
        // Only WEBLOGIC disables standard JavaBeans; every other server type enables them.
        if (serverType.equals(AppServerType.WEBLOGIC)){
            ((BaseBuilder)builder).useStandardJavaBeans = false;
        }else {
            ((BaseBuilder)builder).useStandardJavaBeans = true;
        }

        return builder;
    }
}
