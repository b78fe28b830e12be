/*
 * Queries the stopwatch cycle-time summaries for the given parameters through ReportQueryFacade
 * and wraps them in a StopwatchAnalyticSummary with a localized caption. A positive stopwatch id
 * selects the single-stopwatch alias and id; zero or below selects the alias and id for all
 * stopwatches.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.StopwatchSummary;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.StopwatchAnalyticSummary;

import java.util.List;

/**
 * Creates summary report for stopwatches cycle times.
 */
public class StopwatchAnalyticSummaryBuilder {

	private static final Logger log = LoggerFactory
			.getLogger(StopwatchAnalyticSummaryBuilder.class);

	/**
	 * Opens a new ReportQueryFacade on each call and keeps no state of its own between calls.
	 */
	public StopwatchAnalyticSummary build(ParameterTO parameters) {

		log.logParameters("build", parameters);

		StopwatchAnalyticSummary summary = new StopwatchAnalyticSummary();
		ReportQueryFacade rqf = new ReportQueryFacade();

		List<StopwatchSummary> summaryList = rqf
				.findStopwatchSummary(parameters);

		summary.setStopwatchSummaryList(summaryList);
		summary.setCaption(CResourceManager.get_RM().GetString(
				"Analytics_lbl_CycleTimeSummary"));

		if (parameters.getIdStopwatch() > 0) {
			summary.setAlias(ReportQueryType.His_Sw_CycleTimeSummary_Single
					.name());
			summary
					.setId(ReportQueryType.His_Sw_CycleTimeSummary_Single
							.getId());
		} else {
			summary.setAlias(ReportQueryType.His_Sw_CycleTimeSummary.name());
			summary.setId(ReportQueryType.His_Sw_CycleTimeSummary.getId());
		}

		return summary;
	}

}
