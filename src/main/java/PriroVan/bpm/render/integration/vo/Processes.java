package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * The processes listed for a task state colour.
 */
public class Processes implements Serializable {

    private String taskState;
    /**
     * The list is stored as given, not copied, and is null until set.
     */
    private java.util.List<ProcessInfo> processInfo;

    public String getTaskState() { return taskState; }
    public void setTaskState(String taskState) { this.taskState = taskState; }
    public java.util.List<ProcessInfo> getProcessInfo() { return processInfo; }
    public void setProcessInfo(java.util.List<ProcessInfo> processInfo) { this.processInfo = processInfo; }
}
