/*
 * Serializable record of a workitem: its id, 0 until set, and the TaskInfo describing its task,
 * null until set.
 */
package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * Represents a workitem and its current information.
 */
public class WorkitemInfo implements Serializable {

    private int idWorkitem;
    private TaskInfo task;

    public int getIdWorkitem() {
        return idWorkitem;
    }

    public void setIdWorkitem(int idWorkitem) {
        this.idWorkitem = idWorkitem;
    }

    public TaskInfo getTask() {
        return task;
    }

    public void setTask(TaskInfo task) {
        this.task = task;
    }
    
}
