/*
 * Dimension kinds with ids 0 to 8, plus ADMINISTRABLE with id -1. The parser maps ids back to
 * constants and never throws.
 */
package PriroVan.analysis.defs;

public enum DimensionType {

    BUSINESS(0),
    AREA(1),
    LOCATION(2),
    POSITION(3),
    ROLE(4),
    SKILL(5),
    USER(6),
    TEAM(7),
    SUBORDINATES(8),
    /**
     * Its id of -1 is never matched by parseType, so this constant cannot be reached through
     * parsing.
     */
    ADMINISTRABLE(-1);

    private int idDimensionType;

    DimensionType(int idDimensionType) {
        this.idDimensionType = idDimensionType;
    }

    public int getIdDimensionType() {
        return idDimensionType;
    }

    public static DimensionType parseType(int idDimensionType) {
        switch (idDimensionType) {
            case 0:
                return BUSINESS;
            case 1:
                return AREA;
            case 2:
                return LOCATION;
            case 3:
                return POSITION;
            case 4:
                return ROLE;
            case 5:
                return SKILL;
            case 6:
                return USER;
            case 7:
                return TEAM;
            case 8:
                return SUBORDINATES;
            // Any unlisted id falls back to BUSINESS; for example, parseType(-1) returns BUSINESS
            // rather than ADMINISTRABLE, and parseType(42) returns BUSINESS too.
            default:
                return BUSINESS;
        }
    }
}
