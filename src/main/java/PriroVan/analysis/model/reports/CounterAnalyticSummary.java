package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.Counter;

import java.util.Arrays;
import java.util.List;

/**
 * Class that represent an AnalyticSummary type
 * 
 */
public class CounterAnalyticSummary extends AbstractSummary {

  /**
   * List of counters
   */
  private List<Counter> counterList;
  
  /**
   * Total created cases
   */
  private int totalCreatedCases;
  
  /**
   * @see PriroVan.analysis.model.reports.AbstractSummary#AbstractSummary()
   */
  public CounterAnalyticSummary() {
    // counterList starts null until it is set, and totalCreatedCases starts at 0.
    super();
  }
  
  /**
   * @return the counterList
   */
  public List<Counter> getCounterList() {
    return counterList;
  }

  /**
   * @param counterList the counterList to set
   */
  public void setCounterList(List<Counter> counterList) {
    this.counterList = counterList;
  }

  /**
   * @return the totalCreatedCases
   */
  public int getTotalCreatedCases() {
    return totalCreatedCases;
  }

  /**
   * @param totalCreatedCases the totalCreatedCases to set
   */
  public void setTotalCreatedCases(int totalCreatedCases) {
    this.totalCreatedCases = totalCreatedCases;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // A null counterList prints as an empty string, not as null, unlike the other reports. Caption
    // and alias are not included.
    return String.format("CounterAnalyticSummary{counterList=%s, totalcCreatedCases=%s}", this.counterList != null ? Arrays.toString(this.counterList.toArray()) : "",
      this.totalCreatedCases);
  }

}
