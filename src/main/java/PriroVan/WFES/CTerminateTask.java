/*
 * Ends a work item at a terminate task, closes its process and, for a subprocess, hands control
 * back to the parent. onEnter closes the work item and then calls terminateProcess; when the
 * parent work item belongs to a Module task, that parent is advanced instead of the process being
 * closed. Otherwise the public terminateProcess closes the process and, for an Integrated
 * subprocess, loads the parent process and work item. It copies child values into the parent
 * through mapProperties and registers the parent in this thread's "WIM" operation cache.
 * Multi-instance parents then go through checkForCompletion, which updates the instance counters
 * and picks by exit mode whether to advance the parent.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.ESubProcessMappingType;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CFact;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import system.AppDomain;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.object;
import system.string;

public class CTerminateTask extends CTask 
{
    public static final String AN_iNET = "prirovan.wfes";
    
    private static final Logger log = LoggerFactory.getLogger(CTerminateTask.class);

    
    /**
     * tskEvtType is only logged; the work item is closed before the process is terminated.
     */
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
		log.logParameters("onEnter", tskEvtType, workItem);
        closeWorkItem(workItem); 

        terminateProcess(workItem);       
    }

    static void closeWorkItem(CWorkItem workItem)
    {
        workItem.processExit(false);
    }

    static void terminateProcess(CWorkItem workItem)
    {
        // The default path lets the parent work item be advanced.
        terminateProcess(workItem, true);
    }

    private static void terminateProcess(CWorkItem workItem, boolean bDoWorkItem)
    {
        CProcess p = null; 
        CWorkItem parentWorkItem = null;

        if (workItem != null)
        {
            p = workItem.get_Process();

            // A parent work item is looked up only for a positive parent id, so 0 or a negative id
            // takes the closing branch below.
            if(workItem.get_ParentWorkItemId() > 0)
            {
                parentWorkItem = CWorkItemManager.getParentWorkItem(p, workItem.get_ParentWorkItemId());
            }

            // For a Module parent the process is not closed here; the parent work item is only
            // advanced when bDoWorkItem is true.
            if( parentWorkItem != null && parentWorkItem.get_Task().get_TaskType().value__ == ETaskType.Module.value__ )
            {
                if (bDoWorkItem)
                {
                    p.doWorkItemById(workItem.get_ParentWorkItemId());
                }
            }
            else
            {
                // Closes as a normal end, not an abort, with no reason text.
                CTerminateTask.terminateProcess(workItem, p,false,null,bDoWorkItem);
            }
        }
    }

    /**
     * bIsAbort and sAbortReason go straight to closeProcess; bDoWorkItem decides whether the
     * parent work item is advanced afterwards. p must be non-null, while workItem may be null.
     */
    public static  void terminateProcess(CWorkItem workItem,
            CProcess p, boolean bIsAbort, String sAbortReason,boolean bDoWorkItem)
    {
        CProcess parentProc = null;
        CWorkItem parentWorkItem = null;
        CWorkItemCache wic=null;
        int threadId = 0;

        // Opens a log section that is closed by the End call at the bottom of this method; both
        // happen only for a nonzero parent process id.
        if ( p.get_ParentProcessId() != 0 )
        {
            ExtendedLog.Start(string.Concat("parentProcess processId=\"", 
                                            new Int32(p.get_ParentProcessId()),
                                            "\""), "");
        }


        // The child process is closed before any parent handling starts.
        p.closeProcess(bIsAbort, sAbortReason);

        // Only Integrated subprocesses hand control back to a parent here; any other type stops
        // after the close and the log calls.
        if( p.get_SubProcessType().value__ == ESubProcessType.Integrated.value__ )
        {
            parentProc = CProcessManager.getProcessInstance(p.get_WorkingCredential(),
                    p.get_ParentProcessId());

            parentWorkItem = CWorkItemManager.getWorkItemById(parentProc,
                    p.get_ParentWorkItemId());
            
            if (workItem != null)
            {
                // A parent task that is not a MultiInstanceTask must be a CSubProcessTask for this
                // cast; MultiInstanceTask parents skip mapping but still get their properties
                // persisted.
                if (!(parentWorkItem.get_Task() instanceof MultiInstanceTask  ) )
                {
                    CTerminateTask.mapProperties(parentWorkItem, workItem, ((CSubProcessTask)parentWorkItem.get_Task()).get_SubProcessMappingTypeO());
                }
                // Called on the parent process with the child work item's id.
                parentProc.persistProperties(workItem.get_Id());
            }
                        
            // The operation cache holds one work item cache per thread, keyed by the current
            // thread id; an entry must already exist for this thread because add is called on it
            // directly.
            threadId = AppDomain.GetCurrentThreadId();
            wic = (CWorkItemCache)CCacheManager.get_OperationCache()
                    .GetData_COperationCacheManager("WIM", Int32.ToString(threadId));
            wic.add(parentWorkItem);
            
            
            if(parentWorkItem != null)
            {
            	// The parent gets its process's case scope before completion is decided.
            	parentWorkItem.set_Scope(parentProc.get_caseScope());
            	
                // Multi-instance subprocess parents let checkForCompletion decide; any other
                // parent is advanced directly when bDoWorkItem is true.
                if(parentWorkItem.get_Task().get_TaskType().value__ == ETaskType.SubProcessMultiInstance.value__ )
                {
                    checkForCompletion(parentWorkItem, bDoWorkItem); 
                }
                else if (bDoWorkItem)
                {
                    parentProc.doWorkItemById(p.get_ParentWorkItemId());
                }
            }
        }

        // Without a parent process there is no open log section to close.
        if ( p.get_ParentProcessId()==0 )
        { return;}

        ExtendedLog.End("parentProcess", p.get_ParentProcessId());
        ExtendedLog.logExitSub(p.get_ParentProcessId());
    }

    /**
     * Copies results from a finished child work item into its parent, depending on the mapping
     * type; types other than 2 and 3 copy nothing, though the multi-instance entity step at the
     * top can still run.
     */
    public static void mapProperties(CWorkItem parentWorkItem,CWorkItem childWorkitem, ESubProcessMappingType mappingType)
    {
		log.logParameters("mapProperties", parentWorkItem, childWorkitem, mappingType);

        int iMultiInstanceFactId=0;
        int index = 0;
        Object oSource=null;
        HashMap values = null;
        CAttribute att=null;
        String name = "";
       
        arrayList alMappings=null;
        CSubProcessMapping mapping=null;
        CRule rule=null;
        Object[] ruleArgs=null;
        ESubProcessMappingType mappingTypeCopy= new ESubProcessMappingType();
        IEnumerator enumAttributes= null;
        IEnumerator enumMappings= null;
        IDisposable disposableAttributes= null;
        IDisposable disposableMappings= null;
        
        if (parentWorkItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
        {
        	CSubProcessMultiInstanceTask multiInstnceTask = ((parentWorkItem.get_Task() instanceof CSubProcessMultiInstanceTask) ? (CSubProcessMultiInstanceTask) parentWorkItem.get_Task() : null);
            // For a scoped parent on a multi-instance subprocess task with a nonzero fact id, the
            // child's related entity replaces its match in the parent's collection at the same
            // position. Example: collection [A, B, C], child entity has B's id, index-of returns
            // 2, so index 1 is removed and the child entity inserted there, giving [A, B', C].
            if( multiInstnceTask != null)
        	{
            	String xPathToRelatedEntities = "";
            	iMultiInstanceFactId = ((CSubProcessMultiInstanceTask)parentWorkItem.get_Task()).get_MultiInstanceFactId();
            	
            	CFact multiInstanceFactRelated = null;
            	if (iMultiInstanceFactId!=0)
                {		
            		multiInstanceFactRelated = parentWorkItem.get_Process().get_ApplicationEntity().get_FactsID().get_Item_CFactsHashTable(new Int32(iMultiInstanceFactId));            		
            		xPathToRelatedEntities = multiInstanceFactRelated.get_Name();
            		
            		
            		// The child's entity is read through the child scope by the surrogate key of
            		// the fact's right entity, so the fact must exist and that path must resolve
            		// to a BaseEntity.
            		BaseEntity entRelated = (BaseEntity)childWorkitem.get_Scope().getXPath(multiInstanceFactRelated.get_RightEntity().get_SurrogateKey());
           
            		ArrayList relatedEntities = null;

            		
            		Object collection = null;
            		Collection entities = (Collection)BAPropertyUtils.getValueAsCollection(parentWorkItem.get_Scope().getXPath(xPathToRelatedEntities));
            		relatedEntities = new ArrayList(entities);
            		// index-of returns a 1-based position
            		collection = parentWorkItem.get_Scope().getXPath("index-of("+xPathToRelatedEntities+".id, "+entRelated.getId()+")");            
	            	// When index-of yields no position, the parent collection is left untouched.
	            	if (collection!=null && ((Collection)collection).size()>0)
	            	{
	            		index = ((Int32) SysInfo.unbox("System.Int32", ((Collection)collection).iterator().next())).value;
	            		relatedEntities.remove(index-1);
	            		relatedEntities.add(index-1,entRelated);
	            			            		
	            		parentWorkItem.get_Scope().setXPath(xPathToRelatedEntities, relatedEntities);	   
	            	}         		
            	}		
        	}
        }
        
        // The clone is only used to read the value for the switch.
        mappingTypeCopy = (ESubProcessMappingType )mappingType.MemberwiseClone();
        
        switch ((int)mappingTypeCopy.value__)
        {
           
            // automatic mapping
            case 2:
                values = new HashMap();
                
                CaseScope source = null;
                CaseScope destination = null;
                // A parent without scopes leaves destination null, so values are written to its
                // application entity attributes instead.
                if (parentWorkItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                	destination = parentWorkItem.get_Scope();
                }
                
                // A scoped child contributes ScopeAttribute objects for every item its scope
                // definition lists; an unscoped child contributes the raw values of its
                // application entity attributes.
                if (childWorkitem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                {
                	source = childWorkitem.get_Scope();
                	
                	Collection items = source.getDefinition().getItems();
                	Iterator iter = items.iterator();
                	ScopeItemDefinition def;
                	while (iter.hasNext())
                	{
                		def = (ScopeItemDefinition) iter.next();
                		values.put(def.getName(), source.getScopeAttribute(def.getName()));
                	}
                }
                else
                {
                	  enumAttributes = childWorkitem.get_Process().get_ApplicationEntity().get_Attributes().get_Values().GetEnumerator_IEnumerable();
                	  try
                	  {
                          while (enumAttributes.MoveNext_IEnumerator())
                          {
                              att = (CAttribute)enumAttributes.get_Current_IEnumerator();
                              values.put(att.get_Name(), att.get_Value());
                          }
                	  }
                      finally
                      {disposableAttributes = enumAttributes instanceof IDisposable ? (IDisposable)enumAttributes : null;
                          if (disposableAttributes != null)
                          { disposableAttributes.Dispose_IDisposable();}
                      }
                	
                }


                for (Iterator enu = values.keySet().iterator(); enu.hasNext();)
                {
                   
                    name = (String )enu.next();
                    Object val = values.get(name);
                    // Into a scoped parent only names the parent scope contains are written, and
                    // ScopeAttribute values are unwrapped first. Example: child "amount" = 5 with
                    // "amount" in the parent scope becomes setXPath("amount", 5), while a child
                    // name missing there is dropped.
                    if (destination != null)
                    {
						if (destination.containsAttribute(name))
                    	{
                    		if (val instanceof ScopeAttribute)
                    		{
                    			destination.setXPath(name, ((ScopeAttribute)val).getOValue());
                    		}
                    		else
                    		{
                    			destination.setXPath(name, val);
                    		}
                    	}
                       	
                    }
                    else
                    {
                    	// In the unscoped case every collected name is written to the parent
                    	// attribute of that name, with no containment check.
                    	parentWorkItem.get_Process().get_ApplicationEntity().get_Attributes()
                                .get_Item_CAttributesHashTable(name).set_Value(val);
                    }
                    
                }
                break;
            // explicit output mappings
            case 3:
                
                alMappings = ((CSubProcessTask)parentWorkItem.get_Task()).get_SubProcessMappingSet().get_OutputMappings();
                
                oSource=null;
                
                enumMappings = alMappings.GetEnumerator();
                try
                {
                    while (enumMappings.MoveNext_IEnumerator())
                    {
                        mapping = (CSubProcessMapping)enumMappings.get_Current_IEnumerator();

                        // A new transient rule with id 99999 is built for each mapping, with the
                        // mapping's source as its expression.
                        rule = new CRule(99999,"Aux Rule","Aux Rule","Aux Rule", "", mapping.get_Source());
                        ruleArgs = new Object[2];
                        // The rule sees the child's API work item and the child process
                        // properties, so sources are read from the child side.
                        ruleArgs[0] = childWorkitem.get_APIWorkItem();
                        ruleArgs[1] = childWorkitem.get_Process().get_Properties();

                        oSource = CRuleEngine.processRule(rule, ruleArgs);

                        // The target is an XPath into the parent scope when scopes are supported,
                        // otherwise a parent attribute name.
                        if (parentWorkItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
                        {
                        	parentWorkItem.get_Scope().setXPath(mapping.get_Target(), oSource);
                        }
                        else
                        {
                        	parentWorkItem.get_Process().get_ApplicationEntity().get_Attributes()
                                    .get_Item_CAttributesHashTable(mapping.get_Target()).set_Value(oSource);
                        }
                     
                    }
                }
                finally
                {disposableMappings = enumMappings instanceof IDisposable ? (IDisposable)enumMappings : null;
                    if (disposableMappings != null)
                    { disposableMappings.Dispose_IDisposable();}
                }
                
                break;
        }
    }
    
    /**
     * Runs after one child instance finishes: decrements the running count, counts endings, saves
     * the parent, then advances it according to the exit mode. A parent task that is neither
     * MultiInstanceTask nor CSubProcessMultiInstanceTask fails the cast in the else branch with a
     * ClassCastException.
     */
    public static void checkForCompletion(CWorkItem parentWorkItem, boolean bDoWorkItem)
    {
        int ended = 0;
        EMutiInstanceExitMode exitMode = new EMutiInstanceExitMode();
        int exitRule = 0;
		log.logParameters("checkForCompletion", parentWorkItem, bDoWorkItem);

        
        decreaseMemMultiInstanceCurrentCount(parentWorkItem);
        
        if (parentWorkItem.get_Task() instanceof MultiInstanceTask  )
        {
            MultiInstanceTask mi = (MultiInstanceTask)parentWorkItem.get_Task();
            exitMode = mi.getMultiInstanceExitMode();
            exitRule = mi.getiMultiInstanceExitRule();
        }
        else 
        {
	        CSubProcessMultiInstanceTask subMi = (CSubProcessMultiInstanceTask)parentWorkItem.get_Task();
	        exitMode = subMi.get_MultiInstanceExitMode();
	        exitRule = ((CSubProcessMultiInstanceTask)parentWorkItem.get_Task()).get_MultiInstanceExitRule();
        }

        // The ended counter only climbs while it is 0 or 1: the first ending gives 1, the second
        // gives 2, and later endings leave it at 2. That is enough for the first-instance mode to
        // tell exactly the first ending.
        ended = parentWorkItem.getiMultiInstanceEnded();
        if( ended <= 1)
        {
            ended = ended+1;
            parentWorkItem.setiMultiInstanceEnded(ended);
        }

        if (parentWorkItem.get_Task() instanceof MultiInstanceTask  )
        {
            MultiInstanceTask miTask =(MultiInstanceTask)parentWorkItem.get_Task();

            // A sequential MultiInstanceTask starts its next child before the parent is saved.
            if (miTask.isSequential())
            {
                miTask.createNextSequentialSubProcess(parentWorkItem);
            }
        }

        // The parent is saved before any mode advances it.
        parentWorkItem.persistWorkItem();

        switch ((int)exitMode.value__)
        {
           
            // all instances except the last one
            case 2:
            	if(bDoWorkItem)
            	{
            		// bStay is true while other instances still run: for example a count of 2
            		// after the decrement gives true, and 0 gives false.
            		boolean bStay = (parentWorkItem.get_MultiInstanceCurrentCount() !=0);
            		parentWorkItem.get_Process().doWorkItemById(parentWorkItem.get_Id(),bStay);
            	}
                break;
               
            // exit rule
            case 3:
            	
                IRule rule = CRuleManager.getRule(exitRule);
                if( CRuleEngine.evalRule(rule, new Object[] {parentWorkItem.get_APIWorkItem(), parentWorkItem.get_Process().get_Properties()} ) )
                {
                    if (bDoWorkItem)
                    {
                    	// Even when the rule holds, the parent is advanced only while it is Active
                    	// or Inactive.
                    	if( 
                    		( parentWorkItem.get_WorkItemState().value__ == EWorkItemState.Active.value__ ) 
                    		|| (parentWorkItem.get_WorkItemState().value__ == EWorkItemState.Inactive.value__ )
                    		)
                    	{
                    		parentWorkItem.get_Process().doWorkItemById(parentWorkItem.get_Id());
                    	}
                        
                    }
                }
                break;
            // first instance
            case 4:
                // Because ended stops at 2, only the first finished instance meets this test.
                if (parentWorkItem.getiMultiInstanceEnded() == 1)
                {
                     if (bDoWorkItem)
                     {
                  	   parentWorkItem.get_Process().doWorkItemById(parentWorkItem.get_Id());
                     }
                }
               break;
            default:
                // Advances only once the running count reaches 0, that is after every instance has
                // finished.
                if (parentWorkItem.get_MultiInstanceCurrentCount() == 0)
                {
                	if (bDoWorkItem)
                    {
                		parentWorkItem.get_Process().doWorkItemById(parentWorkItem.get_Id());
                    }
                }
                break;
        }
    }
    
    public static void decreaseMemMultiInstanceCurrentCount(CWorkItem parentWorkItem)
    {
    	// The work item's count is set from what decreaseMultiInstanceCurrentCount returns.
    	parentWorkItem.set_MultiInstanceCurrentCount(parentWorkItem.decreaseMultiInstanceCurrentCount());
    	
    	 String sParentWorkItemId = String.valueOf(parentWorkItem.get_Id());
    	 
         // A copy in the operation cache under "WKI" and the parent id is adjusted too; when none
         // is cached the method stops here.
         CWorkItem memParentWorkItem = (CWorkItem)CCacheManager.get_OperationCache().GetData_COperationCacheManager("WKI", sParentWorkItemId);
         if (memParentWorkItem == null)
         	return;
         
         CWorkItem memWorkItem =  memParentWorkItem;
         // The cached copy is lowered by one from its own count rather than given the value set
         // above.
         memWorkItem.set_MultiInstanceCurrentCount(memWorkItem.get_MultiInstanceCurrentCount()-1);
    }
}
