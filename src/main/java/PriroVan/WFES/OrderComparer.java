package PriroVan.WFES;

import system.Collections.IComparer;

/**
 * Orders {@link BAClosed} entries by their order value, ascending or (when built with true)
 * descending, so that the latest closed work item comes first.
 */
public class OrderComparer implements IComparer {

    public static final String AN_iNET = "prirovan.wfes";

    private final boolean descending;

    public OrderComparer(boolean descending) {
        this.descending = descending;
    }

    public int Compare_IComparer(Object x, Object y) {
        return Compare(x, y);
    }

    public int Compare(Object x, Object y) {
        int result = Integer.compare(((BAClosed) x).order, ((BAClosed) y).order);
        // Negating reverses the order; Integer.compare returns only -1, 0 or 1, so the negation
        // cannot overflow.
        return descending ? -result : result;
    }
}
