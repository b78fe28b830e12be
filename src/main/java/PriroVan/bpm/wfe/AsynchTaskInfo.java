/*
 * Holds the result of containsAsynchActivities: the case's asynchronous state and its localized
 * process and task display names, with a getter and setter per field.
 */
package PriroVan.bpm.wfe;

import PriroVan.bpm.defs.AsyncActivityCaseState;

public class AsynchTaskInfo {
    private AsyncActivityCaseState state;
    private String processDisplayName;
    /**
     * Empty, not null, when no workitem was found for the case.
     */
    private String taskDisplayName;

    public AsyncActivityCaseState getState() {
        return state;
    }

    public void setState(AsyncActivityCaseState state) {
        this.state = state;
    }

    public String getProcessDisplayName() {
        return processDisplayName;
    }

    public void setProcessDisplayName(String processDisplayName) {
        this.processDisplayName = processDisplayName;
    }

    public String getTaskDisplayName() {
        return taskDisplayName;
    }

    public void setTaskDisplayName(String taskDisplayName) {
        this.taskDisplayName = taskDisplayName;
    }
}
