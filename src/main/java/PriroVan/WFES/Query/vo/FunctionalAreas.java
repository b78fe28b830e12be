package PriroVan.WFES.Query.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The functional areas (lanes) of a process diagram, top to bottom.
 */
public class FunctionalAreas implements Serializable {

    List<FunctionalArea> functionalAreas = null;

    public FunctionalAreas() {
        // The list is created here, so add and getCount never meet a null list unless code in this
        // package resets the package-private field.
        this.functionalAreas = new ArrayList<FunctionalArea>();
    }

    public void addFunctionalArea(FunctionalArea functionalArea) {
        this.functionalAreas.add(functionalArea);
    }

    /** The functionalAreas in the order they were added (what the process map web service answers). */
    public List<FunctionalArea> getFunctionalAreas() {
        // This is the live list, not a copy, so changes made through it show up in getCount.
        return functionalAreas;
    }

    public int getCount() {
        return functionalAreas.size();
    }

    /**
     * One lane. Its fields stay null or 0 until set. Bean tools name the position property YPos,
     * not yPos, because the getter is getYPos.
     */
    public static class FunctionalArea implements Serializable {

        private String name;
        private String displayName;
        private String description;
        private int yPos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getYPos() {
            return yPos;
        }

        public void setYPos(int yPos) {
            this.yPos = yPos;
        }

    }
}
