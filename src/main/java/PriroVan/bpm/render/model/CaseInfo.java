package PriroVan.bpm.render.model;

import PriroVan.Defs.EProcessState;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Serializable holder of case data for rendering; fields stay null until set, except idCase and
 * scopeEnabled, which default to 0 and false.
 */
public class CaseInfo  implements Serializable
{

	private int idCase;
	private EProcessState state;
	private Integer idWorkItem;
	private Integer idWFClass;
	private Integer idScope;
	private boolean scopeEnabled;
	private String caseNumber;
	private String applicationDisplayName;
	private String processDisplayName;
	/**
	 * Both task fields start null and are set only through their setters.
	 */
	private TaskInfo currentTask = null;
	private TaskInfo previousTask = null;
	private Date solutionDate;
	private Integer organizationId;
	private Collection<WorkitemInfo> activeWorkItems;
	private String processHelpURL;
 
	
	/**
	 * Primitive id, so 0 is returned when the case id has not been set.
	 */
	public int getIdCase()
	{
		return idCase;
	}
	/** Set Case Id
	 * 
	 * @param val
	 */
	public void setIdCase(int val)
	{
		idCase = val;
	}	
	/**
	 * @return the state
	 */
	public EProcessState getState()
	{
		return state;
	}

	/**
	 * @param val the state to set
	 */
	public void setState(EProcessState val)
	{
		state = val;
	}

	/**
	 * May be null, unlike idCase, when no work item has been set.
	 */
	public Integer getIdWorkItem()
	{
		return idWorkItem;
	}
	/** Set Work item id for this case
	 * 
	 * @param val
	 */
	public void setIdWorkItem(Integer val)
	{
		idWorkItem = val;
	}
	/**
	 * @return the processDisplayName
	 */
	public String getProcessDisplayName()
	{
		return processDisplayName;
	}
	/**
	 * @param processDisplayName the processDisplayName to set
	 */
	public void setProcessDisplayName(String processDisplayName)
	{
		this.processDisplayName = processDisplayName;
	}
	
	/** Workflow class id for this case
	 * @return
	 */
	public Integer getIdWFClass()
	{
		return idWFClass;
	}
	/** Set Workflow class id for this case
	 * @param idWFClass
	 */
	public void setIdWFClass(Integer idWFClass)
	{
		this.idWFClass = idWFClass;
	}
		/**
	 * @return the idScope
	 */
	public Integer getIdScope()
	{
		return idScope;
	}
	/**
	 * @param idScope the idScope to set
	 */
	public void setIdScope(Integer idScope)
	{
		this.idScope = idScope;
	}		
	
	/**
	 * @return the scopeEnabled
	 */
	public boolean getScopeEnabled()
	{
		return scopeEnabled;
	}
	/**
	 * @param scopeEnabled the scopeEnabled to set
	 */
	public void setScopeEnabled(boolean scopeEnabled)
	{
		this.scopeEnabled = scopeEnabled;
	}	

	/**
	 * @return the caseNumber
	 */
	public String getCaseNumber() {
		return caseNumber;
	}
	/**
	 * @param caseNumber the caseNumber to set
	 */
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}		
	
	/** WorkitemInfo collection for this case
	 * @return the activeWorkItems
	 */
	public Collection<WorkitemInfo> getActiveWorkItems()
	{
		// Returns the stored collection itself, so callers share it with this object.
		return activeWorkItems;
	}
	/**
	 * @param activeWorkItems the activeWorkItems to set
	 */
	public void setActiveWorkItems(Collection<WorkitemInfo> activeWorkItems)
	{
		this.activeWorkItems = activeWorkItems;
	}
	
	/**
	 * @return the organizationId
	 */
	public Integer getOrganizationId() {
		return organizationId;
	}
	/**
	 * @param organizationId the organizationId to set
	 */
	public void setOrganizationId(Integer organizationId) {
		this.organizationId = organizationId;
	}
	/**
	 * @return the applicationDisplayName
	 */
	public String getApplicationDisplayName() {
		return applicationDisplayName;
	}
	/**
	 * @param applicationDisplayName the applicationDisplayName to set
	 */
	public void setApplicationDisplayName(String applicationDisplayName) {
		this.applicationDisplayName = applicationDisplayName;
	}
	/**
	 * @return the currentTask
	 */
	public TaskInfo getCurrentTask()
	{
		return currentTask;
	}
	/**
	 * @param currentTask the currentTask to set
	 */
	public void setCurrentTask(TaskInfo currentTask)
	{
		this.currentTask = currentTask;
	}
	/**
	 * @return the previousTask
	 */
	public TaskInfo getPreviousTask()
	{
		return previousTask;
	}
	/**
	 * @param previousTask the previousTask to set
	 */
	public void setPreviousTask(TaskInfo previousTask)
	{
		this.previousTask = previousTask;
	}
	/**
	 * @return the solutionDate
	 */
	public Date getSolutionDate() 
	{
		return solutionDate;
	}
	/**
	 * @param solutionDate the solutionDate to set
	 */
	public void setSolutionDate(Date solutionDate)
	{
		this.solutionDate = solutionDate;
	}
	
	/**
	 * Help link of the process; null until set.
	 */
	public String getProcessHelpURL()
	{
		return processHelpURL;
	}
	
	public void setProcessHelpURL(String processHelpURL)
	{
		this.processHelpURL = processHelpURL;
	}
}
