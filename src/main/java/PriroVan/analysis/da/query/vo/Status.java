package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

/**
 * How many items (cases or tasks) of a process or task are on time, at risk or overdue.
 */
public class Status implements Serializable {

    private int id;
    private String name;
    /**
     * Says whether the three counts refer to cases or to tasks. The id and name then identify that
     * process or task.
     */
    private ItemType itemType;
    private int onTime;
    private int atRisk;
    private int overdue;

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

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getAtRisk() {
        return atRisk;
    }

    public void setAtRisk(int atRisk) {
        this.atRisk = atRisk;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    @Override
    public String toString() {
        // The printed order differs from the declaration order, with atRisk before onTime. A null
        // name or itemType prints as null.
        return String.format("Status{id=%s, atRisk=%s, onTime=%s, overdue=%s, itemType=%s, name=%s}", id, atRisk, onTime, overdue, itemType, name);
    }
}
