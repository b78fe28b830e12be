/*
 * Extends Status with a total case count and two double durations, an actual one and an expected
 * one. Its toString combines these with the id, risk and timing counts, item type and name read
 * through the inherited getters.
 */
package PriroVan.analysis.da.query.vo;

public class TaskStatus extends Status {

    private int totalCases;
    private double duration;
    private double expDuration;

    public int getTotalCases() {
        return totalCases;
    }

    public void setTotalCases(int totalCases) {
        this.totalCases = totalCases;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getExpDuration() {
        return expDuration;
    }

    public void setExpDuration(double expDuration) {
        this.expDuration = expDuration;
    }

    @Override
    public String toString() {
        // Reads the inherited values through getters rather than fields, so it reflects whatever
        // Status returns at call time; %s keeps it working whatever types those getters return.
        return String.format("TaskStatus{id=%s, atRisk=%s, onTime=%s, overdue=%s, itemType=%s, name=%s, totalCases=%s, duration=%s, expDuration=%s}",
                getId(), getAtRisk(), getOnTime(), getOverdue(), getItemType(), getName(), totalCases, duration, expDuration);
    }

}
