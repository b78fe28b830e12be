package PriroVan.analysis.model.builder;

import java.util.Date;

/**
 * A trend bucket: its start date, how many dates fell in it and their total (later average)
 * duration.
 */
public class DateCountVO {

    private Date date;
    private int count;
    /**
     * Starts at 0, since neither constructor takes a duration. Being an int, the later average
     * keeps no fraction: 3 dates totalling 90 give 30.
     */
    private int totalDuration;

    public DateCountVO(Date date, int count) {
        this.date = date;
        this.count = count;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
