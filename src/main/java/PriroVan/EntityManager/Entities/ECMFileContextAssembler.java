/*
 * Builds ECMFileContext values that identify a stored file by record id, entity id, parent id,
 * attribute id and entity name. One overload works from an in-memory upload record, the other from
 * a persisted BAFileUpload row. Both log their argument and their result.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.entitymanager.persistence.fileupload.BAFileUpload;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

public class ECMFileContextAssembler {

  private static final Logger log = LoggerFactory.getLogger(ECMFileContextAssembler.class);  
  
  /**
   * Entity id, parent id and entity name all come from the record's parent entity, so the parent
   * must be set before this is called.
   */
  public static ECMFileContext getECMFileContext(ECMFileUploadRecord record) {
    log.logParameters("getECMFileContext", record);
    
    BaseEntity parentEntity = record.getParentEntity();
    ECMFileContext context = new ECMFileContext(
            record.getId(), 
            parentEntity.getIdEnt(), 
            parentEntity.getId(), 
            record.getIdAttrib(),
            parentEntity.getEntityName());
    
    log.logReturnValue("getECMFileContext",context);
    
    return context; 
  }
  
  public static ECMFileContext getECMFileContext(BAFileUpload baFileUpload) {
    log.logParameters("getECMFileContext", baFileUpload);
    
    // For a persisted row the entity is not at hand, so its id and name are looked up in metadata
    // by attribute id. The parent id comes from the row itself.
    EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
    Entity entityByIdAttrib = entityFacade.findByIdAttrib(baFileUpload.getIdAttrib());
    
    ECMFileContext ecmFileContext = new ECMFileContext(
            baFileUpload.getIdFileUpload(),
            entityByIdAttrib.getIdEnt(),
            baFileUpload.getIdParent(),
            baFileUpload.getIdAttrib(),
            entityByIdAttrib.getEntName());
            
    
    log.logReturnValue("getECMFileContext", ecmFileContext);
    
    return ecmFileContext;
  }
  
  
}
