package PriroVan.analysis.model;

import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.vo.FrequentPaths;
import PriroVan.analysis.model.vo.TaskHistoryMeasures;
import PriroVan.analysis.model.vo.TaskOnlineMeasures;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Interface to interact with the workflow model.
 * 
 * 
 */
@Local
public interface ReportSetModelFacade
{

	/**
	 * Gets the report set containing the report set information.
	 * 
	 * @param rpsetType
	 *            Report set type definition.
	 * @param parameterTO
	 *            Parameter transfer object
	 * @return The generated report set
	 */
	ReportSet getReportSet(ReportSetType rpsetType, ParameterTO parameterTO);

	/**
	 * Gets the frequent paths available into the system.
	 * 
	 * @param parameterTO
	 *            Parameter transfer object
	 * @return The generated frequent paths set.
	 */
	FrequentPaths getFrequentPaths(ParameterTO parameterTO);

	/**
	 * Get the task history measures based on the filter parameters.
	 * 
	 * @return the TaskHistoryMeasures object.
	 */
	TaskHistoryMeasures getTaskHistoryMeasures(ParameterTO parameterTO);

	/**
	 * Get the task online measures based on the filter parameters.
	 * 
	 * @return the TaskOnlineMeasures object.
	 */
	TaskOnlineMeasures getTaskOnlineMeasures(ParameterTO parameterTO);

	/**
	 * Get the cases related for a report type specified.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByStatus(ParameterTO parameterTO, boolean detail,
			boolean openCases);

	/**
	 * Get the cases related for a report type specified.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByOverdue(ParameterTO parameterTO, boolean detail);

	/**
	 * Get the cases related with activity status.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByActivity(ParameterTO parameterTO);

	/**
	 * Get the cases related with a user ranking by steps.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByActivationRanking(ParameterTO parameterTO);

	/**
	 * Get the cases related with adoption.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByUsage(ParameterTO parameterTO);

	/**
	 * Get the cases related with frequent path.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByFrequentPath(ParameterTO parameterTO);

	/**
	 * Get the cycle time summary.
	 * 
	 * @return the CycleTimeSummary with the values generated.
	 */
	CycleTimeSummary findCycleTimeSummary(ParameterTO parameterTO);

	/**
	 * Get the process activity summary.
	 * 
	 * @return the PActivitySummary with the values generated.
	 */
	PActivitySummary findProcessActivitySummary(ParameterTO parameterTO);

	/**
	 * Get the cases related with stopwatch.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByStopwatch(ParameterTO parameterTO);

	/**
	 * Get the cases related with counter.
	 * 
	 * @return the Collection with the case generated.
	 */
	Collection<Case> findCasesByCounter(ParameterTO parameterTO);

}
