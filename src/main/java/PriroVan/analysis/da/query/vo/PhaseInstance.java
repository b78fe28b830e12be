package PriroVan.analysis.da.query.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One pass of a case through a stopwatch (custom phase): when it started and ended and how long it took.
 */
public class PhaseInstance implements Serializable {

    /**
     * Both ids are primitive ints, so an unset id reads as 0 rather than null.
     */
    private int idCustomPhase;
    private int idCase;
    private Date dateFrom;
    private Date dateTo;
    /**
     * Taken as given by the setter; this class never derives it from dateFrom and dateTo, and an
     * unset value reads as 0.
     */
    private int duration;

    public int getIdCustomPhase() {
        return idCustomPhase;
    }

    public void setIdCustomPhase(int idCustomPhase) {
        this.idCustomPhase = idCustomPhase;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
