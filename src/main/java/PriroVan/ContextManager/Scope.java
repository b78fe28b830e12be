/*
 * Defines a child case scope that belongs to a parent scope and records a work item id. Both
 * constructors register the new object in ScopeManager's operational cache. commit folds this
 * scope's history log into the parent's log, then commits the parent. Deserialization reads
 * GenericScope's stream layout and then one extra int.
 */
package PriroVan.ContextManager;

import PriroVan.Log.Extended.LogExtendedException;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.historylog.AttributeAction;
import PriroVan.PAL.historylog.CommitException;
import PriroVan.PAL.historylog.EntityAction;
import PriroVan.PAL.historylog.HistoryLog;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.ScopeAction;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Clase para dar manejo al contexto en NGM.
 *
 */
public class Scope extends CaseScope {

    private int idWorkItem;

    public Scope(int idScope, ScopeDefinition scopeDefinition, GenericScope parentScope) throws AttributeNotFoundException, LogExtendedException, AttributeException, BABeanUtilsException {
        super(idScope, scopeDefinition);
        setParentScope(parentScope);
        // Registration happens inside the constructor, so the ndeserialize path publishes the
        // scope before its fields are read from the stream.
        ScopeManager.getScopeManager().addToOperationalCache(this);
    }

    protected Scope(int idScope) {
        super(idScope);
        ScopeManager.getScopeManager().addToOperationalCache(this);
    }

    @Override
    public void commit() {
        try {
            HistoryLog histLog = HistoryLogManager.getCurrentLogHistory(getId());
            // In rollback-only mode the log is just cleared, and nothing reaches the parent.
            if (!isRollBackOnly()) {
                GenericScope parentScope = getParentScope();
                ScopeAction action;
                // Commits checkpoint levels until none remain, leaving all actions in one flat
                // list.
                while (histLog.hasCheckPoints()) {
                    histLog.commit();
                }
                ArrayList<ScopeAction> histActions = histLog.getActions();
                ArrayList<ScopeAction> actions = new ArrayList<ScopeAction>();


                HistoryLog histLogParent = HistoryLogManager.getCurrentLogHistory(parentScope.getId());
                HistoryLogManager.removeHistoryLog(getId());
                // Move entity actions, and attribute actions the parent knows, to the parent log
                for (ScopeAction action1 : histActions) {
                    // Actions are re-targeted to the parent id. Action types other than these two
                    // are discarded. An attribute change moves up only when the parent also
                    // defines that attribute, so a change to a local-only attribute is dropped.
                    if (action1 instanceof EntityAction) {
                        action = action1;
                        action.setIdScope(parentScope.getId());
                        actions.add(action);
                    } else if (action1 instanceof AttributeAction) {
                        AttributeAction attributeAction = (AttributeAction) action1;
                        if (((CaseScope) parentScope).containsAttribute(attributeAction.getAttributeName())) {
                            action = (AttributeAction) action1;
                            action.setIdScope(parentScope.getId());
                            actions.add(action);
                        }
                    }
                }
                histLog.clear();
                histLogParent.addAll(actions);
                actions.clear();
                // The parent's commit may in turn pass the actions to its own parent, so one
                // commit can travel up the chain.
                parentScope.commit();
            } else {
                histLog.clear();
            }
        } catch (CommitException ex) {
            // CommitException is turned into an unchecked PriroVanRuntimeException, because
            // commit() declares no checked exceptions.
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Obtiene el valor del atributo especificado.
     *
     * @param name El nombre del atributo.
     * @return El valor del atributo.
     */
    @Override
    public Object getAttribute(String name) throws AttributeNotFoundException {
        ScopeAttribute scopeAtt = getScopeAttribute(name);
        return scopeAtt.getOValue();
    }

    public int getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(int idWorkItem) {
        this.idWorkItem = idWorkItem;
    }

    /**
     * Obtiene el id de Root Case.
     *
     * @return El id de HashCase.
     */
    @Override
    public int getIdCase() {
        return getCaseScope().getIdCase();
    }

    public static GenericScope ndeserialize(ObjectInputStream in, int idScope) throws BASerializationException {

        Scope scope = new Scope(idScope);
        scope.deserialize(in);
        return scope;

    }

    @Override
    public void deserialize(ObjectInputStream in) throws BASerializationException {

        try {
            super.deserialize(in);
            // The work item id is the last int in the layout, read after every field that the
            // superclass deserialize consumes.
            idWorkItem = in.readInt();
        } catch (IOException ex) {
            throw new BASerializationException(ex);
        }
    }
}
