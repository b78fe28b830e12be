package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.da.query.vo.Status;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.Category;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.PieValue;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.SerieData;

import java.util.Collection;
import java.util.List;

/**
 * Builds the Process BAM ReportSet object (used to show into Workflow BAM charts)
 * @see ReportSetType
 * @see ReportSet
 */
public class ProcessBAMBuilder extends AbstractReportSetBuilder {
	
	private static final Logger log = LoggerFactory.getLogger(ProcessBAMBuilder.class);

	/**
	 * Constructor method
	 * @param params the user-type parameters
	 */
	public ProcessBAMBuilder(ParameterTO params) {
		super(params);
	}

	/* (non-Javadoc)
	 * @see PriroVan.analysis.model.builder.AbstractReportSetBuilder#build()
	 */
	@Override
	public ReportSet build() {
		log.logParameters("build");
		reportSet = new ReportSet();
		
		// Each report runs its own query, so the three charts may reflect slightly different
		// moments in the data.
		Column loadAnalysis = buildLoadAnalysisReport();
		reportSet.addBaseReport(loadAnalysis);

		Pie caseStatus = buildCaseStatusReport();
		reportSet.addBaseReport(caseStatus);
		
		Column caseOverdue = buildCaseOverdue();
		reportSet.addBaseReport(caseOverdue);
		
		return reportSet;
	}
	
	/**
	 * Builds the Load Analysis Report
	 * @return Column a new Column chart with the on time, at risk and overdue series
	 * @see Column
	 * @see ReportQueryFacade#findWFLoadAnalysis(ParameterTO)
	 * @see ReportQueryType#Onl_Wfl_GeneralAccomplishment
	 */
	private Column buildLoadAnalysisReport() {
		log.logParameters("buildLoadAnalysisReport");
		
		Column column = new Column();
		
		ReportQueryFacade rqf = new ReportQueryFacade();
		Collection<Status> statusList = rqf.findWFLoadAnalysis(userParams);
		
		SerieData<Integer> onTime = new SerieData<Integer>();
		SerieData<Integer> atRisk = new SerieData<Integer>();
		SerieData<Integer> overdue = new SerieData<Integer>();

		// The serie ids come from CaseStatus so the client can match these series to the same
		// statuses used by the pie chart.
		onTime.setId(CaseStatus.ONTIME.getId());
		onTime.setSerieName(CResourceManager.get_RM().GetString("BAM_lbl_OntimeCases"));
		
		atRisk.setId(CaseStatus.ONRISK.getId());
		atRisk.setSerieName(CResourceManager.get_RM().GetString("BAM_lbl_OnriskCases"));
		
		overdue.setId(CaseStatus.OVERDUE.getId());
		overdue.setSerieName(CResourceManager.get_RM().GetString("BAM_lbl_OverdueCases"));
		
		// One category per status row, with one value appended to each of the three series, keeps
		// every serie the same length as the category list.
		for(Status status : statusList) {
			
			onTime.addValue(status.getOnTime());
			atRisk.addValue(status.getAtRisk());
			overdue.addValue(status.getOverdue());
			
			Category category = new Category(status.getId(), status.getName());
			column.addCategory(category);
		}
		
		column.addSerie(onTime);
		column.addSerie(atRisk);
		column.addSerie(overdue);
		
		column.setYAxisName(CResourceManager.get_RM().GetString("BAM_lbl_WorkflowInstances"));
		column.setCaption(CResourceManager.get_RM().GetString("BAM_chart_OnlineWorkflow_Load"));
		column.setAlias(ReportQueryType.Onl_Wfl_GeneralAccomplishment.name());
		
		return column;
	}
	
	/**
	 * Builds the Case Status Report
	 * @return Pie a new pie chart for the case status
	 * @see Pie
	 * @see ReportQueryFacade#findWFCaseStatus(ParameterTO)
	 * @see ReportQueryType#Onl_Wfl_AccompPie
	 */
	private Pie buildCaseStatusReport() {
		log.logParameters("buildCaseStatusReport");
		
		Pie pie = new Pie();
		
		ReportQueryFacade rqf = new ReportQueryFacade();
		Status status = rqf.findWFCaseStatus(userParams);
		
		// The three slices are built from a single Status result, so they share one snapshot of
		// the counts.
		PieValue pieValue = new PieValue(CaseStatus.ONTIME.getId(), 
										 CResourceManager.get_RM().GetString("BAM_lbl_OntimeCases"), 
										 status.getOnTime());
		pie.addValue(pieValue);
					
		pieValue = new PieValue(CaseStatus.ONRISK.getId(), 
								CResourceManager.get_RM().GetString("BAM_lbl_OnriskCases"), 
								status.getAtRisk());
		pie.addValue(pieValue);
		
		pieValue = new PieValue(CaseStatus.OVERDUE.getId(), 
								CResourceManager.get_RM().GetString("BAM_lbl_OverdueCases"), 
								status.getOverdue());
		pie.addValue(pieValue);
		
		pie.setCaption(CResourceManager.get_RM().GetString("BAM_chart_OnlineWorkflow_Accomplishment"));
		pie.setAlias(ReportQueryType.Onl_Wfl_AccompPie.name());
		
		return pie;
	}
	
	/**
	 * Builds the Case Overdue Report
	 * @return Column a new histogram Column chart
	 * @see HistogramUtil
	 * @see Column
	 * @see ReportQueryFacade#findWFCaseOverdue(ParameterTO)
	 * @see ReportQueryType#Onl_Wfl_OverdueHistogram
	 */
	private Column buildCaseOverdue() {
		log.logParameters("buildCaseOverdue");
		
		//Finds the data
		ReportQueryFacade rqf = new ReportQueryFacade();
		// The cast assumes the facade returns a List; any other Collection implementation would
		// throw ClassCastException here.
		List<CountItem> countItemList = (List<CountItem>)rqf.findWFCaseOverdue(userParams);
		
		// HistogramUtil is constructed with 10; it builds the categories and values of the column
		// itself, and only the labels and alias are set afterwards.
		HistogramUtil hu = new HistogramUtil(10);
		Column column = hu.buildHistogram(countItemList);
		
		//Finishes the chart attributes
		column.setYAxisName(CResourceManager.get_RM().GetString("BAM_lbl_WorkflowInstances"));
		column.setCaption(CResourceManager.get_RM().GetString("BAM_chart_OnlineWorkflow_Histogram"));
		column.setAlias(ReportQueryType.Onl_Wfl_OverdueHistogram.name());
		
		return column;
	}
}
