package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

/**
 * Totals of open, closed and aborted cases of a process.
 */
public class ProcessActivity implements Serializable {

    /**
     * These are three separate counts. Nothing here keeps them consistent or totals them, and
     * unset counts read as 0.
     */
    private int totalOpen;
    private int totalClosed;
    private int totalAborted;

    public int getTotalOpen() {
        return totalOpen;
    }

    public void setTotalOpen(int totalOpen) {
        this.totalOpen = totalOpen;
    }

    public int getTotalClosed() {
        return totalClosed;
    }

    public void setTotalClosed(int totalClosed) {
        this.totalClosed = totalClosed;
    }

    public int getTotalAborted() {
        return totalAborted;
    }

    public void setTotalAborted(int totalAborted) {
        this.totalAborted = totalAborted;
    }

}
