/*
 * Builds the task monitoring report set in two steps: a pie of task status and a column histogram
 * of overdue tasks. Each comes from its own ReportQueryFacade query on userParams. build starts a
 * fresh reportSet and adds the pie first, then the column.
 */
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
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.analysis.model.reports.PieValue;
import PriroVan.analysis.model.reports.ReportSet;

import java.util.List;

/**
 * Builds task related Business Activity Monitoring charts.
 */
public class TaskBAMBuilder extends AbstractReportSetBuilder {
	
	private static final Logger log = LoggerFactory.getLogger(TaskBAMBuilder.class);

	public TaskBAMBuilder(ParameterTO params) {
		super(params);
	}

	public ReportSet build() {

		log.logParameters("build");

		reportSet = new ReportSet();

		Pie taskStatus = buildTaskStatusReport();
		reportSet.addBaseReport(taskStatus);

		Column taskOverdue = buildTaskOverdue();
		reportSet.addBaseReport(taskOverdue);

		return reportSet;
	}

	private Pie buildTaskStatusReport() {
		
		log.logParameters("buildTaskStatusReport");
		
		Pie pie = new Pie();
		ReportQueryFacade rqf = new ReportQueryFacade();
		Status status = rqf.findTaskStatus(this.userParams);
		
		// Adds three slices in fixed order: on time, at risk and overdue. Each is keyed by its
		// CaseStatus id, labelled from resources and sized by the matching count from the status
		// query.
		PieValue pieValue = new PieValue(CaseStatus.ONTIME.getId(),
				CResourceManager.get_RM().GetString("BAM_lbl_OntimeTasks"),
				status.getOnTime());
		pie.addValue(pieValue);
		
		pieValue = new PieValue(CaseStatus.ONRISK.getId(),
				CResourceManager.get_RM().GetString("BAM_lbl_OnriskTasks"),
				status.getAtRisk());
		pie.addValue(pieValue);
		
		pieValue = new PieValue(CaseStatus.OVERDUE.getId(),
				CResourceManager.get_RM().GetString("BAM_lbl_OverdueTasks"),
				status.getOverdue());
		pie.addValue(pieValue);

		pie
				.setCaption(CResourceManager.get_RM().GetString(
						"BAM_chart_OnlineTask_Accomplishment"));
		// The pie gets a caption and an alias, but no id is set on it.
		pie.setAlias(ReportQueryType.Onl_Tsk_AccompPie.name());

		return pie;
	}

	private Column buildTaskOverdue() {

		log.logParameters("buildTaskOverdue");

		ReportQueryFacade rqf = new ReportQueryFacade();
		// The query result is cast to a raw List and then read as CountItem entries by
		// HistogramUtil.
		List<CountItem> countItemList = (List) rqf.findTaskOverdue(this.userParams);
		HistogramUtil hu = new HistogramUtil(10);
		// HistogramUtil builds the whole column from the items; only the y-axis name, caption and
		// alias are set here afterwards.
		Column column = hu.buildHistogram(countItemList);
		column.setYAxisName(CResourceManager.get_RM().GetString(
				"BAM_lbl_TaskInstances"));
		column
				.setCaption(CResourceManager.get_RM().GetString(
						"BAM_chart_OnlineTask_Histogram"));
		column			
				.setAlias(ReportQueryType.Onl_Tsk_OverdueHistogram.name());

		return column;
	}

}
