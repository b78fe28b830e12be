/*
 * Wraps a persistence facade so that entities returned by its read methods come back as the result
 * of clone, with the pending history-log changes of the current scope and each parent scope
 * replayed, outermost scope first. The apply method goes the other way. It replays a HistoryLog's
 * entity and attribute actions onto entity-manager objects gathered in a per-call map keyed by
 * upper-case simple name and id, then persists, checks business keys, flushes, refreshes and
 * clears caches. A DependencyManager built for the same call records which actions created which
 * entities, so later relation removals can drop them from the map again. Upload records go through
 * the file-upload data access objects instead of merge and delete, and the scope and both managers
 * are transient and fetched lazily, the scope by its saved id.
 */
package PriroVan.ContextManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.dependencies.ChildEntity;
import PriroVan.ContextManager.dependencies.Dependency;
import PriroVan.ContextManager.dependencies.DependencyManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.EntityManager.Persistence.IPersistenceManagerLog;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.ObjectCacheManager;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.IBaseEntity;
import PriroVan.PAL.historylog.AddRelationAction;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.DeleteFileUploadAction;
import PriroVan.PAL.historylog.DeleteRelationAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.SetXPathAction;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ECMFileUploadMetadata;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.NoResultsException;
import PriroVan.bpm.entitymanager.persistence.NonUniqueResultException;
import PriroVan.bpm.entitymanager.persistence.PersistenceException;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.entitymanager.persistence.fileupload.BAFileUpload;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;
import PriroVan.bpm.entitymanager.persistence.fileupload.IFileUploadDA;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

/**
 * Implements the interface on top of two managers: the PersistenceManager facade serves reads and
 * persist, while the BaseEntityManager does the merge, delete, flush, refresh and class-based
 * finds inside apply. Of its instance fields only idScope is written by default serialization.
 */
public class PersistenceManagerLog implements IPersistenceManagerLog, Serializable{

	/**
	 * Cached scope; transient, so after deserialization getGenericScope looks it up again from
	 * idScope.
	 */
	private transient GenericScope scope; 
	/**
	 * Both managers start null and are filled on first use by their getters; being transient, they
	 * are looked up again after deserialization rather than restored.
	 */
	private transient PersistenceManager internalPersistenceManager;
	private transient BaseEntityManager persistenceManager = null;
	/**
	 * Copy of the scope's id, the only link to the scope that survives serialization.
	 */
	private int idScope;
	private static Logger log = LoggerFactory.getLogger(PersistenceManagerLog.class);

	
	/**
	 * Read-side manager; always go through this getter rather than the field, since the field is
	 * null until the first call and again after deserialization.
	 */
	private PersistenceManager getInternalPersistenceManager(){
		if(internalPersistenceManager == null){
			internalPersistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
		}
		return internalPersistenceManager;
	}
	
	/**
	 * Write-side manager used inside apply for merge, delete, flush and refresh, and for
	 * class-based finds in getEntity and setFactValue; fetched lazily like the facade.
	 */
	private BaseEntityManager getPersistenceManager() {
		if (persistenceManager == null) {
			persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
		}
		return persistenceManager;
	}
	
	/**
	 * Accepts Object but requires a GenericScope: any other type fails the cast, and null fails on
	 * getId. Storing the id as well lets getGenericScope recover the scope once the transient
	 * field is lost.
	 */
	public void setGenericScope(Object scope){
		this.scope = (GenericScope) scope;
		idScope = this.scope.getId();
	}
	
	/**
	 * A null from the facade is returned unchanged; any other result is replaced by what
	 * applyHistoryLog returns, so callers see the entity with the scope chain's pending changes
	 * replayed.
	 */
	public BaseEntity find(String className, Object id) throws BABeanUtilsException {
		log.logParameters("find", className, id);
		BaseEntity entity = this.getInternalPersistenceManager().find(className, id);
		if(entity!=null)
			entity = applyHistoryLog(entity);
		log.logReturnValue("find", entity);
		return entity;
	}
	
	/**
	 * Same null rule and history replay as the name-based find, looked up by class and integer id.
	 */
	public BaseEntity find(Class clazz, Integer id) throws BABeanUtilsException {
		log.logParameters("find", clazz, id);
		BaseEntity entity = this.getInternalPersistenceManager().find(clazz, id);
		if(entity!=null)
			entity = applyHistoryLog(entity);
		log.logReturnValue("find", entity);
		return entity;
	}

	/**
	 * Passes the entity straight to the facade without touching any history log; the result is
	 * true whenever the facade call returns, and its failures surface only as exceptions.
	 */
	public boolean persist(Object entity) {		
		log.logParameters("persist", new Object[] {entity});
		
		this.getInternalPersistenceManager().persist(entity);		
		
		return true;
	}

	/**
	 * Every getEntities overload passes its result through addBaseEntityListToHistoryLog, so the
	 * list holds history-applied entities in the facade's order; only this overload logs
	 * parameters and result.
	 */
	public List<BaseEntity> getEntities(int idEnt, String filterExpression) throws PersistenceMetadataException {
		log.logParameters("getEntities", idEnt, filterExpression);
		List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(idEnt, filterExpression);
		List<BaseEntity> result = addBaseEntityListToHistoryLog(entities);
		log.logReturnValue("getEntities", result);
		return result;
	}

	public List<BaseEntity> getEntities(String entName, String filterExpression) throws PersistenceMetadataException {
		List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(entName, filterExpression);
		List<BaseEntity> result =  addBaseEntityListToHistoryLog(entities);
		return result;
	}

	/**
	 * The disabled-entities flag goes to the facade unchanged; results are treated like the other
	 * overloads.
	 */
	public List<BaseEntity> getEntities(String entName, String filterExpression, boolean returnDisabledEntities) throws PersistenceMetadataException {
		List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(entName, filterExpression,returnDisabledEntities);
		List<BaseEntity> result =  addBaseEntityListToHistoryLog(entities);
		return result;
	}

	public void deleteEntity(BaseEntity entity) throws PersistenceException {
		throw new UnsupportedOperationException("Not implemented yet");
	}

	/**
	 * Unlike applyHistoryLog, no clone is made: only the named fact's changes are replayed, onto
	 * the given entity itself, walking the same root-first scope chain.
	 */
	public void applyHistoryLogToFact(BaseEntity entity, String factName) {
		applyChangesByScope(entity, getGenericScope(), factName);	
	}
	
	/**
	 * Order matters: the clone is linked to this manager and to the current scope's log before
	 * applyChangesByScope runs, and the replay is done on the clone, not on the argument.
	 */
	public BaseEntity applyHistoryLog(BaseEntity entity){	
		
		log.logParameters("applyHistoryLog", entity);
		
		entity =  entity.clone(new HashMap<String,BaseEntity>());
		
		entity.setPersistenceManager(this);
						
		entity.setHistoryLog(HistoryLogManager.getCurrentLogHistory(getGenericScope().getId()));
		
		if(log.isDebugEnabled())
			log.debug(String.format("The entity: %s with id: %d was not found in the cached entities, the uncommited changes will be applied to the entity",entity.getEntityName(), entity.getId()));

		// A null fact name selects applyChanges, replaying every change rather than one fact's.
		entity = applyChangesByScope(entity, getGenericScope(), null);	
									
		return entity;
	}
	
	/**
	 * Walks from the given scope up through getParentScope, inserting each log at the front, so
	 * the list ends up root first. With scope C whose parent is B whose parent is A, the list is
	 * [A, B, C] and C's changes are applied last, over its ancestors'. The do-while always
	 * includes the given scope, which must not be null; the entity is changed in place and
	 * returned.
	 */
	private BaseEntity applyChangesByScope(BaseEntity entity, GenericScope scope, String factName){

		ArrayList<HistoryLog> histLogs =  new ArrayList<HistoryLog>();
		
		GenericScope spe = scope;
		
		do{
			HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(spe.getId());
			histLogs.add(0, histLog);
			spe =  spe.getParentScope();
		}while(spe!=null);
		
		for(HistoryLog histLog: histLogs){
			if(factName==null){
				entity.applyChanges(histLog);
			}
			else{
				entity.applyFactChanges(histLog, factName);
			}
		}
		
		return entity;
		
	}

	/**
	 * Validates that the business key of the entity, if it has one, is not duplicated
	 * 
	 * @param ent
	 * @throws DuplicatedBusinessKeyException
	 */	
	private void validateBusinessKey(Object ent) throws DuplicatedBusinessKeyException{ 
		
		log.logParameters("validateBusinessKey", ent);

		// Only ejb BaseEntity objects are checked; upload records and any other object return
		// without a query.
		if(ent instanceof PriroVan.EntityManager.Entities.ejb.BaseEntity){
						
			PriroVan.EntityManager.Entities.ejb.BaseEntity baseEntity = (PriroVan.EntityManager.Entities.ejb.BaseEntity)ent;
			
			// Entities with no business-key attributes skip the check.
			if(baseEntity.getBusinessKeyAttributeNames().length>0){
				
				EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
				
				Entity currentEntity = entityFacade.find(baseEntity.getIdEnt());
							
				StringBuilder expression = new StringBuilder();
				
				String suffix = "";
				
				if(currentEntity.isExternal())
					suffix = "pk.";
									
				// Builds one equality per key attribute joined by AND, with the property name on
				// the left and the attribute name as parameter. For attributes A and B whose
				// property names come back as a and b, the result is o.a =:A AND o.b =:B, or
				// o.pk.a =:A AND o.pk.b =:B for an external entity.
				for(String attributeName: baseEntity.getBusinessKeyAttributeNames()){
													
					if(expression.length()>0)
						expression.append(" AND ");
						
					String propertyName = BAPropertyUtils.getPropertyAttributeName(attributeName);

					/* For external entities the attributes are referenced as pk.attributeName */
					String exp = String.format("o.%s =:%s", suffix + propertyName, attributeName);
					expression.append(exp);					
				}
				
							
				WhereExpression whereExpression = new WhereExpression(expression.toString());
				
				// Binds each parameter to the entity's current value of that attribute; a
				// reflection failure aborts validation with an unchecked RuntimeException.
				for(String attributeName: baseEntity.getBusinessKeyAttributeNames()){
					
					Object value = null;
					
					try {
						value = PropertyUtils.getBeanProperty(baseEntity, attributeName);
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
					
					whereExpression.createParameter(attributeName, value);
									
				}
				
				List<BaseEntity> entities = null;
				
				try {
					// Goes through this class's own getEntities, so matches come back with the
					// scope chain's history replayed; query errors are wrapped unchecked.
					entities = getEntities(baseEntity.getIdEnt().intValue(), whereExpression);
				} catch (Exception ex) {					
					throw new RuntimeException(ex);
				} 				
				
				// A match with the same id as the validated entity is accepted; any match carrying
				// another id raises the exception.
				for(BaseEntity bkbaseEntity:entities){
					if(bkbaseEntity.getId()!=baseEntity.getId()){
						throw new DuplicatedBusinessKeyException(baseEntity.getIdEnt(), baseEntity.getBusinessKeyAttributeNames());
					}
				}
								
			}
				
		}
		
	}
	
	/**
	 * Runs in phases. First every action is replayed into entitiesMap, so each name and id pair is
	 * loaded only once. Then each entry is persisted. Then business keys are checked, then the
	 * changes are flushed, then existing entities are refreshed and the caches are cleared. Any
	 * failure is rethrown as PriroVanRuntimeException.
	 */
	public void apply(HistoryLog histLog){		
		try {
			
			Collection<ScopeAction> actions = histLog.getActions();
			
			// Shared by every action replay in this call and discarded afterwards;
			// removeRelatedEntity uses it to drop entities whose creation was recorded against a
			// removed child.
			DependencyManager manager = new DependencyManager();
									
			// Working set for the whole call, keyed by getKeyEntitiesMap (for example CUSTOMER@7).
			// An entity is loaded or created at most once per key, and its new and deleted flags
			// decide how the persist loop below writes it.
			HashMap<String, MapEntityElement> entitiesMap = new HashMap<String,MapEntityElement>();
									
			// Actions are replayed in log order, so a later action sees objects that earlier ones
			// put in the map. Actions that are neither EntityAction nor AttributeAction are passed
			// over.
			for (ScopeAction action : actions) { /* Process each action*/
				
				if (action instanceof EntityAction) {
					
					applyEntityAction((EntityAction) action, entitiesMap, manager);
					
				} else if (action instanceof AttributeAction) {
					
					AttributeAction attributeAction = (AttributeAction) action;
					
					applyPVAction(attributeAction, entitiesMap, manager);
				
				}
				
			}
												
			// The ECM and letter branches are tested before the plain FileUploadRecord branch, and
			// ECM records are used as FileUploadRecord elsewhere in this class, so reordering
			// would send them down the wrong path. Remaining entities are merged when new or not
			// flagged deleted, and deleted when flagged and not new.
			for(MapEntityElement element: entitiesMap.values()){
				
				Object ent = element.getEntity();
							
					if(ent instanceof ECMFileUploadRecord){
						persistECMRecord((ECMFileUploadRecord)ent, element.isNew, element.isDeleted);
					}else if (ent instanceof LetterUploadRecord) {
						persistLetterUploadRecord((LetterUploadRecord)ent, element.isNew(), element.isDeleted());
					}
					else if (ent instanceof FileUploadRecord){
						persistFileUploadRecord((FileUploadRecord) ent, element.isDeleted());
					}else if(element.isNew()){
						getPersistenceManager().merge(ent);
					}else if(element.isDeleted()){
						getPersistenceManager().delete(ent);
					}else{
						getPersistenceManager().merge(ent);
					}
						
			}
			
			// Key checks run after the merge loop and before flush, so a duplicate aborts apply,
			// wrapped as PriroVanRuntimeException, before the flush call; ECM records and entities
			// flagged deleted are skipped.
			for (MapEntityElement element : entitiesMap.values()) {
				
				Object ent = element.getEntity();
				
				if(!(ent instanceof ECMFileUploadRecord) && (!element.isDeleted())){
					validateBusinessKey(ent);
				}
			}
			
			this.getPersistenceManager().flush();
			
			/* Refresh the already existing entities */
			for(MapEntityElement element: entitiesMap.values()){
				if(element.getEntity() instanceof PriroVan.EntityManager.Entities.ejb.BaseEntity && !element.isNew() && !element.isDeleted()){
					Object ent = element.getEntity();
					this.getPersistenceManager().refresh(ent);
				}
			}
			
			// Caches are cleared only once all writes and refreshes have succeeded; an exception
			// earlier leaves them as they were.
			ObjectCacheManager.cleanUpAll();
			CCacheManager.get_OperationCache().Remove("LOADEDOBJECTS", "1");
			
		
		} catch (AttributeNotFoundException e) {
			// Every exception, including runtime ones thrown by the helpers, leaves apply wrapped
			// in a PriroVanRuntimeException.
			throw new PriroVanRuntimeException(e);
		} catch (AttributeException e) {
			throw new PriroVanRuntimeException(e);
		} catch (Exception e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	private void persistLetterUploadRecord(LetterUploadRecord letterUploadRecord,
			Boolean isNew, Boolean isDeleted) {
				// isNew is not consulted; a record flagged deleted is neither persisted nor
				// removed here, and any other is written through the default upload data access.
				if (!isDeleted) {
					IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA();
					fileUploadDA.persistUploadRecord(letterUploadRecord);
				}
	}
		
	/**
	 * Drops any package prefix, upper-cases the rest and appends @ and the id, so
	 * PriroVan.EntityManager.Entities.ejb.Customer with 7 and Customer with 7 both give
	 * CUSTOMER@7. Names differing only in case share a key; entName must not be null.
	 */
	private String getKeyEntitiesMap(String entName, int id) {
		
		if (entName.indexOf(".") > -1) {
			entName = entName.substring(entName.lastIndexOf(".") + 1);
		}
		
		String entKey = entName.toUpperCase() + "@" + id;
		
		return entKey;
	}
	
	/**
	 * Rebuilds an ECM record from the stored upload row with this id: ECM id, checkout workitem,
	 * file name and attribute come from the row, status starts UNDEFINED and state PERSISTED. The
	 * parent is a fresh instance of the entity owning the attribute, built with the row's parent
	 * id. Unlike the letter and file variants, a missing row throws instead of returning a bare
	 * record.
	 */
	private ECMFileUploadRecord getECMFileUploadUpdatableEntity(int id) {

		ECMFileUploadRecord fileUploadEntity = new ECMFileUploadRecord();
		
		IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA();
		
		BAFileUpload baFileUpload = fileUploadDA.findBAFileUpload(id);

		if (baFileUpload == null) {
			throw new RuntimeException("Invaid EVM file creation object");
		}

		fileUploadEntity.setEcmId(baFileUpload.getEcmFileId());
		fileUploadEntity.setIdCheckoutWorkitem(baFileUpload.getIdCheckoutWorkitem());
		fileUploadEntity.setFileName(baFileUpload.getFileName());
		fileUploadEntity.setIdAttrib(baFileUpload.getIdAttrib());
		fileUploadEntity.setEcmStatus(ECMStatus.UNDEFINED);
		
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity entityByIdAttrib = entityFacade.findByIdAttrib(baFileUpload.getIdAttrib());

		Integer parentEntityId = baFileUpload.getIdParent();

		BaseEntity parentEntity = (BaseEntity) BAPropertyUtils.createEntityInstance(
				entityByIdAttrib.getEntName(),
				parentEntityId);

		fileUploadEntity.setParentEntity(parentEntity);

		fileUploadEntity.setBaseEntityState(BaseEntity.STATE.PERSISTED);

		fileUploadEntity.setId(id);

		fileUploadEntity.setHistoryLog(HistoryLogManager.getCurrentLogHistory(getGenericScope().getId()));

		return fileUploadEntity;
	}
	
	/**
	 * Central loader for apply. The first request for a key loads or creates the object and
	 * registers it; later requests return the registered object and clear its deleted flag, so an
	 * entity removed earlier in the same log comes back if referenced again. With create false a
	 * missing ejb entity raises EntityNotFoundException; upload records are always registered as
	 * existing. Reflection failures become PriroVanRuntimeException.
	 */
	private Object getEntity(String entName, int id, boolean create, HashMap<String,MapEntityElement> entitiesMap) throws EntityNotFoundException {
		
		try {
						
			String entKey = getKeyEntitiesMap(entName,id);
			
			Object entity = null;
						
			if(!entitiesMap.containsKey(entKey)){
				
				boolean exists = false;
				
				// Suffix tests go from most to least specific: ECMFileUploadRecord also ends with
				// FileUploadRecord, so testing that suffix first would misroute ECM records.
				if(entName.endsWith("ECMFileUploadRecord")){
					
					ECMFileUploadRecord fileUploadEntity = getECMFileUploadUpdatableEntity(id);
					
					exists = true;
					
					entity = fileUploadEntity;
					
				} else if (entName.endsWith("LetterUploadRecord")) {
					
					LetterUploadRecord letterUploadRecord = getLetterUploadUpdatableEntity(id);
					
					exists = true;
					
					letterUploadRecord.setHistoryLog(HistoryLogManager.getCurrentLogHistory(getGenericScope().getId()));
					
					entity = letterUploadRecord;
					
				} else if (entName.endsWith("FileUploadRecord")){
					
					FileUploadRecord fileUpload = getFileUploadUpdatableEntity(id);
					
					exists = true;
					
					fileUpload.setHistoryLog(HistoryLogManager.getCurrentLogHistory(getGenericScope().getId()));
					
					entity = fileUpload;
					
					
				} 
				else
				{
				
					PriroVan.EntityManager.Entities.ejb.BaseEntity ejbEnt = null;
					
					// Any other name must be a class in the ejb entity package; an unknown name
					// fails with ClassNotFoundException.
					Class clazz = Class.forName("PriroVan.EntityManager.Entities.ejb." + entName);
					
					if(log.isDebugEnabled())
						log.debug(String.format("Looking for %s with id: %d", clazz.getName(), id));
					
					ejbEnt = (PriroVan.EntityManager.Entities.ejb.BaseEntity)this.getPersistenceManager().find(clazz, id);						
					
					exists = ejbEnt !=null;
					
					Object entVirtual = null;
					
					boolean virtual = false;
										
					if(!exists){
							
						if(!create)
							throw new EntityNotFoundException("The entity " + entName + " was not been created yet");
						
						if(log.isDebugEnabled())
							log.debug(String.format("Creating %s with id: %d", clazz.getName(), id));
						
						// A new entity gets the requested id before initialize runs.
						ejbEnt = (PriroVan.EntityManager.Entities.ejb.BaseEntity)clazz.newInstance();
						
						ejbEnt.setId(id);
						
						ejbEnt.initialize();							
												
						// Virtual entities keep part of their state in a companion object of class
						// Name_Virtual, read through the property derived from that class name.
						virtual = (Boolean)PropertyUtils.getProperty(ejbEnt, "virtual");
														
						if(virtual){
							
							String virtualClassName = ejbEnt.getClass().getSimpleName() + "_Virtual";
							
							if(log.isDebugEnabled())
								log.debug(String.format("The entity %s is virtual and will try to find the 'virtual' part of it",entName));
							
							String virtualAttributeName = BAPropertyUtils.getPropertyAttributeName(virtualClassName);
							
							entVirtual = PropertyUtils.getProperty(ejbEnt, virtualAttributeName);
							
							// Only when the companion is still missing after initialize is one
							// created along with its PK object, linked both ways through the
							// property derived from Name_EK, and registered under NAME_VIRTUAL@id
							// as new. BAInstanceVirtualState is set to 100 only if it is still
							// null.
							if(entVirtual==null){
								
							entVirtual = Class.forName("PriroVan.EntityManager.Entities.ejb." + virtualClassName ).newInstance();
							
								if(log.isDebugEnabled())
									log.debug(String.format("The virtual part was not found and it will be created. EntName: %s",entName));
								
								Object entVirtualPK = Class.forName("PriroVan.EntityManager.Entities.ejb." + virtualClassName + "PK").newInstance();
								
								PropertyUtils.setProperty(ejbEnt, virtualAttributeName, entVirtual);
								
								if(PropertyUtils.getProperty(ejbEnt, "BAInstanceVirtualState")==null){
									PropertyUtils.setProperty(ejbEnt, "BAInstanceVirtualState", 100);
								}
																					
								PropertyUtils.setProperty(entVirtual, BAPropertyUtils.getPropertyAttributeName(ejbEnt.getClass().getSimpleName() + "_EK"), ejbEnt);
								
								PropertyUtils.setProperty(entVirtual,"pk",entVirtualPK);
																
								entitiesMap.put(getKeyEntitiesMap(entName+ "_Virtual",id), new MapEntityElement(entVirtual,!exists,false));
							
							}	
							
						} 
						
					}else{
						
						virtual = (Boolean)PropertyUtils.getProperty(ejbEnt, "virtual");
						
						if(virtual){
							
							String virtualClassName = ejbEnt.getClass().getSimpleName() + "_Virtual";
														
							String virtualAttributeName = BAPropertyUtils.getPropertyAttributeName(virtualClassName);
							
							entVirtual = PropertyUtils.getProperty(ejbEnt, virtualAttributeName);
							
							// For a stored entity whose companion reads null, one refresh is tried
							// before reading it again; the companion is then registered with the
							// same not-new flag as the entity.
							if(entVirtual==null){					
								this.getPersistenceManager().refresh(ejbEnt);
								entVirtual = PropertyUtils.getProperty(ejbEnt, virtualAttributeName);
							}
							
							entitiesMap.put(getKeyEntitiesMap(entName+ "_Virtual",id), new MapEntityElement(entVirtual,!exists,false));
							
						}
						
					}
					entity = ejbEnt;
				}
				// The main entity is registered after its companion, with new meaning it was not
				// found in the store.
				entitiesMap.put(entKey, new MapEntityElement(entity,!exists,false));
								
			}else{
				if(log.isDebugEnabled())
					log.debug(String.format("The entitykey %s was found in the current apply", entKey));
				MapEntityElement element = entitiesMap.get(entKey);
				if(element.isDeleted()){
					element.setDeleted(false);
				}
				entity = element.getEntity();
			}
			
			return entity;
			
		} catch (ClassNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		} catch (InstantiationException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Targets the entity behind the root scope, not the current one. For a CaseScope it is the
	 * case's application entity keyed by case id and must already exist; attributes defined as
	 * temporal values are skipped entirely. Any other root is cast to AdminScope, whose base
	 * entity may be created. A missing case entity becomes IllegalArgumentException.
	 */
	private void applyPVAction(AttributeAction attrAction, HashMap<String,MapEntityElement> entitiesMap, DependencyManager dependencyManager) throws AttributeNotFoundException, AttributeException{
		
		GenericScope scope = this.getGenericScope();
		
		while(scope.getParentScope() != null){
			scope = scope.getParentScope();
		}
		
		Boolean create = false;
		
		String baseEntityName ;
		
		int surrogateKey;
		  
		if (scope instanceof CaseScope) { 
			
			baseEntityName =((CaseScope) scope).getDefinition().getApplication();
			
			surrogateKey = ((CaseScope) scope).getIdCase();
			
			if(((CaseScope)scope).getItemDefinition(attrAction.getAttributeName()).isTemporalValue()){
				
				return;
				
			}
						
		} else {
			
			baseEntityName = ((AdminScope) scope).getBaseEntity().getEntityName();
			
			surrogateKey = ((AdminScope) scope).getBaseEntity().getId();
			
			create = true;
						
		}
						
		PriroVan.EntityManager.Entities.ejb.BaseEntity ent = null;
		
		try {
			
			ent = (PriroVan.EntityManager.Entities.ejb.BaseEntity)getEntity(baseEntityName, surrogateKey, create, entitiesMap);
			
		} catch (EntityNotFoundException e) {
			throw new IllegalArgumentException("PV was not found",e);
		}
		
		applyCEntityAction(ent, attrAction, entitiesMap, dependencyManager);
		
	}
	
	/**
	 * Dispatches one action on an already resolved entity; id stays null unless the object is an
	 * ejb entity. After a SetXPathAction or an AddRelationAction the dependency manager validates
	 * the action against the map.
	 */
	private void applyCEntityAction(Object ent, ScopeAction action, HashMap entitiesMap, DependencyManager dependencyManager) {
		try {
												
			Integer id = null;

			if (ent instanceof PriroVan.EntityManager.Entities.ejb.BaseEntity) {
				id = ((PriroVan.EntityManager.Entities.ejb.BaseEntity)ent).getId();
			}
			
			String entName = ent.getClass().getSimpleName();
												
			if(action instanceof SetXPathAction){
				
				if(log.isDebugEnabled())
					log.debug("Applying a SetXPathAction");
				
				String attributeName = ((SetXPathAction)action).getAttributeName();
				
				Object value = ((SetXPathAction)action).getNewValue();
				
				Object oldValue = ((SetXPathAction)action).getOldValue();
				
				// ECM records cannot arrive through a set action; they are only created by the
				// AddRelationAction branch below.
				if (value instanceof ECMFileUploadRecord) {
					throw new IllegalArgumentException("Invalid setxpath ECMFileUploadRecord");
				}
					
				applyEntityAttribute(action, ent, attributeName, value,oldValue, entitiesMap, dependencyManager);
							
				dependencyManager.validateDependency(action,entitiesMap);
								
			} else if(action instanceof AddRelationAction){
								
				if(log.isDebugEnabled())
					log.debug("Applying an AddRelationAction");
				
				// For a virtual entity the relation collections live on the companion, so the
				// companion registered under NAME_VIRTUAL@id replaces ent from here on; it must
				// already be in the map.
				if(((PriroVan.EntityManager.Entities.ejb.BaseEntity)ent).getVirtual()){
					String key = getKeyEntitiesMap(entName + "_Virtual", id);
					ent = ((MapEntityElement)entitiesMap.get(key)).getEntity();
				}
														
				String relationName = ((AddRelationAction)action).getAttributeName();
								
				int pkAddded = ((AddRelationAction)action).getEntityPkAdded();
				
				Class genericEnclosedType = PropertyUtils.getGenericEnclosedType(ent, relationName);
				
				// Upload relations get no related entity: the BAContains flag for the relation is
				// set to 1 and a record is built with the added pk, a fresh parent instance and
				// the attribute id resolved from the relation name.
				if (FileUploadRecord.class.isAssignableFrom(genericEnclosedType)) {
	
					if (ECMFileUploadRecord.class.isAssignableFrom(genericEnclosedType)) {
						PropertyUtils.setProperty(ent, "BAContains" + BAPropertyUtils.getPropertyMethodName(relationName), (byte) 1);
		
						ECMFileUploadRecord record = new ECMFileUploadRecord();
						record.setId(pkAddded);
						
						record.setEcmStatus(ECMStatus.LOCAL); 
						
						BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.getClass().getSimpleName(), id);
						record.setParentEntity(parentEntity);
						
						record.setBaseEntityState(BaseEntity.STATE.NEW); 
						
						
						
						int idAttrib = parentEntity.getIdAttribByName(relationName);
						record.setIdAttrib(idAttrib);

						// The record goes through applyHistoryLog and the returned object is
						// registered as new, so the persist loop in apply writes it with
						// persistECMRecord, refreshing its metadata first.
						record = (ECMFileUploadRecord) applyHistoryLog(record);
						
						String entKey = getKeyEntitiesMap(ECMFileUploadRecord.class.getSimpleName(),pkAddded);
						
						entitiesMap.put(entKey, new MapEntityElement(record,true,false));
		
					} else {
						PropertyUtils.setProperty(ent, "BAContains" + BAPropertyUtils.getPropertyMethodName(relationName), (byte) 1);
		
						FileUploadRecord record = new FileUploadRecord();
						record.setId(pkAddded);
						
						BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.getClass().getSimpleName(), id);
						record.setParentEntity(parentEntity);
						
						record.setBaseEntityState(BaseEntity.STATE.NEW); 
						
						int idAttrib = parentEntity.getIdAttribByName(relationName);
						record.setIdAttrib(idAttrib);

						record = (FileUploadRecord) applyHistoryLog(record);
																		
						// Plain file records are written at once through the data access chosen by
						// attribute id and are not put in the map.
						FileUploadDAFactory.getFileUploadDA(idAttrib).persistUploadRecord(record);
						
					}
				} else {
					addRelatedEntity(action, ent, entName, id, relationName, pkAddded, entitiesMap, dependencyManager);
				}
				
				
				dependencyManager.validateDependency(action, entitiesMap);
				
			} else if (action instanceof DeleteFileUploadAction) {
				
				removeUploadRecord(ent, (DeleteFileUploadAction) action, entitiesMap);
				
			} else if(action instanceof DeleteRelationAction){
								
				if(log.isDebugEnabled()){
					log.debug("Applying an DeleteRelationAction");
				}
				
				String relationName = ((DeleteRelationAction)action).getAttributeName();
				
				int pkDeleted = ((DeleteRelationAction)action).getEntityPkDeleted();
				
				boolean deleteEntity = ((DeleteRelationAction)action).getDeleteEntity();
				
				// Same companion swap as in the AddRelationAction branch.
				if(((PriroVan.EntityManager.Entities.ejb.BaseEntity)ent).getVirtual()){
					String key = getKeyEntitiesMap(entName + "_Virtual", id);
					ent = ((MapEntityElement)entitiesMap.get(key)).getEntity();
				}
				
				removeRelatedEntity(ent,relationName,pkDeleted,entitiesMap, deleteEntity,dependencyManager);
				
			}else{			
				throw new UnsupportedOperationException("Not implemented yet");
			}
			
		} catch (IntrospectionException e) {
			throw new PriroVanRuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new PriroVanRuntimeException(e);
		}catch(BABeanUtilsException e){
			throw new PriroVanRuntimeException(e);
		}
		
	}

	/**
	 * Existence is checked before getEntity because getEntity registers the key. A dependency is
	 * recorded only when this call registered the key and the entity was created, not loaded: the
	 * first action that creates ORDER@5 records one, later actions on ORDER@5 do not.
	 */
	private void applyEntityAction(EntityAction entAction, HashMap<String,MapEntityElement> entitiesMap, DependencyManager dependencyManager) {
		
		String entName = entAction.getEntityClassName();
		
		if(entName.indexOf(".")>-1)
			entName = entName.substring(entName.lastIndexOf(".")+1);
		
		Object ent = null;
		
		try {
			String entKey = getKeyEntitiesMap(entName,entAction.getEntityPrimaryKey());
			Boolean exists = entitiesMap.containsKey(entKey);
			ent = getEntity(entName,entAction.getEntityPrimaryKey(), true,entitiesMap);	
			if(!exists){
				MapEntityElement mapElement = entitiesMap.get(entKey);
				if(mapElement.isNew()){
					dependencyManager.addDependency(entName, entAction.getEntityPrimaryKey(), (ScopeAction)entAction);
				}
			}
			applyCEntityAction(ent, (ScopeAction)entAction, entitiesMap, dependencyManager);
			
		} catch (EntityNotFoundException e) {
			throw new IllegalArgumentException("The entity was not found, and PriroVan was not able to create it",e);
		}
	
	}
	
	/**
	 * Builds a PERSISTED record from the action's file name, deleted pk and attribute id, with a
	 * parent instance of ent's class keyed by the action's primary key, then deletes it through
	 * record.delete and the data access. Only ECM records also touch the map: a new entry is
	 * dropped so it is never written, an existing one is flagged deleted so persistECMRecord skips
	 * it.
	 */
	private void removeUploadRecord(Object ent, DeleteFileUploadAction action, HashMap<String,MapEntityElement> entitiesMap) {
		
		try {			
			
			IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA(action.getIdAttrib());

			FileUploadRecord record = fileUploadDA.createFileUploadInstance();
			record.setFileName(action.getFileName());
			record.setId(action.getEntityPkDeleted());
			record.setIdAttrib(action.getIdAttrib());
			record.setBaseEntityState(BaseEntity.STATE.PERSISTED);
		
			String parentEntityName = ent.getClass().getName() ;
			if(parentEntityName.indexOf(".")>-1)
				parentEntityName = parentEntityName.substring(parentEntityName.lastIndexOf(".")+1);
			BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(parentEntityName, action.getEntityPrimaryKey());
			 
			record.setBaseEntityState(BaseEntity.STATE.PERSISTED); 
			record.setParentEntity(parentEntity);
			record.delete();
			
			fileUploadDA.removeUploadRecord(record);

			if(record instanceof ECMFileUploadRecord){
				String deletedKey = getKeyEntitiesMap(ECMFileUploadRecord.class.getSimpleName(), ((ECMFileUploadRecord)record).getId());
				if(record instanceof FileUploadRecord && entitiesMap.get(deletedKey)!=null){
					MapEntityElement element = entitiesMap.get(deletedKey);
					if(element.isNew())
						entitiesMap.remove(deletedKey);
					else
						element.setDeleted(true);
				}
			}
			
		} catch (BABeanUtilsException e) {
			throw new PriroVanRuntimeException(e);
		}

	}

	private void removeRelatedEntity(Object ent, String relationName, int pkDeleted, HashMap<String,MapEntityElement> entitiesMap, Boolean deleteEntity, DependencyManager dependencyManager)	{
		
		try {
			// The element type comes from the collection's generic type, with package and _Virtual
			// suffix stripped. For an element class ending Address_Virtual and pk 9 the key is
			// ADDRESS@9 and virtual is true, so the Address_Virtual property of the child is what
			// gets removed from the collection.
			Class genericEnclosedType = PropertyUtils.getGenericEnclosedType(ent, relationName);
			
			String entNameRight = genericEnclosedType.getName();
			
			boolean virtual = false; 
						
			if (entNameRight.indexOf(".") > -1)
				entNameRight = entNameRight.substring(entNameRight.lastIndexOf(".") + 1);
			
			if(entNameRight.indexOf("_Virtual")>-1){
				entNameRight =  entNameRight.substring(0, entNameRight.lastIndexOf("_Virtual"));
				virtual = true;
			}
			
			String entKeyChild = getKeyEntitiesMap(entNameRight, pkDeleted);
			
			Object childEntity = null;
			
			// When the child is registered and is to be deleted, a child created in this same
			// apply is dropped from the map so nothing is written for it, but the object is kept
			// to unlink it below. Otherwise the child is loaded without creating it.
			if(entitiesMap.get(entKeyChild)!=null && deleteEntity){
				MapEntityElement element = entitiesMap.get(entKeyChild);
				if(element.isNew()){
					entitiesMap.remove(entKeyChild);
				}
				childEntity = (PriroVan.EntityManager.Entities.ejb.BaseEntity)element.getEntity();
			}else{
				try {
					childEntity = getEntity(entNameRight,pkDeleted,false,entitiesMap);
				} catch (EntityNotFoundException ex) {
					// the related entity does not exist (it was already deleted)
					childEntity = null;
				}
			}
			
			// Entities whose creation was recorded against this child are also dropped from the
			// map, so they are not persisted.
			Dependency dependency = dependencyManager.getDependencies(entNameRight, pkDeleted);
			
			if(dependency!=null){
				ArrayList<ChildEntity> childs =  dependency.getChildEntities();
				for(ChildEntity child: childs){
					String childKey = getKeyEntitiesMap(child.getEntName(), child.getKey());
					entitiesMap.remove(childKey);
				}
			}
			
			
			if(childEntity!=null){
				
				if(virtual){
					childEntity = PropertyUtils.getProperty(childEntity, entNameRight + "_Virtual");
				}

		    	Collection values 	= (Collection)PropertyUtils.getProperty(ent, relationName);
		    	values.remove(childEntity);

		    	PropertyDescriptor propertyDescriptor = PropertyUtils.getPropertyDescriptor(ent, relationName);

		    	// For a ManyToMany relation only the link is removed and the child stays.
		    	// Otherwise the child is flagged deleted when deleteEntity is set and it existed
		    	// before, and a stored virtual companion is flagged deleted whether or not
		    	// deleteEntity is set.
		    	if(!propertyDescriptor.getReadMethod().isAnnotationPresent(ManyToMany.class)){

		    		MapEntityElement element = entitiesMap.get(entKeyChild);
		    		
		    		if(element!=null && !element.isNew && deleteEntity)
		    			element.setDeleted(true);

		    		if(virtual){
		    			String keyVirtual = getKeyEntitiesMap(entNameRight +"_Virtual", pkDeleted);
		    			element = entitiesMap.get(keyVirtual);		    			
						if(element!=null && !element.isNew)
							element.setDeleted(true);
		    		}

		    	}
			}

		} catch (IntrospectionException ex) {
			throw new PriroVanRuntimeException(ex);
		} catch (NoSuchFieldException ex) {
			throw new PriroVanRuntimeException(ex);
		}
		
	}
	
			
	/**
	 * Resolves or creates the child and appends it to the relation's collection. Both the element
	 * type and the parent's class name lose any _Virtual suffix, since ent may already be a
	 * companion after the swap in applyCEntityAction. A virtual child is replaced by its
	 * registered companion before it is added, and the dependency is recorded under the parent's
	 * name with the child's pk.
	 */
	private void addRelatedEntity(ScopeAction action, Object ent, String parentEntName, int id, String relationName, int pkAdded,HashMap<String,MapEntityElement> entitiesMap, DependencyManager dependencyManager) {
		
		try {	
			
			Class genericEnclosedType = PropertyUtils.getGenericEnclosedType(ent, relationName);

			PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(ent, relationName);
			
			String entNameRight = genericEnclosedType.getName();
			
			String entDestino = ent.getClass().getSimpleName();
			
			if (entNameRight.indexOf(".") > -1)
				entNameRight = entNameRight.substring(entNameRight.lastIndexOf(".") + 1);
						
			if(entNameRight.indexOf("_Virtual")>-1){
				entNameRight = entNameRight.substring(0, entNameRight.lastIndexOf("_Virtual"));
			}
			
			if(entDestino.indexOf("_Virtual")>-1){
				entDestino = entDestino.substring(0, entDestino.lastIndexOf("_Virtual")); 
			}
						
			Object childEntity = getEntity(entNameRight,pkAdded,true,entitiesMap);
			
			boolean childVirtual = (Boolean)PropertyUtils.getProperty(childEntity, "virtual");
			
			if(childVirtual){
				String childKey = getKeyEntitiesMap(entNameRight + "_Virtual", pkAdded);
				childEntity = entitiesMap.get(childKey).getEntity();
			}

			dependencyManager.addDependency(parentEntName, pkAdded, action);
			
			Collection currentValues = (Collection)PropertyUtils.getProperty(ent, relationName);

			currentValues.add(childEntity);

			// For OneToMany the back-reference named by mappedBy is set on the child; mappedBy
			// must be non-empty, since it is also capitalised below.
			if (descriptor.getReadMethod().isAnnotationPresent(OneToMany.class)) {
				
			OneToMany annotation = descriptor.getReadMethod().getAnnotation(javax.persistence.OneToMany.class);
		
			String mappedBy = annotation.mappedBy();
			
			PropertyUtils.setProperty(childEntity, mappedBy, ent);
			
			// A virtual child also copies the parent's business-key values into its own
			// attributes. The child's metadata attribute for mappedBy lists external sources
			// separated by commas, and the i-th source receives the parent's i-th key attribute:
			// with sources X,Y and parent keys code and year, X's attribute gets code and Y's gets
			// year. The source list must not be longer than the key list.
			if(childVirtual){
					
					String destKey = getKeyEntitiesMap(entDestino, id);
					Object entDest = entitiesMap.get(destKey).getEntity();
					
					String[] arrayBkEntDest = null;

					if (entDest instanceof PriroVan.EntityManager.Entities.ejb.BaseEntity) {
						arrayBkEntDest = ((PriroVan.EntityManager.Entities.ejb.BaseEntity)entDest).getBusinessKeyAttributeNames();
					}

					/* Get the child entity */
					
					Object baseEnt = getEntity(entNameRight, pkAdded, true, entitiesMap);
					
					Integer idEnt = null;

					if (baseEnt instanceof PriroVan.EntityManager.Entities.ejb.BaseEntity) {
						idEnt = ((PriroVan.EntityManager.Entities.ejb.BaseEntity)baseEnt).getIdEnt();
					}

					EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
	
					if (idEnt != null) {
	
						Entity currentEntity = entityFacade.find(idEnt);
	
						mappedBy = mappedBy.substring(0, 1).toUpperCase() + mappedBy.substring(1);
						
						Attrib relacion = currentEntity.getAttribute(mappedBy);
						
						String attrbExterno = relacion.getAttribExtSrc();
						
						String[] relatedSepared = attrbExterno.split(",");
	
						int i = 0;
	
						for (String attrExt : relatedSepared) {
	
							Attrib attribExt = currentEntity.getAttributeByExtSrc(attrExt);
																	
							Object destValue = PropertyUtils.getProperty(entDest, arrayBkEntDest[i]);
																			
							PropertyUtils.setProperty(childEntity,attribExt.getAttribName(), destValue);
												
							i++;
						}
					}

				}
			}

		} catch (EntityNotFoundException e) {
			throw new IllegalArgumentException("The entity was not found and PriroVan was not able to create it.", e);
		} catch (IntrospectionException e) {
			throw new PriroVanRuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new PriroVanRuntimeException(e);
		} catch (InvalidAttributeException e) {
			throw new PriroVanRuntimeException(e);
		}

	}
	
	/**
	 * Applies a collection-valued set as a diff by id between old and new values; a null new value
	 * counts as empty. Old ids 1,2 and new ids 2,3 give added [3] and removed [1], and 2 is left
	 * alone. Removals run before additions, and each addition goes through addRelatedEntity.
	 */
	private void setFactValue(ScopeAction action, Object ent, String parentEntName, int id, String propertyName, Object value, Object oldValue, HashMap<String,MapEntityElement> entitiesMap, DependencyManager dependencyManager){
		
		try {	
			
			Collection<BaseEntity> newCollection  = (Collection<BaseEntity>)value;
			
			if (newCollection == null)
				newCollection = new ArrayList<BaseEntity>();
			
			Collection<BaseEntity> oldCollection = (Collection<BaseEntity>)oldValue;
						
			ArrayList<BaseEntity> added = new ArrayList<BaseEntity>();
			
			ArrayList<BaseEntity> removed = new ArrayList<BaseEntity>();
			
			/* calculates the difference between the collections */

			if(newCollection.size() > 0 || oldCollection != null)
			{

				for (BaseEntity baseNew : newCollection) {
					
					boolean found = false;
					
					int idNew = 0;
					
					int idOld = 0;
					
					if (oldCollection != null) {
						for (BaseEntity baseOld : oldCollection) {
							
							idNew = baseNew.getId();
							
							idOld = baseOld.getId();

							if (idNew == idOld) {
								found = true;
								break;
							}

						}
					}

					if (!found) {
						
						added.add(baseNew);
						
					}
		
				}

				if (oldCollection != null && oldCollection.size() > 0) {
					for (BaseEntity baseOld : oldCollection) {

						boolean found = false;
						for (BaseEntity baseNew : newCollection) {

							int idNew = baseNew.getId();
							
							int idOld = baseOld.getId();

							if (idNew == idOld) {
								found = true;
								break;
							}

						}
						if (!found) {
							removed.add(baseOld);
						}
					}
				}

			}
			
			// A removed element is looked up in the store by its entity name; if it is not there
			// it is taken from the current collection by id. Only a stored element of a
			// non-ManyToMany relation is flagged deleted, either on its existing map entry or on a
			// new entry marked not new and deleted.
			for(BaseEntity baseRemoved: removed){
				
				int idRemoved = baseRemoved.getId();
				
				Class clazz = Class.forName("PriroVan.EntityManager.Entities.ejb." + baseRemoved.getEntityName());
				
				PriroVan.EntityManager.Entities.ejb.BaseEntity entDelete =
					(PriroVan.EntityManager.Entities.ejb.BaseEntity) this.getPersistenceManager().find(clazz, idRemoved);

				if (entDelete == null) {

					Collection<PriroVan.EntityManager.Entities.ejb.BaseEntity> values = (Collection) PropertyUtils.getProperty(ent,
								propertyName);

					for (PriroVan.EntityManager.Entities.ejb.BaseEntity entity : values) {
						if (entity.getId() == baseRemoved.getId()) {
							entDelete = entity;
							break;
						}
					}

				} else {

					PropertyDescriptor descriptor = PropertyUtils.getPropertyDescriptor(ent, propertyName);

					if (!descriptor.getReadMethod().isAnnotationPresent(ManyToMany.class)) {
						String key = getKeyEntitiesMap(baseRemoved.getEntityName(), idRemoved);
						MapEntityElement element = entitiesMap.get(key);
						if (element != null) {
							element.setDeleted(true);
						} else {
							entitiesMap.put(key, new MapEntityElement(entDelete, false, true));
						}
					}

				}

				/* Remove Entity from the collection */

				if (entDelete != null) {
					
					// When neither the store nor the collection has the element, nothing is
					// unlinked.
					Collection values 	= (Collection)PropertyUtils.getProperty(ent, propertyName);
					values.remove(entDelete);
					
				}
			}
		
			/* process added */
			
			for(BaseEntity baseAdded: added){
				
				int idAdded = baseAdded.getId();
				
				addRelatedEntity(action, ent, parentEntName, id, propertyName, idAdded, entitiesMap, dependencyManager);
				
			}
			
		} catch (ClassNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IntrospectionException e) {
			throw new PriroVanRuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new PriroVanRuntimeException(e);
		}

	}
	
	
	private void applyEntityAttribute(ScopeAction action, Object ent, String propertyName, Object value, Object oldValue, HashMap<String,MapEntityElement> entitiesMap, DependencyManager dependencyManager) {

		// the entity may be a file upload record
		try {
			// Upload records take the value as is, with no entity resolution or companion
			// handling.
			if (ent instanceof FileUploadRecord) {
				
				PropertyUtils.setProperty(ent, propertyName, value);
				
			} else {

				Object entVirtual = null;
				
				int id = ((PriroVan.EntityManager.Entities.ejb.BaseEntity)ent).getId();
				
				String entName = ent.getClass().getSimpleName();
				
				/* Get a good value */
	
				if (value instanceof BaseEntity) {
					// An entity value is swapped for the object held in the map, created if
					// needed, so the property points at the instance apply will persist; a letter
					// record value is resolved by its entity name and template id.
					value = getEntity(((BaseEntity)value).getEntityName(),((BaseEntity)value).getId(), true, entitiesMap);
				} else if (value instanceof LetterUploadRecord) {
					value = getEntity(((LetterUploadRecord) value).getEntityName(), ((LetterUploadRecord) value).getIdTemplate(), true, entitiesMap);
				}
												
				// A virtual entity's companion must already be registered; the property descriptor
				// falls back to the companion when the main class lacks the property.
				boolean virtual = (Boolean)PropertyUtils.getProperty(ent, "virtual");
				
				if(virtual){
					String virtualClassName = ent.getClass().getSimpleName() + "_Virtual";
					String keyVirtual = getKeyEntitiesMap(virtualClassName, ((PriroVan.EntityManager.Entities.ejb.BaseEntity)ent).getId());
					entVirtual = entitiesMap.get(keyVirtual).getEntity();
				}
	
				PropertyDescriptor propertyDescriptor;
				
				try {
					propertyDescriptor = PropertyUtils.getPropertyDescriptor(ent, propertyName);
				} catch (NoSuchFieldException ex) {
					
					if (virtual) {
						propertyDescriptor = PropertyUtils.getPropertyDescriptor(entVirtual, propertyName);
					}else{
						throw ex;
					}
				}
	
				Class clazz = propertyDescriptor.getPropertyType();
				
				// A property typed exactly as BaseEntity is left unset; collection properties are
				// diffed by setFactValue; anything else is written to the entity, ignoring a
				// missing property.
				if (!clazz.equals(BaseEntity.class)) {
					
					if (Collection.class.isAssignableFrom(clazz)) {
						
						setFactValue(action, ent, entName, id, propertyName, value, oldValue,entitiesMap, dependencyManager);	
						
					} else {
						
							try {
								
								PropertyUtils.setProperty(ent, propertyName, value);
								
							} catch (BABeanUtilsException e) {
								/*
								 * ignore attributes that don't exist in this object;
								 * a property name that differs from the entity attribute name
								 * is silently skipped as well
								 */
								
								if (!(e.getCause() instanceof NoSuchFieldException))
									throw (e);
							}
								
							// A virtual entity also gets the value on its companion. A value of a
							// non-java class whose type differs from the companion's property type
							// is replaced by its own Class_Virtual property, so a Customer value
							// feeds a property typed Customer_Virtual. When the companion lacks
							// the property the value goes to its pk object instead.
							if(virtual){	
							
							try {			
								
								try {
									PropertyDescriptor attrDescriptor = PropertyUtils.getPropertyDescriptor(entVirtual,propertyName);
									
									 if (value != null && !value.getClass().getName().startsWith("java.")) {
										 
									        if (!value.getClass().equals(attrDescriptor.getPropertyType())) {
									            String propClassName = value.getClass().getSimpleName();
									            value = PropertyUtils.getProperty(value, propClassName + "_Virtual");
									        }										
									}
									
									PropertyUtils.setProperty(entVirtual, propertyName, value);	
										
								} catch (NoSuchFieldException ex) {
									Object pk = PropertyUtils.getProperty(entVirtual, "pk");
									PropertyUtils.setProperty(pk, propertyName, value);
								}
													
							} catch (BABeanUtilsException e) {
								// Only a missing-property failure falls back to the pk object;
								// other bean failures propagate.
								if (!(e.getCause() instanceof NoSuchFieldException)) throw (e);
									Object pk = PropertyUtils.getProperty(entVirtual, "pk");
									PropertyUtils.setProperty(pk, propertyName, value);								
							}
						}
					}	
				}
			}
		} catch (IntrospectionException e) {
			throw new PriroVanRuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * For each metadata entry with an xpath, the path is joined to the record's metadata context
	 * and evaluated against the current scope, and the entry takes that value; entries without
	 * xpath keep theirs, and null metadata leaves the record unchanged.
	 */
	private ECMFileUploadRecord updateFileUploadProperties(ECMFileUploadRecord eCMFileUploadRecord) {

		HashMap<String, ECMFileUploadMetadata> metadata = eCMFileUploadRecord.getMetadata();

		if (metadata != null) {
			for (Map.Entry<String, ECMFileUploadMetadata> entry : metadata.entrySet()) {
				String xpath = entry.getValue().getXpath();

				if (xpath != null) {
					String fullXpath = XPathUtil.concatXPath(eCMFileUploadRecord.getMetadataXPathContext(), xpath);

					Object value = getGenericScope().getXPath(fullXpath);
					
					entry.getValue().setValue(value);
				}
			}
		}

		return eCMFileUploadRecord;
	}

	/**
	 * Deleted records are skipped. Metadata is refreshed from the scope only for new records or
	 * those reporting modified metadata, then the record is written through the data access chosen
	 * by its attribute id.
	 */
	private void persistECMRecord(ECMFileUploadRecord ecmFileUploadRecord, boolean isNew, boolean isDeleted) {

		log.logParameters("persistECMRecord", ecmFileUploadRecord, isNew);

		if (!isDeleted) {
			IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA(ecmFileUploadRecord.getIdAttrib());

			if (isNew || ecmFileUploadRecord.isMetadataModified()) {
				ecmFileUploadRecord = updateFileUploadProperties(ecmFileUploadRecord);
			}

			fileUploadDA.persistUploadRecord((FileUploadRecord) ecmFileUploadRecord);
		}
	}
	
   /**
    * Per-apply bookkeeping for one map entry. isNew means the object was created in this apply
    * rather than loaded and never changes after construction; isDeleted is set by removals and
    * cleared again by getEntity when the key is requested anew. Some callers read the
    * package-visible fields directly.
    */
   static class MapEntityElement {
		
		private Object ent;
		
		boolean isNew;
		
		boolean isDeleted;
		
		public MapEntityElement(Object ent, boolean isNew, boolean isDeleted) {
			this.ent = ent;
			this.isNew = isNew;
			this.isDeleted = isDeleted;
		}
		
		public Object getEntity(){
			
			return this.ent;
			
		}
		
		public boolean isNew(){
			return isNew;
		}
		
		public boolean isDeleted(){
			return isDeleted;
		}

		public void setDeleted(boolean deleted) {
			this.isDeleted = deleted;
		}
		
	}

    /**
     * Same null rule and history replay as the other finds, keyed by metadata entity id and
     * primary key.
     */
    public BaseEntity find(int idEnt, Object pk) throws PersistenceMetadataException {
        BaseEntity entity = this.getInternalPersistenceManager().find(idEnt, pk);
        if(entity!=null)
            entity = applyHistoryLog(entity);
        return entity;
    }
    
    public void flush() {  
    	throw new UnsupportedOperationException("Not supported yet."); 
    }
  
    public List<BaseEntity> getEntities(Class clazz, String filterExpression) {
    	List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(clazz, filterExpression);
		List<BaseEntity> result = addBaseEntityListToHistoryLog(entities);
		return result;
	}

	public List<BaseEntity> getEntities(Class clazz, String filterExpression, boolean returnDisabledEntities) {
		List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(clazz, filterExpression,returnDisabledEntities);
		List<BaseEntity> result = addBaseEntityListToHistoryLog(entities);
		return result;
	}

	/**
	 * Filter errors are rethrown unchecked here, whereas the String-name overload declares
	 * InvalidEJBFilterExpresssion.
	 */
	public List<BaseEntity> getEntities(Class clazz, WhereExpression expression) {
		try {
			List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(clazz, expression);
			return addBaseEntityListToHistoryLog(entities);
		} catch (InvalidEJBFilterExpresssion ex) {
			throw new RuntimeException(ex);
		}
	}

	public List<BaseEntity> getEntities(String className, WhereExpression expression) throws PersistenceMetadataException, InvalidEJBFilterExpresssion {
			List<BaseEntity> entities = this.getInternalPersistenceManager().getEntities(className, expression);
			List<BaseEntity> result = addBaseEntityListToHistoryLog(entities);
			return result;
	}

	public List<BaseEntity> getEntities(int idEnt) throws PersistenceMetadataException {
		List<BaseEntity> entities = this.getInternalPersistenceManager().getEntities(idEnt);
		List<BaseEntity> result = addBaseEntityListToHistoryLog(entities);
		return result;
	}

	public List<BaseEntity> getEntities(int idEnt, WhereExpression expression) throws PersistenceMetadataException {
		try {
			List<BaseEntity> entities =this.getInternalPersistenceManager().getEntities(idEnt, expression);
			return addBaseEntityListToHistoryLog(entities);
		} catch (InvalidEJBFilterExpresssion ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The facade's declared exceptions pass through unchanged; the match goes through
	 * applyHistoryLog like every other read.
	 */
	public BaseEntity getEntity(int idEnt, String attributeName, Object attributeValue) throws PersistenceMetadataException, NonUniqueResultException, NoResultsException {
		BaseEntity entity = this.getInternalPersistenceManager().getEntity(idEnt, attributeName, attributeValue);
		entity = applyHistoryLog(entity);
		return entity;
	}
	
    /**
     * Builds a new list in the input's order, each entry replaced by applyHistoryLog's result; the
     * input list is not modified and must not be null.
     */
    private List<BaseEntity> addBaseEntityListToHistoryLog(List<BaseEntity> entities) {
		List<BaseEntity> result = new ArrayList<BaseEntity>();
		for(BaseEntity entity: entities){
			entity = applyHistoryLog(entity);
			result.add(entity);
		}
		return result;
	}	 
    
    /**
     * Default deserialization restores idScope; the transient scope and managers stay null until
     * their lazy getters run. Any read failure is rethrown unchecked.
     */
    private void readObject(ObjectInputStream is) {
  	  try {
  		is.defaultReadObject();
  	  } catch (Exception ex) {
				throw new RuntimeException(ex);
					}	  	
  	}
    
	/**
	 * Every internal use of the scope goes through here, so a deserialized instance finds its
	 * scope through ScopeManager by the saved id.
	 */
	private GenericScope getGenericScope(){
		if(scope==null)
			scope = ScopeManager.getScopeManager().getScope(idScope);
		return scope;
	}
	
	/**
	 * Same root-first replay as the BaseEntity overload, for callers holding an IBaseEntity; the
	 * argument must be a BaseEntity or the cast fails.
	 */
	private IBaseEntity applyChangesByScope(IBaseEntity ent, GenericScope scope, String factName){

		BaseEntity entity = (BaseEntity) ent;
		
		ArrayList<HistoryLog> histLogs =  new ArrayList<HistoryLog>();
		
		GenericScope spe = scope;
		
		do{
			HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(spe.getId());
			histLogs.add(0, histLog);
			spe =  spe.getParentScope();
		}while(spe!=null);
		
		for(HistoryLog histLog: histLogs){
			if(factName==null){
				entity.applyChanges(histLog);
			}
			else{
				entity.applyFactChanges(histLog, factName);
			}
		}
		
		return entity;
		
	}
	
	private String getEntityNameFromIdAttrib( int idAttrib ){
		
		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity currentEntity = entityFacade.findByIdAttrib( idAttrib );
		
		return currentEntity.getEntName();
	}
	
	/**
	 * Without a stored row the record carries only its id; with one, it also gets the attribute
	 * id, file name, a parent instance of the owning entity and the loaded flag.
	 */
	private LetterUploadRecord getLetterUploadUpdatableEntity(int id) {

		LetterUploadRecord record = new LetterUploadRecord();

		record.setId(id);

		IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA();
		BAFileUpload baFileUpload = fileUploadDA.findBAFileUpload(id);

		if (baFileUpload != null) {
			record.setIdAttrib(baFileUpload.getIdAttrib());

			String entityName = getEntityNameFromIdAttrib( baFileUpload.getIdAttrib() );
			int parentEntityId = baFileUpload.getIdParent();
			
			BaseEntity parentEntity = null;
			
			try{
				parentEntity = (BaseEntity) BAPropertyUtils.createEntityInstance(entityName, parentEntityId);
			} catch (BABeanUtilsException ex) { throw new PriroVanRuntimeException(ex); }
			
			record.setParentEntity(parentEntity);
			record.setFileName(baFileUpload.getFileName());
			record.setLoaded(true);
		}
		return record;
	}

	/**
	 * Built like the letter record, plus PERSISTED state when a stored row exists.
	 */
	private FileUploadRecord getFileUploadUpdatableEntity(int id) {
		FileUploadRecord record = new FileUploadRecord();

		record.setId(id);

		IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA();
		BAFileUpload baFileUpload = fileUploadDA.findBAFileUpload(id);
		
		if (baFileUpload != null) {
			record.setIdAttrib(baFileUpload.getIdAttrib());

			String entityName = getEntityNameFromIdAttrib(baFileUpload.getIdAttrib());

			Integer parentEntityId = baFileUpload.getIdParent();
			
			BaseEntity parentEntity = null;
			
			try {
				parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance( entityName, parentEntityId);
			} catch (BABeanUtilsException ex) { throw new PriroVanRuntimeException(ex); }
			
			record.setParentEntity(parentEntity);
			record.setFileName(baFileUpload.getFileName());
			record.setLoaded(true);
			record.setBaseEntityState(BaseEntity.STATE.PERSISTED);
		}
		return record;
	}

	private void persistFileUploadRecord(FileUploadRecord fileUploadRecord, boolean isDeleted) {

		// Deleted records are skipped; others go through the default upload data access, not one
		// chosen by attribute id.
		if (!isDeleted) {
			IFileUploadDA fileUploadDA = FileUploadDAFactory.getFileUploadDA();
			fileUploadDA.persistUploadRecord(fileUploadRecord);
		}
	}
   
}
