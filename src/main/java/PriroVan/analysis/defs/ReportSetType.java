/*
 * Six report groups with ids 1 to 6. Each ReportQueryType constant carries one of these groups,
 * and parseType turns a stored id back into a group.
 */
package PriroVan.analysis.defs;

public enum ReportSetType {

    PROCESS_BAM(1),
    TASK_BAM(2),
    PROCESS_ANALYTICS(3),
    TASK_ANALYTICS(4),
    SENSOR_ANALYTICS(5),
    RESOURCE_MONITOR_BAM(6);

    private int idReportSet;

    ReportSetType(int idReportSet) {
        this.idReportSet = idReportSet;
    }

    public int getIdReportSet() {
        return idReportSet;
    }

    /**
     * Strict like ReportQueryType.parseType: any id outside 1 to 6, for example 0, throws a
     * RuntimeException.
     */
    public static ReportSetType parseType(int idReportSet) {
        switch (idReportSet) {
            case 1:
                return PROCESS_BAM;
            case 2:
                return TASK_BAM;
            case 3:
                return PROCESS_ANALYTICS;
            case 4:
                return TASK_ANALYTICS;
            case 5:
                return SENSOR_ANALYTICS;
            case 6:
                return RESOURCE_MONITOR_BAM;
            default:
                throw new RuntimeException("Invalid ReportSet Id:" + idReportSet);
        }
    }

}
