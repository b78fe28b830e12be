package PriroVan.analysis.model.reports;

/**
 * Class that represent an CYcleTime report
 *
 */
public class CycleTimeSummary extends AbstractSummary {

  /**
   * Closed cases
   */
  private int closedCases;
  
  /**
   * Average duration
   */
  private double avgDuration;
  
  /**
   * Expected duration
   */
  private double expDuration;
  
  /**
   * Standard deviation
   */
  private double stdDeviation;
  
  /**
   * On time cases
   */
  private int onTimeCases;
  
  /**
   * @see PriroVan.analysis.model.reports.AbstractBaseReport#AbstractBaseReport()
   */
  public CycleTimeSummary() {
    // All counts and durations start at zero until they are set.
    super();
  }

  /**
   * @return the closedCases
   */
  public int getClosedCases() {
    return closedCases;
  }

  /**
   * @param closedCases the closedCases to set
   */
  public void setClosedCases(int closedCases) {
    this.closedCases = closedCases;
  }

  /**
   * @return the avgDuration
   */
  public double getAvgDuration() {
    return avgDuration;
  }

  /**
   * @param avgDuration the avgDuration to set
   */
  public void setAvgDuration(double avgDuration) {
    this.avgDuration = avgDuration;
  }

  /**
   * @return the expDuration
   */
  public double getExpDuration() {
    return expDuration;
  }

  /**
   * @param expDuration the expDuration to set
   */
  public void setExpDuration(double expDuration) {
    this.expDuration = expDuration;
  }

  /**
   * @return the stdDeviation
   */
  public double getStdDeviation() {
    return stdDeviation;
  }

  /**
   * @param stdDeviation the stdDeviation to set
   */
  public void setStdDeviation(double stdDeviation) {
    this.stdDeviation = stdDeviation;
  }

  /**
   * @return the onTimeCases
   */
  public int getOnTimeCases() {
    return onTimeCases;
  }

  /**
   * @param onTimeCases the onTimeCases to set
   */
  public void setOnTimeCases(int onTimeCases) {
    this.onTimeCases = onTimeCases;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Caption and alias come from the base report. The numeric fields are printed as they are
    // stored, with no rounding.
    return String.format("CycleTimeSummary{caption=%s, alias=%s, closedCases=%s, avgDuration=%s, expDuration=%s, stdDeviation=%s, onTimeCases=%s}", 
      this.getCaption(), this.getAlias(), this.getClosedCases(), this.getAvgDuration(), this.getExpDuration(), this.getStdDeviation(), this.getOnTimeCases());
  }
  
}
