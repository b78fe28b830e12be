/*
 * Series chart report adding nothing to AbstractSeries but a text form of its caption, alias, axis
 * names, categories, series and vLine.
 */
package PriroVan.analysis.model.reports;

import java.util.Arrays;

/**
 * Class like bar series
 * 
 */
public class Area extends AbstractSeries {

  /**
   * @see PriroVan.analysis.model.reports.AbstractSeries#AbstractSeries()
   */
  public Area() {
    super();
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Arrays.toString shows each element; a null collection prints null instead of failing on
    // toArray.
    return String.format("Area{caption=%s, alias=%s, xAxisName=%s, yAxisName=%s, categories=%s, series=%s, vLine=%s}", this.getCaption(),
      this.getAlias(), this.getXAxisName(), this.getYAxisName(), this.getCategories() != null ? Arrays.toString(this.getCategories().toArray()) : null, 
      this.getSeries() != null ? Arrays.toString(this.getSeries().toArray()) : null, this.getVLine());
  }

}
