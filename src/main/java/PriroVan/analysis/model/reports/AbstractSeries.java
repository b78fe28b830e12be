package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart made of categories (x axis) and data series, with axis names and an optional vertical
 * marker line placed after the given number of categories.
 */
public abstract class AbstractSeries extends Chart {

    private String xAxisName;
    private String yAxisName;
    private List<Category> categories;
    private List<SerieData> series;
    /**
     * Count of categories before the marker line. Nothing here checks it against the size of the
     * categories list.
     */
    private int vLine;

    public AbstractSeries() {
        super();
    }

    /**
     * Creates the category list lazily, so getCategories returns null until a category is added.
     */
    public void addCategory(Category category) {
        if (getCategories() == null) {
            setCategories(new ArrayList<Category>());
        }
        // Appends to the list, so categories keep the order they were added in, and duplicates are
        // kept.
        getCategories().add(category);
    }

    /**
     * Creates the series list lazily, so getSeries returns null until a series is added.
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

    /**
     * Replaces the list outright. The add methods then append to the list passed in, which the
     * caller may still hold.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<SerieData> getSeries() {
        return series;
    }

    public void setSeries(List<SerieData> series) {
        this.series = series;
    }

    public int getVLine() {
        return vLine;
    }

    public void setVLine(int vLine) {
        this.vLine = vLine;
    }
}
