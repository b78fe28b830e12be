/*
 * Keeps the runtime attribute values of one workflow case and lets callers read and write them by
 * attribute name or by path. Each value lives as a ScopeAttribute in the inherited values map,
 * built from a ScopeDefinition, and lookups walk up the parent-scope chain. A read returns a copy
 * rebuilt from the case's base entity or the stored value, with the history logs of every scope in
 * the chain replayed from the outermost scope inwards. Writes go through setXPath and the relation
 * methods into BAPropertyUtils and the entities. commit passes this scope's history log to the
 * persistence manager, then clears the log and writes temporal values again; a rollback-only scope
 * just discards its log.
 */
package PriroVan.ContextManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.Log.Extended.XPathLog;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.ObjectCacheManager;
import PriroVan.PAL.BeanUtils.PropertyTokenizer;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.CheckpointAction;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.PAL.historylog.listeners.ScopeTransactionEventListener;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import Vision.DA.CDAUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Every constructor registers the new instance with ScopeManager's operational cache. The kind of
 * value an attribute holds follows its item type: type 1 holds an entity, type 2 with letter or
 * image display holds an upload record, and type 3 holds a list, which refreshAttributes starts
 * empty.
 */
public class CaseScope extends GenericScope implements Scopeable {

    /**
     * Together with the definition's application name, the case number keys the base-entity lookup
     * and cache entry used by getBaseEntity and commit.
     */
    private int idCase;
    private int idWorkflow;
    private ScopeDefinition definition;
    /**
     * Holds the entities passed to addDeletedEntity, each already marked through delete(); the
     * list is created on the first addition and stays null until then.
     */
    protected Collection deletedEntities;
    /**
     * Sticky rollback flag: setRollBackOnly can set it but never clear it, and while it is true
     * commit discards the history log instead of applying it.
     */
    protected boolean rollbacked;

    /**
     * When false, getBaseEntity throws EntityNotFoundException instead of loading; applyChanges
     * then keeps the stored values of non-temporal items, and addRelation on the scope itself
     * fails.
     */
    protected boolean m_pvCreated = true;    
    private Hashtable valuesCheckPoint;
    private Boolean checkPointAvailable;    
    
    private static final Logger log = LoggerFactory.getLogger(CaseScope.class);
    
    @Override
    public ScopeItemDefinition getItemDefinition(String name) throws AttributeNotFoundException {
        this.log.logParameters("getItemDefinition", name);
        //just get the first part of the name: A.b ==> A

        if (name.indexOf(".") > -1) {
            name = name.substring(0, name.indexOf("."));
        }

        // Walks from this scope towards the root and matches item names case-insensitively; the
        // first match wins, so a child's item hides a parent item of the same name, and the cast
        // requires each parent in the chain to be a CaseScope.
        CaseScope tmpScope = this;
        while (tmpScope != null) {

            Iterator iter = tmpScope.getDefinition().getItems().iterator();
            while (iter.hasNext()) {
                ScopeItemDefinition itemDef = (ScopeItemDefinition) iter.next();
                if (itemDef.getName().equalsIgnoreCase(name)) {
                    this.log.logReturnValue("getItemDefinition", itemDef);
                    return itemDef;
                }
            }
            tmpScope = (CaseScope) tmpScope.getParentScope();
        }
        throw new AttributeNotFoundException("The attribute " + name + " was not found in the current Scope.");
    }

    @Override
    public boolean containsAttribute(String name) {
        this.log.logParameters("containsAttribute", name);
        GenericScope scopeToLookAt = this;
        ScopeAttribute result = null;
        // Searches each scope's values map by case-insensitive key and moves to the parent only
        // when the current level had no match, so stored attributes, not definitions, decide the
        // answer.
        while (scopeToLookAt != null && result == null) {
            Iterator it = scopeToLookAt.getValues().keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (name.toLowerCase().equals(key.toLowerCase())) {
                    result = (ScopeAttribute) scopeToLookAt.getValues().get(key);
                    break;
                }
            }

            if (result == null) {
                scopeToLookAt = scopeToLookAt.getParentScope();
            }
        }

        boolean ret;
        if (result == null) {
            ret = false;
        } else {
            ret = true;
        }
        this.log.logReturnValue("containsAttribute", ret);
        return ret;
    }

    @Override
    public Object getAttribute(String name) throws AttributeNotFoundException {
        this.log.logParameters("getAttribute", name);

        // getScopeAttribute returns a rebuilt copy with the history logs of the whole chain
        // replayed, so the value includes uncommitted changes and not just what is stored in
        // values.
        ScopeAttribute scopeAttribute = this.getScopeAttribute(name);

        Object ret = scopeAttribute.getOValue();

        this.log.logReturnValue("getAttribute", ret);
        return ret;
    }

    @Override
    public void setAttribute(String name, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        this.log.logParameters("setAttribute", name, value);

        // GET THE ATTRIBUTE
        ScopeAttribute attribute = this.getScopeAttribute(name);

        // Status 1 marks the attribute as changed; refreshAttributes creates every attribute with
        // status 0.
        attribute.setStatus(1);
        // The copy is then stored in this scope's own map under the name exactly as passed, so an
        // attribute found in a parent becomes local here, and a name differing only in case from
        // the stored key adds a second entry.
        attribute.setOValue(value);

        // ADD THE ATTRIBUTE
        this.getValues().put(name, attribute);
    }

    @Override
    public void removeRelation(String xpathRelation, boolean deleteEntity) throws AttributeNotFoundException, AttributeException, BABeanUtilsException {
        this.log.logParameters("removeRelation", xpathRelation, Boolean.valueOf(deleteEntity));
        // With createPath false, every token before the last must resolve to a non-null bean; a
        // null step throws IllegalArgumentException.
        Object[] result = this.solveDestinationBean(xpathRelation, false);
        Object bean = result[0];
        xpathRelation = (String) result[1];


        // The bean is the scope itself only when the path had a single token, meaning the relation
        // is a collection attribute held directly in this scope.
        if (bean instanceof CaseScope) {

            // Copied into a new list so the set of entities to remove stays fixed while the
            // attribute's list is changed below.
            ArrayList elementsToRemove = new ArrayList((Collection) BAPropertyUtils.getValueAsCollection(getXPath(xpathRelation)));

            // Deletion marking happens before any history action is logged, and it calls delete()
            // on each entity.
            if (deleteEntity) {
                addDeletedEntity(elementsToRemove);
            }


            //Remove the entity from the runtime

            String attributeName = xpathRelation;
            // A trailing index such as Items[2] is cut to Items to find the attribute.
            if (attributeName.indexOf("[") > -1) {
                attributeName = attributeName.substring(0, attributeName.indexOf("["));
            }

            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());
            // The cast needs the attribute value to be an ArrayList; applyChanges rebuilds every
            // collection value into one.
            ArrayList elements = (ArrayList) this.getScopeAttribute(attributeName).getOValue();

            Iterator iterRemove = elementsToRemove.iterator();
            while (iterRemove.hasNext()) {
                // The index is recomputed for each entity by matching ids; if nothing matches it
                // ends at elements.size(), and the removal below then throws
                // IndexOutOfBoundsException.
                int index = 0;
                BaseEntity entityToRemove = (BaseEntity) iterRemove.next();

                Iterator iterElements = elements.iterator();
                while (iterElements.hasNext()) {
                    BaseEntity element = (BaseEntity) iterElements.next();
                    if (entityToRemove.getId() == element.getId()) {
                        break;
                    }
                    index++;
                }


                // Actions are recorded only when the scope has a current history log. A file
                // upload is logged with its parent entity's class and id, its file name and its
                // attribute id; other entities are logged with their id and the deleteEntity flag.
                if (histLog != null) {

                    ScopeAction action = null;
                    if (entityToRemove instanceof FileUploadRecord) {
                        FileUploadRecord record = (FileUploadRecord) entityToRemove;
                        action = ScopeActionFactory.getDeleteFileUploadAction(record.getParentEntity().getClass().getName(), record.getParentEntity().getId(),
                                record.getId(), attributeName, record.getFileName(), record.getIdAttrib());

                    } else {


                        action = ScopeActionFactory.getDeleteRelationAction(entityToRemove.getId(), attributeName, deleteEntity);
                    }
                    histLog.add(action);
                }

                //Remove the element from the collection
                elements.remove(index);


            }

        } else if (bean instanceof BaseEntity) {

            ((BaseEntity) bean).removeRelation(xpathRelation, deleteEntity);

        } else if (bean instanceof Collection) {


            // Each element removes the relation in turn; a non-entity element stops the loop with
            // an exception after earlier elements have already been changed.
            Iterator iter = ((Collection) bean).iterator();
            while (iter.hasNext()) {

                Object obj = iter.next();


                if (obj instanceof BaseEntity) {
                    ((BaseEntity) obj).removeRelation(xpathRelation, deleteEntity);
                } else {
                    throw new IllegalArgumentException("The type of the xpathrelation is not supported. Bean: " + bean);
                }
            }
        } else {
            throw new IllegalArgumentException("The type of the xpathrelation is not supported. Bean: " + bean);
        }
    }

    @Override
    public Object addRelation(String xpathRelation) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        this.log.logParameters("addRelation");
        // Passing 0 makes the two-argument overload call the entities' addRelation without an id.
        Object baseAdded = this.addRelation(xpathRelation, 0);
        this.log.logReturnValue("addRelation", baseAdded);
        return baseAdded;
    }

    /**
     * Resolves every token but the last against the object graph, starting at this scope, and
     * returns the bean reached together with that last token. For tokens a, b and c it returns
     * {this.a.b, c}; a single token gives {this, token}. With createPath, a null step is filled by
     * BAPropertyUtils.setDefaultBaseEntity, and the result must be an entity, since it is given
     * this scope's current history log and persistence manager. Without createPath, a null step
     * throws IllegalArgumentException.
     */
    private Object[] solveDestinationBean(String xpathRelation, boolean createPath) throws BABeanUtilsException {
        this.log.logParameters("solveDestinationBean", xpathRelation, Boolean.valueOf(createPath));
        Object bean = this;
        PropertyTokenizer propertyTokenizer = new PropertyTokenizer(xpathRelation);
        String property = xpathRelation;
        while (propertyTokenizer.hasMoreTokens()) {
            property = propertyTokenizer.nextToken();
            if (propertyTokenizer.hasMoreTokens()) {

                Object tmpBean = BAPropertyUtils.getPropertyXPath(bean, property);
                if (tmpBean == null) {
                    if (!createPath) {
                        throw new IllegalArgumentException("The path leads to a null value");
                    }
                    try {
                        tmpBean = BAPropertyUtils.setDefaultBaseEntity(bean, property);
                        ((BaseEntity) tmpBean).setHistoryLog(HistoryLogManager.getCurrentLogHistory(this.getId()));
                        ((BaseEntity) tmpBean).setPersistenceManager(PersistenceManagerFactory.getPersistenceManager(this));
                    } catch (NoSuchFieldException ex) {
                        throw new BABeanUtilsException(ex);
                    }
                }
                bean = tmpBean;
            }
        }
        Object[] result = new Object[]{bean, property};

        this.log.logReturnValue("solveDestinationBean", result);
        return result;
    }

    @Override
    public Object addRelation(String xpathRelation, int id) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        this.log.logParameters("addRelation", xpathRelation, Integer.valueOf(id));
        try {
            // createPath is true, so missing intermediate entities along the path are created
            // rather than rejected.
            Object[] result = this.solveDestinationBean(xpathRelation, true);
            Object bean = result[0];
            xpathRelation = (String) result[1];

            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());

            BaseEntity added = null;
            // For a relation held directly on the scope, the new entity is created on the case's
            // base entity from getBaseEntity and then mirrored into the scope's collection
            // attribute.
            if (bean instanceof CaseScope) {
                Collection elements = (Collection) BAPropertyUtils.getPropertyXPath(bean, xpathRelation);
                // A null collection is replaced by a local list that is not stored back on the
                // scope, so in that case the added entity appears only on the base entity.
                if (elements == null) {
                    elements = new ArrayList();
                }
                if (id == 0) {
                    added = (BaseEntity) this.getBaseEntity().addRelation(xpathRelation);
                } else {
                    added = (BaseEntity) this.getBaseEntity().addRelation(xpathRelation, id);
                }
                // Gives the new entity this scope's current history log and persistence manager,
                // as getBaseEntity does for the entity it returns.
                added.setHistoryLog(histLog);
                added.setPersistenceManager(PersistenceManagerFactory.getPersistenceManager(this));

                //Add the entity to the scope collection attribute:   attribute.A
                if (!elements.contains(added)) {
                    elements.add(added);
                }

            } else {
                // Otherwise the bean must be an entity, and the relation is added on it directly.
                if (id == 0) {
                    added = (BaseEntity) ((BaseEntity) bean).addRelation(xpathRelation);
                } else {
                    added = (BaseEntity) ((BaseEntity) bean).addRelation(xpathRelation, id);
                }
            }

            this.log.logReturnValue("addRelation", added);
            return added;
        } catch (EntityNotFoundException e) {
            // EntityNotFoundException, raised by getBaseEntity when the scope is not marked as
            // created, reaches callers wrapped as BABeanUtilsException.
            throw new BABeanUtilsException(e);
        }
    }

    /**
     * Rewrites id selectors in a path into positional indexes for the XPath log. A dot-separated
     * token with a bracket after its first character skips the three characters after the bracket
     * and takes the rest, up to the closing bracket, as an id. For Items[id=5] the id is 5,
     * index-of(Items.id,5) is evaluated, and if its first result is 2 the token becomes Items[2].
     * Deeper tokens use the already rewritten prefix, so A[id=1].B[id=7] evaluates
     * index-of(A[0].B.id,7) when A's index was 0. Checked exceptions return the path unchanged.
     */
    private String convertXPathToIndexes(String path) {
        try {
            StringTokenizer tokenizer = new StringTokenizer(path, ".");
            StringBuilder sPathRet = new StringBuilder();
            String sAtt;
            String sFact;
            String sId;
            String sPathFact;
            Object oIndex;

            while (tokenizer.hasMoreElements()) {
                sAtt = tokenizer.nextToken();

                if (sAtt.indexOf('[') > 0) {
                    sFact = sAtt.substring(0, sAtt.indexOf('['));
                    sId = sAtt.substring(sAtt.indexOf('[') + 4, sAtt.indexOf(']'));

                    sPathFact = sPathRet.length() == 0 ? sFact : sPathRet + "." + sFact;

                    oIndex = this.getXPath("index-of(" + sPathFact + ".id," + sId + ")");

                    // An empty result list makes get(0) throw, and that runtime exception
                    // propagates instead of falling back to the unchanged path.
                    sAtt = sFact + "[" + ((ArrayList) oIndex).get(0).toString() + "]";
                }

                if (sPathRet.length() > 0) {
                    sPathRet.append(".");
                }
                sPathRet.append(sAtt);
            }

            return sPathRet.toString();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            return path;
        }
    }

    /**
     * Records an attribute change in the XPath log and the extended log, pairing the current value
     * read through getXPath with the new one. The owner is the application name and case id when
     * the object is exactly a CaseScope; otherwise it is the subclass's simple class name and its
     * id property. Entities are reduced to their id, and values of a class named System.DBNull
     * become null, before both are converted with java2net. Checked exceptions are swallowed, so a
     * logging failure of that kind does not stop setXPath; runtime exceptions propagate.
     */
    public void LogXpathLog(String path, Object value, boolean bForceUpdate) {
        try {
            String BeanClassName = "";
            int BeanId = 0;

            if (this.getClass().getName().equals("PriroVan.ContextManager.CaseScope")) {
                BeanClassName = (String) BAPropertyUtils.java2net(PropertyUtils.getBeanProperty(PropertyUtils.getBeanProperty(this, "definition"), "application"));
                BeanId = this.getIdCase();
            } else {
                BeanClassName = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
                BeanId = (Integer) BAPropertyUtils.getProperty(this, "id");
            }

            Object oldValue = this.getXPath(path);

            // Only a direct subclass of BaseEntity passes this name check; an entity of a deeper
            // subclass is kept as the object.
            if (oldValue != null && oldValue.getClass().getSuperclass() != null && oldValue.getClass().getSuperclass().getName().equals("PriroVan.EntityManager.Entities.BaseEntity")) {
                oldValue = BAPropertyUtils.getProperty(oldValue, "id");
            }

            if (oldValue != null && oldValue.getClass().getName().equals("System.DBNull")) {
                oldValue = null;
            }

            Object newValue = value;
            if (newValue != null && newValue.getClass().getSuperclass() != null && newValue.getClass().getSuperclass().getName().equals("PriroVan.EntityManager.Entities.BaseEntity")) {
                newValue = BAPropertyUtils.getProperty(newValue, "id");
            }
            if (newValue != null && newValue.getClass().getName().equals("System.DBNull")) {
                newValue = null;
            }

            if (path.indexOf('[') > 0) {
                path = this.convertXPathToIndexes(path);
            }

            XPathLog.logXPath(BeanClassName, BeanId, path, BAPropertyUtils.java2net(oldValue), BAPropertyUtils.java2net(newValue), bForceUpdate);

            // The extended log renders the raw value, so a new entity shows as an Entity fragment,
            // while the old value has already been reduced to its id.
            ExtendedLog.Start("setXPath", "<xpath>" + path + "</xpath><newValue>" + getStringValue(BAPropertyUtils.java2net(value)) + "</newValue><oldValue>" + getStringValue(BAPropertyUtils.java2net(oldValue)) + "</oldValue>");
            ExtendedLog.End("setXPath");

        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
    }

    /**
     * Writes a value at a path whose first token names a scope attribute. With a deeper path, the
     * attribute's object is created if it is null, and the rest of the path is set on it. With a
     * bare name, the value becomes what the attribute holds: an id is loaded as an entity, a
     * letter value becomes the upload record's template id, and an image value only ensures that
     * the upload record exists. Every exception, including an AttributeNotFoundException raised
     * inside, leaves wrapped as AttributeException.
     */
    @Override
    public void setXPath(String path, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        this.log.logParameters("setXPath", path, value);
        try {

            // Change logging is on only when the global cache holds a TST entry for this case id,
            // and collection values are never logged; it runs before the write, so the old value
            // can still be read.
            if (CCacheManager.get_GlobalCache().GetData("TST", String.valueOf(this.getIdCase())) != null && !(value instanceof Collection)) {
                this.LogXpathLog(path, value, false);
            }


            String attributeName;
            String newPath;

            // Splits at the first dot: for A[3].b.c the attribute part is A[3] and the rest is
            // b.c.
            if (path.indexOf(".") > -1) {
                attributeName = path.substring(0, path.indexOf("."));
                newPath = path.substring(path.indexOf(".") + 1);
            } else {
                attributeName = path;
                newPath = "";
            }


            //Get real attribute name, maybe the attribute has an index PATH[11]
            String xpathAttributeName = attributeName;
            // The indexed form still reads the element: for A[3] the ScopeAttribute is found by
            // the bare name A, while propertyValue is read with A[3].
            if (attributeName.indexOf("[") > -1) {
                attributeName = attributeName.substring(0, attributeName.indexOf("["));
            }

            ScopeAttribute scopeAttribute = (ScopeAttribute) BAPropertyUtils.getPropertyXPath(this, attributeName, true);
            Object propertyValue = BAPropertyUtils.getPropertyXPath(this, xpathAttributeName);
            // If no attribute matches, the method returns without writing and without an error.
            if (scopeAttribute != null) {

                if (newPath.length() > 0) {

                    if (propertyValue == null) {


                        // A type 1 item gets a new entity of the definition's entity name, wired
                        // to this scope's history log and persistence manager. A type 2 item shown
                        // as a letter gets an empty LetterUploadRecord. Any other type cannot take
                        // a nested path.
                        if (scopeAttribute.getItemDefinition().getItemType() == 1) {
                            propertyValue = BAPropertyUtils.createEntityInstance(scopeAttribute.getItemDefinition().getEntityName());
                            ((BaseEntity) propertyValue).setHistoryLog(HistoryLogManager.getCurrentLogHistory(this.getId()));
                            ((BaseEntity) propertyValue).setPersistenceManager(PersistenceManagerFactory.getPersistenceManager(this));
                        } else if (scopeAttribute.getItemDefinition().getItemType() == 2
                                && scopeAttribute.getItemDefinition().getDisplayType() == RenderType.Letter) {
                            propertyValue = new LetterUploadRecord();
                        } else {
                            throw new AttributeNotFoundException("Attribute path for " + path + " was not found");
                        }
                        // Stored on the scope before the nested set, so the scope holds the same
                        // object that is then changed.
                        BAPropertyUtils.setPropertyXPath(this, attributeName, propertyValue);
                    }


                    BAPropertyUtils.setPropertyXPath(propertyValue, newPath, value);
                } else {
                    //If the value is an id, must be reloaded
                    if (!CUtil.isNull(value) && scopeAttribute.getItemDefinition().getItemType() == 1 && (!(value instanceof BaseEntity))) {
                        // A plain value for a type 1 item is treated as an id. After net2java,
                        // numbers go through intValue and strings are parsed, so 12 and "12" both
                        // load entity 12 of the class named by the entity name. A non-numeric
                        // string throws NumberFormatException, and any other type throws
                        // IllegalStateException.
                        Class clazzEntity = Class.forName("PriroVan.EntityManager.Entities." + scopeAttribute.getItemDefinition().getEntityName());
                        Object idValue = BAPropertyUtils.net2java(value);
                        int entityId;
                        if (idValue instanceof Number) {
                            entityId = ((Number) idValue).intValue();
                        } else if (idValue instanceof String) {
                            entityId = Integer.parseInt((String) idValue);
                        } else {
                            throw new IllegalStateException("value does not correspond to valid id type");
                        }
                        propertyValue = PersistenceManagerFactory.getPersistenceManager(this).find(clazzEntity, Integer.valueOf(entityId));
                    } else if (!CUtil.isNull(value) && scopeAttribute.getItemDefinition().getItemType() == 2
                            && scopeAttribute.getItemDefinition().getDisplayType() == RenderType.Letter && (!(value instanceof BaseEntity))) {
                        // A letter item keeps its existing upload record, or gets one from
                        // createUploadInstance, and the value is stored as the record's idTemplate
                        // rather than as the attribute value.
                        propertyValue = BAPropertyUtils.getPropertyXPath(this, attributeName);
                        if (propertyValue == null) {
                            propertyValue = BAPropertyUtils.createUploadInstance(this, attributeName);
                        }

                        //Set the template
                        BAPropertyUtils.setPropertyXPath(propertyValue, "idTemplate", value);
                    } else if (!CUtil.isNull(value) && scopeAttribute.getItemDefinition().getItemType() == 2
                            && scopeAttribute.getItemDefinition().getDisplayType() == RenderType.Image && (!(value instanceof BaseEntity))) {
                        // An image item only ensures that an upload record exists; the passed
                        // value itself is not stored.
                        propertyValue = BAPropertyUtils.getPropertyXPath(this, attributeName);
                        if (propertyValue == null) {
                            propertyValue = BAPropertyUtils.createUploadInstance(this, attributeName);
                        }
                    } else {
                        // Null values, entities and values for other item types are stored as
                        // given.
                        propertyValue = value;
                    }

                    BAPropertyUtils.setPropertyXPath(this, attributeName, propertyValue);
                }

                // A type 3 item is refreshed through setAttribute only when a whole collection was
                // written; for other item types the status and value are always refreshed.
                if (scopeAttribute.getItemDefinition().getItemType() != 3
                        || (propertyValue instanceof Collection)) {
                    this.setAttribute(scopeAttribute.getName(), propertyValue);
                }
            }
        } catch (BABeanUtilsException e) {
            throw new AttributeException(e);
        } catch (Exception e) {
            throw new AttributeException(e);
        }
    }

    /**
     * Renders a value for the extended log: null as the word null, an entity as an Entity fragment
     * with its class name and id, and a scalar wrapped in CDATA through CDAUtil.GetInsertValue.
     * Any array or collection becomes the fixed text [Byte array].
     */
    private String getStringValue(Object objvalue) {
        String result;

        if (objvalue != null) {
            if (objvalue instanceof BaseEntity) {
                result = "<Entity><EntityName>" + ((BaseEntity) objvalue).getClass().getName() + "</EntityName><EntityId>" + ((BaseEntity) objvalue).getId() + "</EntityId></Entity>";
            } else if (!objvalue.getClass().isArray() && !(objvalue instanceof Collection)) {
                result = "<![CDATA[" + CDAUtil.GetInsertValue(objvalue) + "]]>";
            } else {
                result = "[Byte array]";
            }
        } else {
            result = "null";
        }

        return result;
    }

    /**
     * Evaluates the path with XPathUtil, using this scope as the root; every failure, checked or
     * runtime, is wrapped in AttributeException.
     */
    @Override
    public Object getXPath(String path) throws AttributeNotFoundException, AttributeException {
        this.log.logParameters("getXPath", path);
        try {
            Object ret = XPathUtil.evaluateXPath(this, path);
            this.log.logReturnValue("getXPath", ret);
            return ret;
        } catch (Exception e) {
            throw new AttributeException(e);
        }
    }

    /**
     * Used to create the parent scope
     *
     * @param idScope
     */
    protected CaseScope(int idScope) {
        super(idScope);
        // The scope is registered before any definition exists; ndeserialize uses this constructor
        // and fills in the definition and case id afterwards.
        ScopeManager.getScopeManager().addToOperationalCache(this);
    }

    /**
     * Used for normal operation
     *
     * @param idScope
     * @param def
     */
    protected CaseScope(int idScope, ScopeDefinition def) {
        super(idScope);
        // setDefinition builds one ScopeAttribute per item, so the values exist before the scope
        // is registered.
        this.setDefinition(def);
        this.setIdWorkflow(def.getIdWorkflow());
        ScopeManager.getScopeManager().addToOperationalCache(this);
    }

    /**
     * Used for normal operation
     *
     * @param idScope
     */
    public CaseScope(int idScope, int idCase, ScopeDefinition def) throws LogExtendedException, AttributeException, BABeanUtilsException {
        super(idScope);
        this.setDefinition(def);
        this.setIdCase(idCase);
        this.setIdWorkflow(def.getIdWorkflow());

        // Registration comes last, so the cached scope already has its definition, case id and
        // workflow id.
        ScopeManager.getScopeManager().addToOperationalCache(this);

    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    /**
     * Same effect as setDefinition: every stored value is replaced by a fresh default attribute,
     * so values set before the call are lost.
     */
    public void mergeAttributes(ScopeDefinition definition) {

        // REFRESHING ATTRIBUTES
        this.refreshAttributes(definition);

        // ASSIGNING THE DEFINITION
        this.definition = definition;

    }

    /**
     * Rebuilds the values map from scratch with one attribute per definition item, keyed by item
     * name, with status 0 and a value of an empty ArrayList for type 3 items or null otherwise. An
     * item with the same name as an earlier one overwrites it in the map.
     */
    protected void refreshAttributes(ScopeDefinition definition) {

        // NULLING VALUES
        this.values = new HashMap();

        // FOR EACH ATTRIBUTE
        ArrayList list = new ArrayList(definition.getItems());
        for (int x = 0; x < list.size(); x++) {

            // GET THE ITEM DEFINITION
            ScopeItemDefinition item = (ScopeItemDefinition) list.get(x);

            // CREATE A NEW ATTRIBUTE
            ScopeAttribute attribute = new ScopeAttribute(this, item);
            attribute.setName(item.getName());
            attribute.setStatus(0);
            if (item.getItemType() == 3) {
                attribute.setOValue(new ArrayList());
            } else {
                attribute.setOValue(null);
            }
            attribute.setStatus(0);


            // ADD THE ATTRIBUTE TO THE COLLECTION
            this.getValues().put(attribute.getName(), attribute);

        }

    }

    /**
     * Entity actions are ignored. An attribute action is applied only to the copy held in this
     * scope's ObjectCacheManager, and nothing happens when the attribute is not cached; other
     * action types are ignored as well.
     */
    @Override
    public void applyChange(ScopeAction action) {
        if (action instanceof EntityAction) {
            //not applies
        } else if (action instanceof AttributeAction) {
            String attributeName = ((AttributeAction) action).getAttributeName();
            ObjectCacheManager cacheManager = ObjectCacheManager.getInstance(this.getId());

            //Apply the change to the cached attribute, if any
            ScopeAttribute scopeAttribute =
                    (ScopeAttribute) cacheManager.getObject(attributeName);
            if (scopeAttribute != null) {
                scopeAttribute.applyChange(action);
            }
        }
    }

    /**
     * Builds the value a read should see. It clones the stored attribute and gives the clone this
     * scope's log and persistence manager, then reloads its value, replays every history log in
     * the chain and refreshes its entities. Only the clone is changed, and the attribute in values
     * stays as it was.
     */
    private ScopeAttribute applyChanges(ScopeAttribute scopeAttribute) {

        try {
            PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager(this);
            scopeAttribute = (ScopeAttribute) scopeAttribute.clone(new HashMap());
            scopeAttribute.setHistoryLog(HistoryLogManager.getCurrentLogHistory(this.getId()));
            scopeAttribute.setPersistenceManager(PersistenceManagerFactory.getPersistenceManager(this));


            //ESTO SOLO SE APLICA CUANDO LAS ENTIDADES YA SE PERSISTIERON PREVIAMENTE.
            if (!scopeAttribute.getItemDefinition().isTemporalValue()) {
                try {
                    BaseEntity base = this.getBaseEntity();
                    // Non-temporal items take their value from the same-named path on the base
                    // entity; when there is no base entity, the cloned value stays.
                    scopeAttribute.setOValue(base.getXPath(scopeAttribute.getName()));
                } catch (EntityNotFoundException e) {
                    //The parent attribute does not exists.
                }
            } else if (scopeAttribute.getItemDefinition().getItemType() == 1) {
                //Refresh the entity from the database
                BaseEntity entity = (BaseEntity) scopeAttribute.getOValue();
                // Temporal entity items are fetched again through the persistence manager when
                // they are persisted or externally loaded; entities in any other state keep the
                // cloned object.
                if (entity != null) {
                    if (entity.getBaseEntityState() == BaseEntity.STATE.PERSISTED) {
                        entity = pm.find(entity.getClass(), entity.getId());
                    } else if (entity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED) {
                        entity = pm.find(entity.getClass().getName(), entity.getPk());
                    }
                    scopeAttribute.setOValue(entity);
                }
            }

            //Using the hierachy
            ArrayList<HistoryLog> histLogs = new ArrayList<HistoryLog>();
            // Each log is inserted at the front, so for this scope, its parent and a root the
            // order is root, parent, this, and changes made in inner scopes are replayed last.
            GenericScope spe = this;
            do {
                HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(spe.getId());
                histLogs.add(0, histLog);
                spe = spe.getParentScope();
            } while (spe != null);

            for (HistoryLog histLog : histLogs) {
                scopeAttribute.applyChanges(histLog);
            }

            // Letter upload records, and file upload records inside collections, are left as they
            // are; every other entity goes through refreshEntity with the same ordered logs.
            if (scopeAttribute.getOValue() instanceof BaseEntity) {
                BaseEntity ent = (BaseEntity) scopeAttribute.getOValue();
                if (!(ent instanceof LetterUploadRecord)) {
                    ent = this.refreshEntity(ent, histLogs);
                }
                scopeAttribute.setOValue(ent);
            } else if (scopeAttribute.getOValue() instanceof Collection) {
                // A collection value always comes back as a new ArrayList, which the cast in
                // removeRelation relies on.
                ArrayList current = new ArrayList((Collection) scopeAttribute.getOValue());
                ArrayList newValue = new ArrayList(current.size());
                Iterator iter = current.iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    if (element instanceof BaseEntity && !(element instanceof FileUploadRecord)) {
                        element = this.refreshEntity((BaseEntity) element, histLogs);
                    }
                    newValue.add(element);
                }
                scopeAttribute.setOValue(newValue);
            }
        } catch (BABeanUtilsException ex) {
            // Checked failures surface as PriroVanRuntimeException, so getScopeAttribute declares
            // only AttributeNotFoundException.
            throw new PriroVanRuntimeException(ex);
        } catch (CloneNotSupportedException ex) {
            throw new PriroVanRuntimeException(ex);
        }
        return scopeAttribute;
    }

    /**
     * Persisted and externally loaded entities are fetched again by id or by primary key, and no
     * logs are replayed on them here. Any other entity is cloned, given this scope's persistence
     * manager and log, and has every log replayed in the given order.
     */
    private BaseEntity refreshEntity(BaseEntity ent, ArrayList histLogs) throws BABeanUtilsException, CloneNotSupportedException {
        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager(this);
        if (ent.getBaseEntityState() == BaseEntity.STATE.PERSISTED) {
            ent = persistenceManager.find(ent.getClass(), ent.getId());
        } else if (ent.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED) {
            ent = persistenceManager.find(ent.getClass().getName(), ent.getPk());
        } else {
            ent = ent.clone(new HashMap<String, BaseEntity>());
            ent.setPersistenceManager(persistenceManager);
            ent.setHistoryLog(HistoryLogManager.getCurrentLogHistory(this.getId()));
            Iterator iter = histLogs.iterator();
            while (iter.hasNext()) {
                HistoryLog histLog = (HistoryLog) iter.next();
                ent.applyChanges(histLog);
            }
        }
        return ent;
    }

    /**
     * Returns the stored attribute itself, without the clone and replay done by getScopeAttribute.
     * The search runs through the values maps up the parent chain, ignoring case, and throws when
     * no scope has the name.
     */
    public ScopeAttribute findScopeAttribute(String name) throws AttributeNotFoundException {
        this.log.logParameters("findScopeAttribute", name);
        GenericScope scopeToLookAt = this;

        ScopeAttribute result = null;
        while (scopeToLookAt != null && result == null) {
            Iterator it = scopeToLookAt.getValues().keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (name.compareToIgnoreCase(key) == 0) {
                    result = (ScopeAttribute) scopeToLookAt.getValues().get(key);
                    break;
                }
            }
            if (result == null) {
                scopeToLookAt = scopeToLookAt.getParentScope();
            }
        }

        if (result == null) {
            throw new AttributeNotFoundException("Attribute " + name + " not found in the Scope chain");
        }

        this.log.logReturnValue("findScopeAttribute", result);
        return result;

    }

    /**
     * Every read through this method rebuilds a copy, so changes to the returned attribute stay
     * local unless they are stored back, as setAttribute does.
     */
    @Override
    public ScopeAttribute getScopeAttribute(String name) throws AttributeNotFoundException {
        ScopeAttribute result = this.findScopeAttribute(name);
        return this.applyChanges(result);
    }

    @Override
    public void commit() {
        this.log.logParameters("commit");

        // A rollback-only scope skips persistence and only drops its log and the cached base
        // entity.
        if (!this.isRollBackOnly()) {
            PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager(this);

            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());
            // Only this scope's own log is passed to the persistence manager.
            persistenceManager.apply(histLog);

            //Clear the HistoryLog
            try {
                // Temporal values are rebuilt from the log rather than from the base entity, so
                // they are read out now and written again once the log is cleared; null values are
                // not carried over.
                HashMap scopeValues = new HashMap();
                Iterator iter = this.getValues().keySet().iterator();
                while (iter.hasNext()) {
                    String attributeName = iter.next().toString();

                    // The AttributeNotFoundException and AttributeException catches below end the
                    // whole block, so a failure here also skips clearing the log and the
                    // re-assignment.
                    ScopeItemDefinition def = this.getItemDefinition(attributeName);
                    //Only temporal values
                    if (def.isTemporalValue()) {
                        Object value = this.getXPath(attributeName);
                        if (value != null) {
                            scopeValues.put(attributeName, value);
                        }
                    }
                }

                // The log and the cached base-entity entry are both dropped before the temporal
                // values are written again, so that re-assignment runs against an empty log.
                HistoryLogManager.clearHistoryLog(this.getId());
                CCacheManager.get_OperationCache().Remove("TTT", "PriroVan.EntityManager.Entities." + this.definition.getApplication() + this.getIdCase());

                iter = scopeValues.keySet().iterator();
                while (iter.hasNext()) {
                    String attributeName = iter.next().toString();
                    Object value = scopeValues.get(attributeName);

                    //Reasigning values
                    this.setXPath(attributeName, value);
                }

            } catch (AttributeNotFoundException e) {
                //Nothing to do.
            } catch (AttributeException e) {
                //Nothing to do
            }
        } else {
            HistoryLogManager.clearHistoryLog(this.getId());
            CCacheManager.get_OperationCache().Remove("TTT", "PriroVan.EntityManager.Entities." + this.definition.getApplication() + this.getIdCase());
        }
    }

    public ScopeDefinition getDefinition() {
        return definition;
    }

    public void setDefinition(ScopeDefinition definition) {

        // Refreshing the attributes
        this.refreshAttributes(definition);


        this.definition = definition;
    }

    /**
     * Returns the case's root entity, found by the definition's application name and the case id.
     * A copy found in the operation cache is cloned and given this scope's persistence manager and
     * log. Otherwise the entity is loaded, falling back to the name with _CL appended, and gets
     * its IdCase set; it is then cloned, and the clone is cached and returned, so the first caller
     * holds the cached instance itself. When neither name is found it throws
     * PriroVanRuntimeException, and when m_pvCreated is false it throws EntityNotFoundException.
     */
    public BaseEntity getBaseEntity() throws BABeanUtilsException, EntityNotFoundException {
        if (this.m_pvCreated) {
            BaseEntity baseEntity = (BaseEntity) CCacheManager.get_OperationCache().GetData("TTT", "PriroVan.EntityManager.Entities." + this.definition.getApplication() + this.getIdCase());

            // Clonar el baseEntity
            PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager(this);
            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());

            if (baseEntity != null) {
                BaseEntity clonedBaseEntity = baseEntity.clone(new HashMap<String, BaseEntity>());
                clonedBaseEntity.setPersistenceManager(persistenceManager);
                clonedBaseEntity.setHistoryLog(histLog);
                return clonedBaseEntity;
            }

            String entName = this.definition.getApplication();

            //Search the base entity using persistence manager
            baseEntity = persistenceManager.find(entName, Integer.valueOf(this.getIdCase()));
            if (baseEntity == null) {
                //Fall back to the entity with the _CL suffix
                entName = entName + "_CL";
                baseEntity = persistenceManager.find(entName, Integer.valueOf(this.getIdCase()));
                if (baseEntity == null) {
                    throw new PriroVanRuntimeException("Base entity not found.");
                }
            }
            PropertyUtils.setProperty(baseEntity, "IdCase", this.getIdCase());

            baseEntity.setHistoryLog(histLog);

            //Clonando para dejarlo como el padre
            BaseEntity clonedEntity = baseEntity.clone(new HashMap<String, BaseEntity>());
            clonedEntity.setHistoryLog(baseEntity.getHistoryLog());
            clonedEntity.setPersistenceManager(baseEntity.getPersistenceManager());

            CCacheManager.get_OperationCache().Add("TTT", entName + this.getIdCase(), clonedEntity);
            return clonedEntity;
        }

        throw new EntityNotFoundException();
    }

    /**
     * Walks up until the runtime class is exactly CaseScope, skipping subclasses; a chain without
     * one reaches null and throws NullPointerException.
     */
    public CaseScope getCaseScope() {
        GenericScope scope = this;
        while (!scope.getClass().getName().equals(CaseScope.class.getName())) {
            scope = scope.getParentScope();
        }

        return (CaseScope) scope;
    }

    /**
     * Builds a scope without a definition and then lets deserialize read its state; of this
     * class's own fields, only the definition and the case id are restored.
     */
    public static GenericScope ndeserialize(ObjectInputStream in, int idScope) throws BASerializationException {
        CaseScope scope = new CaseScope(idScope);
        scope.deserialize(in);
        return scope;
    }

    /**
     * Reads the parent class's state, then a fixed sequence in which only the definition and the
     * case id are kept; the other objects are read only to step past them. The number, order and
     * kind of reads must match the stream exactly. The definition is assigned directly rather than
     * through setDefinition, so the values read by the parent class are not reset.
     */
    @Override
    public void deserialize(ObjectInputStream in) throws BASerializationException {
        try {
            super.deserialize(in);

            //Reading the deleted entities
            in.readObject();

            //Reading the limits
            in.readObject();

            //Reading the AbstractItemDefinition
            definition = ScopeDefinition.ndeserialize(in);

            //Reading the parent Scope
            in.readObject();

            //Reading the id problem
            in.readObject();

            //Reading the id case
            idCase = in.readInt();

            //Reading the LocalHistoryLog
            in.readObject();


            //Reading the GlobalHistoryLog
            in.readObject();

        } catch (IOException e) {
            throw new BASerializationException(e);
        } catch (ClassNotFoundException e) {
            throw new BASerializationException(e);
        }

    }

    /**
     * Null is ignored. Each element must be an entity, and a non-entity stops the loop with
     * IllegalArgumentException after the earlier elements were already deleted.
     */
    public void addDeletedEntity(Collection entities) {
        if (entities == null) {
            return;
        }

        Iterator iter = entities.iterator();
        while (iter.hasNext()) {
            Object baseEntity = iter.next();
            if (!(baseEntity instanceof BaseEntity)) {
                throw new IllegalArgumentException("The collection does not contains BaseEntities elements");
            }

            this.addDeletedEntity((BaseEntity) baseEntity);
        }
    }

    /**
     * Calls delete() on the entity and keeps it in deletedEntities; adding the same entity twice
     * deletes it and stores it twice.
     */
    public void addDeletedEntity(BaseEntity entity) {
        if (entity != null) {
            entity.delete();
            if (this.deletedEntities == null) {
                deletedEntities = new ArrayList();
            }
            deletedEntities.add(entity);
        }
    }

    /**
     * Once set, the flag stays true: setRollBackOnly(true) followed by setRollBackOnly(false)
     * still leaves isRollBackOnly returning true.
     */
    @Override
    public void setRollBackOnly(boolean rollback) {
        if (!this.rollbacked) {
            this.rollbacked = rollback;
        }
    }

    @Override
    public boolean isRollBackOnly() {
        return this.rollbacked;
    }

    /**
     * Sets the attribute here and, while this object is a subclass of CaseScope with a parent,
     * repeats the call on the parent. The walk stops after the first scope whose class is exactly
     * CaseScope, and each parent must be a CaseScope for the cast.
     */
    protected void updateAttributeCascade(String sName, Object value) throws AttributeException, AttributeNotFoundException, LogExtendedException {
        setAttribute(sName, value);
        CaseScope scope = this;
        if (!scope.getClass().equals(CaseScope.class) && this.getParentScope() != null) {
            scope = (CaseScope) this.getParentScope();
            scope.updateAttributeCascade(sName, value);
        }
    }

    /**
     * Returns a copy of the stored attributes made by BAUtil.cloneObject, without the history
     * replay that getScopeAttribute applies.
     */
    public HashMap cloneAttributes() {
        HashMap values = this.getValues();
        HashMap cloned = (HashMap) BAUtil.cloneObject(values);

        return cloned;
    }

    public boolean isPVCreated() {
        return m_pvCreated;
    }

    public void setPVCreated(boolean pvCreated) {
        m_pvCreated = pvCreated;
    }

    public int getIdWorkflow() {
        return idWorkflow;
    }

    public void setIdWorkflow(int idWorkflow) {
        this.idWorkflow = idWorkflow;
    }

    /**
     * Same chain search as getItemDefinition, returning null in place of
     * AttributeNotFoundException.
     */
    @Override
    public ScopeItemDefinition getItemDefinitionNull(String name) {
        try {
            return this.getItemDefinition(name);
        } catch (AttributeNotFoundException e) {
            return null;
        }
    }

    /**
     * @see
     * PriroVan.ContextManager.Scopeable#addObserver(PriroVan.PAL.historylog.listeners
     * .ScopeTransactionEventListener)
     */
    @Override
    public void addObserver(ScopeTransactionEventListener o) {
        // Observers are registered on this scope's current history log only, not on the logs of
        // parent scopes.
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());
        histLog.addObserver(o);
    }

    /**
     * @see
     * PriroVan.ContextManager.Scopeable#removeObserver(PriroVan.PAL.historylog.listeners
     * .ScopeTransactionEventListener)
     */
    @Override
    public void removeObserver(ScopeTransactionEventListener o) {
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());
        histLog.removeObserver(o);
    }

    /**
     * @see PriroVan.ContextManager.Scopeable#checkPoint()
     */
    @Override
    public void checkPoint() {
        // Appends a checkpoint action to this scope's current history log, with no effect on
        // parent logs.
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(this.getId());
        CheckpointAction check = ScopeActionFactory.getCheckpointAction();
        histLog.add(check);
    }
}
