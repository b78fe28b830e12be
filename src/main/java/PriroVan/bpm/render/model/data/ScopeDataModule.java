/*
 * Adapts a Scopeable to the DataModule contract by delegating xpath reads, writes and relation
 * edits to it and rethrowing its checked exceptions as PriroVanRuntimeException. saveFormData
 * walks a batch of ValueTO items and sends each, by its operation, to setXPath,
 * addRelation/removeRelation or doAssociation. Persisting, rolling back and reaching the base
 * entity only work when the scope is a CaseScope: persist and rollback do nothing for other
 * scopes, while getBaseEntity throws. Checkpoints follow the order createCheckPoint, then
 * commitCheckPoint or rollbackCheckPoint.
 */
package PriroVan.bpm.render.model.data;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.Scopeable;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.historylog.CommitException;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * DataModule implementation for a Scope.
 * @see CaseScope
 */
public class ScopeDataModule extends DataModule {

    private static Logger log = LoggerFactory.getLogger(ScopeDataModule.class);

    /**
     * The backing scope
     */
    private Scopeable scope;

    /**
     * Creates an instance of ScopeDataModule
     * @param scope
     */
    public ScopeDataModule(Scopeable scope) {
        // Every other method delegates to this scope, so it must not be null.
        this.scope = scope;
    }

    /**
     * Sets the xpath value
     * @param xpath
     * @param value
     */
    @Override
    public void setXPath(String xpath, Object value) {

        log.logParameters("setXPath", value);

        try {
            // Collections skip the change check and are always written, so relation lists are
            // replaced even when equal; other values are written only when valueHasChanged reports
            // a difference.
            if (value instanceof Collection<?> || valueHasChanged(xpath, value))
                getScope().setXPath(xpath, value);
        } catch (AttributeException ex) {
            // Checked scope exceptions are wrapped so callers of the DataModule methods need not
            // declare them.
            throw new PriroVanRuntimeException(ex);
        } catch (AttributeNotFoundException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (LogExtendedException ex) {
            throw new PriroVanRuntimeException(ex);
        }

    }

    /**
     * Gets the xpath value
     * @param xpath
     * @return
     */
    @Override
    public Object getXPath(String xpath) {

        log.logParameters("getXPath", xpath);

        Object value = null;

        try {
            value = getScope().getXPath(xpath);
        } catch (AttributeException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (AttributeNotFoundException ex) {
            throw new PriroVanRuntimeException(ex);
        }

        log.logReturnValue("getXPath", value);

        return value;
    }

    /**
     * Persists changes to the backing scope
     */
    @Override
    public void persist() {

        // Other scope types have nothing to persist, so the call is silently ignored for them.
        if (scope instanceof CaseScope) {
            CaseScope caseScope = (CaseScope) scope;
            caseScope.persist();
        }
    }

    /**
     * Save the form data
     * @param formData
     */
    @Override
    public void saveFormData(ArrayList<ValueTO> formData) {

        log.logParameters("saveFormData", new Object[]{formData});

        // Items run in list order and each sees the effects of earlier ones; an exception midway
        // leaves the earlier items applied.
        for (ValueTO data : formData) {

            String xpath = data.getXpath();


            // A null operation throws NullPointerException here, because switching on an enum
            // dereferences it.
            switch (data.getOperation()) {

                case SETXPATH:
                    setXPath(xpath, data.getValue());
                    break;
                case INCLUDE:
                    Object value = getXPath(xpath);
                    // The value must be a Boolean; null or another type throws on the cast or the
                    // unboxing.
                    boolean include = (Boolean) data.getValue();
                    if (include) {
                        // Adding only when the filtered xpath resolves to nothing keeps repeated
                        // includes from creating duplicates.
                        if (value == null) {
                            // For "Case.Orders[id = 12]", the text before the last "[" gives
                            // "Case.Orders" and the text between the last "=" and the last "]",
                            // trimmed, gives "12"; a non-numeric id throws NumberFormatException.
                            int index = xpath.lastIndexOf("[");
                            String factXpath = xpath.substring(0, index);
                            /// Get the id of the selected record ([id =#])
                            String sId = xpath.substring(xpath.lastIndexOf("=") + 1, xpath.lastIndexOf("]")).trim();
                            this.addRelation(factXpath, Integer.parseInt(sId));
                        }
                    } else {
                        if (value != null) {
                            // False detaches the relation but leaves the target entity in place.
                            this.removeRelation(xpath, false);
                        }
                    }
                    break;
                case SETRELATION:
                    // Replaces the whole relation: any current one is removed, then every id in
                    // the value, which must be a list of Integers, is added back in order.
                    ArrayList<Integer> currentRelation = (ArrayList<Integer>) getXPath(xpath);
                    if (currentRelation != null) {
                        this.removeRelation(xpath, false);
                    }
                    for (Integer item : (ArrayList<Integer>) data.getValue()) {
                        this.addRelation(xpath, item);
                    }
                    break;
                case DOASSOCIATION:
                    // The item must actually be an AssociationValueTO, otherwise the cast throws
                    // ClassCastException.
                    doAssociation((AssociationValueTO) data);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported ScopeDataModule operation.");
            }
        }
    }

    /**
     * Returns the backing scope
     * @return
     */
    public Scopeable getScope() {
        return scope;
    }

    /**
     * Returns the persistent base entity
     * @return
     */
    public BaseEntity getBaseEntity() {
        if (getScope() instanceof CaseScope) {
            CaseScope caseScope = (CaseScope) getScope();
            return caseScope.getBaseEntity();
        } else {
            // Only a CaseScope carries a persistent base entity, so other scopes fail loudly here
            // instead of returning null.
            throw new UnsupportedOperationException(String.format(
                    "A BaseEntity does not exist in scopes of type %s", getScope().getClass().getName()));
        }
    }

    /**
     * Adds a new relationship to the baseEntity
     * @param relationXPath
     * @return
     */
    public BaseEntity addRelation(String relationXPath) {

        log.logParameters("addRelation", relationXPath);

        try {
            return (BaseEntity) scope.addRelation(relationXPath);
        } catch (AttributeException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (LogExtendedException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (BABeanUtilsException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (AttributeNotFoundException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        }

    }

    /**
     * Adds a new relationship to the baseEntity
     * @param relationXPath
     * @param id
     * @return
     */
    public BaseEntity addRelation(String relationXPath, int id) {

        log.logParameters("addRelation", relationXPath);

        try {
            return (BaseEntity) scope.addRelation(relationXPath, id);
        } catch (AttributeException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (LogExtendedException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (BABeanUtilsException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (AttributeNotFoundException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        }

    }

    /**
     * Removes an entity relation from a fact list
     * @param relationXPath
     * @param deleteEntity - if true the target entity will be marked for deletion
     */
    public void removeRelation(String relationXPath, boolean deleteEntity) {

        log.logParameters("removeRelation", relationXPath);

        try {
            scope.removeRelation(relationXPath, deleteEntity);
        } catch (AttributeException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (LogExtendedException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (BABeanUtilsException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        } catch (AttributeNotFoundException ex) {
            throw new PriroVanRuntimeException("Unable to add relation:" + relationXPath, ex);
        }
    }

    /**
     * Removes an entity relation from a fact list by its id
     * @param relationXPath
     * @param record
     */
    protected void removeRelation(String relationXPath, BaseEntity record) {

        // A path "Orders" and a record with id 7 become "Orders[id = 7]", the same filter form
        // that INCLUDE parses; true also marks that entity for deletion.
        relationXPath += String.format("[id = %d]", record.getId());
        scope.removeRelation(relationXPath, true);
    }

    /**
     * Creates checkpoints in the backing scope
     */
    public void createCheckPoint() {
        getScope().checkPoint();
    }

    /**
     * Commits all operation in the scope up until the last checkpoint.
     */
    public void commitCheckPoint() {
        try {
            // Commits the work recorded in the scope since the checkpoint made by
            // createCheckPoint.
            getScope().commitData();
        } catch (CommitException ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Rollbacks to the last checkpoint in the scope
     */
    public void rollbackCheckPoint(boolean all) {
        if (getScope() instanceof CaseScope) {
            CaseScope caseScope = (CaseScope) getScope();
            // The flag is passed to the CaseScope as given; for other scope types no rollback
            // takes place.
            caseScope.rollback(all);
        }
    }

    private boolean valueHasChanged(String xpath, Object value) {

        // Reads through the scope directly rather than the logging getXPath; its exceptions are
        // caught by the try in setXPath.
        Object oldValue = scope.getXPath(xpath);
        // Both null, an unset old value with an empty String, or an equal old value count as
        // unchanged; anything else counts as changed, including setting a present value to null.
        if (oldValue == null && value == null) {
            return false;
        } else if (oldValue == null && ((value instanceof String) && (((String) value).length() == 0))) {
            return false;
        } else if (oldValue != null && oldValue.equals(value)) {
            return false;
        } else {
            return true;
        }
    }
    
    private void doAssociation(AssociationValueTO valueTO) {

        log.logParameters("doAssociation", new Object[]{valueTO});
        
        // Filter used to fetch single entities, for example "Projects[id = 3]" from the left xpath
        // "Projects" and key 3.
        String associationFilterFormat = "%s[id = %d]"; 

        //Replace existing relations
        if(valueTO.isBidirectional()) {
            // In the bidirectional case every right entity's inverse list is emptied first, so
            // afterwards those lists hold only links rebuilt from this map.
            Collection<BaseEntity> rightCollection=(Collection<BaseEntity>) getXPath(valueTO.getRightXPath());
            for(BaseEntity entity: rightCollection) {
                Collection<BaseEntity> relations=new ArrayList<BaseEntity>((Collection<BaseEntity>) entity.getXPath(valueTO.getRightFactName()));
                relations.clear();
                entity.setXPath(valueTO.getRightFactName(),relations );
            }
        }
        
        // The value maps each left id to the right ids it should link to, for example {3: [5, 6]}.
        HashMap<Integer, List<Integer>> relationValue = (HashMap<Integer, List<Integer>>) valueTO.getValue();

        for(Integer leftKey: relationValue.keySet()) {
            BaseEntity leftEntity = (BaseEntity) this.getXPath(String.format(associationFilterFormat, valueTO.getLeftXPath(), leftKey));
            // The list is copied and cleared so the left entity gets a new collection on setXPath;
            // left entities missing from the map keep their old relations.
            Collection<BaseEntity> relations =new ArrayList<BaseEntity>((Collection<BaseEntity>) leftEntity.getXPath(valueTO.getLeftFactName()));
            relations.clear();                       
            for(Integer rightKey: relationValue.get(leftKey)) {
                BaseEntity rightEntity = (BaseEntity) this.getXPath(String.format(associationFilterFormat, valueTO.getRightXPath(), rightKey));
                

                relations.add(rightEntity);

                if(valueTO.isBidirectional()) {
                    Collection<BaseEntity> inverseRelations =new ArrayList<BaseEntity>((Collection<BaseEntity>) rightEntity.getXPath(valueTO.getRightFactName()));
                    inverseRelations.add(leftEntity);
                    // The inverse list is written back at once, so a later left key that links to
                    // the same right entity appends to it; with {3: [5], 4: [5]}, entity 5 ends up
                    // with [3, 4].
                    rightEntity.setXPath(valueTO.getRightFactName(), inverseRelations);
                }
            }
            // With {3: [5, 6]} the left entity 3 now holds exactly entities 5 and 6.
            leftEntity.setXPath(valueTO.getLeftFactName(), relations);
        }
    }
}
