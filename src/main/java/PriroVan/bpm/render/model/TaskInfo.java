package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * A task of a case as shown to the user.
 */
public class TaskInfo implements Serializable {

    /**
     * idTask is a primitive int, so an unset task id reads as 0.
     */
    private int idTask;
    private String name;
    private String displayName;
    private String description;
    private String helpText;
    private String urlHelp;
    /**
     * event is false unless set.
     */
    private boolean event;

    public int getIdTask() { return idTask; }
    public void setIdTask(int idTask) { this.idTask = idTask; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getHelpText() { return helpText; }
    public void setHelpText(String helpText) { this.helpText = helpText; }
    public String getUrlHelp() { return urlHelp; }
    public void setUrlHelp(String urlHelp) { this.urlHelp = urlHelp; }
    public boolean getEvent() { return event; }
    public void setEvent(boolean event) { this.event = event; }
}
