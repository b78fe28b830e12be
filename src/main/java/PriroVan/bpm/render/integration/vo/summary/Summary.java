package PriroVan.bpm.render.integration.vo.summary;

import java.io.Serializable;

/**
 * Fields shared by the process, task and work item summaries.
 */
public class Summary implements Serializable {

    /**
     * id is a primitive int, so an unset summary has id 0 rather than null. The text fields, help
     * ones included, are stored as given and may be null.
     */
    private int id;
    private String name;
    private String displayName;
    private String description;
    private String helpText;
    private String urlHelp;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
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
}
