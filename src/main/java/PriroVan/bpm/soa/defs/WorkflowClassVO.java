package PriroVan.bpm.soa.defs;

import PriroVan.bpm.defs.AllocationPrincipleType;
import PriroVan.bpm.defs.ProcessType;

import java.util.Date;
import java.util.UUID;

/**
 * Value object describing a workflow class. The Boolean flags are boxed, so each of them can be
 * null, meaning unset, as well as true or false.
 */
public class WorkflowClassVO {
	/**
	 * This int id defaults to 0 until it is set.
	 */
	private int workflowClassId;
	private String workflowClassName;
	private String workflowClassDisplayName;
	private String workflowClassDescription;
	private String workflowClassHelpText;
	private String workflowClassHelpURL;
	/**
	 * This is an int, so an unset order reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int workflowClassDisplayOrder;
	private Date workflowClassCreationDate;
	/**
	 * The global form is identified by a UUID, not by an int id like the class itself.
	 */
	private UUID workflowClassGlobalForm;
	private AllocationPrincipleType workflowClassAllocationPrinciple;
	private ProcessType workflowClassProcessType;
	/**
	 * The getters for these flags return Boolean and are named is..., so callers must handle null,
	 * and unboxing a null value throws a NullPointerException.
	 */
	private Boolean workflowClassDisplay;
	private Boolean workflowClassUseParentRadicationNumber;
	private Boolean workflowClassSupportsScopes;


	/**
	 * @return the workflowClassId
	 */
	
	public int getWorkflowClassId() {
		
		return workflowClassId;
	}

	/**
	 * @param workflowClassId the workflowClassId to set
	 */
	
	public void setWorkflowClassId(int workflowClassId) {
		
		this.workflowClassId = workflowClassId;
	}

	/**
	 * @return the workflowClassName
	 */
	
	public String getWorkflowClassName() {
		
		return workflowClassName;
	}

	/**
	 * @param workflowClassName the workflowClassName to set
	 */
	
	public void setWorkflowClassName(String workflowClassName) {
		
		this.workflowClassName = workflowClassName;
	}

	/**
	 * @return the workflowClassDisplayName
	 */
	
	public String getWorkflowClassDisplayName() {
		
		return workflowClassDisplayName;
	}

	/**
	 * @param workflowClassDisplayName the workflowClassDisplayName to set
	 */
	
	public void setWorkflowClassDisplayName(String workflowClassDisplayName) {
		
		this.workflowClassDisplayName = workflowClassDisplayName;
	}

	/**
	 * @return the workflowClassDescription
	 */
	
	public String getWorkflowClassDescription() {
		
		return workflowClassDescription;
	}

	/**
	 * @param workflowClassDescription the workflowClassDescription to set
	 */
	
	public void setWorkflowClassDescription(String workflowClassDescription) {
		
		this.workflowClassDescription = workflowClassDescription;
	}

	/**
	 * @return the workflowClassHelpText
	 */
	
	public String getWorkflowClassHelpText() {
		
		return workflowClassHelpText;
	}

	/**
	 * @param workflowClassHelpText the workflowClassHelpText to set
	 */
	
	public void setWorkflowClassHelpText(String workflowClassHelpText) {
		
		this.workflowClassHelpText = workflowClassHelpText;
	}

	/**
	 * @return the workflowClassHelpURL
	 */
	
	public String getWorkflowClassHelpURL() {
		
		return workflowClassHelpURL;
	}

	/**
	 * @param workflowClassHelpURL the workflowClassHelpURL to set
	 */
	
	public void setWorkflowClassHelpURL(String workflowClassHelpURL) {
		
		this.workflowClassHelpURL = workflowClassHelpURL;
	}

	/**
	 * @return the workflowClassDisplayOrder
	 */
	
	public int getWorkflowClassDisplayOrder() {
		
		return workflowClassDisplayOrder;
	}

	/**
	 * @param workflowClassDisplayOrder the workflowClassDisplayOrder to set
	 */
	
	public void setWorkflowClassDisplayOrder(int workflowClassDisplayOrder) {
		
		this.workflowClassDisplayOrder = workflowClassDisplayOrder;
	}

	/**
	 * @return the workflowClassCreationDate
	 */
	
	public Date getWorkflowClassCreationDate() {
		
		return workflowClassCreationDate;
	}

	/**
	 * @param workflowClassCreationDate the workflowClassCreationDate to set
	 */
	
	public void setWorkflowClassCreationDate(Date workflowClassCreationDate) {
		
		this.workflowClassCreationDate = workflowClassCreationDate;
	}

	/**
	 * @return the workflowClassGlobalForm
	 */
	
	public UUID getWorkflowClassGlobalForm() {
		
		return workflowClassGlobalForm;
	}

	/**
	 * @param workflowClassGlobalForm the workflowClassGlobalForm to set
	 */
	
	public void setWorkflowClassGlobalForm(UUID workflowClassGlobalForm) {
		
		this.workflowClassGlobalForm = workflowClassGlobalForm;
	}

	/**
	 * @return the workflowClassAllocationPrinciple
	 */
	
	public AllocationPrincipleType getWorkflowClassAllocationPrinciple() {
		
		return workflowClassAllocationPrinciple;
	}

	/**
	 * @param workflowClassAllocationPrinciple the workflowClassAllocationPrinciple to set
	 */
	
	public void setWorkflowClassAllocationPrinciple(
			AllocationPrincipleType workflowClassAllocationPrinciple) {
		
		this.workflowClassAllocationPrinciple = workflowClassAllocationPrinciple;
	}

	/**
	 * @return the workflowClassProcessType
	 */
	
	public ProcessType getWorkflowClassProcessType() {
		
		return workflowClassProcessType;
	}

	/**
	 * @param workflowClassProcessType the workflowClassProcessType to set
	 */
	
	public void setWorkflowClassProcessType(ProcessType workflowClassProcessType) {
		
		this.workflowClassProcessType = workflowClassProcessType;
	}

	/**
	 * @return the workflowClassDisplay
	 */
	
	public Boolean isWorkflowClassDisplay() {
		
		return workflowClassDisplay;
	}

	/**
	 * @param workflowClassDisplay the workflowClassDisplay to set
	 */
	
	public void setWorkflowClassDisplay(Boolean workflowClassDisplay) {
		
		this.workflowClassDisplay = workflowClassDisplay;
	}

	/**
	 * @return the workflowClassUseParentRadicationNumber
	 */
	
	public Boolean isWorkflowClassUseParentRadicationNumber() {
		
		return workflowClassUseParentRadicationNumber;
	}

	/**
	 * @param workflowClassUseParentRadicationNumber the workflowClassUseParentRadicationNumber to set
	 */
	
	public void setWorkflowClassUseParentRadicationNumber(
			Boolean workflowClassUseParentRadicationNumber) {
		
		this.workflowClassUseParentRadicationNumber = workflowClassUseParentRadicationNumber;
	}

	/**
	 * @return the workflowClassSupportsScopes
	 */
	
	public Boolean isWorkflowClassSupportsScopes() {
		
		return workflowClassSupportsScopes;
	}

	/**
	 * @param workflowClassSupportsScopes the workflowClassSupportsScopes to set
	 */
	
	public void setWorkflowClassSupportsScopes(Boolean workflowClassSupportsScopes) {
		
		this.workflowClassSupportsScopes = workflowClassSupportsScopes;
	}

}
