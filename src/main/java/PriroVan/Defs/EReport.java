package PriroVan.Defs;

/** 
 * Available reports.
 */
public class EReport extends system.Enum
{
    /**
     * Report codes are contiguous from 0 to 17, and persisted values depend on them. Add new
     * reports at the end with the next number, 18, rather than renumbering existing ones.
     * Constants with the Pareto_ and Rank_ prefixes are codes 10 to 14, placed between the process
     * and activity reports. PhaseCycleTime, at 17, is currently the highest code.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Process Instances Cycle Time by process.
     */
    public static EReport ProcCycleTime = new EReport(0);

    /** 
     * Process Instances Frequency by process.
     */
    public static EReport ProcFrequency = new EReport(1);

    /** 
     * Process Instances duration by process/activity.
     */
    public static EReport ProcActivity = new EReport(2);

    /** 
     * Process Instances Entities/Categories Capability Index.
     */
    public static EReport ProcCapabilityIndex = new EReport(3);

    /** 
     * Process Instances Bottlenecks by process.
     */
    public static EReport ProcBottlenecks = new EReport(4);

    /** 
     * Resource Instances Performance by Teams and Individuals.
     */
    public static EReport ActTeamIndivPerformance = new EReport(5);

    /** 
     * Activity cost by Rol/Auth.
     */
    public static EReport ActCost = new EReport(6);

    /** 
     * Process Instances Instance Productivity by process.
     */
    public static EReport ProcProductivity = new EReport(7);

    /** 
     * Resource Instances assigned to the selected process.
     */
    public static EReport ProcCasesByResources = new EReport(8);

    /** 
     * Resource Instances by Activity.
     */
    public static EReport ActProductivity = new EReport(9);

    /** 
     * Process Frequency Pareto.
     */
    public static EReport Pareto_ProcActivation = new EReport(10);

    /** 
     * Process Participant Cost Pareto.
     */
    public static EReport Pareto_ProcCost = new EReport(11);

    /** 
     * Activity Participant Cost Pareto.
     */
    public static EReport Pareto_ActCost = new EReport(12);

    /** 
     * Top Process Cost Ranking.
     */
    public static EReport Rank_TopProcCost = new EReport(13);

    /** 
     * Top Activity Cost Ranking.
     */
    public static EReport Rank_TopActCost = new EReport(14);

    /** 
     * Process Instances Finished Percentage.
     */
    public static EReport ProcFinishedShare = new EReport(15);

    /** 
     * Activity Cycle Time by activity.
     */
    public static EReport ActCycleTime = new EReport(16);

    /** 
     * Phase Cycle Time by process.
     */
    public static EReport PhaseCycleTime = new EReport(17);

    public EReport()
    {
        super();
    }

    public EReport(long value)
    {
        super(value);        
    }
}
