package PriroVan.bpm.render.model.controls;

/// <summary>
/// ProcessAsyncProcessingControl
/// </summary>
public class ProcessAsyncProcessingControl extends ProcessControl {
    /// <summary>
    /// The task's display name
    /// </summary>
    private String taskDisplayName;
    public String getTaskDisplayName() {
        return taskDisplayName;
    }

    public void setTaskDisplayName(String taskDisplayName) {
        this.taskDisplayName = taskDisplayName;
    }

    /// <summary>
    /// The process's display name
    /// </summary>
    private String processDisplayName;
    public String getProcessDisplayName() {
        return processDisplayName;
    }

    public void setProcessDisplayName(String processDisplayName) {
        this.processDisplayName = processDisplayName;
    }
}
