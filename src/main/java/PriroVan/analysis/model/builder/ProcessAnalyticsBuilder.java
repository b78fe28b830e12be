package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.da.query.vo.ProcessActivity;
import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.Area;
import PriroVan.analysis.model.reports.Bar;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.PieValue;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.SerieData;

import java.util.Collection;

/**
 * Builds the Process Analytics ReportSet object (used to show into Process Analytics charts)
 * @see ReportSetType
 */
public class ProcessAnalyticsBuilder extends AbstractReportSetBuilder {
	
	private static final Logger log = LoggerFactory.getLogger(ProcessAnalyticsBuilder.class);

	/**
	 * Constructor method
	 * @param params - the user-type parameters
	 */
	public ProcessAnalyticsBuilder(ParameterTO params) {
		super(params);
	}

	/**
	 * 
	 * @see PriroVan.analysis.model.builder.AbstractReportSetBuilder#build()
	 */
	@Override
	public ReportSet build() {
		log.logParameters("build");
		reportSet = new ReportSet();
		
		/*Gets the closed cases measures, builds the summary ("General Status") and adds the report*/
		ReportQueryFacade rqf = new ReportQueryFacade();
		// One query result feeds both the summary and the histogram, so both always describe the
		// same set of closed cases.
		Collection<Case> caseList = rqf.findClosedCaseMeasures(userParams);
				
		CycleTimeSummaryBuilder ctsb = new CycleTimeSummaryBuilder(userParams);
		// The summary must be built before the duration charts, because they read its averages,
		// expected duration and case counts instead of querying again.
		CycleTimeSummary cycleTimeSummary = ctsb.build(caseList);
		
		reportSet.addBaseReport(cycleTimeSummary);
		
		/*Builds the Closed Cases - Duration column chart and adds the report*/
		Column closedCaseDuration = buildClosedCaseDuration(cycleTimeSummary);
		reportSet.addBaseReport(closedCaseDuration);
		
		/*Builds the Closed Cases - Duration Status pie chart and adds the report*/
		Pie closedCaseDurationStatus = buildClosedCaseDurationStatus(cycleTimeSummary);
		reportSet.addBaseReport(closedCaseDurationStatus);
		
		/*Builds the Closed Cases - Duration Histogram porcentage area chart and adds the report*/
		ClosedCaseHistogramBuilder cchb = new ClosedCaseHistogramBuilder();
		// The histogram is scaled against the expected duration taken from the summary, so it
		// shares that reference value with the duration column chart.
		Area closedCaseHistogram = cchb.build(caseList, cycleTimeSummary.getExpDuration());
		reportSet.addBaseReport(closedCaseHistogram);
		
		/*Gets the Process Activity summary ("General Status") and adds the report*/
		ProcessActivity processActivity = rqf.findProcessActivitySummary(userParams);
		
		ProcessActivitySummaryBuilder pasb = new ProcessActivitySummaryBuilder(userParams);
		// The same process activity result is reused by the status column chart below, keeping the
		// summary and the chart consistent.
		PActivitySummary processActivitySummary = pasb.build(processActivity);
		
		reportSet.addBaseReport(processActivitySummary);
		
		
		/*Builds the Closed Cases - Status column chart and adds the report*/
		Column closedCaseStatus = buildClosedCaseStatus(processActivity);
		reportSet.addBaseReport(closedCaseStatus);
		
		/*Builds the Activation Trend chart and adds the report*/
		ActivationTrendBuilder atb = new ActivationTrendBuilder(userParams);
		// This builder is given the user parameters directly and runs its own query, unlike the
		// summary builders, which receive data fetched here.
		Line activationTrend = atb.build();
		reportSet.addBaseReport(activationTrend);
		
		/*Builds the Activation Ranking chart and adds the report*/
		Bar activationRanking = buildActivationRanking();
		reportSet.addBaseReport(activationRanking);
		
		// Reports are added in a fixed order; consumers that read the set by position depend on
		// it, while each chart also carries an alias from ReportQueryType.
		return reportSet;
	}
	

	/**
	 * Builds the Closed Cases Duration chart
	 * @return Column a new Column chart
	 * 
	 * @see Column
	 * @see ReportQueryType#His_Wfl_Duration
	 */
	private Column buildClosedCaseDuration(CycleTimeSummary cycleTimeSummary) {
		log.logParameters("buildClosedCaseDuration");
		
		Column column = new Column();
		// Categories are added in the same order as the serie values below, so category i labels
		// value i: average first, expected second.
		column.addCategory(new Category(CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_AvgDuration")));
		column.addCategory(new Category(CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_ExpDuration")));
		
		SerieData<Double> serieData = new SerieData<Double>();
		
		serieData.addValue(cycleTimeSummary.getAvgDuration());
		serieData.addValue(cycleTimeSummary.getExpDuration());
		
		column.addSerie(serieData);
		
		column.setCaption(CResourceManager.get_RM().GetString("Analytics_chart_Workflow_Duration"));
		column.setAlias(ReportQueryType.His_Wfl_Duration.name());
		
		return column;
	}
		
	/**
	 * Builds the Closed cases Duration Status pie chart
	 * @return Pie a new pie chart for the Duration Status
	 * 
	 * @see Pie
	 * @see ReportQueryType#His_Wfl_AccompPie
	 */
	private Pie buildClosedCaseDurationStatus(CycleTimeSummary cycleTimeSummary) {
		log.logParameters("buildClosedCaseDurationStatus");
		
		Pie pie = new Pie();
		PieValue pieValue = null;
		
		// Overdue is derived as closed minus on time, so the two slices always sum to the closed
		// case count; for example 40 closed with 31 on time gives 9 overdue.
		int onTime = cycleTimeSummary.getOnTimeCases();
		int total = cycleTimeSummary.getClosedCases();
		
		pieValue = new PieValue(CaseStatus.ONTIME.getId(), CResourceManager.get_RM().GetString("BAM_lbl_OntimeCases"), onTime);
		pie.addValue(pieValue);
		
		// If the summary reports more on time cases than closed cases, this slice goes negative;
		// nothing here clamps it.
		pieValue = new PieValue(CaseStatus.OVERDUE.getId(), CResourceManager.get_RM().GetString("BAM_lbl_OverdueCases"), total - onTime);
		pie.addValue(pieValue);
		
		pie.setCaption(CResourceManager.get_RM().GetString("Analytics_chart_Workflow_AccompPie"));
		pie.setAlias(ReportQueryType.His_Wfl_AccompPie.name());
		
		return pie;
	}
	
	 
	/**
	 * Builds the Closed Cases Status chart
	 * @return Column a new Column chart
	 * 
	 * @see Column
	 * @see ReportQueryType#His_Wfl_Activity
	 */
	private Column buildClosedCaseStatus(ProcessActivity processActivity) {
		log.logParameters("buildClosedCaseStatus");
		
		Column column = new Column();
		
		// Category order open, closed, aborted must match the order of the three values added to
		// the serie.
		column.addCategory(new Category(CaseState.OPEN.getId(), CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Open")));
		column.addCategory(new Category(CaseState.CLOSED.getId(), CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Closed")));
		column.addCategory(new Category(CaseState.ABORTED.getId(), CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Aborted")));
		
		SerieData<Integer> serieData = new SerieData<Integer>();
		
		serieData.addValue(processActivity.getTotalOpen());
		serieData.addValue(processActivity.getTotalClosed());
		serieData.addValue(processActivity.getTotalAborted());
		
		column.addSerie(serieData);
		
		column.setCaption(CResourceManager.get_RM().GetString("Analytics_chart_Workflow_Activity"));
		column.setAlias(ReportQueryType.His_Wfl_Activity.name());
		
		return column;
	}
	
	/**
	 * Builds the Activation Ranking chart
	 * @return Bar a new Bar chart
	 * 
	 * @see Bar
	 * @see ReportQueryFacade#findActivationRanking(ParameterTO) 
	 * @see ReportQueryType#His_Wfl_ActivationRank
	 */
	private Bar buildActivationRanking() {
		log.logParameters("buildActivationRanking");
		
		Bar bar = new Bar();
		
		/*Finds the data*/
		ReportQueryFacade rqf = new ReportQueryFacade();
		Collection<CountItem> countItemList = rqf.findActivationRanking(userParams);
		
		SerieData<Integer> serieData = new SerieData<Integer>();
		
		/*Fills the chart*/
		for(CountItem countItem : countItemList) {
			// Category and value are added in the same pass, keeping each name aligned with its
			// count in the order the query returns; an empty result gives a chart with no
			// categories.
			bar.addCategory(new Category(countItem.getId(), countItem.getName()));
			serieData.addValue(countItem.getValue());
		}
		
		bar.addSerie(serieData);
		
		bar.setCaption(CResourceManager.get_RM().GetString("Analytics_chart_Workflow_OpenRank"));
		bar.setAlias(ReportQueryType.His_Wfl_ActivationRank.name());
		bar.setYAxisName(CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_Activations"));
		
		return bar;
	}

}
