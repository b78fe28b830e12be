/*
 * Serie report variant that also holds an integer correlation value with plain accessors.
 */
package PriroVan.analysis.model.reports.plugins;

public class Column extends Serie {

    private int correlation;

    public int getCorrelation() {
        return correlation;
    }

    public void setCorrelation(int correlation) {
        this.correlation = correlation;
    }
}
