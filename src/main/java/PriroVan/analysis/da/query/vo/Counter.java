/*
 * Mutable value holder for one counter row: an int id, a display name, two int tallies and a
 * double percentage. Each field is read and written through plain accessors with no validation,
 * and no field is derived from another, so percentage keeps whatever value was last set.
 */
package PriroVan.analysis.da.query.vo;

public class Counter {

    private int idCounter;
    private String displayName;
    private int totalInstances;
    private int cases;
    private double percentage;

    public int getIdCounter() {
        return idCounter;
    }

    public void setIdCounter(int idCounter) {
        this.idCounter = idCounter;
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

    public int getCases() {
        return cases;
    }

    public void setCases(int cases) {
        this.cases = cases;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        // Every field goes through %s, so the numbers print through their boxed toString, and a
        // null displayName prints as the text null.
        return String.format("Counter{idCounter=%s, displayName=%s, totalInstances=%s, cases=%s, percentage=%s}",
                idCounter, displayName, totalInstances, cases, percentage);
    }

}
