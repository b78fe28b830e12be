package PriroVan.WFES.Query.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of a process diagram with their definition data and position.
 */
public class Tasks implements Serializable {

    /**
     * The list is created in the constructor, so add and getCount never meet a null list unless
     * code in this package resets the package-private field.
     */
    List<Task> tasks = null;

    public Tasks() {
        this.tasks = new ArrayList<Task>();
    }

    public void addTask(Task task) {
        this.tasks.add(task);
    }

    /** The tasks in the order they were added (what the process map web service answers). */
    public List<Task> getTasks() {
        // This is the live list, not a copy, so changes made through it show up in getCount.
        return tasks;
    }

    public int getCount() {
        return tasks.size();
    }

    /**
     * One task. The numeric and boolean fields are primitives, so anything not set reads 0 or
     * false, and a missing phase, functional area or sub-workflow looks the same as an id of 0.
     */
    public static class Task implements Serializable {

        private int id;
        private String name;
        private String displayName;
        private String description;
        private String helpText;
        private int duration;
        private boolean allowReassign;
        private int workflowId;
        private int phaseId;
        private int type;
        private int functionalAreaId;
        private int subWorkflowClassId;
        private int subProcessType;
        private boolean sendNotification;
        /**
         * cost is a double, so summing many costs can pick up binary rounding error.
         */
        private double cost;
        private int priority;
        private int waitDelay;
        private int width;
        private int height;
        private int xPos;
        private int yPos;
        private boolean isTransactional;
        private int subWorkflowId;
        private String subProcessName;
        private boolean isThrow;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * The boolean getters use the get prefix. Bean mapping still sees allowReassign and
         * sendNotification, but sees isTransactional and isThrow under those full names.
         */
        public boolean getAllowReassign() {
            return allowReassign;
        }

        public void setAllowReassign(boolean allowReassign) {
            this.allowReassign = allowReassign;
        }

        public int getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(int workflowId) {
            this.workflowId = workflowId;
        }

        public int getPhaseId() {
            return phaseId;
        }

        public void setPhaseId(int phaseId) {
            this.phaseId = phaseId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFunctionalAreaId() {
            return functionalAreaId;
        }

        public void setFunctionalAreaId(int functionalAreaId) {
            this.functionalAreaId = functionalAreaId;
        }

        public int getSubWorkflowClassId() {
            return subWorkflowClassId;
        }

        public void setSubWorkflowClassId(int subWorkflowClassId) {
            this.subWorkflowClassId = subWorkflowClassId;
        }

        public int getSubProcessType() {
            return subProcessType;
        }

        public void setSubProcessType(int subProcessType) {
            this.subProcessType = subProcessType;
        }

        public boolean getSendNotification() {
            return sendNotification;
        }

        public void setSendNotification(boolean sendNotification) {
            this.sendNotification = sendNotification;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getWaitDelay() {
            return waitDelay;
        }

        public void setWaitDelay(int waitDelay) {
            this.waitDelay = waitDelay;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Because of the getter names getXPos and getYPos, bean tools name these properties XPos
         * and YPos, not xPos and yPos.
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

        public boolean getIsTransactional() {
            return isTransactional;
        }

        public void setIsTransactional(boolean isTransactional) {
            this.isTransactional = isTransactional;
        }

        public int getSubWorkflowId() {
            return subWorkflowId;
        }

        public void setSubWorkflowId(int subWorkflowId) {
            this.subWorkflowId = subWorkflowId;
        }

        /**
         * subProcessName and subWorkflowId are set separately; nothing here keeps them consistent.
         */
        public String getSubProcessName() {
            return subProcessName;
        }

        public void setSubProcessName(String subProcessName) {
            this.subProcessName = subProcessName;
        }

        public boolean getIsThrow() {
            return isThrow;
        }

        public void setIsThrow(boolean isThrow) {
            this.isThrow = isThrow;
        }

    }
}
