/*
 * Three case states, each with a fixed id from 1 to 3, plus a parser that maps an id back to its
 * constant and rejects any other value.
 */
package PriroVan.analysis.defs;

public enum CaseState {

    OPEN(1),
    CLOSED(2),
    ABORTED(3);

    private int id;

    CaseState(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any id outside 1 to 3, such as 0, throws a RuntimeException rather than returning a default.
     */
    public static CaseState parseType(int idCaseState) {
        switch (idCaseState) {
            case 1:
                return OPEN;
            case 2:
                return CLOSED;
            case 3:
                return ABORTED;
            default:
                throw new RuntimeException("Invalid CaseState Id:" + idCaseState);
        }
    }

}
