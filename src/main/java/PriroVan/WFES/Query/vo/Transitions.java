package PriroVan.WFES.Query.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The transitions of a process diagram with their bend points.
 */
public class Transitions implements Serializable {

    /**
     * The list is created in the constructor, so add and getCount never meet a null list unless
     * code in this package resets the package-private field.
     */
    List<Transition> transitions = null;

    public Transitions() {
        this.transitions = new ArrayList<Transition>();
    }

    public void addTransition(Transition transition) {
        this.transitions.add(transition);
    }

    /** The transitions in the order they were added (what the process map web service answers). */
    public List<Transition> getTransitions() {
        // This is the live list, not a copy, so changes made through it show up in getCount.
        return transitions;
    }

    public int getCount() {
        return transitions.size();
    }

    public static class Transition implements Serializable {

        /**
         * id and workflowId are Integer and read null when unset. The task ids, type and position
         * are primitives and read 0.
         */
        private Integer id;
        private String name;
        private String displayName;
        private String description;
        private int taskFromId;
        private int taskToId;
        private short transitionType;
        private Integer workflowId;
        private int xPos;
        private int yPos;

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

        public int getTaskFromId() {
            return taskFromId;
        }

        public void setTaskFromId(int taskFromId) {
            this.taskFromId = taskFromId;
        }

        public int getTaskToId() {
            return taskToId;
        }

        public void setTaskToId(int taskToId) {
            this.taskToId = taskToId;
        }

        public short getTransitionType() {
            return transitionType;
        }

        public void setTransitionType(short transitionType) {
            this.transitionType = transitionType;
        }

        public Integer getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(Integer workflowId) {
            this.workflowId = workflowId;
        }

        /**
         * Bean tools name these properties XPos and YPos because of the getter names.
         */
        public int getXPos() {
            return xPos;
        }

        public void setXPos(int xPos) {
            this.xPos = xPos;
        }

        public int getYPos() {
            return yPos;
        }

        public void setYPos(int yPos) {
            this.yPos = yPos;
        }

        /**
         * Points stay in the order they were added until someone sorts this list. Point sorts by
         * order and treats a null order as 0.
         */
        private List<Point> nodes = new ArrayList<Point>();

        public void addPoint(Point point) {
            nodes.add(point);
        }

        /**
         * The live list of bend points, so sorting it orders this transition's points.
         */
        public List<Point> getNodes() {
            return nodes;
        }

    }
}
