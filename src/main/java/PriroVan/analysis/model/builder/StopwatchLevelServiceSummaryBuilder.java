/*
 * Fills a StopwatchLevelServiceSummary with one Stopwatch per custom phase, each holding an int
 * array of buckets. It then adds each CountItem's value into the matching bucket of its stopwatch.
 * The stopwatches come either from the single requested id or from those of the user's phases
 * whose task belongs to the requested workflow. The bucket count is MIN_VALUE_OF_REST + 1. A
 * histogram call overwrites that instance field before any arrays are made, and the new value
 * stays on the instance for later calls.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.da.query.vo.Stopwatch;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.entities.GRCustomPhase;
import PriroVan.analysis.entities.GRCustomPhaseFacade;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;

import java.util.List;

/**
 * Creates summary report for stopwatches level of service.
 */
public class StopwatchLevelServiceSummaryBuilder {

	private static final Logger log = LoggerFactory
			.getLogger(StopwatchLevelServiceSummaryBuilder.class);

	/**
	 * Highest bucket index; items with a larger id are added into this last bucket. Starts at 7,
	 * but a histogram build replaces it.
	 */
	private int MIN_VALUE_OF_REST = 7;

	public StopwatchLevelServiceSummary build(ParameterTO parameters,
			List<CountItem> levelServiceList) {
		return build(parameters, levelServiceList, false);
	}

	public StopwatchLevelServiceSummary build(ParameterTO parameters,
			List<CountItem> levelServiceList, boolean asHistogram) {

		log.logParameters("build", parameters, levelServiceList, asHistogram);
		
		// Histogram mode takes the last item's id as the top bucket. This must happen before
		// addStopwatch sizes the arrays, or indexes above the old limit would be clamped.
		if (asHistogram && levelServiceList != null	&& levelServiceList.size() > 0) {
			MIN_VALUE_OF_REST = levelServiceList.get(levelServiceList.size() - 1).getId();
		}

		StopwatchLevelServiceSummary summary = new StopwatchLevelServiceSummary();
		GRCustomPhaseFacade cff = AnalysisServiceLocator.getInstance().getGRCustomPhaseFacade();

		if (parameters.getIdStopwatch() > 0) {
			GRCustomPhase phase = cff.find(parameters.getIdStopwatch());
			addStopwatch(summary, phase);
		}else{
			// User's stopwatches that belong to the requested workflow
			List<GRCustomPhase> customPhaseList = cff.findByIdUser(parameters.getIdUser());
			for (GRCustomPhase phase : customPhaseList){
				if (phase.getIdTaskTo().getIdWorkflow().getIdWorkflow().
						equals(parameters.getIdWorkFlow())){
					addStopwatch(summary, phase);
				}
			}
		}

		int index = -1;
		int[] values = null;
		Stopwatch sw = null;

		// The list must not be null here. Each item's name is parsed as a stopwatch id, and a
		// non-numeric name throws NumberFormatException. Each item's id is its bucket index and
		// must not be negative. Items for stopwatches not in the summary are skipped. Example:
		// with the limit at 7, an item with id 9 and value 4 adds 4 to values[7].
		for (CountItem item : levelServiceList) {
			sw = summary.getSensorForId(Integer.valueOf(item.getName()));
			
			if (sw == null) {
				continue;
			}
			
			values = sw.getValues();
			index = item.getId();
			
			if (index > MIN_VALUE_OF_REST) {
				index = MIN_VALUE_OF_REST;
			}
			// Writes into the array the Stopwatch holds, so the summary sees the totals without
			// any setter being called again.
			values[index] += item.getValue();
		}

		summary.setHistogram(asHistogram);

		// Only the non-histogram branch sets a caption; it also tells single-stopwatch and
		// all-stopwatch reports apart.
		if (asHistogram) {
			summary.setAlias(ReportQueryType.His_Sw_DurationHistogram_Single
					.name());
			summary.setId(ReportQueryType.His_Sw_DurationHistogram_Single
					.getId());

		} else {

			if (parameters.getIdStopwatch() > 0) {
				summary.setAlias(ReportQueryType.His_Sw_LevelOfService_Single
						.name());
				summary.setId(ReportQueryType.His_Sw_LevelOfService_Single
						.getId());
			} else {
				summary.setAlias(ReportQueryType.His_Sw_LevelOfService.name());
				summary.setId(ReportQueryType.His_Sw_LevelOfService.getId());
			}
			summary.setCaption(CResourceManager.get_RM().GetString(
					"Analytics_lbl_LevelOfService"));
		}
		return summary;
	}

	private void addStopwatch(StopwatchLevelServiceSummary summary,
			GRCustomPhase phase) {

		// Uses the display name unless it is null or blank, then falls back to the phase name.
		String displayName = phase.getCphDisplayName() != null
				&& !phase.getCphDisplayName().trim().isEmpty() ? phase
				.getCphDisplayName()
				: phase.getCphName();

		// Sized from the current MIN_VALUE_OF_REST, so every stopwatch in one build gets the same
		// number of buckets.
		int[] values = new int[MIN_VALUE_OF_REST + 1];
		Stopwatch sw = new Stopwatch();
		sw.setName(displayName);
		sw.setSla(phase.getCphSla());
		sw.setId(phase.getIdCustomPhase());
		sw.setValues(values);
		summary.addStopwatch(sw);

	}
}
