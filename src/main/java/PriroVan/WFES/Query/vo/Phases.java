package PriroVan.WFES.Query.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The phases of a process diagram, left to right.
 */
public class Phases implements Serializable {

    List<Phase> phases = null;

    public Phases() {
        // The list is created here, so add and getCount never meet a null list unless code in this
        // package resets the package-private field.
        this.phases = new ArrayList<Phase>();
    }

    public void addPhase(Phase phase) {
        this.phases.add(phase);
    }

    /** The phases in the order they were added (what the process map web service answers). */
    public List<Phase> getPhases() {
        // This is the live list, not a copy, so changes made through it show up in getCount.
        return phases;
    }

    public int getCount() {
        return phases.size();
    }

    public static class Phase implements Serializable {

        /**
         * id, idPhaseType and idWorkflow are Integer, so an unset value reads null. diagramXPos is
         * primitive, so an unset value reads 0.
         */
        private Integer id;
        private String name;
        private String displayName;
        private String description;
        private String helpText;
        private Integer idPhaseType;
        private Integer idWorkflow;
        private int diagramXPos;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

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

        public String getHelpText() {
            return helpText;
        }

        public void setHelpText(String helpText) {
            this.helpText = helpText;
        }

        public Integer getIdPhaseType() {
            return idPhaseType;
        }

        public void setIdPhaseType(Integer idPhaseType) {
            this.idPhaseType = idPhaseType;
        }

        public Integer getIdWorkflow() {
            return idWorkflow;
        }

        public void setIdWorkflow(Integer idWorkflow) {
            this.idWorkflow = idWorkflow;
        }

        public int getDiagramXPos() {
            return diagramXPos;
        }

        /**
         * Bean tools name this property DiagramXPos.
         */
        public void setDiagramXPos(int diagramXPos) {
            this.diagramXPos = diagramXPos;
        }

    }
}
