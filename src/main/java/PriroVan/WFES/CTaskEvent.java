package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.Rules.CRuleManager;
import PriroVan.Rules.IRule;

import java.util.UUID;

import system.Objectpeer;

/**
 * Abstract class that describes a TaskEvent
 */
public abstract class CTaskEvent extends Objectpeer {

	protected int iId;
	protected ETaskEventType eventType = new ETaskEventType();
	protected int taskEvtTime;
	protected int taskEvtOrder;
	protected IRule rule;
	protected UUID policyId;
	protected UUID policyVersionId;
	protected int iInterfaceInstanceId;
	public boolean disposed;
	protected int iLetterBindingId;
	protected int iMessageBindingId;
	protected UUID documentTemplateBindingId;

	public CTaskEvent()
	{
	}
	/**
	  <summary>
	  TaskEvent Unique Id
	  </summary>
	  <returns>TaskEvent unique Id</returns>
	  */
	public int get_Id()
	{
		return iId;
	}
	
	/**
	  <summary>
	  TaskEvent type
	  </summary>
	  <returns>TaskEvent type</returns>
	  */
	public ETaskEventType get_EventType()
	{
		ETaskEventType result = new ETaskEventType();
		
		// Returns a copy so that callers cannot change this event's type.
		result = (ETaskEventType)eventType.MemberwiseClone();
		return result;
	}
	
	/**
	  <summary>
	  Number of time units indicating when the alarm should be displayed in recurring mode or elapsed mode.
	  </summary>
	  <returns>Number of time units</returns>
	  */
	public int get_TaskEvtTime()
	{
		return taskEvtTime;
	}
	
	/**
	  <summary>
	  Order of the event enabling/disabling.
	  </summary>
	  <returns>Order of TaskEvent enabling/disabling</returns>
	  */
	public int get_TaskEvtOrder()
	{
		return taskEvtOrder;
	}
	
	/**
	  <summary>
	  The rule being evaluated by this TaskEvent. If the TaskEvent has no associated rule 
	  the var is null
	  </summary>
	  <returns>The TaskEvent's rule</returns>
	  */
	public IRule get_Rule()
	{
		return rule;
	}
	
	/**
	  <summary>
	  If this TaskEvent is of type start/stop policy, then this method will return the policy id
	  </summary>
	  <returns>The TaskEvent's policy id</returns>
	  */
	public UUID getPolicyId() {
		return policyId;
	}
	
	/**
	  <summary>
	  If this TaskEvent is of type start/stop policy, then this method will return the policy version id
	  </summary>
	  <returns>The TaskEvent's policy version id</returns>
	  */
	public UUID getPolicyVersionId() {
		return policyVersionId;
	}
	
	/**
	  <summary>
	  If this TaskEvent is of type DocumentTemplateBinding, then this method will return the documentTemplateBindingId
	  </summary>
	  <returns>The TaskEvent's document template binding id</returns>
	  */
	public UUID getDocumentTemplateBindingId() {
		return documentTemplateBindingId;
	}
	
	public void setDocumentTemplateBindingId(UUID documentTemplateBindingId) {
		this.documentTemplateBindingId = documentTemplateBindingId;
	}
	/**
	  <summary>
	  Read/Write Externally to this object the Interface Instance Id so this can 
	  be passed to the generation of linking portion of the alarm. E.g: In an 
	  email notification, a link of this instance can be set.
	  </summary>*/
	public int get_InterfaceInstanceId()
	{
		return iInterfaceInstanceId;
	}
	public void set_InterfaceInstanceId(int value)
	{
		// This value can be set from outside after construction so the current interface instance
		// can be passed on to what generates the alarm's link.
		iInterfaceInstanceId = value;
	}

	/**
	  <summary>
	  Constructor
	  </summary>
	  <param name="iId">TaskEvent unique Id</param>
	  <param name="eventType">TaskEvent type</param>
	  <param name="taskEvtTime">Time units indicating when in the execution of the workItem this event takes place</param>
	  <param name="taskEvtOrder">TaskEvent order</param>
	  <param name="iRuleId">Id of the associated rule, 0 if there is none</param>
	  <returns>CTaskEvent object</returns>
	  */
	public CTaskEvent(
	int iId, 
	ETaskEventType eventType, 
	int taskEvtTime, 
	int taskEvtOrder, 
	int iRuleId,
	UUID iPolicyId,
	UUID iPolicyVersionId,
	int iInterfaceInstanceId,
	int iLetterBindingId,
	int iMessageBindingId,
	UUID documentTemplateBindingId)
	{
		Object ruleObj = null;
		// Every event starts out not disposed. Subclasses use this flag in Dispose.
		this.disposed = false;
		
		this.iId = iId;
		// The caller's type object is copied rather than shared, which keeps this event's type
		// independent of the caller's later changes.
		this.eventType = (ETaskEventType)eventType.MemberwiseClone();
		this.taskEvtTime = taskEvtTime;
		this.taskEvtOrder = taskEvtOrder;
		
		/*If rule Id is not 0, then it has associated rule*/
		if(iRuleId != 0)
		{
			ruleObj = CRuleManager.getRule(iRuleId);
		}
		else
		{
			ruleObj = null;
		}
		
		// The cast requires that whatever getRule returns is an IRule, or null.
		this.rule = (IRule)ruleObj;
		this.policyId = iPolicyId;
		this.policyVersionId = iPolicyVersionId;
		this.iInterfaceInstanceId = iInterfaceInstanceId;
		this.iLetterBindingId = iLetterBindingId;
		this.iMessageBindingId = iMessageBindingId;
		this.documentTemplateBindingId = documentTemplateBindingId;
	}
	
	
	/**
	  <summary>
	  Process a WorkItem transaction event
	  </summary>
	  <param name="wi">CWorkItem to process the TaskEvent</param>
	  <returns>Nothing</returns>
	  */
	public abstract void processEvent(CWorkItem wi);
	
	public abstract void Dispose();

	
	public int getiLetterBindingId() {
		return iLetterBindingId;
	}
	public void setiLetterBindingId(int iLetterBindingId) {
		this.iLetterBindingId = iLetterBindingId;
	}
	public int getiMessageBindingId() {
		return iMessageBindingId;
	}
	public void setiMessageBindingId(int iMessageBindingId) {
		this.iMessageBindingId = iMessageBindingId;
	}
	
	
}
