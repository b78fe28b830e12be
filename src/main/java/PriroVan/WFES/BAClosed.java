package PriroVan.WFES;

import system.Objectpeer;

/**
 * Holds one workitem id, its parent workitem id and an order value.
 */
public class BAClosed extends Objectpeer {

    public static final String AN_iNET = "prirovan.wfes";

    /**
     * Workitem index.
     */
    public int idWorkItem;

    /**
     * Parent workitem index.
     */
    public int idParentWorkItem;

    /**
     * Order.
     */
    public int order;

    /**
     * Initializes a new instance of the BAClosed class.
     * @summary (Constructor)
     */
    public BAClosed( ) {
        // Initializes an instance of BAClosed.
    }

    /**
     * Initializes a new instance of the BAClosed class.
     * @param idWorkItem Integer: Workitem index.
     * @param idParentWorkItem Integer: Parent workitem index.
     * @param order Integer: Order.
     * @summary (Constructor)
     */
    public BAClosed(int idWorkItem, int idParentWorkItem, int order) {
        // Initializes an instance of BAClosed.

        this.idWorkItem = idWorkItem;
        // Stored as given; the constructor does not check the parent against the workitem id.
        this.idParentWorkItem = idParentWorkItem;
        // Stored without range checking.
        this.order = order;

    }
}
