package PriroVan.bpm.defs;

/**
 * Activity allocation principle types
 */
public enum AllocationPrincipleType {

    /**
     * First Input First Output
     */
    FIFO(1),
    /**
     * Last Input First Output
     */
    LIFO(2),
    /**
     * Shortest Processing Time
     */
    SPT(3),
    /**
     * Longest Processing Time
     */
    LPT(4),
    /**
     * Shortest Remaining Processing Time
     */
    SRPT(5),
    /**
     * Longest Remaining Processing Time
     */
    LRPT(6),
    /**
     * Earliest Due Date
     */
    EDD(7);

    /**
     * Codes accepted by parseType run from 1 to 7.
     */
    private int id;

    AllocationPrincipleType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id here changes it for every user of the constant in the JVM, and parseType
     * ignores it.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Maps a stored id to its constant; any id outside 1 to 7 throws a RuntimeException.
     */
    public static AllocationPrincipleType parseType(int idAllocPrincipleType) {
        switch (idAllocPrincipleType) {
            case 1:
                return AllocationPrincipleType.FIFO;
            case 2:
                return AllocationPrincipleType.LIFO;
            case 3:
                return AllocationPrincipleType.SPT;
            case 4:
                return AllocationPrincipleType.LPT;
            case 5:
                return AllocationPrincipleType.SRPT;
            case 6:
                return AllocationPrincipleType.LRPT;
            case 7:
                return AllocationPrincipleType.EDD;
            default:
                throw new RuntimeException("Invalid AllocationPrincipleType Id:" + idAllocPrincipleType);
        }

    }

}
