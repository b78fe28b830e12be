/*
 * Carries the summary of one process instance: id, rad number, creation and solution dates, its
 * workflow class, and optionally an error and a saved message. ProcessInfoAssembler fills it from
 * either a case entity or a CProcessVO.
 */
package PriroVan.bpm.soa.defs;

import java.util.Date;

public class ProcessVO {
		
	private Integer processId;
	private String processRadNumber;
	private Date processCreationDate;
	private Date processSolutionDate;
	/**
	 * Built by one of the ProcessInfoAssembler.getWorkflowClassVO overloads.
	 */
	private WorkflowClassVO processWorkflowClass;
	/**
	 * Null unless the source CProcessVO carried an error.
	 */
	private ErrorVO processError;
	/**
	 * Set only on the CProcessVO path of ProcessInfoAssembler; the case entity path leaves it
	 * null.
	 */
	private String savedMessage;
	
	
	public ProcessVO() {
	}
	
	
	public Integer getProcessId() {
		return processId;
	}
	public void setProcessId(Integer processId) {
		this.processId = processId;
	}
	public String getProcessRadNumber() {
		return processRadNumber;
	}
	public void setProcessRadNumber(String processRadNumber) {
		this.processRadNumber = processRadNumber;
	}
	public Date getProcessCreationDate() {
		return processCreationDate;
	}
	public void setProcessCreationDate(Date processCreationDate) {
		this.processCreationDate = processCreationDate;
	}
	public Date getProcessSolutionDate() {
		return processSolutionDate;
	}
	public void setProcessSolutionDate(Date processSolutionDate) {
		this.processSolutionDate = processSolutionDate;
	}
	public WorkflowClassVO getProcessWorkflowClass() {
		return processWorkflowClass;
	}
	public void setProcessWorkflowClass(WorkflowClassVO processWorkflowClass) {
		this.processWorkflowClass = processWorkflowClass;
	}
	
	public ErrorVO getProcessError() {
		return processError;
	}
	
	public void setProcessError(ErrorVO processError) {
		this.processError = processError;
	}
	
	public String getSavedMessage() {
		return savedMessage;
	}
	
	public void setSavedMessage(String savedMessage) {
		this.savedMessage = savedMessage;
	}
	
		
}
