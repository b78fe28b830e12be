/*
 * Describes one transition: its id, the task it leads to, and whether it is the default option.
 * idTransition starts at 0 and defaultOption at false until they are set.
 */
package PriroVan.bpm.render.model;

/**
 * Transition information.
 */
public class TransitionInfo {

    private int idTransition;
    private TaskInfo taskTo;
    private boolean defaultOption;
    
    public int getIdTransition() {
        return idTransition;
    }
    
    public void setIdTransition(int idTransition) {
        this.idTransition = idTransition;
    }

    public TaskInfo getTaskTo() {
        return taskTo;
    }

    public void setTaskTo(TaskInfo taskTo) {
        this.taskTo = taskTo;
    }

    public boolean isDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(boolean defaultOption) {
        this.defaultOption = defaultOption;
    }
    
}
