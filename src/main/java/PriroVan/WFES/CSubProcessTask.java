package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.Defs.EAsynchWorkitemState;
import PriroVan.Defs.ESubProcessMappingType;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Defs.ETaskType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Log.Extended.ExtendedLog;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BAUtil;
import PriroVan.Rules.CRule;
import PriroVan.Rules.CRuleEngine;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import system.AppDomain;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;

/**
 * Task that starts a child process instance of the configured subprocess definition and copies the
 * parent's data into it as the input mapping type says.
 */
public class CSubProcessTask extends CModuleTask
{

	/// <summary>
	/// Indicates how are mapped input attributes to subprocess properties
	/// </summary>		
	public ESubProcessMappingType subProcessMappingTypeI = new ESubProcessMappingType();
	/// <summary>
	/// Indicates how are mapped output subprocess's data to attributes
	/// </summary>		
	public ESubProcessMappingType subProcessMappingTypeO = new ESubProcessMappingType();
	/// <summary>
	/// Contains mappings from attribute to attribute. 
	/// </summary>	
	public CSubProcessMappingSet subProcessMappingSet = null;	
	
	
	
	/**
	 * Each getter and setter copies the mapping type with MemberwiseClone, so callers never share
	 * the stored instance.
	 */
	public	   ESubProcessMappingType get_SubProcessMappingTypeI ()
	{	    ESubProcessMappingType result = new ESubProcessMappingType();
result = (ESubProcessMappingType)subProcessMappingTypeI.MemberwiseClone();	    return result;
	}			
	public		void set_SubProcessMappingTypeI ( ESubProcessMappingType value)
	{		
subProcessMappingTypeI = (ESubProcessMappingType)value.MemberwiseClone();	}	
	public	   ESubProcessMappingType get_SubProcessMappingTypeO ()
	{	    ESubProcessMappingType result = new ESubProcessMappingType();
result = (ESubProcessMappingType)subProcessMappingTypeO.MemberwiseClone();	    return result;
	}			
	public		void set_SubProcessMappingTypeO ( ESubProcessMappingType value)
	{		
subProcessMappingTypeO = (ESubProcessMappingType)value.MemberwiseClone();	}	
	public	   CSubProcessMappingSet get_SubProcessMappingSet ()
	{	 CSubProcessMappingSet result = null; 
		// The mapping set is built on first use and then cached for the life of this task object.
		if(subProcessMappingSet == null )
		{
			subProcessMappingSet = getSubProcessMappingSet();
		}
		result = subProcessMappingSet;	    return result;
	}			
	/// <summary>
	/// Create a subProcess in the enter of a task
	/// </summary> 
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		logger.logParameters("onEnter", tskEvtType, workItem);

 

		// Pending parent scope changes are committed before the child is created, so that the
		// child reads the current values.
		if( workItem.get_Process().get_ProcessDefinition().get_SupportsScopes() )
		{
			workItem.get_Scope().commit();
		}

		// Asynchronous tasks only queue the creation with a serialized empty context; the child is
		// created later.
		if ( !get_IsAsynchTask() )
			createSubProcess(workItem);
		else
			createAsynchSubProcess(workItem, new CSubProcessContext());
	}	
	/// <summary>
	/// Creates a SubProcessMappingSet from the definitions 
	/// </summary>	
	public  CSubProcessMappingSet getSubProcessMappingSet()
	{		
		return new CSubProcessMappingSet(iId);
	}	
	
	
	

	/// <summary>
	/// Create a subprocess using the task information
	/// </summary>
	/// <param name="workItem">workItem whose task we are going to execute</param>	
	public void createSubProcess(CWorkItem workItem) 
	{			
		createSubProcess(workItem, null, null, "", null, false) ;
	}

	/// <summary>
	/// Create an asynchronous subprocess using the task information and the parameters of subprocess
	/// </summary>
	/// <param name="workItem">workItem whose task we are going to execute</param>
	/// <param name="context">subprocess context</param>
	public void createAsynchSubProcess(CWorkItem workItem, CSubProcessContext context) 
	{			
		int stateValue = 0;
	    EAsynchWorkitemState state = new EAsynchWorkitemState();
		// The queued state is 2 when no feedback is shown and 1 when it is.
		if(!bShowFeedback)
			stateValue = 2;
		else
			stateValue = 1;
		state = (EAsynchWorkitemState)new EAsynchWorkitemState(stateValue).MemberwiseClone();
		byte[] subprocessData = BAUtil.serializeObject(context);
		workItem.get_Process().createAsynchSubProcess(workItem, subprocessData, state) ;
	}

	

	/// <summary>
	/// Create a subprocess using the task information
	/// </summary>
	/// <param name="workItem">workItem whose task we are going to execute</param>
	/// <param name="targetAttribName">attribute of the associated workItem, related with 
	/// the instance of subProc that is going to be created. This attribute should have the
	/// instance of the subproc as a value. 
	///  
	/// </param>
	/// <param name="targetAttribValue">value of the attribute of the associated workItem.</param>
	/// <param name="groupByAttribName">attribute of the subproc that is going to be created.
	/// it's also used in a group by.</param>
	/// <param name="groupByAttribValue">value of the attribute of the subproc that is going to be created.</param>
	/// <param name="bisFromSubProcessMultiInstance">Flag to indicate that the is being created in a multiinstance subprocess</param>	
	public void createSubProcess(CWorkItem workItem, String sTargetAttribName, Object oTargetAttribValue, String sGroupByAttribName, Object oGroupByAttribValue, boolean bisFromSubProcessMultiInstance) 
				{  
		logger.logParameters("createSubProcess", workItem, sTargetAttribName, oTargetAttribValue, sGroupByAttribName, oGroupByAttribValue, bisFromSubProcessMultiInstance);
		
		CProcess p = null; 
		CProcess subProcess = null; 
		CProcessDefinition procDef = null;
		CaseScope scope = null;
		CaseScope originalScope = null;
		CEntity appEntity = null;
		CWorkItemCache wic = null;
		int processId = 0;
		int subProcessIdKey = 0;
		int subProcessIdValue = 0;
		int threadId = 0;		
		if (workItem == null)
			return;
		
		p = workItem.get_Process();
		procDef =  null;
		// A definition id of 0 means "use the definition class id"; any other id selects that
		// exact definition version.
		if(super.get_SubProcDefIdToCreate() == 0)
				procDef = CProcessDefinitionManager.getProcessDefinition(
									p.get_WorkingCredential(), 
									super.get_SubProcDefClassIdToCreate());
		else
			procDef = CProcessDefinitionManager.getExactProcessDefinition(
					p.get_WorkingCredential(), 
					super.get_SubProcDefIdToCreate());

		scope = null;
		// Only task type 10 passes the work item's scope to the new process; type 14 and every
		// other type pass null.
		if (workItem.get_Task().get_TaskType().value__ != ETaskType.SubProcessMultiInstance.value__)
			if (workItem.get_Task().get_TaskType().value__ == ETaskType.Module.value__)
				scope = workItem.get_Scope();
		
		subProcess = CProcessManager.createProcess(procDef, 
													p.get_Priority(),
													p.get_Severity(), 
													p.get_Id(), 
													workItem.get_Task().get_Id(),
													workItem.get_Id(),
													super.get_SubProcessTypeToCreate(),
													(CEntity)null,
													p.get_WorkingCredential(),
													p.get_AncestorPath(),
													scope,
													p.get_Organization().get_Id()
												);
		processId = p.get_Id();
		//if this is a MIT
		if(CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("TST", Integer.toString(processId)) != null)
		{
			//the subprocess will become the parent of (father) of new subprocesses created in next iterations
			subProcessIdKey = subProcess.get_Id();
			//The value is just a marker
			subProcessIdValue = subProcess.get_Id();			
			CCacheManager.get_GlobalCache().Add("TST", Integer.toString(subProcessIdKey), Integer.toString(subProcessIdValue));
		}		
		ExtendedLog.Start("createProcessInstance processId=\"" +Integer.toString(subProcess.get_Id())+"\"",""); 		
		// The child's scope is flagged as not created while mapping runs and set back to created
		// just before its first task starts.
		if(subProcess.get_caseScope() != null)
			subProcess.get_caseScope().setPVCreated(false);
		///you need the globalScope of the procdef of the subProcess for 
		///validating the targetattribname in mapProperties
		appEntity = mapProperties(workItem, workItem.get_Scope(), subProcess.get_caseScope(), procDef,  sTargetAttribName, oTargetAttribValue);

		// Without a scope the child relies on the application entity built by mapProperties; with
		// one that entity is null and is not set.
		if( appEntity != null )
		{
			//Set instance´s application entity
			subProcess.set_CreationAppEntity(appEntity);
		}

		if (sTargetAttribName != null)
		{
			if (sTargetAttribName.compareTo("") != 0 ) 
			{
				if( oTargetAttribValue != null)
				{
						if( subProcess.get_ProcessDefinition().get_SupportsScopes()  )
						{
							// If the target value resolves as an XPath in the child scope, the
							// first element of that collection is stored; otherwise the value is
							// read from the parent scope.
							Object ret = subProcess.get_caseScope().getXPath(oTargetAttribValue.toString());
							if( ret == null )
								subProcess.get_caseScope().setXPath(sTargetAttribName,workItem.get_Scope().getXPath(oTargetAttribValue.toString()));
							else
							{
								ArrayList coll = (ArrayList)BAPropertyUtils.getValueAsCollection(ret);
								subProcess.get_caseScope().setXPath(sTargetAttribName,coll.get(0));
							}
						}
						else
							appEntity.get_Attributes().get_Item_CAttributesHashTable(sTargetAttribName).set_Value(oTargetAttribValue);
				
				}
			}
		}

		// The group-by value is written to the child's scope, or to its application entity.
		if (sGroupByAttribName != null)
			if (sGroupByAttribName.compareTo("") != 0) 
				if(oGroupByAttribValue!= null)
				{
					if( subProcess.get_ProcessDefinition().get_SupportsScopes()  )
					{
						subProcess.get_caseScope().setXPath(sGroupByAttribName, oGroupByAttribValue);
					}
					else
						appEntity.get_Attributes().get_Item_CAttributesHashTable(sGroupByAttribName).set_Value(oGroupByAttribValue);
				}
		// For the duration of goToTask the work item carries the child's scope and is
		// re-registered in the per-thread "WIM" cache; afterwards the original scope is put back
		// and registered again. Skipping the restore would leave the parent work item pointing at
		// the child's data.
		originalScope = workItem.get_Scope();
		threadId = AppDomain.GetCurrentThreadId();
		wic = (CWorkItemCache)CCacheManager.get_OperationCache().GetData_COperationCacheManager("WIM", Integer.toString(threadId));
		workItem.set_Scope(subProcess.get_caseScope());
		wic.add(workItem);
		try
		{
		if(subProcess.get_caseScope() != null)
			subProcess.get_caseScope().setPVCreated(true);
		// The child starts at its initial task, with the parent work item id passed as the
		// originating work item.
		subProcess.goToTask(0, procDef.getInitialTaskId(), 
								0, workItem.get_Id(), false);	

		// Scope is persisted and committed only after the initial task has run.
		if(subProcess.get_caseScope() != null)
		{
			subProcess.get_caseScope().persist();
			subProcess.get_caseScope().commit();
		}
		}
		finally
		{
			workItem.set_Scope(originalScope);
			wic.add(workItem);
		}
				
		ExtendedLog.End("createProcessInstance",subProcess.get_Id()); 			
		ExtendedLog.logSub(subProcess.get_Id()); 		

		// For subprocess type 2 the parent moves on at once without waiting for the child; a
		// multi-instance caller handles the transitions itself.
		if (super.get_SubProcessTypeToCreate().value__ == ESubProcessType.StandAlone.value__)
			if (!bisFromSubProcessMultiInstance)
				workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}	

	

	/**
	 * Copies input data into the child according to the input mapping type. Type 2 copies
	 * attributes with matching names, type 3 evaluates each input mapping rule, and any other type
	 * copies nothing. Returns the child's new application entity when scopes are not supported,
	 * otherwise null.
	 */
	public CEntity mapProperties(CWorkItem workItem, CaseScope source, CaseScope destination, CProcessDefinition procDef, String sTargetAttribName, Object oTargetAttribValue)
	{
		CProcess p = null;
		CEntity appEntityOfChildProc = null;
		HashMap values = null;
		Collection items = null;
		Iterator iter = null;
		Iterator keyIterator = null;
		ScopeItemDefinition def = null;
		CAttribute att = null;
		String name = "";
		Object val = null;
		Object oSource = null;
		arrayList alMappings = null;
		CSubProcessMapping mapping = null;
		CRule rule = null;
		ESubProcessMappingType mappingType = new ESubProcessMappingType();
		IEnumerator attrEnumerator= null;
		IEnumerator mappingEnumerator= null;
		IDisposable attrDisposable= null;
		IDisposable mappingDisposable= null;
		Object[] ruleArgs = null;
		
		p = workItem.get_Process();
		appEntityOfChildProc = null;

		if( destination == null || !workItem.get_Process().get_ProcessDefinition().get_SupportsScopes() )
			//Creates the app entity
			appEntityOfChildProc = CEntityManager.GetEntity(procDef.get_Category().get_Application().get_Name());

		mappingType =  (ESubProcessMappingType)get_SubProcessMappingTypeI().MemberwiseClone();
		switch ((int)mappingType.value__)
		{
			case 2:
				//Get values

				values = new HashMap();
				if( workItem.get_Process().get_ProcessDefinition().get_SupportsScopes() )
				{

					items = source.getDefinition().getItems();
					iter = items.iterator();
					while( iter.hasNext() )
					{
						def = (ScopeItemDefinition)iter.next();
						values.put( def.getName(), source.getScopeAttribute(def.getName()));		
					}
				}
				else
				{
					attrEnumerator = p.get_ApplicationEntity().get_Attributes().get_Values().GetEnumerator_IEnumerable();
					try
					{
						
						while (attrEnumerator.MoveNext_IEnumerator()) 
						{
							att = (CAttribute)attrEnumerator.get_Current_IEnumerator(); 
							// The surrogate key and the target attribute are skipped, so that the
							// child keeps its own key and the target is set separately by the
							// caller.
							if(string.op_Inequality_Boolean(att.get_Name(), p.get_ApplicationEntity().get_SurrogateKey()))
								if(string.op_Inequality_Boolean(att.get_Name(), sTargetAttribName))
									values.put(att.get_Name() , att.get_Value());
						}
					}
					finally 
					{ 
						attrDisposable = (IDisposable)((attrEnumerator instanceof IDisposable) ? attrEnumerator : null);
						if (attrDisposable != null) attrDisposable.Dispose_IDisposable(); 
					}

				}

				keyIterator = values.keySet().iterator();
				while( keyIterator.hasNext())
				{
					name = (String)keyIterator.next();
					val = values.get(name);

					if (destination != null)
					{
						// With a destination scope, names the child does not define are silently
						// skipped; without one, every name must exist on the child entity.
						if(destination.containsAttribute(name))
							if( val instanceof ScopeAttribute )
								destination.setXPath(name, ((ScopeAttribute)val).getOValue());
							else
								destination.setXPath(name, val);
					}
					else
						appEntityOfChildProc.get_Attributes().get_Item_CAttributesHashTable(name).set_Value(val);			
				}
				
				break;

			case 3:
				//The application entities have to be created according to
				//mapping sets, then values get from prorperties and set in the 
				//application entity of the subproc


				alMappings = get_SubProcessMappingSet().get_InputMappings();
				oSource = null;
				mappingEnumerator = alMappings.GetEnumerator();
				try 
				{
					while (mappingEnumerator.MoveNext_IEnumerator()) 
					{
						mapping = (CSubProcessMapping)mappingEnumerator.get_Current_IEnumerator();
						//Create temporary rule to call rule engine
						rule = new CRule(99999,
								"Aux Rule","Aux Rule","Aux Rule","",mapping.get_Source());
						//Execute rule passing appropriate parameters
						ruleArgs = new Object[]{workItem.get_APIWorkItem(), p.get_Properties()};
						oSource = CRuleEngine.processRule(rule, ruleArgs); 
						if (destination != null)
							destination.setXPath(mapping.get_Target(),oSource);
						else
							appEntityOfChildProc.get_Attributes().get_Item_CAttributesHashTable(mapping.get_Target()).set_Value(oSource);
					}
				}
				finally 
				{ 
					mappingDisposable = (IDisposable)((mappingEnumerator instanceof IDisposable) ? mappingEnumerator : null);
					if (mappingDisposable != null) mappingDisposable.Dispose_IDisposable();
				}

				break;
		}

		return appEntityOfChildProc;
	}	
	
	
	
	private static final Logger logger = LoggerFactory.getLogger(CSubProcessTask.class);
	public static final String AN_iNET = "prirovan.wfes";	
    
	   
	
	
	
	
}
