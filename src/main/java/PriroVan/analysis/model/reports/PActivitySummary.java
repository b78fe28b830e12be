package PriroVan.analysis.model.reports;

/**
 * Class that represent an PActivity type
 * 
 */
public class PActivitySummary extends AbstractSummary {

  /**
   * New cases
   */
  private int newCases;
  
  /**
   * Closed cases
   */
  private int closedCases;
  
  /**
   * Aborted cases
   */
  private int abortedCases;
  
  /**
   * Effectiveness
   */
  private double effectiveness;
  
  /**
   * @see PriroVan.analysis.model.reports.AbstractSummary#AbstractSummary()
   */
  public PActivitySummary() {
    // All counters and effectiveness start at zero until they are set.
    super();
  }

  /**
   * @return the newCases
   */
  public int getNewCases() {
    return newCases;
  }

  /**
   * @param newCases the newCases to set
   */
  public void setNewCases(int newCases) {
    this.newCases = newCases;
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
   * @return the abortedCases
   */
  public int getAbortedCases() {
    return abortedCases;
  }

  /**
   * @param abortedCases the abortedCases to set
   */
  public void setAbortedCases(int abortedCases) {
    this.abortedCases = abortedCases;
  }

  /**
   * @return the effectiveness
   */
  public double getEffectiveness() {
    return effectiveness;
  }

  /**
   * @param effectiveness the effectiveness to set
   */
  public void setEffectiveness(double effectiveness) {
    this.effectiveness = effectiveness;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Caption and alias come from the base report, followed by the case counts and effectiveness
    // exactly as they are stored.
    return String.format("PActivitySummary{caption=%s, alias=%s, newCases=%s, closedCases=%s, abortedCases=%s, effectiveness=%s}", this.getCaption(), this.getAlias(), this.getNewCases(),
      this.getClosedCases(), this.getAbortedCases(), this.getEffectiveness());
  }

}
