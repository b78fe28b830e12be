package PriroVan.WFES;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.ContextManager.Scopeable;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.ICAPIWorkItem;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import java.util.Collection;

import system.Collections.arrayList;
import system.DateTime;
import system.Objectpeer;
import system.exception;

/**
 * Wraps either a work item or, for a special task or process launch, only a process; the
 * workItem-based properties throw when no work item is present.
 */
public class CAPIWorkItem extends Objectpeer implements Scopeable, ICAPIWorkItem
{
	private static final Logger log = LoggerFactory.getLogger(CAPIWorkItem.class);

    ///Local vars.
    public CWorkItem workItem;
    /**
     * Set only by the process constructor; the work-item constructor leaves it null, so get_Scope
     * then relies on the work item alone.
     */
    public CProcess process;
    public CAPITask apiTask;
    public CAPICase apiCase;
    public CRuleAttributeHashTable ruleProperties;
    /**
     * Built over the scope with an empty context, so its paths start at the root until
     * createContext replaces it.
     */
    public CAPIScopeContext scopeContext;

    /**
     * Property Get Id
     */
    public int get_Id()
    {
        // Id is the only work-item property that returns 0 instead of throwing when there is no
        // work item.
        if(workItem != null)
        {
            return workItem.get_Id();
        }
        return 0;
    }

    /**
     * Property Get EntryDate
     */
    public DateTime get_EntryDate()
    {
        DateTime result = new DateTime();
        if(workItem != null)
        {
            // The caller gets a clone of the entry date, so changes to it do not reach the work
            // item.
            result = (DateTime)workItem.get_EntryDate().MemberwiseClone();
            return result;
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set EntryDate
     */
    public void set_EntryDate(DateTime value)
    {
        if(workItem != null)
        {
            // Cloned before storing; a null value fails on the clone call.
            workItem.set_EntryDate((DateTime)value.MemberwiseClone());
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get Duration
     */
    public int get_Duration()
    {
        if(workItem != null)
        {
            return workItem.get_Duration();
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set Duration
     */
    public void set_Duration(int value)
    {
        if(workItem != null)
        {
            workItem.set_Duration(value);
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get EstimatedSolutionDate
     */
    public DateTime get_EstimatedSolutionDate()
    {
        DateTime result = new DateTime();
        if(workItem != null)
        {
            result = (DateTime)workItem.get_EstimatedSolutionDate().MemberwiseClone();
            return result;
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set EstimatedSolutionDate
     */
    public void set_EstimatedSolutionDate(DateTime value)
    {
        if(workItem != null)
        {
            workItem.set_EstimatedSolutionDate((DateTime)value.MemberwiseClone());
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get WorkItemState
     */
    public EWorkItemState get_WorkItemState()
    {
        EWorkItemState result = new EWorkItemState();
        if(workItem != null)
        {
            // Cloned on read, but set_WorkItemState below stores the caller's object directly.
            result = (EWorkItemState)workItem.get_WorkItemState().MemberwiseClone();
            return result;
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set WorkItemState
     */
    public void set_WorkItemState(EWorkItemState value)
    {
        if(workItem != null)
        {
            workItem.set_WorkItemState(value);
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get Task
     */
    public CAPITask get_Task()
    {
        // Null when built from a process, since that constructor has no task.
        return apiTask;
    }

    /**
     * Property Get Case
     */
    public CAPICase get_Case()
    {
        return apiCase;
    }

    /**
     * Property Get RuleProperties
     */
    public CRuleAttributeHashTable get_RuleProperties()
    {
        return ruleProperties;
    }

    /**
     * Property Get Assignees
     */
    public arrayList get_Assignees()
    {
        if(workItem != null)
        {
            // The work item's assignee collection is converted into an arrayList before it is
            // returned.
            return BAPropertyUtils.java2NetArray(workItem.get_Assignees());
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get AllowsBack
     */
    public boolean get_AllowsBack()
    {
        if(workItem != null)
        {
            return workItem.get_AllowsBack();
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get ExtendedEstimatedDuration
     */
    public int get_ExtendedEstimatedDuration()
    {
        if(workItem != null)
        {
            return workItem.get_ExtendedEstimatedDuration();
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set ExtendedEstimatedDuration
     */
    public void set_ExtendedEstimatedDuration(int value)
    {
        if(workItem != null)
        {
            workItem.set_ExtendedEstimatedDuration(value);
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get ExtendedEstimatedSolutionDate
     */
    public DateTime get_ExtendedEstimatedSolutionDate()
    {
        DateTime result = new DateTime();
        if(workItem != null)
        {
            result = (DateTime)workItem.get_ExtendedEstimatedSolutionDate().MemberwiseClone();
            return result;
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set ExtendedEstimatedSolutionDate
     */
    public void set_ExtendedEstimatedSolutionDate(DateTime value)
    {
        if(workItem != null)
        {
            workItem.set_ExtendedEstimatedSolutionDate((DateTime)value.MemberwiseClone());
        }
        else
            throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Get Scope
     */
    public CaseScope get_Scope()
    {
        CaseScope result = null;
        if(workItem != null)
        {
            // The work item's scope takes priority; the process case scope is used only when there
            // is no work item.
            result = workItem.get_Scope();
        }
        else
            result = this.process.get_caseScope();
        return result;
    }

    /**
     * Property Get Context
     */
    public CAPIScopeContext get_Context()
    {
        return scopeContext;
    }

    /**
     * Property Get TimerEventDuration
     */
    public int get_TimerEventDuration()
    {
        if(workItem != null)
        {
            return workItem.get_TimerEventDuration();
        }
        throw new exception("WorkIten properties are not available here");
    }

    /**
     * Property Set TimerEventDuration
     */
    public void set_TimerEventDuration(int value)
    {
        if(workItem != null)
        {
            workItem.set_TimerEventDuration(value);
        }
        else
            throw new exception("WorkIten properties are not available here");
    }


    ///Constructor empty.
    public CAPIWorkItem()
    {
    }//public CAPIWorkItem()


    /// Constructor with a parameter for load a apiWorkItem class 
    /// from CWorkItem.
    /// @param workItem The workItem instance.
    public CAPIWorkItem(CWorkItem workItem)
    {
        this.workItem = workItem;
        // Order matters: get_Scope needs workItem to be set first, and the task and process come
        // from it, so a null workItem throws here.
        this.apiTask = new CAPITask(workItem.get_Task());
        this.apiCase = new CAPICase(workItem.get_Process());
        // Created with a reference to this partly built object.
        this.ruleProperties = new CRuleAttributeHashTable(this);
        // Must run after workItem is set, since get_Scope reads it.
        this.scopeContext = new CAPIScopeContext(this.get_Scope(), "");
    }//public CAPIWorkItem(CWorkItem workItem)


    /// Constructor load from CProcess.
    /// Use as special task or launch process.
    /// @param process The process instance.
    public CAPIWorkItem(CProcess process)
    {
        // Set before get_Scope runs, because with no work item the scope is taken from this
        // process.
        this.process = process;
        this.workItem = null;
        this.apiTask = null;
        this.apiCase = new CAPICase(process);
        this.ruleProperties = new CRuleAttributeHashTable(this);
        this.scopeContext = new CAPIScopeContext(this.get_Scope(), "");
    }//public CAPIWorkItem(CProcess process)


    /// Get an xpath value.
    /// @param xpath The xpath to find.
    /// @return The found value.
    @Override
    public Object getXPath(String xpath)
    {
        Object result = null;
        // No context is applied here; use get_Context for paths relative to a context.
        result = this.get_Scope().getXPath(xpath);
        result = BAPropertyUtils.java2net(result);
        return result;
    }//public Object getXPath(String xpath)


    /// Set an xpath value.
    /// @param xpath The xpath to set.
    /// @param val The value to set.
    @Override
    public void setXPath(String xpath, Object val)
    {
        val = BAPropertyUtils.net2java(val);
        this.get_Scope().setXPath(xpath, val);
    }//public void setXPath(String xpath, Object val)


    /// Add a relation to the current selector xpath + the expression parameter
    /// @param xpathRelation A child xpath expression to add the relation.
    /// @returns The new entity added.
    @Override
    public Object addRelation(String xpathRelation)
    {
        return this.get_Scope().addRelation(xpathRelation);
    }//public Object addRelation(String xpathRelation)


    /// Add a existing entity to the selector xpath + the expression parameter
    /// @param xpathRelation A child xpath expression to add the relation.
    /// @param id The id of the child entity to be added.
    /// @returns The new entity added.
    @Override
    public Object addRelation(String xpathRelation, int id)
    {
        return this.get_Scope().addRelation(xpathRelation, id);
    }//public Object addRelation(String xpathRelation, int id)


    /// Remove a relation to the current selector xpath + the expression parameter
    /// @param xpathRelation A child xpath expression to remove the relation.
    /// @param deleteEntity Whether the related entity is deleted too
    @Override
    public void removeRelation(String xpathRelation, boolean deleteEntity)
    {
        this.get_Scope().removeRelation(xpathRelation, deleteEntity);
    }//public void removeRelation(String xpathRelation, boolean deleteEntity)


    /// Creates a CAPIScopeContext object based on the actual scope and the given context.
    /// @param xpathContext The new context xpath expression
    public void createContext(String xpathContext)
    {
        // Replaces the previous context object; later calls to get_Context return the new one.
        this.scopeContext = new CAPIScopeContext(this.get_Scope(), xpathContext);
    }//public void createContext(String xpathContext)


    /// CheckPoint the actual scope.
    /// @see CaseScope#checkPoint()
    @Override
    public void checkPoint()
    {
        this.get_Scope().checkPoint();
    }//public void checkPoint()


    /// Rollback to the previos checkpoint in the actual scope.
    /// @see CaseScope#rollback()
    @Override
    public void rollback()
    {
        this.get_Scope().rollback();
    }//public void rollback()


    /// Commit the data to the persistent storage the actual scope.
    /// @see CaseScope#commitData()
    @Override
    public void commitData()
    {
        this.get_Scope().commitData();
    }//public void commitData()


    /// Add an entity (or list) to be deleted from the persistent storage
    /// when the next commitData is executed.
    /// Calls CaseScope#addDeletedEntity(BaseEntity)
    /// or
    /// CaseScope#addDeletedEntity(Collection)
    /// @param xpath The xpath to select and entity or list to delete.
    public void addDeletedEntities(String xpath)
    {
        Object items = null;
        items = this.get_Scope().getXPath(xpath);
        // A single entity is removed on its own; any other value, including null, is handled as a
        // collection by the next branch.
        if((items instanceof BaseEntity? (BaseEntity)items : null) != null)
        {
            this.get_Scope().addDeletedEntity((BaseEntity)items);
        }
        else
        {
            // A value that is neither an entity nor a Collection throws a ClassCastException here.
            this.get_Scope().addDeletedEntity((Collection)items);
        }
    }//public void addDeletedEntities(String xpath)


    @Override
    public ScopeItemDefinition getItemDefinition(String name) throws AttributeNotFoundException
    {
        return this.get_Scope().getItemDefinition(name);
    }

    @Override
    public ScopeItemDefinition getItemDefinitionNull(String name)
    {
         return this.get_Scope().getItemDefinitionNull(name);
    }

    @Override
    public boolean containsAttribute(String name)
    {
        return this.get_Scope().containsAttribute(name);
    }

    @Override
    public ScopeAttribute getScopeAttribute(String name)
    {
        // Only the parameters are logged; unlike CAPIScopeContext, the return value is not logged.
        log.logParameters("getScopeAttribute",  name);
        ScopeAttribute scopeAttribute = this.get_Scope().getScopeAttribute(name);
        return scopeAttribute;
    }
    
}//public class CAPIWorkItem
