package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.StopwatchSummary;

import java.util.Arrays;
import java.util.List;

/**
 * Class that represent an StopwatchAnalytic type
 * 
 */
public class StopwatchAnalyticSummary extends AbstractSummary {

  /**
   * List of stopwatch summaries
   */
  private List<StopwatchSummary> swSummaryList;

 
  /**
   * @see PriroVan.analysis.model.reports.AbstractSummary#AbstractSummary()
   */
  public StopwatchAnalyticSummary() {
    // The summary list starts null until it is set.
    super();
  }

  /**
   * Get the list of stopwatch summary
   * @return the swSummaryList
   */
  public List<StopwatchSummary> getStopwatchSummaryList() {
    return swSummaryList;
  }

  /**
   * @param swSummaryList the swSummaryList to set
   */
  public void setStopwatchSummaryList(List<StopwatchSummary> swSummaryList) {
    this.swSummaryList = swSummaryList;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // A null summary list prints as null.
    return String.format("StopwatchAnalyticSummary{caption=%s, alias=%s, swSummaryList=%s}", this.getCaption(), this.getAlias(), this.getStopwatchSummaryList() != null ? Arrays.toString(this.getStopwatchSummaryList().toArray()) : null);
  }  

}
