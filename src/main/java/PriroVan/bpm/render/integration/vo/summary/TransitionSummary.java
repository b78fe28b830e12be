package PriroVan.bpm.render.integration.vo.summary;

import java.io.Serializable;

/**
 * A transition out of a task: its id, name and display name.
 */
public class TransitionSummary implements Serializable {

    /**
     * id is an int, so an unset transition reads 0; name and displayName may be null.
     */
    private int id;
    private String name;
    private String displayName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
