/*
 * Case status filter with ids 0 to 3, where ALL (0) sits beside the three timing states. Statuses
 * can be parsed from an int, which is strict, or from a string, which is lenient.
 */
package PriroVan.analysis.defs;

public enum CaseStatus {

    ALL(0),
    ONTIME(1),
    ONRISK(2),
    OVERDUE(3);

    private int id;

    CaseStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Strict: any id outside 0 to 3, for example 4, throws a RuntimeException.
     */
    public static CaseStatus parseType(int idCaseStatus) {
        switch (idCaseStatus) {
            case 0:
                return ALL;
            case 1:
                return ONTIME;
            case 2:
                return ONRISK;
            case 3:
                return OVERDUE;
            default:
                throw new RuntimeException("Invalid CaseSatus Id:" + idCaseStatus);
        }
    }

    /**
     * Lenient and case-sensitive: only the exact lowercase strings ontime, onrisk and overdue
     * match, so null, "OnTime" or "all" all return ALL and never throw.
     */
    public static CaseStatus parseType(String caseStatus) {
        if (caseStatus != null) {
            if (caseStatus.equals("ontime")) {
                return ONTIME;
            } else if (caseStatus.equals("onrisk")) {
                return ONRISK;
            } else if (caseStatus.equals("overdue")) {
                return OVERDUE;
            }
        }
        return ALL;
    }

}
