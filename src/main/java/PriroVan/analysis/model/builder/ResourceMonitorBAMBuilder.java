/*
 * Assembles the resource monitor report set from three queries, each made through a new
 * ReportQueryFacade with the inherited userParams, turning every result row into one SerieData of
 * positional values inside a ResourceSeries. build puts a fresh ReportSet in the inherited
 * reportSet field, then adds the per-task and per-user reports in that order, and the team report
 * last only when its query returned rows. In each report, row ids count from 1, every row is named
 * "row", and the report id and alias both come from one ReportQueryType constant.
 */
package PriroVan.analysis.model.builder;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.vo.ResourceTaskMeasure;
import PriroVan.analysis.da.query.vo.ResourceUserMeasure;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.ResourceSeries;
import PriroVan.analysis.model.reports.SerieData;
import PriroVan.analysis.model.vo.ResourceUserMyTeamMeasure;

import java.util.List;

/**
 * Implementation of the ReportSetBuilder for Resource Monitor Reports
 */
public class ResourceMonitorBAMBuilder extends AbstractReportSetBuilder {

	private static final Logger log = LoggerFactory.getLogger(ResourceMonitorBAMBuilder.class);

	/**
	 * Constructor method
	 * @param params the user-type parameters
	 */
	public ResourceMonitorBAMBuilder(ParameterTO params) {
		super(params);
	}

	/*
	 * (non-Javadoc)
	 * @see PriroVan.analysis.model.builder.AbstractReportSetBuilder#build()
	 */
	@Override
	public ReportSet build() {
		log.logParameters("build");
		// Replacing the shared field means each call starts from an empty set rather than
		// appending to the reports of an earlier call.
		reportSet = new ReportSet();
		reportSet.addBaseReport(buildResourceTaskMeasuresReport());
		reportSet.addBaseReport(buildResourceUserMeasuresReport());
		ResourceSeries myTeam = buildResourceUserMyTeamMeasuresReport();

		// The team builder returns null when no team members are found, so the set then holds two
		// reports instead of three rather than a null entry.
		if (myTeam != null) { reportSet.addBaseReport(myTeam); }
		return reportSet;
	}

	/**
	 * Returns the measures for the user working in activities
	 * @return ResourceSeries
	 * @see ResourceSeries
	 * @see ReportQueryFacade#findResourceTaskMeasures(ParameterTO)
	 */
	private ResourceSeries buildResourceTaskMeasuresReport() {
		log.logParameters("buildResourceTaskMeasuresReport");

		ResourceSeries column = new ResourceSeries();

		List<ResourceTaskMeasure> measures = new ReportQueryFacade().findResourceTaskMeasures(userParams);

		SerieData<Object> serieData = null;
		// Ids restart at 1 for each report and rise by one per measure, so three measures get ids
		// 1, 2 and 3.
		int id = 1;

		for (ResourceTaskMeasure measure : measures) {
			serieData = new SerieData<Object>();
			serieData.setId(id++);
			serieData.setSerieName("row");

			// Values are positional, seven per row: user name, user id, task id, task display
			// name, then the on time, on risk and overdue counts; anything indexing them depends
			// on this order.
			serieData.addValue(measure.getUserName());
			serieData.addValue(measure.getIdUser());
			serieData.addValue(measure.getIdTask());
			serieData.addValue(measure.getTskDisplayName());
			serieData.addValue(measure.getOnTime());
			serieData.addValue(measure.getOnRisk());
			serieData.addValue(measure.getOverdue());

			column.addSerie(serieData);
		}

		column.setYAxisName(CResourceManager.get_RM().GetString("BAM_lbl_WorkflowInstances"));
		column.setCaption(CResourceManager.get_RM().GetString("BAM_chart_OnlineWorkflow_Load"));
		// Id and alias come from the same ReportQueryType constant, which keeps the two in step.
		column.setId(ReportQueryType.Onl_Res_WorkInProgress.getId());
		column.setAlias(ReportQueryType.Onl_Res_WorkInProgress.name());

		return column;
	}

	/**
	 * Returns the measures for the user working in activities, by user
	 * @return ResourceSeries
	 * @see ResourceSeries
	 * @see ReportQueryFacade#findResourceUserMeasures(ParameterTO)
	 */
	private ResourceSeries buildResourceUserMeasuresReport() {
		log.logParameters("buildResourceUserMeasuresReport");

		ResourceSeries column = new ResourceSeries();
		List<ResourceUserMeasure> measures = new ReportQueryFacade().findResourceUserMeasures(userParams);
		SerieData<Object> serieData = null;
		int id = 1;

		for (ResourceUserMeasure measure : measures) {
			serieData = new SerieData<Object>();
			serieData.setId(id++);
			serieData.setSerieName("row");

			// Eight values per row, ordered differently from the task report: the workflow display
			// name comes third and the task id moves after the task display name.
			serieData.addValue(measure.getUserName());
			serieData.addValue(measure.getIdUser());
			serieData.addValue(measure.getWfclsDisplayName());
			serieData.addValue(measure.getTskDisplayName());
			serieData.addValue(measure.getIdTask());
			serieData.addValue(measure.getOnTime());
			serieData.addValue(measure.getOnRisk());
			serieData.addValue(measure.getOverdue());

			column.addSerie(serieData);
		}
		// Axis and caption keys match the task report, so only the id and alias tell the two
		// reports apart.
		column.setYAxisName(CResourceManager.get_RM().GetString("BAM_lbl_WorkflowInstances"));
		column.setCaption(CResourceManager.get_RM().GetString("BAM_chart_OnlineWorkflow_Load"));
		column.setId(ReportQueryType.Onl_Res_WorkInProgressByUser.getId());
		column.setAlias(ReportQueryType.Onl_Res_WorkInProgressByUser.name());
		return column;
	}

	/**
	 * Returns the users who belongs to the same team that the one logged
	 * @return ResourceSeries, or null when there are no team members
	 * @see ResourceSeries
	 * @see ReportQueryFacade#findResourceUserMyTeamMeasures(ParameterTO)
	 */
	private ResourceSeries buildResourceUserMyTeamMeasuresReport() {
		log.logParameters("buildResourceUserMyTeamMeasuresReport");
		ResourceSeries column = new ResourceSeries();
		List<ResourceUserMyTeamMeasure> measures = new ReportQueryFacade().findResourceUserMyTeamMeasures(userParams);
		// On an empty list the method returns null before building any row, and the ResourceSeries
		// created above is dropped.
		if(measures.isEmpty())
			return null;
		SerieData<Object> serieData = null;
		int i = 1;
		for (ResourceUserMyTeamMeasure measure : measures) {
			serieData = new SerieData<Object>();
			serieData.setId(i++);
			serieData.setSerieName("row");

			// Each row holds just two values, user id then display name, and this report gets no
			// caption or axis name.
			serieData.addValue(measure.getIdUser());
			serieData.addValue(measure.getDisplayName());
			column.addSerie(serieData);
		}

		column.setId(ReportQueryType.Onl_Res_WorkInProgressByUserMyTeam.getId());
		column.setAlias(ReportQueryType.Onl_Res_WorkInProgressByUserMyTeam.name());

		return column;
	}
}
