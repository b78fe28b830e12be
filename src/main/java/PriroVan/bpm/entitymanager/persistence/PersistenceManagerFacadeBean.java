/*
 * Loads, lists, creates, updates and deletes business entities by mapping each plain entity class
 * in PriroVan.EntityManager.Entities to the persistent class with the same simple name in the ejb
 * subpackage, found through reflection. Lookups by metadata id first turn the id into an entity
 * name through EntityFacade, then delegate to the name- or class-based overloads. Entities
 * annotated Multitable are split between a local persistent row and a virtual counterpart from
 * VirtualEntityManagerFacade, and TransferObjectAssembler joins the two. Every returned entity
 * gets a DefaultPersistenceManager wrapping this bean. find also reuses already loaded objects
 * through a map kept in PriroVanCache operational data.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.Cache.PriroVanCache;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.EntityManager.Entities.ParameterEntity;
import PriroVan.EntityManager.Entities.ejb.VirtualBaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.Util.CommonUtil;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.InvalidEJBFilterExpresssion;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.annotations.Multitable;
import PriroVan.bpm.entitymanager.persistence.annotations.Table;
import PriroVan.bpm.entitymanager.persistence.annotations.TableJoinColumn;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.entitymanager.query.WhereExpressionAssembler;
import PriroVan.bpm.render.metadata.MetadataHelper;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;

/**
 * The bean keeps no instance fields, only the static logger. Its collaborators are fetched on
 * every call from PersistenceServiceLocator and MetadataEntitiesServiceLocator rather than held in
 * injected fields.
 */
@Stateless(name = "PersistenceManagerFacadeBean")
@EJBs(value = {
    @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
    @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
    @EJB(name = "ejb/VirtualEntityManagerFacade", beanInterface = VirtualEntityManagerFacade.class),
    @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
})
public class PersistenceManagerFacadeBean implements PersistenceManagerFacade {

    // Most public methods use this shared logger to trace their arguments on entry and their
    // results on exit.
    private final static Logger log = LoggerFactory.getLogger(PersistenceManagerFacadeBean.class);

    // Resolves the metadata id to an entity name, then calls find(String, Object), so it shares
    // that method's cache and virtual-entity handling. An unknown id raises
    // PersistenceMetadataException.
    @Override
    public BaseEntity find(int idEnt, Object pk) throws PersistenceMetadataException {
        log.logParameters("find", idEnt, pk);
        String className = getEntityClassNameById(idEnt);
        BaseEntity instance = find(className, pk);
        log.logReturnValue("find", instance);
        return instance;
    }

    @Override
    public BaseEntity find(Class clazzEntity, Integer id) {
        log.logParameters("find", clazzEntity, id);
        String className = clazzEntity.getName();
        BaseEntity instance = find(className, id);
        log.logReturnValue("find", instance);
        return instance;
    }

    @Override
    public BaseEntity find(String className, Object pk) throws PersistenceMetadataException {
        log.logParameters("find", className, pk);
        String entName = className;
        // Only the simple name is used from here on. For example,
        // "PriroVan.EntityManager.Entities.Customer" becomes "Customer".
        if (entName.indexOf(".") > -1) {
            entName = entName.substring(entName.lastIndexOf(".") + 1);
        }
        // The map is created on first use and stored back under LOADEDOBJECTS/"1". Every later
        // find that reads the same cache entry shares it.
        HashMap<String, BaseEntity> loadedObjects = (HashMap<String, BaseEntity>) PriroVanCache.getInstance().getOperationalCacheData("LOADEDOBJECTS", "1");
        if (loadedObjects == null) {
            loadedObjects = new HashMap<String, BaseEntity>();
            PriroVanCache.getInstance().setOperationalCacheData("LOADEDOBJECTS", "1", loadedObjects);
        }
        // Only Integer keys can hit the cache. Composite keys always go to the persistence
        // manager. With entName "Customer" and pk 42, the lookup key is "Customer42".
        if (pk instanceof Integer) {
            BaseEntity ret = loadedObjects.get(entName + (Integer) pk);
            if (ret != null) {
                return ret;
            }
        }
        BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        // getClassEJB(String) turns either a simple or a qualified entity name into the class of
        // the same simple name in the ejb package.
        Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> classEJB = getClassEJB(className);
        PriroVan.EntityManager.Entities.ejb.BaseEntity instance = persistenceManager.find(classEJB, pk);
        TransferObjectAssembler assembler = new TransferObjectAssembler();
        Class<PriroVan.EntityManager.Entities.BaseEntity> classBaseEntity = null;
        if (instance != null) //Leer el entity Virtal si aplica
        {
            PriroVan.EntityManager.Entities.BaseEntity ret;
            // Names ending in _CL skip the Multitable check and the getClassBaseEntity lookup, so
            // they are always converted directly.
            if (!className.endsWith("_CL")) {
                classBaseEntity = getClassBaseEntity(className);
                // A Multitable entity needs both its local row and its virtual counterpart.
                // findCounterParty builds the virtual key from the join columns declared on the
                // annotation.
                if (classBaseEntity.isAnnotationPresent(Multitable.class)) {
                    Object counterParty = findCounterParty(instance);
                    ret = assembler.assemble(classBaseEntity, instance, counterParty, this);
                } else {
                    ret = instance.getBaseEntity();
                }
            } else {
                ret = instance.getBaseEntity();
            }
            // The cache key is built from the loaded entity's own id, not from the caller's pk. A
            // later find with that integer id therefore hits the cache. The cast on the next line
            // requires that id to be an Integer.
            pk = ret.getId();
            // The persistence manager is attached so the returned entity can call back into this
            // bean.
            ret.setPersistenceManager(new DefaultPersistenceManager(this));
            loadedObjects.put(entName + (Integer) pk, ret);
            log.logReturnValue("find", instance);
            return ret;
        } else {
            // With no persistent row, a key whose class name ends in PK is treated as the
            // composite key of a virtual-only record. That record is looked up as entName +
            // "_Virtual" and assembled with a null local instance.
            if (pk.getClass().getName().endsWith("PK")) {
                VirtualEntityManagerFacade virtualFacade = getVirtualFacade();
                Object counterParty = virtualFacade.find(entName + "_Virtual", pk);
                classBaseEntity = getClassBaseEntity(className);
                PriroVan.EntityManager.Entities.BaseEntity ret = assembler.assemble(classBaseEntity, instance, counterParty, this);
                return ret;
            } else {
                return null;
            }
        }
    }

    /**
     * Get the counterparty object (of a virtual entity) of a non-virtual entity
     * @param entity the entity for which to retrieve the counterparty object
     * @return the virtual object found for the entity
     */
    @Override
    public Object findCounterParty(Object entity) {
        try {
            //find the table that determines that the entity is virtual.
            String entName = entity.getClass().getName();
            if (entName.indexOf(".") > -1) {
                entName = entName.substring(entName.lastIndexOf(".") + 1);
            }
            Class baseEntityClass = Class.forName("PriroVan.EntityManager.Entities." + entName);
            Multitable multitable = (Multitable) baseEntityClass.getAnnotation(Multitable.class);
            Table def = multitable.virtualTable();
            // The virtual table name is resolved in the ejb package, exactly like a regular entity
            // name.
            Class virtualClass = getClassEJB(def.name());
            boolean  singlePrimaryKey = hasSinglePK(virtualClass);
            Object idValue;
            if (singlePrimaryKey) {
                // A single primary key can only be filled from exactly one join column. Any other
                // count is a mapping error and aborts the lookup.
                if (def.joinColumns().length != 1) {
                    throw new RuntimeException("The annotation joinColumns does not match the number of elements in the secondary table: " + def.name());
                }
                idValue = PropertyUtils.getProperty(entity, def.joinColumns()[0].name());
            } else {
                // The composite key class must follow the naming convention <entName>_VirtualPK in
                // the ejb package and must have a public no-arg constructor.
                Class pkClass = Class.forName("PriroVan.EntityManager.Entities.ejb." + entName + "_VirtualPK");
                idValue = pkClass.newInstance();
                for (TableJoinColumn join : def.joinColumns()) {
                    Object idElement = PropertyUtils.getProperty(entity, join.name());
                    // For example, a join column with name "customerId" and referenced "id" copies
                    // entity.customerId into key.id.
                    PropertyUtils.setProperty(idValue, join.referenced(), idElement);
                }
            }
            VirtualEntityManagerFacade virtualFacade = getVirtualFacade();
            Object virtual = virtualFacade.find(def.name(), idValue);
            return virtual;
        } catch (ClassNotFoundException e) {
            throw new PriroVanRuntimeException(e);
        } catch (InstantiationException e) {
            throw new PriroVanRuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    @Override
    public Object findMainEntity(Object entity_virtual) {
        String entityName = entity_virtual.getClass().getSimpleName();
        if (entityName.indexOf(".") > -1) {
            entityName = entityName.substring(entityName.lastIndexOf(".") + 1);
        }
        if (entityName.endsWith("_Virtual")) {
            // indexOf cuts at the first occurrence of _Virtual, so any text after it is dropped as
            // well.
            entityName = entityName.substring(0, entityName.indexOf("_Virtual"));
        }
        String localEntityPropertyName = BAPropertyUtils.getPropertyAttributeName(entityName) + "_EK";
        Object localEntity = PropertyUtils.getProperty(entity_virtual, localEntityPropertyName);
        return localEntity;
    }

    // The facade is fetched from the locator on every call. This accessor is package-private
    // rather than private.
    VirtualEntityManagerFacade getVirtualFacade() {
        VirtualEntityManagerFacade virtualFacade = PersistenceServiceLocator.getInstance().getVirtualFacade();
        return virtualFacade;
    }

    @Override
    public List<BaseEntity> getEntities(Class clazz, WhereExpression expression) throws InvalidEJBFilterExpresssion {
        log.logParameters("getEntities", clazz, expression);
        List<BaseEntity> entities = null;
        if (!clazz.isAnnotationPresent(Multitable.class)) {
            entities = internalGetEntities(clazz, expression, false);
        } else {
            //Falta analizar el where expression en busqueda de atributos locales        
            entities = internalGetEntitiesVirtual(clazz, expression);
        }
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(int idEnt, WhereExpression expression) throws PersistenceMetadataException,
            InvalidEJBFilterExpresssion {
        log.logParameters("getEntities", idEnt, expression);
        List<BaseEntity> entities = null;
        Class clazz = getEntityClassById(idEnt);
        entities = this.getEntities(clazz, expression);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(String className, WhereExpression expression)
            throws PersistenceMetadataException,
            InvalidEJBFilterExpresssion {
        log.logParameters("getEntities", className, expression);
        Class<BaseEntity> clazz = getEntityClassByName(className);
        List<BaseEntity> entities = getEntities(clazz, expression);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(Class clazz, String filterExpression, boolean includeDisabledEntities) {
        log.logParameters("getEntities", clazz, filterExpression, includeDisabledEntities);
        String expression = "";
        if (filterExpression == null) {
            filterExpression = "";
        }
        if (filterExpression.indexOf("[") == -1) {
            expression = filterExpression;
        }
        // filtered stays false only when both parsers fail. That is the one case where the loaded
        // list still needs filtering in memory.
        boolean filtered = false;
        /*Intenta filtrar por el lenguaje de metadatos*/
        String whereExpression = "";
        List<BaseEntity> entities;
        try {
            whereExpression = WhereExpressionAssembler.getInstance().parseFilterExpression(filterExpression, false);
            // includeDisabledEntities is honoured here only for non-Multitable classes. Virtual
            // classes always go through findMainEntities, which drops disabled parameter entities.
            if (includeDisabledEntities && !clazz.isAnnotationPresent(Multitable.class)) {
                entities = this.internalGetEntities(clazz, new WhereExpression(whereExpression), true);
            } else {
                entities = this.getEntities(clazz, new WhereExpression(whereExpression));
            }
            filtered = true;
        } catch (Exception e) {
            // Si falla entonces utiliza el lenguage anterior
            try {
                // This second attempt always goes through getEntities(Class, WhereExpression).
                // Disabled parameter entities are therefore excluded there whatever
                // includeDisabledEntities says.
                whereExpression = WhereExpressionAssembler.getInstance().parseFilterExpression(filterExpression, true);
                entities = this.getEntities(clazz, new WhereExpression(whereExpression));
                filtered = true;
            } catch (Exception e1) {
                //Si tambien falla vuelve a internalGetEntities y filtra mediante BAPropertyUtils.filterCollection()
                expression = "";
                if (!clazz.isAnnotationPresent(Multitable.class)) {
                    entities = this.internalGetEntities(clazz, expression, includeDisabledEntities);
                } else {
                    entities = internalGetEntitiesVirtual(clazz, expression);
                }
            }
        }
        if (!filtered) {
            entities = (List<BaseEntity>) BAPropertyUtils.filterCollection(entities, filterExpression);
        }
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(Class clazz, String filterExpression) {
        log.logParameters("getEntities", clazz, filterExpression);
        List<BaseEntity> entities = this.getEntities(clazz, filterExpression, false);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(int idEnt, String filterExpression) throws PersistenceMetadataException {
        log.logParameters("getEntities", idEnt, filterExpression);
        Class clazz = getEntityClassById(idEnt);
        List<BaseEntity> entities = this.getEntities(clazz, filterExpression);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(String entName, String filterExpression) throws PersistenceMetadataException {
        log.logParameters("getEntities", entName, filterExpression);
        List<BaseEntity> entities = this.getEntities(entName, filterExpression, false);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(String entName, String filterExpression, boolean returnDisabledEntities)
            throws PersistenceMetadataException {
        log.logParameters("getEntities", entName, filterExpression);
        Class clazz = getEntityClassByName(entName);
        List<BaseEntity> entities = this.getEntities(clazz, filterExpression, returnDisabledEntities);
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public List<BaseEntity> getEntities(int idEnt) throws PersistenceMetadataException {
        log.logParameters("getEntities", idEnt);
        Class clazz = getEntityClassById(idEnt);
        List<BaseEntity> entities = getEntities(clazz, "");
        log.logReturnValue("getEntities", entities);
        return entities;
    }

    @Override
    public BaseEntity getEntity(int idEnt, String attributeName, Object attributeValue)
            throws PersistenceMetadataException,
            NonUniqueResultException,
            NoResultsException {
        try {
            log.logParameters("getEntity", idEnt, attributeName, attributeValue);
            Class clazz = getEntityClassById(idEnt);
            attributeName = attributeName.substring(0, 1).toLowerCase() + attributeName.substring(1);
            WhereExpression whereExpression = new WhereExpression(String.format("o.%2$s =:%1$s", clazz.getSimpleName(),
                    attributeName));
            whereExpression.createParameter(clazz.getSimpleName(), attributeValue);
            List<BaseEntity> list = this.getEntities(clazz, whereExpression);
            if (list.size() > 1) {
                throw new NonUniqueResultException();
            }
            if (list.isEmpty()) {
                throw new NoResultsException();
            }
            BaseEntity entity = list.get(0);
            log.logReturnValue("getEntity", entity);
            return entity;
        } catch (InvalidEJBFilterExpresssion ex) {
            throw new RuntimeException(ex);
        }
    }

    // Names the find-all query as <SimpleName>.findAll. Parameter entities use
    // <SimpleName>.findAllEnabled unless disabled rows are wanted. For example, a ParameterEntity
    // subclass named Currency uses "Currency.findAllEnabled". These named queries must exist on
    // the ejb entity.
    private String getFindAllQueryName(Class clazz, boolean includeDisabledEntities) {
        log.logParameters("getFindAllQueryName", clazz, includeDisabledEntities);
        String queryName = clazz.getSimpleName() + ".";
        if (ParameterEntity.class.isAssignableFrom(clazz) && !includeDisabledEntities) {
            queryName += "findAllEnabled";
        } else {
            queryName += "findAll";
        }
        log.logReturnValue("getFindAllQueryName", queryName);
        return queryName;
    }

    // Accepts only classes from the plain entity package and maps each to the ejb class of the
    // same simple name. Anything else raises IllegalArgumentException.
    private Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> getClassEJB(Class<BaseEntity> clazzEntity) {
        try {
            String className = clazzEntity.getName();
            if (!className.startsWith("PriroVan.EntityManager.Entities.")) {
                throw new IllegalArgumentException("The class name is not allowed here, expected a class from the "
                        + "package PriroVan.EntityManager.Entities but found class name: " + className);
            }
            className = "PriroVan.EntityManager.Entities.ejb." + className.substring(className.lastIndexOf(".") + 1);
            Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> clazz
                    =  (Class<PriroVan.EntityManager.Entities.ejb.BaseEntity>) Class.forName(className);
            return clazz;
        } catch (ClassNotFoundException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    // "Customer" and "PriroVan.EntityManager.Entities.Customer" both map to
    // "PriroVan.EntityManager.Entities.ejb.Customer". A qualified name from another package keeps
    // its dots and is appended whole. A missing class is rethrown as PriroVanRuntimeException.
    private Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> getClassEJB(String baseEntityName) {
        try {
            if (!baseEntityName.startsWith("PriroVan.EntityManager.Entities.")) {
                baseEntityName = "PriroVan.EntityManager.Entities.ejb." + baseEntityName;
            } else {
                baseEntityName = "PriroVan.EntityManager.Entities.ejb."
                        + baseEntityName.substring(baseEntityName.lastIndexOf(".") + 1);
            }
            Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> clazz = 
                    (Class<PriroVan.EntityManager.Entities.ejb.BaseEntity>) Class.forName(baseEntityName);
            return clazz;
        } catch (ClassNotFoundException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    // Mirrors getClassEJB(String) for the plain entity package. Simple and qualified names map to
    // the same class there.
    private Class<PriroVan.EntityManager.Entities.BaseEntity> getClassBaseEntity(String baseEntityName) {
        try {
            if (!baseEntityName.startsWith("PriroVan.EntityManager.Entities.")) {
                baseEntityName = "PriroVan.EntityManager.Entities." + baseEntityName;
            } else {
                baseEntityName = "PriroVan.EntityManager.Entities." + baseEntityName.substring(baseEntityName.lastIndexOf(".") + 1);
            }
            Class<PriroVan.EntityManager.Entities.BaseEntity> clazz =  (Class<PriroVan.EntityManager.Entities.BaseEntity>) Class.forName(baseEntityName);
            return clazz;
        } catch (ClassNotFoundException e) {
            throw new PriroVanRuntimeException(e);
        }
    }

    // Goes from metadata id to entity name to class. A missing metadata entry raises
    // PersistenceMetadataException before any reflection happens.
    private Class<BaseEntity> getEntityClassById(int idEnt) throws PersistenceMetadataException {
        log.logParameters("getEntityClassById", idEnt);
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity entity = entityFacade.find(idEnt);
        if (entity == null) {
            throw new PersistenceMetadataException(String.format("Invalid entity id: %d", idEnt));
        }
        Class<BaseEntity> clazz = getEntityClassByName(entity.getEntName());
        log.logReturnValue("getEntityClassById", clazz);
        return clazz;
    }

    // Same metadata lookup as getEntityClassById, but it stops at the entity name and loads no
    // class.
    private String getEntityClassNameById(int idEnt) throws PersistenceMetadataException {
        log.logParameters("getEntityClassNameById", idEnt);
        EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
        Entity entity = entityFacade.find(idEnt);
        if (entity == null) {
            throw new PersistenceMetadataException(String.format("Invalid entity id: %d", idEnt));
        }
        String className = entity.getEntName();
        log.logReturnValue("getEntityClassNameById", className);
        return className;
    }

    private Class<BaseEntity> getEntityClassByName(String className) throws PersistenceMetadataException {
        log.logParameters("getEntityClassByName", className);
        // The prefix is always added, so a name that is already qualified ends up with a doubled
        // package. It then fails with PersistenceMetadataException.
        className = String.format("PriroVan.EntityManager.Entities.%s", className);
        Class<BaseEntity> clazz = null;
        try {
            clazz = (Class<BaseEntity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new PersistenceMetadataException("Invalid class Name:" + className);
        }
        log.logReturnValue("getEntityClassByName", clazz);
        return clazz;
    }

    // Rewrites != to <> and "= null" to "is null", then wraps the condition with the fixed alias
    // o. For example, "o.code != 'A'" on Customer becomes "SELECT object(o) FROM Customer as o
    // WHERE o.code <> 'A' ". Conditions must therefore refer to the alias o.
    private String getEJBQuery(String entityName, String whereExpression) {
        log.logParameters("getEJBQuery", entityName, whereExpression);
        whereExpression = CommonUtil.replaceAllIgnoringLiterals(whereExpression, "!=", "<>", false);
        whereExpression = CommonUtil.replaceAllIgnoringLiterals(whereExpression, "= null", "is null", false);
        String fullExpression = String.format("SELECT object(%3$s) FROM %1$s as %3$s WHERE %2$s ", entityName,
                whereExpression, "o");
        log.logReturnValue("getEJBQuery", fullExpression);
        return fullExpression;
    }

    // Builds a plain SQL SELECT * with the condition inserted as written. No operator rewriting or
    // alias is applied.
    private String getNativeQuery(String entityName, String whereExpression) {
        log.logParameters("getNativeQuery", entityName, whereExpression);
        String fullExpression = String.format("SELECT * FROM %1$s WHERE %2$s ", entityName, whereExpression);
        log.logReturnValue("getNativeQuery", fullExpression);
        return fullExpression;
    }

    @Override
    public BaseEntity getNewInstance(String entityName) throws PersistenceMetadataException {
        try {
            log.logParameters("getNewInstance", entityName);
            Class clazz = getEntityClassByName(entityName);
            BaseEntity instance = (BaseEntity) clazz.newInstance();
            log.logReturnValue("getNewInstance", instance);
            return instance;
        } catch (InstantiationException ex) {
            throw new PersistenceMetadataException("Unable to create a new instance of the entity: " + entityName);
        } catch (IllegalAccessException ex) {
            throw new PersistenceMetadataException("Unable to create a new instance of the entity: " + entityName);
        }
    }

    @Override
    public void flush() {
        BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        persistenceManager.flush();
    }

    // All elements share one reentrance map when they are passed to getBaseEntity, so whatever it
    // records carries over across the list. All elements also share a single
    // DefaultPersistenceManager. This conversion does not use or fill the LOADEDOBJECTS cache that
    // find keeps.
    private Collection<BaseEntity> convertCollection(Collection<PriroVan.EntityManager.Entities.ejb.BaseEntity> entities) {
        ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();
        HashMap<String, BaseEntity> reentrance = new HashMap<String, BaseEntity>();
        PersistenceManager pm = new DefaultPersistenceManager(this);
        for (PriroVan.EntityManager.Entities.ejb.BaseEntity ejb : entities) {
            BaseEntity baseEntity = ejb.getBaseEntity(reentrance);
            baseEntity.setPersistenceManager(pm);
            result.add(baseEntity);
        }
        return result;
    }

    @Override
    public void deleteEntity(BaseEntity entity) {
        log.logParameters("deleteEntity", entity);
        try {
            BaseEntityManager manager = PersistenceServiceLocator.getInstance().getPersistenceManager();
            String entName  = entity.getEntityName();
            Class entClass  = Class.forName("PriroVan.EntityManager.Entities.ejb." + entName);
            Object ent      = manager.find( entClass, (Integer)entity.getId());
            manager.delete(ent);
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean persist(Object oEntity) {
        BaseEntity baseEntity = (BaseEntity)oEntity;
        if (baseEntity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED
                || baseEntity.getBaseEntityState() == BaseEntity.STATE.PERSISTED) {
            Class classBaseEntity = baseEntity.getClass();
            BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
            Class<PriroVan.EntityManager.Entities.ejb.BaseEntity> classEJB = getClassEJB(classBaseEntity.getName());
            Object instance;
            boolean isNew = false;
            // A non-virtual entity's row is found by id. A virtual entity uses getPk() for both
            // the virtual row and the key row.
            if (!baseEntity.isVirtual()) {
                Object pk = baseEntity.getId();
                instance = persistenceManager.find(classEJB, pk);
            } else {
                VirtualEntityManagerFacade virtualManager = PersistenceServiceLocator.getInstance().getVirtualFacade();
                Object pk = baseEntity.getPk();                
                instance = virtualManager.find(classEJB.getSimpleName() + "_Virtual", pk);
                // TODO Instance could be null! find or create one
                
                Object entityKey = persistenceManager.find(classEJB, pk);                               
                // A key row is created only when none exists and the entity has no id yet. An
                // entity that already has an id is never given a new key row here.
                if(entityKey==null && baseEntity.getId() == 0){
                    try {                        
                        entityKey = classEJB.newInstance();
                        Collection<String> names = BAPropertyUtils.getPropertyNames(classEJB);
                        for (String name :  names) {
                            // Every property except the virtual state, the back-reference, the id,
                            // the _Virtual links and the business-key list is copied from the
                            // entity to the new key row.
                            if(!name.equals("BAInstanceVirtualState") && !name.equals("baseEntity")&& !name.equals("id") && !name.endsWith("_Virtual")&& !name.equals("businessKeyAttributeNames")){
                                PropertyUtils.setProperty(entityKey, name, PropertyUtils.getProperty(baseEntity, name));
                            }
                        }
                        // The id comes from BAKeyGenerator, keyed by entity name, rather than from
                        // the entity. The state value 100 passes the filter in findMainEntities,
                        // which skips only null and 101.
                        PropertyUtils.setProperty(entityKey, "id", BAKeyGenerator.getKey(baseEntity.getEntityName()));
                        PropertyUtils.setProperty(entityKey, "BAInstanceVirtualState", 100);
                        persistenceManager.persist(entityKey);
                        // The flush writes the new key row, so the refreshes that follow read it
                        // back from the store. The virtual row is refreshed as well, because the
                        // key row now exists.
                        flush();
                        persistenceManager.refresh(entityKey);
                        persistenceManager.refresh(instance);
                        if(baseEntity.getId() == 0){
                            // Writes the generated key back, so the caller's entity and its key
                            // row share one id.
                            baseEntity.setId((Integer)PropertyUtils.getProperty(entityKey, "id"));    
                        }
                    } catch (InstantiationException ex) {
                        // Reflection failures while building the key row are only logged, and the
                        // property copy below still runs.
                        java.util.logging.Logger.getLogger(PersistenceManagerFacadeBean.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        java.util.logging.Logger.getLogger(PersistenceManagerFacadeBean.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }                   
            }
            Object value = null;
            Class propertyType = null;
            PropertyDescriptor propertyDescriptor;
            // Only the names returned by getPropertyNames are copied, each read through getXPath.
            String[] propertyNames = baseEntity.getPropertyNames();
            for (String property : propertyNames) {
                try {
                    try {
                        propertyDescriptor = PropertyUtils.getPropertyDescriptor(baseEntity, property);
                    } catch (IntrospectionException ex) {
                        java.util.logging.Logger.getLogger(PersistenceManagerFacadeBean.class.getName()).log(Level.SEVERE, null, ex);
                        throw new RuntimeException(ex);
                    }
                    // Collection-typed properties are skipped entirely and are never copied to the
                    // persistent row.
                    if(Collection.class.isAssignableFrom(propertyDescriptor.getPropertyType())) {                        
                    } else {
                        value = baseEntity.getXPath(property);
                        propertyType = BAPropertyUtils.getPropertyType(baseEntity, property);
                        // Upload records are not stored directly. They become a
                        // BAContains<MethodName> byte flag: 1 when a value is present, 0 when it
                        // is null.
                        if (LetterUploadRecord.class.isAssignableFrom(propertyType))
                        {
                            property = "BAContains" + BAPropertyUtils.getPropertyMethodName(property);
                            value = value != null ? (byte) 1 : (byte) 0;
                        }
                        // Set failures are ignored, so a property the target row lacks is silently
                        // skipped. Values that getXPath returns as collections are not set either.
                        try {
                            if(!(value instanceof java.util.Collection)){
                                PropertyUtils.setProperty(instance, property, value);
                            }
                        } catch (Exception e) {                           
                        }                        
                    }                    
                } catch (BABeanUtilsException ex) {
                    throw new RuntimeException(ex);
                } catch (NoSuchFieldException ex) {
                    throw new RuntimeException(ex);
                }
            }
            if(isNew){
                persistenceManager.merge(instance);
                flush();
            }            
            return true;
        } else {
            throw new IllegalStateException("Cannot update unexisting entities. Entity: "
                    + baseEntity.getEntityName() + " Id: " + baseEntity.getId());
        }
    }
    
    @Override
    public void apply(HistoryLog historyLog) {
		throw new UnsupportedOperationException("Not supported");		
	}

	@Override
	public BaseEntity applyHistoryLog(BaseEntity entity) {
		return entity;
	}
	
	@Override
	public void applyHistoryLogToFact(BaseEntity entity, String factName) {
	}
	
	@Override
	public void setGenericScope(Object scope) {
		throw new UnsupportedOperationException("Not supported");		
	}

    /**
     * @param virtualClass the class to treat
     * @return true if the class has a single primary key, false otherwise.
     * @throws SecurityException if the class reflection information can't be accessed due to security restrictions.
     */
    private boolean hasSinglePK(Class virtualClass) throws SecurityException{
        // Only declared methods are scanned, so @Id or @EmbeddedId must sit on getters, not
        // fields. The first annotated method decides the result. A class with neither annotation
        // counts as having a single key.
        Method[] methods = virtualClass.getDeclaredMethods();
        boolean singlePrimaryKey = true;
        for (Method method : methods) {
            if(method.isAnnotationPresent(Id.class)){
                singlePrimaryKey = true;
                break;
            }else if(method.isAnnotationPresent(EmbeddedId.class)){
                singlePrimaryKey = false;
                break;
            }
        }
        return singlePrimaryKey;
    }

    private List<BaseEntity> internalGetEntities(Class clazz, WhereExpression expression, boolean includeDisabledEntities) {
        log.logParameters("internalGetEntities", clazz, expression, includeDisabledEntities);
        String entityName = clazz.getSimpleName();
        BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        List<PriroVan.EntityManager.Entities.ejb.BaseEntity> ejbentities = null;
        try {
            // An empty expression uses the find-all named query, with disabled rows excluded for
            // parameter entities unless includeDisabledEntities is set.
            if (expression.getExpression().length() == 0) {
                String findAllQueryName = this.getFindAllQueryName(clazz, includeDisabledEntities);
                ejbentities = persistenceManager.getNamedQueryResultList(findAllQueryName);
            } else if (ParameterEntity.class.isAssignableFrom(clazz) && !includeDisabledEntities) {
                String fullExpression = String.format("(%1$s) AND o.disabled = :dsbl%2$s", expression.getExpression(),
                        entityName);
                String ejbql = this.getEJBQuery(entityName, fullExpression);
                // The disabled parameter is added to the caller's WhereExpression object, which
                // therefore changes as a side effect of this call.
                expression.createParameter(String.format("dsbl%s", entityName), false);
                ejbentities = persistenceManager.getEJBQLResultList(ejbql, expression.getParameters());
            } else {
                String ejbql = this.getEJBQuery(entityName, expression.getExpression());
                ejbentities = persistenceManager.getEJBQLResultList(ejbql, expression.getParameters());
            }
        } catch (InvalidEJBQueryException ex) {
            throw new RuntimeException(ex);
        }
        // The ejb rows are turned into plain entities, each with a persistence manager attached.
        List<BaseEntity> entities = (List<BaseEntity>) this.convertCollection(ejbentities);
        log.logReturnValue("internalGetEntities", entities);
        return entities;
    }

    // The expression is passed to the virtual facade unchanged, with no disabled clause added.
    // Disabled parameter entities and inactive key rows are dropped later, in findMainEntities.
    private List<BaseEntity> internalGetEntitiesVirtual(Class clazz, WhereExpression expression) throws InvalidEJBFilterExpresssion {
        List virtualEntities = null;
        String entityName = clazz.getSimpleName();
        //Buscar los entities virtuales
        VirtualEntityManagerFacade virtualManager = PersistenceServiceLocator.getInstance().getVirtualFacade();
        if (expression.getExpression().length() == 0) {
            virtualEntities = virtualManager.executeFindAll(entityName);
        } else {
            virtualEntities = virtualManager.executeQuery(entityName, expression);
        }

        ArrayList<BaseEntity> result = findMainEntities(clazz, virtualEntities);
        return result;
    }

    private List<BaseEntity> internalGetEntities(Class clazz, String expression, boolean includeDisabledEntities) {
        // Starts with an empty parameter list. Only the disabled-flag parameter can be added to
        // it.
        return this.internalGetEntities(clazz, expression, includeDisabledEntities, new LinkedList<WhereParameter>());
    }

    // The metadata expression is first converted to EJB-QL by MetadataHelper. Only the
    // parameter-entity branch passes parameters, namely the list it appended dsbl<SimpleName> to.
    // The plain branch sends null, so its converted expression must carry no named parameters.
    private List<BaseEntity> internalGetEntities(Class clazz, String expression, boolean includeDisabledEntities, List<WhereParameter> whereParameters) {
        log.logParameters("internalGetEntities", clazz, expression, includeDisabledEntities);
        String entityName = clazz.getSimpleName();
        BaseEntityManager persistenceManager = PersistenceServiceLocator.getInstance().getPersistenceManager();
        expression = MetadataHelper.parseExpressionToEJB(entityName, expression);
        List<PriroVan.EntityManager.Entities.ejb.BaseEntity> ejbentities = null;
        try {
            if (expression.length() == 0) {
                String findAllQueryName = this.getFindAllQueryName(clazz, includeDisabledEntities); //TODO Verificar que esta llamada sea correcta con el parametro enviado
                ejbentities = persistenceManager.getNamedQueryResultList(findAllQueryName);
            } else if (ParameterEntity.class.isAssignableFrom(clazz) && !includeDisabledEntities) {
                String fullExpression = String.format("(%1$s) AND o.disabled = :dsbl%2$s", expression,
                        entityName);
                String ejbql = this.getEJBQuery(entityName, fullExpression);
                WhereParameter wp = new WhereParameter(String.format("dsbl%s", entityName), false);
                whereParameters.add(wp);
                ejbentities = persistenceManager.getEJBQLResultList(ejbql, whereParameters);
            } else {
                String ejbql = this.getEJBQuery(entityName, expression);
                ejbentities = persistenceManager.getEJBQLResultList(ejbql, null);
            }
        } catch (InvalidEJBQueryException ex) {
            throw new RuntimeException(ex);
        }
        List<BaseEntity> entities = (List<BaseEntity>) this.convertCollection(ejbentities);
        return entities;
    }

    // String-filter variant of the virtual lookup. An empty expression loads every virtual row
    // before mapping them to main entities.
    private List<BaseEntity> internalGetEntitiesVirtual(Class clazz, String expression) {
        String entityName = clazz.getSimpleName();
        //Buscar los entities virtuales
        VirtualEntityManagerFacade virtualManager = PersistenceServiceLocator.getInstance().getVirtualFacade();
        List<PriroVan.EntityManager.Entities.ejb.BaseEntity> virtualEntities;
        if (expression.length() == 0) {
            virtualEntities = virtualManager.executeFindAll(entityName);
        } else {
            virtualEntities = virtualManager.executeQuery(entityName, expression);
        }
        ArrayList<BaseEntity> result = findMainEntities(clazz, virtualEntities);
        return result;
    }

    // Turns virtual rows into main entities. For each VirtualBaseEntity that has a key row, rows
    // whose BAInstanceVirtualState is null or 101 are skipped. For parameter entities, rows whose
    // key is disabled are skipped. The assembler info is built once per class, and each kept row
    // is assembled with its key, which is null for non-VirtualBaseEntity rows.
    private ArrayList<BaseEntity> findMainEntities(Class clazz, List virtualEntities) {
        //finds the BaseEntity that reference the virtual entities specified
        ArrayList<BaseEntity> result = new ArrayList<BaseEntity>();        //aplicar validacinones enable.                
        boolean evaluateDisable = ParameterEntity.class.isAssignableFrom(clazz);
        TransferObjectAssemblerEntityInfo assemblerInfo = new TransferObjectAssemblerEntityInfo(clazz);
        for (Object entVirtual : virtualEntities) {
            PriroVan.EntityManager.Entities.ejb.BaseEntity entityKey = null;

            if (entVirtual instanceof VirtualBaseEntity) {   //TODO Verificar tema Meta   
                entityKey = ((VirtualBaseEntity) entVirtual).getEntityKey();
                if (entityKey != null) { //TODO Posible BUG. Si entityKey es null,
                    //deberia usarse la otra parte del metodo (clase BaseEntity).
                    //La forma en que está, no se podrá usar para entidades meta.
                    Integer virtualState = (Integer) PropertyUtils.getProperty(entityKey, "BAInstanceVirtualState");
                    // A key row created by persist carries state 100 and is kept. A row with state
                    // 101, or with no state, is treated as not present.
                    if ( virtualState == null || virtualState.intValue() == 101 ) {
                        continue;
                    }
                }
            }
            // For a parameter entity with no local key row the disabled check is skipped.
            if (evaluateDisable && entityKey != null && ((PriroVan.EntityManager.Entities.ejb.ParameterEntity) entityKey).getDisabled()) {
                continue;
            }
            TransferObjectAssembler assembler = new TransferObjectAssembler();
            BaseEntity ent = assembler.assemble(clazz, assemblerInfo, entityKey, entVirtual, this);
            // Each assembled entity gets its own DefaultPersistenceManager, unlike
            // convertCollection, which shares one across the whole list.
            ent.setPersistenceManager(new DefaultPersistenceManager(this));
            result.add(ent);
        }
        return result;
    }
}
