/*
 * Turns report parameters into report objects for the analysis layer. Each method logs its
 * parameters, then either delegates to a builder (ReportSetBuilderFactory's choice,
 * CycleTimeSummaryBuilder, ProcessActivitySummaryBuilder), or creates one query object and returns
 * what executeQuery yields. Frequent paths and task measures come from a ReportQueryFacade created
 * per call and are copied into value objects. findCasesByFrequentPath reruns the whole
 * frequent-path ranking and then picks one path from it. Nothing is kept between calls except the
 * static logger.
 */
package PriroVan.analysis.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.da.ReportQueryFacade;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.cases.CaseActivationRanking;
import PriroVan.analysis.da.query.cases.CaseActivity;
import PriroVan.analysis.da.query.cases.CaseCounter;
import PriroVan.analysis.da.query.cases.CaseOverdue;
import PriroVan.analysis.da.query.cases.CaseStatus;
import PriroVan.analysis.da.query.cases.CaseStopwatch;
import PriroVan.analysis.da.query.cases.CaseUsage;
import PriroVan.analysis.da.query.cases.ClosedCaseStatus;
import PriroVan.analysis.da.query.cases.ClosedWorkItemCaseStatus;
import PriroVan.analysis.da.query.cases.WorkItemCaseOverdue;
import PriroVan.analysis.da.query.cases.WorkItemCaseStatus;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.da.query.vo.Status;
import PriroVan.analysis.da.query.vo.TaskStatus;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.GRCustomPhaseFacade;
import PriroVan.analysis.model.builder.AbstractReportSetBuilder;
import PriroVan.analysis.model.builder.CycleTimeSummaryBuilder;
import PriroVan.analysis.model.builder.ProcessActivitySummaryBuilder;
import PriroVan.analysis.model.builder.ReportSetBuilderFactory;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.vo.FrequentPaths;
import PriroVan.analysis.model.vo.TaskHistoryMeasures;
import PriroVan.analysis.model.vo.TaskOnlineMeasures;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/**
 * Model facade that interact with DB queries to obtain important values
 * and convert this values in metering objects.
 * 
 * 
 */
@Stateless(name = "ReportSetModelFacadeBean")
@EJBs(
{
		// The entries here and the PriroVanJava data source below bind resources into this bean's
		// environment naming context.
		@EJB(name = "ejb/ReportMetadataFacade", beanInterface = ReportMetadataFacade.class),
		@EJB(name = "ejb/DimensionFacade", beanInterface = DimensionFacade.class),
		@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
		@EJB(name = "ejb/WorkflowFacade", beanInterface = WorkflowFacade.class),
		@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),
		@EJB(name = "ejb/GRCustomPhaseFacade", beanInterface = GRCustomPhaseFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class) })
@Resource(
	name = "PriroVanJava",
	type =  DataSource.class,
	authenticationType = javax.annotation.Resource.AuthenticationType.CONTAINER,
	shareable = true,
	mappedName = "PriroVanJava")
public class ReportSetModelFacadeBean implements ReportSetModelFacade
{
	/** Log class */
	private static final Logger log = LoggerFactory
			.getLogger(ReportSetModelFacadeBean.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#getReportSet(PriroVan.analysis
	 * .defs.ReportSetType, PriroVan.analysis.ParameterTO)
	 */
	@Override
	public ReportSet getReportSet(ReportSetType rpsetType, ParameterTO params)
	{
		log.logParameters("getReportset", params);

		ReportSet reportSet = null;

		// The factory chooses a builder from the report set type and the parameters, and build
		// performs the actual queries.
		AbstractReportSetBuilder builder = ReportSetBuilderFactory
				.getReportSetBuilder(rpsetType, params);

		reportSet = builder.build();

		log.logReturnValue("getReportset", reportSet);

		return reportSet;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#getFrequentPaths(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public FrequentPaths getFrequentPaths(ParameterTO params)
	{

		log.logParameters("getFrequentPaths", params);

		FrequentPaths fps = new FrequentPaths();

		// Gets the frequent paths.
		ReportQueryFacade rqf = new ReportQueryFacade();
		// Maps each path key to the cases that followed that path.
		HashMap<String, List<Case>> freqPaths = rqf.findTaskFrequentPaths(params);

		// Add first most frequent paths.
		List<Map.Entry<String, List<Case>>> list = new ArrayList<Map.Entry<String, List<Case>>>(
				freqPaths.entrySet());

		// Sorts by case count in descending order, because i2 is compared with i1; counts 3, 7 and
		// 5 become 7, 5, 3. Paths with equal counts keep the HashMap's iteration order, which is
		// not fixed.
		Collections.sort(list, new Comparator<Map.Entry<String, List<Case>>>()
		{
			public int compare(Map.Entry<String, List<Case>> e1,
					Map.Entry<String, List<Case>> e2)
			{
				Integer i1 = e1.getValue().size();
				Integer i2 = e2.getValue().size();
				return (i2.compareTo(i1));
			}
		});

		// Adds the frequent paths.
		int count = 0;
		// Adds at most ten paths; count rises after each add, so exactly ten are kept when ten or
		// more exist, and all of them when fewer exist.
		for (Map.Entry<String, List<Case>> e : list)
		{
			fps.addFrequentPath(e.getKey(), e.getValue());
			count++;
			if (count >= 10)
			{
				break; // Limits the frequent paths.
			}
		}

		log.logReturnValue("getFrequentPaths", fps);

		return fps;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#getTaskHistoryMeasures(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public TaskHistoryMeasures getTaskHistoryMeasures(ParameterTO params)
	{

		log.logParameters("getTaskHistoryMeasures", params);

		TaskHistoryMeasures thm = new TaskHistoryMeasures();

		ReportQueryFacade rqf = new ReportQueryFacade();
		// Every returned element must be a TaskStatus, because each one is cast below.
		Collection<Status> statusList = rqf.findClosedTaskStatus(params);
		for (Status status : statusList)
		{
			TaskStatus ts = (TaskStatus) status;
			// Records id, on-time count, overdue count, total cases, actual duration and expected
			// duration for each closed task.
			thm.addTaskHistoryMeasure(ts.getId(), ts.getOnTime(),
					ts.getOverdue(), ts.getTotalCases(), ts.getDuration(),
					ts.getExpDuration());
		}

		log.logReturnValue("getTaskHistoryMeasures", thm);

		return thm;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#getTaskOnlineMeasures(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public TaskOnlineMeasures getTaskOnlineMeasures(ParameterTO params)
	{

		log.logParameters("getTaskOnlineMeasures", params);

		TaskOnlineMeasures tom = new TaskOnlineMeasures();

		ReportQueryFacade rqf = new ReportQueryFacade();
		// Works on plain Status values without a cast, and unlike the history measures it includes
		// the at-risk count.
		Collection<Status> statusList = rqf.findTaskLoadAnalysis(params);
		for (Status status : statusList)
		{
			tom.addTaskOnlineMeasure(status.getId(), status.getOnTime(),
					status.getOverdue(), status.getAtRisk());
		}

		log.logReturnValue("getTaskOnlineMeasures", tom);

		return tom;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByStatus(PriroVan
	 * .analysis.ParameterTO, boolean, boolean)
	 */
	@Override
  public Collection<Case> findCasesByStatus(ParameterTO params, boolean detail,
			boolean openCases)
	{

		log.logParameters("findCasesByStatus", params, detail, openCases);

		GenericQuery query;

		// Two flags select among four queries: open with detail gives WorkItemCaseStatus, open
		// alone gives CaseStatus, closed with detail gives ClosedWorkItemCaseStatus, and closed
		// alone gives ClosedCaseStatus.
		if (openCases)
		{
			if (detail)
			{
				query = new WorkItemCaseStatus(params);
			}
			else
			{
				query = new CaseStatus(params);
			}
		}
		else
		{
			if (detail)
			{
				query = new ClosedWorkItemCaseStatus(params);
			}
			else
			{
				query = new ClosedCaseStatus(params);
			}
		}

		// The raw Collection cast lets the GenericQuery result be returned as Collection<Case>;
		// the element types are not checked here.
		return (Collection) query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByOverdue(PriroVan
	 * .analysis.ParameterTO, boolean)
	 */
	@Override
  public Collection<Case> findCasesByOverdue(ParameterTO params, boolean detail)
	{

		log.logParameters("findCasesByOverdue", params, detail);

		GenericQuery query;

		// Detail switches from case-level rows to work-item-level rows.
		if (detail)
		{
			query = new WorkItemCaseOverdue(params);
		}
		else
		{
			query = new CaseOverdue(params);
		}

		return (Collection) query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByActivity(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByActivity(ParameterTO params)
	{

		log.logParameters("findCasesByActivity", params);

		CaseActivity query = new CaseActivity(params);

		// These query classes return a typed collection directly, so no cast is needed, unlike the
		// GenericQuery branches.
		return query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByActivationRanking
	 * (PriroVan.analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByActivationRanking(ParameterTO params)
	{

		log.logParameters("findCasesByActivationRanking", params);

		CaseActivationRanking query = new CaseActivationRanking(params);

		return query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByUsage(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByUsage(ParameterTO params)
	{

		log.logParameters("findCasesByUsage", params);

		CaseUsage query = new CaseUsage(params);

		return query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCasesByFrequentPath(
	 * PriroVan.analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByFrequentPath(ParameterTO params)
	{

		log.logParameters("findCasesByFrequentPath", params);

		// Recomputes and re-sorts all frequent paths on every call, and the lookup then runs on
		// the at most ten paths that getFrequentPaths kept.
		FrequentPaths paths = getFrequentPaths(params);

		return paths.getFrequentPathById(params.getIdFreqPath());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.ReportSetModelFacade#findCycleTimeSummary(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public CycleTimeSummary findCycleTimeSummary(ParameterTO params)
	{

		log.logParameters("findCycleTimeSummary", params);

		// The builder takes the parameters at construction, and build runs the queries and
		// assembles the summary.
		CycleTimeSummaryBuilder builder = new CycleTimeSummaryBuilder(params);

		return builder.build();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PriroVan.analysis.model.ReportSetModelFacade#
	 * findProcessActivitySummary(PriroVan.analysis.ParameterTO)
	 */
	@Override
	public PActivitySummary findProcessActivitySummary(ParameterTO params)
	{

		log.logParameters("findProcessActivitySummary", params);

		ProcessActivitySummaryBuilder builder = new ProcessActivitySummaryBuilder(
				params);

		return builder.build();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PriroVan.analysis.model.ReportSetModelFacade#findCasesByStopwatch(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByStopwatch(ParameterTO params)
	{

		log.logParameters("findCasesByStopwatch", params);

		// A new query object is built per call from the parameters, and its result is returned
		// without further processing.
		CaseStopwatch query = new CaseStopwatch(params);

		return query.executeQuery();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PriroVan.analysis.model.ReportSetModelFacade#findCasesByCounter(PriroVan
	 * .analysis.ParameterTO)
	 */
	@Override
	public Collection<Case> findCasesByCounter(ParameterTO params)
	{

		log.logParameters("findCasesByCounter", params);

		CaseCounter query = new CaseCounter(params);

		return query.executeQuery();
	}
}
