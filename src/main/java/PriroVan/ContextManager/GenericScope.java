/*
 * Defines the abstract scope that holds an id, a map of named values, an active flag, an optional
 * parent scope and a persisted flag. Two scopes are equal only when their runtime classes and ids
 * match. Checkpoint, rollback, commit and observer calls go to the HistoryLog that
 * HistoryLogManager returns for this scope's id. deserialize rebuilds the fields from a stream in
 * a fixed order, finds the parent through ScopeManager and copies its attributes. persist stores
 * the scope once through ScopeDA, and the _IXPathable methods forward to the abstract operations
 * that subclasses implement.
 */
package PriroVan.ContextManager;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.IScope;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.CheckpointAction;
import PriroVan.PAL.historylog.CommitException;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.RollbackException;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.PAL.historylog.ScopeActionFactory;
import PriroVan.PAL.historylog.listeners.ScopeTransactionEventListener;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;
import PriroVan.bpm.xpath.XPathable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBTransactionRolledbackException;

@SuppressWarnings("PMD.BooleanGetMethodName")
public abstract class GenericScope implements IScope, XPathable, Scopeable, Serializable {

    /**
     * The id keys equals, hashCode and every history-log lookup, so changing it with setId after
     * the scope sits in a hash-based collection or cache leaves it under the old key.
     */
    protected int id;
    /**
     * Declared as Object, but getValues, setValues and deserialize all cast it to HashMap, so
     * anything else stored here makes them throw ClassCastException.
     */
    protected Object values;
    protected boolean active = true;
    protected GenericScope parentScope;
    /**
     * Guards persist, so the scope is written through ScopeDA at most once while this flag stays
     * true.
     */
    protected boolean persisted;

    public boolean isPersisted() {
        return persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public abstract Object addRelation(String xpathRelation) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException;

    public abstract Object addRelation(String xpathRelation, int id) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException;

    public abstract void removeRelation(String xpathRelation, boolean deleteEntity) throws AttributeNotFoundException, AttributeException, BABeanUtilsException;

    /**
     * Asigna el valor al XPath.
     *
     * @param path La ruta.
     * @param value El valor.
     */
    public abstract void setXPath(String path, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException;

    /**
     * Obtiene el valor del XPath.
     *
     * @param xpath La ruta.
     * @return El valor.
     */
    public abstract Object getXPath(String xpath) throws AttributeNotFoundException, AttributeException;

    public abstract void applyChange(ScopeAction action);

    public abstract void commit();

    public abstract void setRollBackOnly(boolean rollback);

    public abstract boolean isRollBackOnly();

    public GenericScope(int id) {
        this.id = id;
    }

    public void disable() {
        active = false;
    }

    protected abstract Object getAttribute(String name) throws AttributeNotFoundException;

    public abstract ScopeAttribute getScopeAttribute(String name) throws AttributeNotFoundException;

    protected abstract void setAttribute(String name, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException;

    public void addValue(ScopeAttribute attribute) {
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        // The class check makes a Scope and a CaseScope with the same id unequal; hashCode depends
        // only on the id, so equal objects still hash alike.
        if (obj instanceof GenericScope == false) {
            return false;
        }
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        if (((GenericScope) obj).getId() == this.getId()) {
            return true;
        }
        return false;

    }

    @Override
    public int hashCode() {
        // The result is 17 * 3 + id = 51 + id; for example, id 7 gives 58.
        int hash = 3;
        hash = (17 * hash) + this.id;
        return hash;
    }

    @Override
    public GenericScope getParentScope() {
        return parentScope;
    }

    protected void setParentScope(GenericScope parentScope) {
        this.parentScope = parentScope;

    }

    public int getIdParentScope() {
        // Requires a parent: on a root scope parentScope is null and this dereference throws
        // NullPointerException.
        return parentScope.getId();
    }

    public HashMap getValues() {
        return (HashMap) values;
    }

    public void setValues(HashMap values) {
        // The map is created lazily and the argument is merged into it, not swapped in. Existing
        // keys that are missing from the argument stay, and matching keys are overwritten. Each
        // key must be a String or the cast throws ClassCastException.
        if (this.values == null) {
            this.values = new HashMap();
        }
        for (Object entry : values.entrySet()) {
            String key = (String) ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            ((HashMap) this.values).put(key, value);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Reads the scope fields in stream order; the skipped objects are markers.
    public void deserialize(ObjectInputStream in) throws BASerializationException {
        // Each read consumes exactly one stream item, so the sequence must match the writer's
        // layout. Dropping or adding any read shifts every later field.
        try {
            in.readObject();
            in.readObject();
            active = in.readBoolean();
            in.readObject();
            in.readObject();
            in.readObject();
            in.readObject();
            // A null class name means the scope has no parent, but an int is still read in that
            // branch so the stream stays aligned.
            String clazz = (String) in.readObject();
            in.readObject();
            if (clazz != null) {
                int idParentScope = in.readInt();
                // The parent is fetched by id and its cloned attributes are merged into values
                // before this scope's own items are read, so a later item with the same key
                // overwrites the parent copy. A class name other than the three checked leaves
                // parentScope unchanged and copies nothing.
                Object oScope = ScopeManager.getScopeManager().getScope(idParentScope);
                if (clazz.equals("PriroVan.ContextManager.AutomaticScope")) {
                    parentScope = (AutomaticScope) oScope;
                    this.setValues(((AutomaticScope) parentScope).cloneAttributes());
                } else if (clazz.equals("PriroVan.ContextManager.Scope")) {
                    parentScope = (Scope) oScope;
                    this.setValues(((Scope) parentScope).cloneAttributes());
                } else if (clazz.equals("PriroVan.ContextManager.CaseScope")) {
                    parentScope = (CaseScope) oScope;
                    this.setValues(((CaseScope) parentScope).cloneAttributes());
                }
            } else {
                in.readInt();
                parentScope = null;
            }
            in.readObject();
            in.readObject();
            id = in.readInt();
            in.readObject();
            in.readObject();
            String valueString = (String) in.readObject();
            boolean hasMoreValues = (valueString != null && valueString.startsWith("<ITEM KEY=\""));
            if (values == null) {
                values = new HashMap();
            }
            // A new context is created for each call and shared by every attribute read in it, so
            // ScopeAttribute.ndeserialize can carry state from one item to the next.
            HashMap serializeContext = new HashMap();

            while (hasMoreValues) {
                String key = valueString.substring(11, valueString.length() - 2);
                ScopeAttribute sa = ScopeAttribute.ndeserialize(in, serializeContext);
                ((HashMap) values).put(key, sa);
                in.readObject();
                valueString = (String) in.readObject();
                hasMoreValues = (valueString != null && valueString.startsWith("<ITEM KEY=\""));
            }

            in.readObject();
            persisted = in.readBoolean();
            in.readObject();
            in.readObject();
        } catch (IOException ex) {
            throw new BASerializationException(ex);
        } catch (ClassNotFoundException ex) {
            throw new BASerializationException(ex);
        } catch (ScopeDAException ex) {
            throw new BASerializationException(ex);
        }
    }

    public void persist() throws BASerializationException {
        if (!isPersisted()) {
            ScopeDA da = ScopeDAFactory.getScopeDA();
            // If persistScope throws, the flag is never set, so a later call tries again.
            da.persistScope(getId(), this);
            this.setPersisted(true);
        }
    }

    @Override
    public void commitData() throws CommitException {
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
        histLog.commit();
        // isAssignableFrom holds only when the runtime class is CaseScope or AdminScope, or a
        // supertype of either. Subclasses such as Scope therefore never reach commit() here. For
        // the matching classes, commit() runs only once the history commit has left no
        // checkpoints.
        if ((this.getClass().isAssignableFrom(CaseScope.class) || this.getClass().isAssignableFrom(AdminScope.class)) && !histLog.hasCheckPoints()) {
            commit();
        }
    }

    @Override
    public void checkPoint() {// Add a checkpoint action
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
        CheckpointAction check = ScopeActionFactory.getCheckpointAction();
        // Appends a marker to this scope's log; rollback later undoes actions back to the most
        // recent one.
        histLog.add(check);
    }

    public void rollback(boolean all) throws RollbackException {
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
        // With all set, rollback repeats until no checkpoint remains. Otherwise it undoes only the
        // latest checkpoint level. With no checkpoints, nothing happens in either case.
        if (all) {
            while (histLog.hasCheckPoints()) {
                histLog.rollback();

            }
        } else {
            if (histLog.hasCheckPoints()) {
                histLog.rollback();
            }
        }
    }

    @Override
    public void rollback() throws RollbackException {
        rollback(false);
    }

    public void addObserver(ScopeTransactionEventListener o) {
        HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
        histLog.addObserver(o);
    }

    public void removeObserver(ScopeTransactionEventListener o) {
        try {
            // An EJBTransactionRolledbackException during lookup or removal is caught and ignored,
            // so this call does not throw for it.
            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
            histLog.removeObserver(o);
        } catch (EJBTransactionRolledbackException ex) {
        }
    }

    public Object getXPath_IXPathable(String path) throws AttributeNotFoundException, AttributeException {
        return getXPath(path);
    }

    public void setXPath_IXPathable(String path, Object value) throws AttributeNotFoundException, AttributeException, LogExtendedException {
        setXPath(path, value);
    }

    public Object addRelation_IXPathable(String xpathRelation) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        return addRelation(xpathRelation);
    }

    public Object addRelation_IXPathable(String xpathRelation, int id) throws AttributeNotFoundException, AttributeException, BABeanUtilsException, LogExtendedException {
        return addRelation(xpathRelation, id);
    }

    public void removeRelation_IXPathable(String xpathRelation, boolean deleteEntity) throws AttributeNotFoundException, AttributeException, BABeanUtilsException {
        removeRelation(xpathRelation, deleteEntity);
    }

    public void checkPoint_IXPathable() {
        checkPoint();
    }

    public void rollback_IXPathable() throws RollbackException {
        rollback();
    }

    public void commitData_IXPathable() throws CommitException {
        // Unlike commitData, this calls the subclass commit() directly, without first committing
        // the history log or checking the class.
        commit();
    }
}
