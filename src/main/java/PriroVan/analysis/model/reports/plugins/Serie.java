/*
 * Holds a chart report's axis names, its category list and its data series, on top of the shared
 * report base. Both lists start null and are created on the first call to the matching add method.
 * Callers that read the getters before anything is added must handle null, and toString prints
 * null for a list that was never created.
 */
package PriroVan.analysis.model.reports.plugins;

import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.SerieData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Serie extends AbstractBaseReport {

    private String xAxisName;
    private String yAxisName;
    private List<Category> categories;
    private List<SerieData> series;

    /**
     * A list supplied earlier through setCategories is appended to directly, so the caller's own
     * list object grows.
     */
    public void addCategory(Category category) {
        if (getCategories() == null) {
            setCategories(new ArrayList<Category>());
        }
        getCategories().add(category);
    }

    /**
     * Same lazy creation as addCategory. A list set through setSeries is shared and is changed in
     * place.
     */
    public void addSerie(SerieData serie) {
        if (getSeries() == null) {
            setSeries(new ArrayList<SerieData>());
        }
        getSeries().add(serie);
    }

    public String getXAxisName() {
        return xAxisName;
    }

    public void setXAxisName(String xAxisName) {
        this.xAxisName = xAxisName;
    }

    public String getYAxisName() {
        return yAxisName;
    }

    public void setYAxisName(String yAxisName) {
        this.yAxisName = yAxisName;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<SerieData> getSeries() {
        return series;
    }

    public void setSeries(List<SerieData> series) {
        this.series = series;
    }

    @Override
    public String toString() {
        // Each list is copied to an array so Arrays.toString lists every element's own toString.
        return String.format("Serie{id=%s,caption=%s, alias=%s, xAxisName=%s, yAxisName=%s, categories=%s, series=%s}",
                getId(), getCaption(), getAlias(), getXAxisName(), getYAxisName(),
                getCategories() != null ? Arrays.toString(getCategories().toArray()) : null,
                getSeries() != null ? Arrays.toString(getSeries().toArray()) : null);
    }
}
