package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

/**
 * Cycle time statistics of a stopwatch (custom phase): instances, on time/overdue against its SLA and duration figures.
 */
public class StopwatchSummary implements Serializable {

    private int id;
    /**
     * The name and the display name are kept apart; nothing here derives one from the other.
     */
    private String name;
    private String displayName;
    /**
     * onTime and overdue are separate counts, and nothing here checks that they add up to
     * totalInstances.
     */
    private int totalInstances;
    private int onTime;
    private int overdue;
    /**
     * An int while the durations are doubles, so comparing them widens the SLA to double.
     */
    private int sla;
    private double minDuration;
    private double maxDuration;
    private double avgDuration;
    /**
     * Standard deviation of the durations. With no instances, all four duration figures stay at
     * 0.0 unless set.
     */
    private double stDev;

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

    public int getTotalInstances() {
        return totalInstances;
    }

    public void setTotalInstances(int totalInstances) {
        this.totalInstances = totalInstances;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public int getSla() {
        return sla;
    }

    public void setSla(int sla) {
        this.sla = sla;
    }

    public double getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }

    public double getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(double maxDuration) {
        this.maxDuration = maxDuration;
    }

    public double getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(double avgDuration) {
        this.avgDuration = avgDuration;
    }

    public double getStDev() {
        return stDev;
    }

    public void setStDev(double stDev) {
        this.stDev = stDev;
    }

}
