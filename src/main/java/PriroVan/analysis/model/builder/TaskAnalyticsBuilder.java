package PriroVan.analysis.model.builder;

import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.model.reports.ReportSet;

/**
 * Builder for task analysis reports; currently builds no report set.
 */
public class TaskAnalyticsBuilder extends AbstractReportSetBuilder {

	public TaskAnalyticsBuilder(ParameterTO params) {
		super(params);
	}

	/**
	 * Always returns null; callers must handle a null report set.
	 */
	public ReportSet build() {
		
		
		return null;
	}
}
