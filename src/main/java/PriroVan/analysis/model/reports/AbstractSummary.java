package PriroVan.analysis.model.reports;

/**
 * Class that represent an abstract Summary or table type
 * 
 */
public abstract class AbstractSummary extends AbstractBaseReport {

  /**
   * @see PriroVan.analysis.model.reports.AbstractBaseReport#AbstractBaseReport()
   */
  public AbstractSummary() {
    // Adds no state of its own to AbstractBaseReport.
    super();
  }

}
