/*
 * Attaches database column metadata to an Attrib, caching the column list of each source table in
 * a static map that every caller shares for the life of the class. The cache key is the entSrc of
 * the Attrib's entity. On a miss, the list comes from a new MetadataFacadeImpl. The column is
 * matched to attribSrc ignoring case, and a missing column throws NoResultException.
 */
package PriroVan.entitygenerator.metadata;

import PriroVan.entitygenerator.metadata.entities.Attrib;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;

import java.util.Hashtable;
import java.util.List;

import javax.persistence.NoResultException;

public class MetadataHelper {
    /**
     * Entries are never removed or refreshed, so column changes made after a table's first lookup
     * are not seen.
     */
    private static Hashtable<String, List<DBColumnMetadata>> metadata = new Hashtable<String, List<DBColumnMetadata>>();
    
    public static Attrib fillAdditionalMetadata(Attrib attrib){                
        // An attrib already marked as loaded is returned untouched; otherwise the same object is
        // returned after its column metadata is set.
        if(!attrib.isDBMetadataLoaded()){
            String key = attrib.getIdEnt().getEntSrc();
            
            List<DBColumnMetadata> list = null;
            DBColumnMetadata dbColumnMetadata = null;
            
            if(metadata.containsKey(key)){
                list = metadata.get(key);
            } else {
                MetadataFacade mFacade = new MetadataFacadeImpl();                
                list = mFacade.getColumnsFromEntity(key);
                metadata.put(key, list);                
            }           
            dbColumnMetadata = getColumnMetadataFromList(list, attrib);
            return fillAdditionalMetadata(attrib, dbColumnMetadata);            
        } else {
            return attrib;
        }
    }
      
    public static Attrib fillAdditionalMetadata(Attrib attrib, DBColumnMetadata dbColumnMetadata){
        attrib.setDbColumnMetadata(dbColumnMetadata);        
        return attrib;
    }
    
    /**
     * Linear scan that returns the first match; for example, column PERSON_ID matches attribSrc
     * person_id, and an empty list goes straight to the exception.
     */
    public static DBColumnMetadata getColumnMetadataFromList(List<DBColumnMetadata> attribMetadataList, Attrib attrib){
        for(DBColumnMetadata dbColumnMetadata : attribMetadataList){
            if(dbColumnMetadata.getDBColumnMetadataPK().getColumnName()
                    .equalsIgnoreCase(attrib.getAttribSrc())){                
                return dbColumnMetadata;
            }
        }
        
        throw new NoResultException(attrib.getAttribName() + " not found");                
    }
}
