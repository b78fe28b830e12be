/*
 * Routes each report request to a matching query object and returns that query's result. Every
 * method follows the same sequence. It logs its own name with the ParameterTO, builds a fresh
 * query from those parameters, and calls its executeQuery once. No state is kept between calls
 * apart from the static logger. Each query reads the database server type from configuration when
 * it is built. On execute, the query opens a connection, builds the bind parameters before the SQL
 * text, maps the rows through its buildResult and closes the connection. SQL failures reach the
 * caller as PriroVanRuntimeException.
 */
package PriroVan.analysis.da;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.analysis.ActivationRanking;
import PriroVan.analysis.da.query.analysis.ClosedCaseMeasures;
import PriroVan.analysis.da.query.analysis.ClosedTaskStatus;
import PriroVan.analysis.da.query.analysis.CounterActivationTrend;
import PriroVan.analysis.da.query.analysis.CounterSummary;
import PriroVan.analysis.da.query.analysis.DateRange;
import PriroVan.analysis.da.query.analysis.ProcessActivitySummary;
import PriroVan.analysis.da.query.analysis.ProcessActivityTrend;
import PriroVan.analysis.da.query.analysis.StopwatchActivationTrend;
import PriroVan.analysis.da.query.analysis.StopwatchClosingTrend;
import PriroVan.analysis.da.query.analysis.StopwatchCycleTimeSummary;
import PriroVan.analysis.da.query.analysis.StopwatchLevelService;
import PriroVan.analysis.da.query.analysis.TaskFrequentPaths;
import PriroVan.analysis.da.query.bam.ResourceTaskMeasures;
import PriroVan.analysis.da.query.bam.ResourceUserMeasures;
import PriroVan.analysis.da.query.bam.ResourceUserMyTeamMeasures;
import PriroVan.analysis.da.query.bam.TaskLoadAnalysis;
import PriroVan.analysis.da.query.bam.TaskOverdue;
import PriroVan.analysis.da.query.bam.TaskStatus;
import PriroVan.analysis.da.query.bam.WFCaseOverdue;
import PriroVan.analysis.da.query.bam.WFCaseStatus;
import PriroVan.analysis.da.query.bam.WFLoadAnalysis;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.da.query.vo.CountItem;
import PriroVan.analysis.da.query.vo.Counter;
import PriroVan.analysis.da.query.vo.DateSerie;
import PriroVan.analysis.da.query.vo.ProcessActivity;
import PriroVan.analysis.da.query.vo.ResourceTaskMeasure;
import PriroVan.analysis.da.query.vo.ResourceUserMeasure;
import PriroVan.analysis.da.query.vo.Status;
import PriroVan.analysis.da.query.vo.StopwatchSummary;
import PriroVan.analysis.model.vo.ResourceUserMyTeamMeasure;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Recieves the requests from the different report
 * services and executes them asking for the corresponding report query
 *
 */
public class ReportQueryFacade {
    
    /**
     * Shared by all methods; it only records which entry point was called and with what
     * parameters.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportQueryFacade.class);
    
    /**
     * Needs no cast because the query already declares a typed Collection<Status> result.
     */
    public Collection<Status> findTaskLoadAnalysis(ParameterTO parameters) {
        log.logParameters("findTaskLoadAnalysis", parameters);  
        TaskLoadAnalysis query = new TaskLoadAnalysis(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * The result is name/value pairs counted by the query.
     */
    public Collection<CountItem> findTaskOverdue(ParameterTO parameters) {
        log.logParameters("findTaskOverdue", parameters);  
        TaskOverdue query = new TaskOverdue(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * Returns a single Status rather than a collection, as TaskStatus declares.
     */
    public Status findTaskStatus(ParameterTO parameters) {
        log.logParameters("findTaskStatus", parameters);  
        TaskStatus query = new TaskStatus(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * Mirrors findTaskOverdue but is built on WFCaseOverdue.
     */
    public Collection<CountItem> findWFCaseOverdue(ParameterTO parameters) {
        log.logParameters("findWFCaseOverdue", parameters);  
        WFCaseOverdue query = new WFCaseOverdue(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * Like findTaskStatus, yields one Status built by WFCaseStatus.
     */
    public Status findWFCaseStatus(ParameterTO parameters) {
        log.logParameters("findWFCaseStatus", parameters);  
        WFCaseStatus query = new WFCaseStatus(parameters);        
        return query.executeQuery();        
    }

    public Collection<Status> findWFLoadAnalysis(ParameterTO parameters) {
        log.logParameters("findWFLoadAnalysis", parameters);  
        WFLoadAnalysis query = new WFLoadAnalysis(parameters);        
        return query.executeQuery();        
    }
    
    public Collection<CountItem> findActivationRanking(ParameterTO parameters) {
        log.logParameters("findActivationRanking", parameters);  
        ActivationRanking query = new ActivationRanking(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * The cast is unchecked. Java checks only the raw Collection type here, so rows of another
     * element type would fail later, where the caller reads them.
     */
    public Collection<Case> findClosedCaseMeasures(ParameterTO parameters) {
        log.logParameters("findClosedCaseMeasures", parameters);  
        ClosedCaseMeasures query = new ClosedCaseMeasures(parameters);        
        return (Collection<Case>) query.executeQuery();        
    }
    
    public Collection<Status> findClosedTaskStatus(ParameterTO parameters) {
        log.logParameters("findClosedTaskStatus", parameters);  
        ClosedTaskStatus query = new ClosedTaskStatus(parameters);        
        return query.executeQuery();        
    }
    
    /**
     * Casts the query's result to ProcessActivity. A result of any other type throws
     * ClassCastException at this line.
     */
    public ProcessActivity findProcessActivitySummary(ParameterTO parameters) {
        log.logParameters("findProcessActivitySummary", parameters);  
        ProcessActivitySummary query = new ProcessActivitySummary(parameters);        
        return (ProcessActivity) query.executeQuery();        
    }
    
    /**
     * The result is cast to List<Date>; only the List part is checked at run time.
     */
    public List<Date> findProcessActivityTrend(ParameterTO parameters) {
        log.logParameters("findProcessActivityTrend", parameters);  
        ProcessActivityTrend query = new ProcessActivityTrend(parameters);        
        return (List<Date>) query.executeQuery();        
    }
    
    /**
     * The map is cast unchecked; keys and list elements are not verified until they are used.
     */
    public HashMap<String, List<Case>> findTaskFrequentPaths(ParameterTO parameters) {
        log.logParameters("findTaskFrequentPaths", parameters);  
        TaskFrequentPaths query = new TaskFrequentPaths(parameters);        
        return (HashMap<String, List<Case>>) query.executeQuery();        
    }
    
    /**
     * The only entry point without a ParameterTO, so DateRange is built with its no-argument
     * constructor.
     */
    public Date[] findDateRange() {
        log.logParameters("findDateRange");
        DateRange query = new DateRange();
        // An array cast is fully checked. A result that is not a Date[] throws ClassCastException
        // here.
        return (Date[]) query.executeQuery();        
    }
    
    /**
     * The method name differs from the query class, which is StopwatchCycleTimeSummary.
     */
    public List<StopwatchSummary> findStopwatchSummary(ParameterTO parameters) {
        log.logParameters("findStopwatchSummary", parameters);
        StopwatchCycleTimeSummary query = new StopwatchCycleTimeSummary(parameters);
        return (List<StopwatchSummary>) query.executeQuery();
    }
    
    /**
     * The list of CountItem is cast without checking its elements.
     */
    public List<CountItem> findStopwatchLevelService(ParameterTO parameters) {
        log.logParameters("findStopwatchLevelService", parameters);
        StopwatchLevelService query = new StopwatchLevelService(parameters);
        return (List<CountItem>) query.executeQuery();
    }
    
    public List<Date> findStopwatchActivationTrend(ParameterTO parameters) {
        log.logParameters("findStopwatchActivationTrend", parameters);
        StopwatchActivationTrend query = new StopwatchActivationTrend(parameters);
        return (List<Date>) query.executeQuery();
    }
    
    /**
     * DateSerie is a single object, so the cast is fully checked at run time.
     */
    public DateSerie findStopwatchClosingTrend(ParameterTO parameters) {
        log.logParameters("findStopwatchClosingTrend", parameters);
        StopwatchClosingTrend query = new StopwatchClosingTrend(parameters);
        return (DateSerie) query.executeQuery();        
    }
    
    /**
     * The cast to List<Counter> does not check the element type.
     */
    public List<Counter> findCounterSummary(ParameterTO parameters) {
        log.logParameters("findCounterSummary", parameters);
        CounterSummary query = new CounterSummary(parameters);
        return (List<Counter>) query.executeQuery();
    }
    
     /**
      * Same shape as the other activation trends: a List<Date> cast without element checks.
      */
     public List<Date> findCounterActivationTrend(ParameterTO parameters) {
        log.logParameters("findCounterActivationTrend", parameters);
        CounterActivationTrend query = new CounterActivationTrend(parameters);
        return (List<Date>) query.executeQuery();
    }
     
    /**
     * The query lives in the bam package; its result is cast unchecked to
     * List<ResourceTaskMeasure>.
     */
    public List<ResourceTaskMeasure> findResourceTaskMeasures(ParameterTO parameters) {
        log.logParameters("findResourceTaskMeasures", parameters);
        ResourceTaskMeasures query = new ResourceTaskMeasures(parameters);
        return (List<ResourceTaskMeasure>) query.executeQuery();
    }
    /**
     * Same pattern as findResourceTaskMeasures, but for per-user measures.
     */
    public List<ResourceUserMeasure> findResourceUserMeasures(ParameterTO parameters) {
        log.logParameters("findResourceUserMeasures", parameters);
        ResourceUserMeasures query = new ResourceUserMeasures (parameters);
        return (List<ResourceUserMeasure>) query.executeQuery();
    }
    
    /**
     * The element type comes from the model.vo package, not the query.vo package used by the other
     * methods.
     */
    public List<ResourceUserMyTeamMeasure> findResourceUserMyTeamMeasures(ParameterTO parameters) {
        log.logParameters("findResourceUserMyTeamMeasures", parameters);
        ResourceUserMyTeamMeasures query = new ResourceUserMyTeamMeasures (parameters);
        return (List<ResourceUserMyTeamMeasure>) query.executeQuery();
    }
}
