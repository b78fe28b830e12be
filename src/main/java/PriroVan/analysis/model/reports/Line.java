/*
 * Line chart report relying on AbstractSeries for its data and overriding only toString to print
 * caption, alias, axis names, categories, series and vLine.
 */
package PriroVan.analysis.model.reports;

import java.util.Arrays;

/**
 * Class like bar series
 * 
 */
public class Line extends AbstractSeries {

  /**
   * @see PriroVan.analysis.model.reports.AbstractSeries#AbstractSeries()
   */
  public Line() {
    super();
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Each null-checked collection prints as null when unset rather than throwing.
    return String.format("Line{caption=%s, alias=%s, xAxisName=%s, yAxisName=%s, categories=%s, series=%s, vLine=%s}", this.getCaption(),
      this.getAlias(), this.getXAxisName(), this.getYAxisName(), this.getCategories() != null ? Arrays.toString(this.getCategories().toArray()) : null, 
      this.getSeries() != null ? Arrays.toString(this.getSeries().toArray()) : null, this.getVLine());
  }

}
