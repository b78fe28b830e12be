/*
 * Shared base for file upload stores: it maps FileUploadRecord objects to BAFileUpload rows
 * through a container-injected EntityManager and turns rows back into records. persistUploadRecord
 * is the single write path. It removes, persists or merges depending on the record's deleted and
 * loaded flags, building the row with getBAFileUpload. Reads go through the named queries on
 * BAFileUpload plus a metadata lookup of the attribute. Subclasses supply getContents, and
 * getContentsFromLog lets them read bytes kept in a record's history log.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.PAL.historylog.entities.HistoryLogServiceLocator;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

public abstract class FileUploadDACommon implements IFileUploadDA
{
	
	/**
	 * Injected by the container from the PriroVan.RenderPU unit; every query and write here goes
	 * through it, so an instance built with new has no EntityManager.
	 */
	@PersistenceContext(unitName = "PriroVan.RenderPU")
	protected EntityManager em;
	
	private Logger log = LoggerFactory.getLogger(FileUploadDACommon.class);

	@Override
	public BAFileUpload findBAFileUpload(Integer pk) 
	{		
		log.logParameters("find", new Object[]{pk});
		 
		// Returns null when no row has this key; callers such as persistUploadRecord check for
		// that.
		BAFileUpload baFileUpload= em.find(BAFileUpload.class, pk);
		
		log.logReturnValue("find", baFileUpload);
		
		return baFileUpload;	
	}
	
	@Override
	public void removeUploadRecord(FileUploadRecord fileRecord)
	{
		log.logParameters("removeUploadRecord", new Object[]{fileRecord});
		//remove the baFileUpload
		persistUploadRecord(fileRecord);
	}	

	protected BAFileUpload getBAFileUpload(FileUploadRecord fileRecord)
	{
		log.logParameters("getBAFileUpload", new Object[]{fileRecord});
		
		BAFileUpload baFileUpload = null;
		
		// Records in NEW or INITIALIZED state have no row yet, so a fresh BAFileUpload is built
		// with the record's id. Any other state loads the existing row, which is null if it was
		// never stored.
		if (    fileRecord.getBaseEntityState().equals(BaseEntity.STATE.NEW)
			 || fileRecord.getBaseEntityState().equals(BaseEntity.STATE.INITIALIZED))
		{
			// new record: create the baFileUpload
			baFileUpload = new BAFileUpload();
			baFileUpload.setIdFileUpload(fileRecord.getId());
		}	
		else
			baFileUpload = findBAFileUpload(fileRecord.getId());
		
		//set the information
		if (baFileUpload != null)
		{
						
			// Parent id, attribute id and file name are copied on every call, so a merge writes
			// the record's current values over the stored ones.
			baFileUpload.setIdParent(fileRecord.getParentEntity().getId());
			baFileUpload.setIdAttrib(((fileRecord).getIdAttrib()));
			baFileUpload.setFileName(fileRecord.getFileName());		
			
			// Only ECM records carry the external file id and checkout work item; for other
			// records these fields keep whatever the loaded row had, or null on a new one.
			if (fileRecord instanceof ECMFileUploadRecord)
			{
				ECMFileUploadRecord ecmFileUpload = (ECMFileUploadRecord)fileRecord;
				baFileUpload.setEcmFileId(ecmFileUpload.getEcmId());
				baFileUpload.setIdCheckoutWorkitem(ecmFileUpload.getIdCheckoutWorkitem());
			}		
		}
		
		log.logReturnValue("getBAFileUpload", baFileUpload);
		
		return baFileUpload;
	}
		

	@Override
	public void persistUploadRecord(FileUploadRecord fileRecord)
	{
		log.logParameters("persistUploadRecord", new Object[]{fileRecord});
		
		if (fileRecord.isDeleted())
		{
			//remove the baFileUpload
			BAFileUpload fileUpload;
			// A positive id lets the row be found by key; otherwise it is looked up by parent id,
			// attribute id and exact file name. In both branches a missing row is skipped without
			// error.
			if (fileRecord.getId() > 0)
			{
				fileUpload = findBAFileUpload(fileRecord.getId());
				if (fileUpload != null)
					em.remove(fileUpload);
			}
			else
			{
				//If the file were not persist , we need to find the parameters
				fileUpload = findBAFileUploadParameters(fileRecord.getParentEntity().getId(), fileRecord.getIdAttrib(), fileRecord.getFileName());
				if (fileUpload != null)
					em.remove(fileUpload);
			}
		}
		else
		{
			// Non-letter records whose getData() is null are neither persisted nor merged.
			if (fileRecord instanceof LetterUploadRecord || fileRecord.getData() != null)
			{
				//the data is not null or it's a letter entity, then persist
				if (!fileRecord.isLoaded())
				{
					//get the baFileUpload data
					BAFileUpload baFileUpload = getBAFileUpload(fileRecord);
					if (baFileUpload != null)
					{
						// Inserts a new row; the cascade would also insert any BAFileContent in
						// its list, which is empty for a newly built instance.
						em.persist(baFileUpload);
					}						
				}
				else
				{
					// A loaded record already has a row, so the rebuilt entity is merged, copying
					// its fields onto the managed instance.
					BAFileUpload baFileUpload = getBAFileUpload(fileRecord);
					if (baFileUpload != null)
						em.merge(baFileUpload);	
				}
			}
		}
	}	
	/**
	 * Find by attribute and entity id
	 */
	public List<BAFileUpload> findByAttributeEntity(Integer idEntity, Integer idAttribute)
	{
		log.logParameters("findByAttributeEntity", idEntity, idAttribute);
		
		// Returns every upload for one parent and attribute in no set order, or an empty list when
		// there are none.
		Query query = em.createNamedQuery("BAFileUpload.findByParentAndAttrib");
		query.setParameter("idAttrib", idAttribute);
		query.setParameter("idParent", idEntity);
		List<BAFileUpload> uploads = query.getResultList();
		
		log.logReturnValue("findByAttributeEntity", uploads);
		
		return uploads;
	}
	
	/***
	 * Find baFileUpload and filename
	 */
	@Override
	public List<BAFileUpload> findByAttributeEntityAndName(Integer idEntity,
			Integer idAttribute, String fileName) 
	{
		log.logParameters("findByAttributeEntityAndName", idEntity, idAttribute);
		
		// fileName goes to a LIKE comparison, so callers can pass patterns; only the entity and
		// attribute ids are logged.
		Query query = em.createNamedQuery("BAFileUpload.findByParentAndAttribAndName");
		query.setParameter("idAttrib", idAttribute);
		query.setParameter("idParent", idEntity);
		query.setParameter("fileName", fileName);
		List<BAFileUpload> uploads = query.getResultList();
		
		log.logReturnValue("findByAttributeEntityAndName", uploads);
		
		return uploads;
		
	} 

	@Override
	public List<FileUploadRecord> recoverUploadRecord(BaseEntity parentEntity, int idAttrib)
	{
		log.logParameters("recoverUploadRecord", parentEntity, idAttrib);
		
		// Attribute metadata is looked up once for the parent's entity type and shared by every
		// record built in the loop. An invalid attribute id aborts the whole call as a runtime
		// exception.
		List<BAFileUpload> baFileUploads = findByAttributeEntity(parentEntity.getId(), idAttrib);
		ArrayList<FileUploadRecord> files = new ArrayList<FileUploadRecord>();
		if (baFileUploads != null)
		{
			try 
			{
				EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
				Entity entity = entityFacade.find(parentEntity.getIdEnt());
				Attrib attribute = entity.getAttribute(idAttrib);
				for (BAFileUpload fileUpload : baFileUploads) 
				{
					// create the base entity
					FileUploadRecord record = createFileUploadRecord(attribute, parentEntity, fileUpload);
					files.add(record);					
				}
			}
			catch (InvalidAttributeException ex)
			{
				throw new PriroVanRuntimeException(ex);
			}
		}
		
		log.logReturnValue("recoverUploadRecord", files);
		
		return files;
	}

	protected FileUploadRecord createFileUploadRecord(Attrib attribute, BaseEntity parentEntity, BAFileUpload fileUpload) 
	{
		FileUploadRecord record;
		
		// Attribute type 2 produces a LetterUploadRecord whose template id is read from the stored
		// parent entity; any other type produces a plain FileUploadRecord.
		if (attribute.getAttribType() == 2)
		{
			record = new LetterUploadRecord(); 
			
			// get the template id
			//First get the Letter Entity to obtain template Id
			PriroVan.EntityManager.Entities.ejb.BaseEntity ejbParentEntity = PersistenceServiceLocator.getInstance()
					.getPersistenceManager().find(parentEntity.getEntityName(), Integer.valueOf(parentEntity.getId()));
			
			// The property name is "bAContains" followed by the attribute name as turned by
			// BAPropertyUtils.getPropertyMethodName, and the value is read as a Byte.
			Byte idTemplate = (Byte)PropertyUtils.getProperty(ejbParentEntity, "bAContains" + BAPropertyUtils.getPropertyMethodName(attribute.getAttribName()));

			((LetterUploadRecord)record).setIdTemplate(idTemplate.byteValue());
		}
		else
			record = new FileUploadRecord();	
		// set the data
		record.setFileName(fileUpload.getFileName());
		record.setId(fileUpload.getIdFileUpload());
		record.setIdAttrib(fileUpload.getIdAttrib());
		record.setParentEntity(parentEntity);
		// Records rebuilt from rows are marked PERSISTED, so a later getBAFileUpload loads the row
		// by id instead of creating one.
		record.setBaseEntityState(BaseEntity.STATE.PERSISTED);	
		return record;		
	}

	@Override
	public abstract byte[] getContents(FileUploadRecord fileRecord);
	
	protected byte[] getContentsFromLog(FileUploadRecord fileRecord) 
	{
		byte[] result = null;
		//Find the fileUploadRecord in history log
		HistoryLog historyLog = fileRecord.getHistoryLog();
		// Scans the record's logged actions in list order and stops at the first AttributeAction
		// on "data"; if there is none, the result stays null.
		ArrayList<ScopeAction> actions = historyLog.getEntityActions(fileRecord.getClassName(), fileRecord.getId());
		for (ScopeAction action : actions)
		{
			//verify if is an AttributeAction
			if (!(action instanceof AttributeAction))
				continue;
			AttributeAction attributeAction = (AttributeAction)action;
			//if is the action on the data attribute
			if (!attributeAction.getAttributeName().equals("data"))
				continue;
			if (attributeAction.getNewValue() == null)
			{
				//null value means 'Find the data in the database'
				BAScopeLogFacade facade = HistoryLogServiceLocator.getInstance().getBAScopeLogFacade();
				// The facade lookup uses the record id only, not the class name used to select the
				// actions.
				result = facade.findFileUploadLog(fileRecord.getId());
			}
			else
			{
				result = (byte[])attributeAction.getNewValue();
			}
			break;
		}
		return result;
	}	

	@Override
	public FileUploadRecord createFileUploadInstance() {
		return new FileUploadRecord();
	}
	@Override
	public int getLetterUploadIdTemplate(BaseEntity parentEntity, int idAttrib) 
	{
		// get the letter template id
		Integer idTemplate = 0;
		AttribFacade attribFacade = MetadataEntitiesServiceLocator.getInstance().getAttribFacade();
		Attrib attrib = attribFacade.find(idAttrib);
		PriroVan.EntityManager.Entities.ejb.BaseEntity ejbParentEntity = PersistenceServiceLocator.getInstance()
				.getPersistenceManager().find(parentEntity.getEntityName(), Integer.valueOf(parentEntity.getId()));
		// Unlike createFileUploadRecord, the property name here is the attribute's source name and
		// the value is read as an Integer; a null property yields 0.
		idTemplate = (Integer)PropertyUtils.getProperty(ejbParentEntity, attrib.getAttribSrc());
		if (idTemplate == null)
			return 0;
		return idTemplate;
	}
	
	/**
	 * Verify if a baFileUpload exist , based in the idEntity , attribute and file name
	 * 
	 * @param idEntity
	 * @param idAttribute
	 * @param fileName
	 * 
	 * @return BAFileUpload
	 */
    public BAFileUpload findBAFileUploadParameters(Integer idEntity, Integer idAttribute, String fileName) 
    {
        log.logParameters("findByParentAttribAndFileName", idEntity, idAttribute, fileName);

        Query query = em.createNamedQuery("BAFileUpload.findByParentAttribAndFileName");
        query.setParameter("idAttrib", idAttribute);
        query.setParameter("idParent", idEntity);

        query.setParameter("fileName", fileName);

        List<BAFileUpload> uploads = query.getResultList();
        // Several rows can match the same parent, attribute and name; only the first in result
        // order is returned, and null when none match.
        BAFileUpload upload = (uploads == null || uploads.isEmpty()) ? null : uploads.get(0);
        log.logReturnValue("findByParentAttribAndFileName", upload);

        return upload;
    }	
	
}
