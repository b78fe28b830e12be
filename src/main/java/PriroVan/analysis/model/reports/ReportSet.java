package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Class that represent a set of reports or graphics
 * 
 */
public class ReportSet extends AbstractBaseReport {
  
  /**
   * List of reports
   */
  private Collection<AbstractBaseReport> baseReportList;

  /**
   * @see PriroVan.analysis.model.reports.AbstractBaseReport#AbstractBaseReport()
   */
  public ReportSet() {
    super();
  }
  
  /**
   * Add a report to the reports list
   * @param baseReport report to add 
   */
  public void addBaseReport(AbstractBaseReport baseReport) {
    // The list is created lazily, so getBaseReportList returns null until the first report is
    // added or a list is set.
    if (this.getBaseReportList() == null) {
      this.setBaseReportList(new ArrayList<AbstractBaseReport>());
    }
    this.getBaseReportList().add(baseReport);
  }
  
  /**
   * Returns the list of reports contained in this set
   * @return the baseReportList
   */
  public Collection<AbstractBaseReport> getBaseReportList() {
    return baseReportList;
  }

  /**
   * @param baseReportList the baseReportList to set
   */
  public void setBaseReportList(Collection<AbstractBaseReport> baseReportList) {
    this.baseReportList = baseReportList;
  }
  
  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // Nested reports are printed through their own toString methods.
    return String.format("ReportSet{caption=%s, alias=%s, baseReportList=%s}", this.getCaption(), this.getAlias(), this.getBaseReportList() != null ? Arrays.toString(this.getBaseReportList().toArray()) : null);
  }

}
