package PriroVan.WFES.Query.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Query view of one process (case): its identity, class, state, creator and, for a sub-process, its
 * parent process and task.
 */
public class ProcessInfo implements Serializable {

    /**
     * The ids are primitives, so an unset value, such as the parent of a process with no parent
     * set, reads 0 and cannot be told apart from an id of 0.
     */
    private int id;
    private String radNumber;
    private int workflowId;
    private int wfClassId;
    private String wfClassDisplayName;
    private int idCaseState;
    private Date creationDate;
    private String creatorUserName;
    private String creatorFullName;
    private int parentProcessId;
    private int parentTaskId;
    private String parentTaskName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRadNumber() {
        return radNumber;
    }

    public void setRadNumber(String radNumber) {
        this.radNumber = radNumber;
    }

    public int getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(int workflowId) {
        this.workflowId = workflowId;
    }

    public int getWfClassId() {
        return wfClassId;
    }

    public void setWfClassId(int wfClassId) {
        this.wfClassId = wfClassId;
    }

    public String getWfClassDisplayName() {
        return wfClassDisplayName;
    }

    public void setWfClassDisplayName(String wfClassDisplayName) {
        this.wfClassDisplayName = wfClassDisplayName;
    }

    public int getIdCaseState() {
        return idCaseState;
    }

    public void setIdCaseState(int idCaseState) {
        this.idCaseState = idCaseState;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    /**
     * The caller's Date is stored, not copied, so later changes to that object show up here.
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * creatorUserName and creatorFullName are set independently; nothing here keeps them about the
     * same user.
     */
    public String getCreatorUserName() {
        return creatorUserName;
    }

    public void setCreatorUserName(String creatorUserName) {
        this.creatorUserName = creatorUserName;
    }

    public String getCreatorFullName() {
        return creatorFullName;
    }

    public void setCreatorFullName(String creatorFullName) {
        this.creatorFullName = creatorFullName;
    }

    public int getParentProcessId() {
        return parentProcessId;
    }

    public void setParentProcessId(int parentProcessId) {
        this.parentProcessId = parentProcessId;
    }

    public int getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(int parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public String getParentTaskName() {
        return parentTaskName;
    }

    public void setParentTaskName(String parentTaskName) {
        this.parentTaskName = parentTaskName;
    }

}
