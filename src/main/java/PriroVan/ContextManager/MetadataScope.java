/*
 * Describes a scope bound to an entity known both by an int id and by a UUID, converting between
 * the two through PrirovanIDUtil table lookups. The root CEntity is loaded lazily from the id,
 * which is resolved from the UUID when needed. getXPath is the one operation that works: it
 * evaluates the expression against this object. The other abstract operations throw
 * UnsupportedOperationException.
 */
package PriroVan.ContextManager;

import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.UUID;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class MetadataScope extends GenericScope {

    /**
     * 0 means the id is not known yet: the UUID constructor leaves it at 0, and getRootEntity then
     * resolves it from entity on first use.
     */
    private int entityId;
    private UUID entity;
    private CEntity rootEntity;

    public UUID getEntity() {
        return entity;
    }

    /**
     * Only the UUID changes; a cached entityId and rootEntity stay as they were, so getRootEntity
     * keeps returning the old entity.
     */
    public void setEntity(UUID entity) {
        this.entity = entity;
    }

    public CEntity getRootEntity() {
        // The first call resolves the id if needed and loads the entity. Later calls return the
        // cached object until setRootEntity replaces it.
        if (rootEntity == null) {
            if (entityId == 0) {
                entityId = PrirovanIDUtil.getIDByUUID("Entity", "idEnt", "guidEnt", entity);
            }
            rootEntity = CEntityManager.GetEntity(entityId);
        }
        return rootEntity;
    }

    public void setRootEntity(CEntity rootEntity) {
        this.rootEntity = rootEntity;
    }

    public MetadataScope(int idScope, int idEntity) {
        super(idScope);
        // The UUID is looked up at construction, so both identifiers are set and getRootEntity
        // needs no id lookup.
        this.entity = PrirovanIDUtil.getUUIDByID("Entity", "guidEnt", "idEnt", idEntity);
        this.entityId = idEntity;

    }

    public MetadataScope(int idScope, UUID entity) {
        super(idScope);
        this.entity = entity;

    }

    /**
     * Only the entity UUID is written, under the key "entity"; the scope id, values and other
     * fields are not included.
     */
    public void getObjectData(SerializationInfo info, StreamingContext sc) {
        info.AddValue("entity", entity);
    }

    @Override
    public Object addRelation(String xpathRelation) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        // This method and every other override below except getXPath throws
        // UnsupportedOperationException. Inherited paths that reach them, such as
        // commitData_IXPathable calling commit(), throw too.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object addRelation(String xpathRelation, int id) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeRelation(String xpathRelation, boolean deleteEntity) throws AttributeNotFoundException, AttributeException, BABeanUtilsException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setXPath(String path, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getXPath(String xpath) throws AttributeNotFoundException, AttributeException {
        return XPathUtil.evaluateXPath(this, xpath);
    }

    @Override
    public void applyChange(ScopeAction action) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void commit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setRollBackOnly(boolean rollback) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isRollBackOnly() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected Object getAttribute(String name) throws AttributeNotFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ScopeAttribute getScopeAttribute(String name) throws AttributeNotFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void setAttribute(String name, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ScopeItemDefinition getItemDefinition(String name) throws AttributeNotFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ScopeItemDefinition getItemDefinitionNull(String Name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean containsAttribute(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
