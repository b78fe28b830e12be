/*
 * Serializable, mutable record of one work item. It holds the case, work item, task and task type
 * ids, a task display name, three dates and the current assignee as a string. Setters store what
 * they receive and getters return it, with no checks between the dates.
 */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class shape, so
 * adding, removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
@SuppressWarnings("serial")
public class Workitem implements Serializable {

    private int idCase;
    private int idWorkitem;
    private int idTask;
    private int idTaskType;
    private String taskDisplayName;
    /**
     * The three Date fields hold the references passed to their setters and are returned as is, so
     * a caller that mutates a returned Date also changes this work item.
     */
    private Date entryDate;
    private Date estimatedSolutionDate;
    /**
     * Kept apart from estimatedSolutionDate and set on its own; nothing here requires the two
     * dates to agree or to follow entryDate.
     */
    private Date extEstimatedSolutionDate;
    private String currentAssignee;

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public int getIdWorkitem() {
        return idWorkitem;
    }

    public void setIdWorkitem(int idWorkitem) {
        this.idWorkitem = idWorkitem;
    }

    public int getIdTask() {
        return idTask;
    }

    public void setIdTask(int idTask) {
        this.idTask = idTask;
    }

    public int getIdTaskType() {
        return idTaskType;
    }

    public void setIdTaskType(int idTaskType) {
        this.idTaskType = idTaskType;
    }

    public String getTaskDisplayName() {
        return taskDisplayName;
    }

    public void setTaskDisplayName(String taskDisplayName) {
        this.taskDisplayName = taskDisplayName;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public Date getEstimatedSolutionDate() {
        return estimatedSolutionDate;
    }

    public void setEstimatedSolutionDate(Date estimatedSolutionDate) {
        this.estimatedSolutionDate = estimatedSolutionDate;
    }

    public Date getExtEstimatedSolutionDate() {
        return extEstimatedSolutionDate;
    }

    public void setExtEstimatedSolutionDate(Date extEstimatedSolutionDate) {
        this.extEstimatedSolutionDate = extEstimatedSolutionDate;
    }

    public String getCurrentAssignee() {
        return currentAssignee;
    }

    public void setCurrentAssignee(String currentAssignee) {
        this.currentAssignee = currentAssignee;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString in the default time zone, and any unset date or string
        // prints as null.
        return String.format("Workitem{idCase=%s, idWorkitem=%s, idTask=%s, idTaskType=%s, taskDisplayName=%s, entryDate=%s, estimatedSolutionDate=%s, extEstimatedSolutionDate=%s, currentAssignee=%s}"
                , idCase, idWorkitem, idTask, idTaskType, taskDisplayName, entryDate, estimatedSolutionDate
                , extEstimatedSolutionDate, currentAssignee);
    }

}
