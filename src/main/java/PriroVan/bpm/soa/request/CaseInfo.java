/*
 * Plain holder for the identifiers a SOA request uses to locate a case, a task and a work item.
 * Every field is a nullable wrapper or string. GetCaseDataUsingXPathRequest.validate decides which
 * combinations are enough.
 */
package PriroVan.bpm.soa.request;

/**
 * Case identification data of a SOA request
 *
 */
public class CaseInfo {
    private Integer idCase;
    private String caseNumber;
    private String taskName;
    private Integer idTask;
    /**
     * When this is set, validate skips both the case check and the task check.
     */
    private Integer idWorkItem;

    public Integer getIdCase() {
        return idCase;
    }

    public void setIdCase(Integer idCase) {
        this.idCase = idCase;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Integer getIdTask() {
        return idTask;
    }

    public void setIdTask(Integer idTask) {
        this.idTask = idTask;
    }

    public Integer getIdWorkItem() {
        return idWorkItem;
    }

    public void setIdWorkItem(Integer idWorkItem) {
        this.idWorkItem = idWorkItem;
    }
}
