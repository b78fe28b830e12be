package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.Stopwatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that represent an StopwatchLevelServiceSummary type
 * 
 */
public class StopwatchLevelServiceSummary extends AbstractSummary {
  
  /**
   * If the report must contain a histogram
   */
  private boolean histogram = false;
  
  /**
   * List of sensors
   */
  private List<Stopwatch> sensorList = new ArrayList<Stopwatch>();
 
  /**
   * @see PriroVan.analysis.model.reports.AbstractSummary#AbstractSummary()
   */
  public StopwatchLevelServiceSummary() {
    // histogram starts false and sensorList starts as an empty list, so addStopwatch never meets a
    // null list.
    super();
  }

  /**
   * @return the histogram
   */
  public boolean isHistogram() {
    return histogram;
  }

  /**
   * @param histogram the histogram to set
   */
  public void setHistogram(boolean histogram) {
    this.histogram = histogram;
  }

  /**
   * @return the sensorList
   */
  public List<Stopwatch> getSensorList() {
    return sensorList;
  }

  /**
   * Adds sensor to the bunch
   * @param sensor the expanded stopwatch
   */
  public void addStopwatch(Stopwatch sensor) {
    this.sensorList.add(sensor);
  }
  
  /**
   * Gets a sensor from sensorList by its id
   * @param sensorId The sensor's id
   * @return the expanded stopwatch found in list
   */
  public Stopwatch getSensorForId(Integer sensorId) {
    // Returns the first sensor whose id matches, or null when none matches.
    Stopwatch stopwatchFound = null;    
    for (Stopwatch sl : sensorList) {
      if (sl.getId() == sensorId) {          
        stopwatchFound = sl;
        break;
      }
    }    
    return stopwatchFound;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // The sensor list is printed through its own toString.
    return String.format("StopwatchLevelServiceSummary{caption=%s, alias=%s, histogram=%s, sensorList=%s}", this.getCaption(), this.getAlias(), this.isHistogram(), this.getSensorList() != null ? this.getSensorList().toString() : null);
  }

}
