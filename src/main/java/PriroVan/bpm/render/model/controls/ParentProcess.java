/*
 * A process control that carries the id, radication number and display name of a parent process,
 * plus a flag for whether it is shown inside a case summary. The setters store values without
 * checks, so null names and zero ids pass through.
 */
package PriroVan.bpm.render.model.controls;

/// <summary>
/// Parent Process Link
/// </summary>
public class ParentProcess extends ProcessControl {
    private int parentId;
    private String parentRadicationNumber;
    private String parentDisplayName;

    /**
     * Defaults to false until setInsideCaseSummary is called.
     */
    private boolean insideCaseSummary;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentRadicationNumber() {
        return parentRadicationNumber;
    }

    public void setParentRadicationNumber(String parentRadicationNumber) {
        this.parentRadicationNumber = parentRadicationNumber;
    }

    public String getParentDisplayName() {
        return parentDisplayName;
    }

    public void setParentDisplayName(String parentDisplayName) {
        this.parentDisplayName = parentDisplayName;
    }

    public boolean isInsideCaseSummary() {
        return insideCaseSummary;
    }

    public void setInsideCaseSummary(boolean insideCaseSummary) {
        this.insideCaseSummary = insideCaseSummary;
    }

}
