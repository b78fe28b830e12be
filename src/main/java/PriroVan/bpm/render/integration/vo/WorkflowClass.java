package PriroVan.bpm.render.integration.vo;

import java.util.Date;

/**
 * Represents a workflow class.
 * 
 *
 */
public class WorkflowClass {

	/**
	 * Primitive int fields default to 0 when unset.
	 */
	private int workflowClassId;
	private String workflowClassName;
	private String workflowClassDisplayName;
	private String workflowClassDescription;
	private String workflowClassHelpText;
	private String workflowClassHelpURL;
	private int workflowClassDisplayOrder;
	/**
	 * Date is stored by reference, so the caller and this object share it.
	 */
	private Date workflowClassCreationDate;
	private int workflowClassGlobalForm;
	/**
	 * Boxed Boolean flags stay null until set; unboxing a null flag in a condition throws
	 * NullPointerException.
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
	public int getWorkflowClassGlobalForm() {
		return workflowClassGlobalForm;
	}
	/**
	 * @param workflowClassGlobalForm the workflowClassGlobalForm to set
	 */
	public void setWorkflowClassGlobalForm(int workflowClassGlobalForm) {
		this.workflowClassGlobalForm = workflowClassGlobalForm;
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
