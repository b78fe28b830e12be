package PriroVan.analysis.model.reports;

/**
 * Class that represent an abstract Chart or graphics type
 * 
 */
public class Chart extends AbstractBaseReport {

  /**
   * @see PriroVan.analysis.model.reports.AbstractBaseReport#AbstractBaseReport()
   */
  public Chart() {
    // Adds no state of its own to AbstractBaseReport.
    super();
  }

}
