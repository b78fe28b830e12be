/*
 * Gives eleven system tables fixed entity ids 1 through 11, set only by the private constructor
 * and read back through getIdEnt.
 */
package PriroVan.Defs;

public enum ESystemTables {
    WFUSER(1),
    LOCATION(2),
    AREA(3),
    ROLE(4),
    SKILL(5),
    ORGPOSITION(6),
    WORKINGTIMESCHEMA(7),
    WORKLISTPROCTYPE(8),
    ORG(9),
    BATIMEZONE(10),
    LANGUAGE(11);

    private int idEnt;
    private ESystemTables(int idEnt) {
        this.idEnt = idEnt;
    }

    public int getIdEnt() {
        return idEnt;
    }
}
