/*
 * Pairs dates with integer durations in two parallel lists, and add appends to both in one step so
 * that index i of each list describes the same point.
 */
package PriroVan.analysis.da.query.vo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSerie {

    private List<Date> dateSeries;
    private List<Integer> durationSerie;

    public DateSerie() {
        this.dateSeries = new ArrayList<Date>();
        this.durationSerie = new ArrayList<Integer>();
    }

    public void add(Date date, Integer duration) {
        dateSeries.add(date);
        durationSerie.add(duration);
    }

    /**
     * Both getters return the stored lists themselves, so the lists stay aligned only while
     * callers change them through add.
     */
    public List<Integer> getDurationSerie() {
        return durationSerie;
    }

    public List<Date> getDateSeries() {
        return dateSeries;
    }
}
