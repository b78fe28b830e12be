/*
 * Turns query results from ReportQueryFacade into the sensor analysis charts and summaries and
 * collects them in the inherited reportSet. build picks the route from the stopwatch and counter
 * ids in userParams: general reports when neither id is positive, otherwise stopwatch-specific
 * reports, counter-specific reports, or both. The counter routes write a counter type into
 * userParams before each query. buildCounterColumn and buildCounterActivationTrend read that same
 * field back to choose alias, id and axis labels, so the type must be set before both the query
 * and the build. The trend helpers bucket dates over the userParams date range with TrendUtil and
 * label each bucket with the pattern TrendUtil gives.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.da.query.vo.DateSerie;
import PriroVan.analysis.da.query.vo.ProcessActivity;
import PriroVan.analysis.defs.CounterType;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.reports.StopwatchAnalyticSummary;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;
import PriroVan.analysis.model.reports.plugins.Column;
import PriroVan.analysis.model.reports.plugins.Line;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds business metric analysis reports such as:
 * <ul>
 *	<li>Counters activations trends</li>
 *	<li>Stopwatches durations trends</li>
 *	<li>Counters instances</li>
 *	<li>Stopwatches level of service</li>
 *	<li>Counters summaries</li>
 *	<li>Stopwatches cycle times summaries</li>
 * </ul>
 */
public class SensorAnalyticsBuilder extends AbstractReportSetBuilder {

	private static final Logger log = LoggerFactory.getLogger(SensorAnalyticsBuilder.class);

	public SensorAnalyticsBuilder(ParameterTO params) {
		super(params);
	}

	/**
	 * Starts a fresh reportSet on each call, so reports from an earlier call are not carried into
	 * the returned set.
	 */
	public ReportSet build() {
		log.logParameters("build");

		ReportQueryFacade rqf = new ReportQueryFacade();
		reportSet = new ReportSet();

		// An id of zero or below means that sensor was not requested. When both ids are positive,
		// both specific routes run, stopwatch first, and userParams is left with its counter type
		// set to ABSOLUTE_COUNTER.
		if (userParams.getIdStopwatch() <= 0 && userParams.getIdCounter() <= 0) {
			addGeneralReports();
		} else {
			if (userParams.getIdStopwatch() > 0) {
				addSpecificStopwatchReports();
			}
			if (userParams.getIdCounter() > 0) {
				addSpecificCounterReports();
			}
		}

		return reportSet;
	}

	/**
	 * Builds general reports which are related to all process stopwatches and
	 * to both counter types.
	 */
	private void addGeneralReports() {

		ReportQueryFacade rqf = new ReportQueryFacade();

		// Adds six reports in this order: cycle-time summary, level of service, created-cases
		// summary and column, then absolute-counter summary and column.
		StopwatchAnalyticSummaryBuilder summaryBuilder = new StopwatchAnalyticSummaryBuilder();
		StopwatchAnalyticSummary summary = summaryBuilder.build(userParams);
		reportSet.addBaseReport(summary);

		List<CountItem> itemList = rqf.findStopwatchLevelService(userParams);
		StopwatchLevelServiceSummaryBuilder levelServiceBuilder = new StopwatchLevelServiceSummaryBuilder();
		StopwatchLevelServiceSummary levelServiceSummary = levelServiceBuilder
				.build(userParams, itemList);
		reportSet.addBaseReport(levelServiceSummary);

		// Created cases
		userParams.setCounterType(CounterType.CREATED_CASES);
		// Both queries run after the type is set to CREATED_CASES. The open-case total from the
		// process activity goes into the summary and becomes the column's correlation value.
		List<Counter> counterList = rqf.findCounterSummary(userParams);
		ProcessActivity processActivity = rqf.findProcessActivitySummary(userParams);
		CounterAnalyticSummaryBuilder counterSummaryBuilder = 
			new CounterAnalyticSummaryBuilder();
		CounterAnalyticSummary counterSummary = counterSummaryBuilder.build(userParams, counterList, 
				processActivity.getTotalOpen());
		reportSet.addBaseReport(counterSummary);
		Column column = buildCounterColumn(counterList, processActivity.getTotalOpen());
		reportSet.addBaseReport(column);

		// Absolute Counters
		userParams.setCounterType(CounterType.ABSOLUTE_COUNTER);
		// The type is switched to ABSOLUTE_COUNTER before the query, so buildCounterColumn takes
		// its absolute branch. No open-case total applies here, and the column's correlation is
		// -1.
		counterList = rqf.findCounterSummary(userParams);
		counterSummaryBuilder = 
			new CounterAnalyticSummaryBuilder();
		counterSummary = counterSummaryBuilder.build(userParams, counterList);
		reportSet.addBaseReport(counterSummary);
		column = buildCounterColumn(counterList);
		reportSet.addBaseReport(column);
	}

	/**
	 * Builds stopwatch specific reports.
	 */
	private void addSpecificStopwatchReports() {

		ReportQueryFacade rqf = new ReportQueryFacade();

		// Adds five reports: cycle-time summary, level of service, duration histogram, duration
		// trend, and activation/closing trend.
		StopwatchAnalyticSummaryBuilder summaryBuilder = new StopwatchAnalyticSummaryBuilder();
		StopwatchAnalyticSummary summary = summaryBuilder.build(userParams);
		reportSet.addBaseReport(summary);

		List<CountItem> itemList = rqf.findStopwatchLevelService(userParams);
		StopwatchLevelServiceSummaryBuilder levelServiceBuilder = new StopwatchLevelServiceSummaryBuilder();
		StopwatchLevelServiceSummary levelServiceSummary = levelServiceBuilder
				.build(userParams, itemList);
		reportSet.addBaseReport(levelServiceSummary);
		
		// Builds the same items again as a histogram on the same builder instance. That call can
		// change the builder's bucket limit; the plain level-of-service summary above was built
		// before the change, with the builder's starting limit.
		levelServiceSummary = levelServiceBuilder.build(userParams, itemList, true);
		reportSet.addBaseReport(levelServiceSummary);	

		List<Date> activationDates = rqf.findStopwatchActivationTrend(userParams);
		// The closing trend supplies both the closing dates and the durations. Its dates are
		// reused below as the closings series beside the activation dates.
		DateSerie dateSerie = rqf.findStopwatchClosingTrend(userParams);
		Line durTrend = buildStopwatchDurationTrend(dateSerie);
		reportSet.addBaseReport(durTrend);

		Line stpwActTrend = buildStopwatchActivationTrend(activationDates, dateSerie.getDateSeries());
		reportSet.addBaseReport(stpwActTrend);

	}

	/**
	 * Builds counter specific reports.
	 */
	private void addSpecificCounterReports() {

		ReportQueryFacade rqf = new ReportQueryFacade();
		
		Line cntActTrend = null;
		List<java.util.Date> counterActDates = null;

		// The created-cases summary and its activation trend both read this type, so it must be
		// set before the queries and before buildCounterActivationTrend picks its branch.
		userParams.setCounterType(CounterType.CREATED_CASES);
		List<Counter> counterList = rqf.findCounterSummary(userParams);
		ProcessActivity processActivity = rqf.findProcessActivitySummary(userParams);
		CounterAnalyticSummaryBuilder counterSummaryBuilder =
			new CounterAnalyticSummaryBuilder();
		CounterAnalyticSummary counterSummary = counterSummaryBuilder.build(
				userParams, counterList, processActivity.getTotalOpen());
		reportSet.addBaseReport(counterSummary);

		// This query runs while the type is still CREATED_CASES, so the trend takes the
		// created-cases alias and id.
		counterActDates = rqf.findCounterActivationTrend(userParams);
		cntActTrend = buildCounterActivationTrend(counterActDates);
		reportSet.addBaseReport(cntActTrend);

		userParams.setCounterType(CounterType.ABSOLUTE_COUNTER);
		counterList = rqf.findCounterSummary(userParams);
		
		counterSummaryBuilder = 
			new CounterAnalyticSummaryBuilder();
		counterSummary = counterSummaryBuilder.build(
				userParams, counterList);
		reportSet.addBaseReport(counterSummary);

		// The absolute activation trend needs ABSOLUTE_COUNTER to be in userParams when the query
		// and the build run.
		userParams.setCounterType(CounterType.ABSOLUTE_COUNTER);
		counterActDates = rqf.findCounterActivationTrend(userParams);
		cntActTrend = buildCounterActivationTrend(counterActDates);
		reportSet.addBaseReport(cntActTrend);

	}

	/**
	 * Builds one line of durations over the requested range. TrendUtil pairs closing dates with
	 * their durations into buckets, and each bucket yields one value and one category label, so
	 * values and categories keep the same order and count.
	 */
	private Line buildStopwatchDurationTrend(DateSerie dateSeries) {

		log.logParameters("buildStopwatchDurationTrend");

		Line trend = new Line();
		TrendUtil trendUtil = new TrendUtil(userParams.getDateFrom(), userParams
				.getDateTo());
		List<DateCountVO> durationList = trendUtil.build(dateSeries
				.getDateSeries(), dateSeries.getDurationSerie());

		// Labels are formatted with the pattern TrendUtil reports for this range, so each label
		// matches its bucket.
		SimpleDateFormat sdf = new SimpleDateFormat(trendUtil.getDateFormat());
		SerieData durations = new SerieData<Long>();
		// The series name is the fixed key avgDuration, not a resource string like the axis name.
		durations.setSerieName("avgDuration");

		for (DateCountVO countVO : durationList) {
			durations.addValue(countVO.getTotalDuration());
			trend.addCategory(new Category(sdf.format(countVO.getDate())));
		}

		trend.addSerie(durations);
		trend.setAlias(ReportQueryType.His_Sw_DurationTrend_Single.name());
		trend.setId(ReportQueryType.His_Sw_DurationTrend_Single.getId());
		trend.setYAxisName(CResourceManager.get_RM().GetString(
				"Analytics_lbl_Stopwatch_AvgDurations"));

		return trend;
	}

	/**
	 * Puts activations and closings on one chart over the same date range, with both lists
	 * bucketed by one TrendUtil. The loop walks the activation buckets and reads the closing
	 * bucket at the same index, so closingList must have at least as many entries as
	 * activationList. Category labels come from the activation dates.
	 */
	private Line buildStopwatchActivationTrend(List<Date> activationDates, List<Date> closingDates) {
		
		log.logParameters("buildStopwatchActivationTrend");
		
		Line trend = new Line();
		TrendUtil trendUtil = new TrendUtil(
			userParams.getDateFrom(), userParams.getDateTo());
		List<DateCountVO> activationList = trendUtil.build(activationDates);
		List<DateCountVO> closingList = trendUtil.build(closingDates);
		
		SimpleDateFormat sdf = new SimpleDateFormat(trendUtil.getDateFormat());
		SerieData activations = new SerieData<Integer>();
		activations.setSerieName(CResourceManager.get_RM().GetString(
			"Analytics_lbl_Counter_Activations"));
		
		SerieData closings = new SerieData<Integer>();
		closings.setSerieName(CResourceManager.get_RM().GetString(
				"Analytics_lbl_Counter_Closings"));
		
		// Example: three buckets give three activation counts, three closing counts and three
		// labels, all at matching positions.
		for (int i = 0; i < activationList.size(); i++) {
			activations.addValue(activationList.get(i).getCount());
			closings.addValue(closingList.get(i).getCount());
			trend.addCategory(new Category(sdf.format(activationList.get(i).getDate())));
		}
		trend.addSerie(activations);
		trend.addSerie(closings);
		trend.setAlias(ReportQueryType.His_Sw_ActivationClosingTrend_Single.name());
		trend.setId(ReportQueryType.His_Sw_ActivationClosingTrend_Single.getId());
		trend.setYAxisName(CResourceManager.get_RM().GetString(
				"Analytics_lbl_Stopwatch_Instances"));
		
		return trend;
	}

	/**
	 * Passes -1 as the correlation when no open-case total applies, as for absolute counters.
	 */
	private Column buildCounterColumn(List<Counter> counterList) {
		return buildCounterColumn(counterList, -1);
	}
	
	/**
	 * Makes one series per counter, each holding a single value: the counter's total instances,
	 * with its id and display name. An empty list gives a column with no series. The chart
	 * identity comes from the counter type currently in userParams. Any type other than the two
	 * handled throws UnsupportedOperationException after the series are built.
	 */
	private Column buildCounterColumn(List<Counter> counterList, int totalCreatedCases) {
		
		Column column = new Column();
		
		SerieData serieData = null;
		List<Integer> values = null;

		for (Counter counter : counterList) {

			serieData = new SerieData();
			values = new ArrayList<Integer>();
			
			serieData.setId(counter.getIdCounter());
			serieData.setSerieName(counter.getDisplayName());
			
			values.add(counter.getTotalInstances());
			
			serieData.setValues(values);
			column.addSerie(serieData);

		}
		
		// Stores the open-case total, or -1, on the column beside the per-counter series.
		column.setCorrelation(totalCreatedCases);
		
		switch (userParams.getCounterType()) {
		
		case CREATED_CASES:
			column.setAlias(ReportQueryType.His_Count_Instances.name());
			column.setId(ReportQueryType.His_Count_Instances.getId());
			column.setXAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter"));
			column.setYAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter_Instances_Count"));
			break;
			
		case ABSOLUTE_COUNTER:
			column.setAlias(ReportQueryType.His_Count_Absolute_Instances.name());
			column.setId(ReportQueryType.His_Count_Absolute_Instances.getId());
			column.setXAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter"));
			column.setYAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter_Instances_Count"));	
			break;
			
		default:
			throw new UnsupportedOperationException(
					"Counter Type not supported." + userParams.getCounterType());

		}
		return column;
	}


	/**
	 * Builds a single activation series, bucketed and labelled like the stopwatch trends. As with
	 * buildCounterColumn, the alias and id depend on the counter type set in userParams just
	 * before the call, and any other type throws. Both branches use the same y-axis label.
	 */
	private Line buildCounterActivationTrend(List<Date> activationDates) {
		
		log.logParameters("buildCounterActivationTrend");
		
		Line trend = new Line();
		TrendUtil trendUtil = new TrendUtil(
			userParams.getDateFrom(), userParams.getDateTo());
		List<DateCountVO> activationList = trendUtil.build(activationDates);
		
		SimpleDateFormat sdf = new SimpleDateFormat(trendUtil.getDateFormat());
		SerieData activations = new SerieData<Integer>();
		activations.setSerieName(CResourceManager.get_RM().GetString(
			"Analytics_lbl_Counter_Activations"));
		for (int i = 0; i < activationList.size(); i++) {
			activations.addValue(activationList.get(i).getCount());
			trend.addCategory(new Category(sdf.format(activationList.get(i).getDate())));
		}
		trend.addSerie(activations);

		switch (userParams.getCounterType()) {

		case CREATED_CASES:
			trend.setAlias(ReportQueryType.His_Count_ActivationTrend_Single.name());
			trend.setId(ReportQueryType.His_Count_ActivationTrend_Single.getId());
			trend.setYAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter_Activations"));
			break;

		case ABSOLUTE_COUNTER:
			trend.setAlias(ReportQueryType.His_Count_Absolute_ActivationTrend_Single.name());
			trend.setId(ReportQueryType.His_Count_Absolute_ActivationTrend_Single.getId());
			trend.setYAxisName(CResourceManager.get_RM().GetString(
					"Analytics_lbl_Counter_Activations"));
			break;

		default:
			throw new UnsupportedOperationException(
					"Counter Type not supported." + userParams.getCounterType());

		}

		return trend;
	}
}
