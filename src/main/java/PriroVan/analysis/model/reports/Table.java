package PriroVan.analysis.model.reports;

/**
 * Class that represent an abstract Table type
 * 
 */
public class Table extends AbstractBaseReport {

  /**
   * @see PriroVan.analysis.model.reports.AbstractBaseReport#AbstractBaseReport()
   */
  public Table() {
    // Adds no state of its own to AbstractBaseReport.
    super();
  }

}
