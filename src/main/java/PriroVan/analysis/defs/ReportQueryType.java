/*
 * Catalogue of 34 report queries, each tied to a fixed id and to the ReportSetType group it
 * belongs to. Callers turn a stored id into a constant with parseType, then use getReportSetType
 * to find its group. The ids run without gaps from 1 to 34 in declaration order, and the switch in
 * parseType lists each one by hand, so the constant list and the switch must be kept in step.
 */
package PriroVan.analysis.defs;

public enum ReportQueryType {

    /**
     * Ids 1 to 3 belong to PROCESS_BAM.
     */
    Onl_Wfl_GeneralAccomplishment(1, ReportSetType.PROCESS_BAM),
    Onl_Wfl_AccompPie(2, ReportSetType.PROCESS_BAM),
    Onl_Wfl_OverdueHistogram(3, ReportSetType.PROCESS_BAM),

    /**
     * Ids 4 to 6 belong to TASK_BAM.
     */
    Onl_Tsk_BasicMeasures(4, ReportSetType.TASK_BAM),
    Onl_Tsk_AccompPie(5, ReportSetType.TASK_BAM),
    Onl_Tsk_OverdueHistogram(6, ReportSetType.TASK_BAM),

    /**
     * Ids 7 to 14 belong to PROCESS_ANALYTICS.
     */
    His_Wfl_Duration(7, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_CycleTimeSummary(8, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_ActivitySummary(9, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_AccompPie(10, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_DurationHistogram(11, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_Activity(12, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_ActivationTrend(13, ReportSetType.PROCESS_ANALYTICS),
    His_Wfl_ActivationRank(14, ReportSetType.PROCESS_ANALYTICS),

    /**
     * Ids 15 and 16 are the only members of TASK_ANALYTICS.
     */
    His_Tsk_BasicMeasures(15, ReportSetType.TASK_ANALYTICS),
    His_Tsk_ActivationPaths(16, ReportSetType.TASK_ANALYTICS),

    /**
     * Ids 17 to 27 are in SENSOR_ANALYTICS; the _Single variants sit beside their plain forms
     * under separate ids, for example 17 and 21.
     */
    His_Sw_CycleTimeSummary(17, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_LevelOfService(18, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Summary(19, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Instances(20, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_CycleTimeSummary_Single(21, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_LevelOfService_Single(22, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_DurationHistogram_Single(23, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_DurationTrend_Single(24, ReportSetType.SENSOR_ANALYTICS),
    His_Sw_ActivationClosingTrend_Single(25, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Summary_Single(26, ReportSetType.SENSOR_ANALYTICS),
    His_Count_ActivationTrend_Single(27, ReportSetType.SENSOR_ANALYTICS),

    /**
     * Ids 28 to 31 are the absolute counter queries, also in SENSOR_ANALYTICS, so that group spans
     * ids 17 to 31 in all.
     */
    His_Count_Absolute_Summary(28, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Absolute_Instances(29, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Absolute_Summary_Single(30, ReportSetType.SENSOR_ANALYTICS),
    His_Count_Absolute_ActivationTrend_Single(31, ReportSetType.SENSOR_ANALYTICS),

    /**
     * Ids 32 to 34 make up RESOURCE_MONITOR_BAM.
     */
    Onl_Res_WorkInProgress(32, ReportSetType.RESOURCE_MONITOR_BAM),
    Onl_Res_WorkInProgressByUser(33, ReportSetType.RESOURCE_MONITOR_BAM),
    Onl_Res_WorkInProgressByUserMyTeam(34, ReportSetType.RESOURCE_MONITOR_BAM);

    /**
     * Set once in the constructor; this id is what parseType matches against, while ordinal()
     * starts at 0 and is one less.
     */
    private int id;
    /**
     * Each constant's group is fixed here, so moving a query to another set means changing only
     * its constructor argument.
     */
    private ReportSetType reportSetType;

    ReportQueryType(int id, ReportSetType reportSetType) {
        this.id = id;
        this.reportSetType = reportSetType;
    }

    public int getId() {
        return id;
    }

    public ReportSetType getReportSetType() {
        return reportSetType;
    }

    /**
     * Maps an id back to its constant through an explicit case list, not through values() or id.
     * For example, parseType(20) returns His_Count_Instances, whose getReportSetType() is
     * SENSOR_ANALYTICS. A new constant also needs a case here, or parsing its id throws.
     */
    public static ReportQueryType parseType(int idQueryType) {
        switch (idQueryType) {
            case 1:
                return Onl_Wfl_GeneralAccomplishment;
            case 2:
                return Onl_Wfl_AccompPie;
            case 3:
                return Onl_Wfl_OverdueHistogram;
            case 4:
                return Onl_Tsk_BasicMeasures;
            case 5:
                return Onl_Tsk_AccompPie;
            case 6:
                return Onl_Tsk_OverdueHistogram;
            case 7:
                return His_Wfl_Duration;
            case 8:
                return His_Wfl_CycleTimeSummary;
            case 9:
                return His_Wfl_ActivitySummary;
            case 10:
                return His_Wfl_AccompPie;
            case 11:
                return His_Wfl_DurationHistogram;
            case 12:
                return His_Wfl_Activity;
            case 13:
                return His_Wfl_ActivationTrend;
            case 14:
                return His_Wfl_ActivationRank;
            case 15:
                return His_Tsk_BasicMeasures;
            case 16:
                return His_Tsk_ActivationPaths;
            case 17:
                return His_Sw_CycleTimeSummary;
            case 18:
                return His_Sw_LevelOfService;
            case 19:
                return His_Count_Summary;
            case 20:
                return His_Count_Instances;
            case 21:
                return His_Sw_CycleTimeSummary_Single;
            case 22:
                return His_Sw_LevelOfService_Single;
            case 23:
                return His_Sw_DurationHistogram_Single;
            case 24:
                return His_Sw_DurationTrend_Single;
            case 25:
                return His_Sw_ActivationClosingTrend_Single;
            case 26:
                return His_Count_Summary_Single;
            case 27:
                return His_Count_ActivationTrend_Single;
            case 28:
                return His_Count_Absolute_Summary;
            case 29:
                return His_Count_Absolute_Instances;
            case 30:
                return His_Count_Absolute_Summary_Single;
            case 31:
                return His_Count_Absolute_ActivationTrend_Single;
            case 32:
                return Onl_Res_WorkInProgress;
            case 33:
                return Onl_Res_WorkInProgressByUser;
            case 34:
                return Onl_Res_WorkInProgressByUserMyTeam;
            default:
                // Ids 0, negative ids and anything above 34 end here with a RuntimeException that
                // includes the bad id.
                throw new RuntimeException("Invalid ReportQuery Id:" + idQueryType);
        }
    }

}
