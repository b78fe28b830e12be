/*
 * Adds a relation display name and a fromLabel flag to ProcessText, defaulting to null and false,
 * through plain accessors with no checks.
 */
package PriroVan.bpm.render.model.controls;

public class GridProcessText extends ProcessText {
    private String relationDisplayName;
    private boolean fromLabel;

    public String getRelationDisplayName() {
        return relationDisplayName;
    }

    public void setRelationDisplayName(String relationDisplayName) {
        this.relationDisplayName = relationDisplayName;
    }

    public boolean isFromLabel() {
        return fromLabel;
    }

    public void setFromLabel(boolean value) {
        this.fromLabel = value;
    }
}
