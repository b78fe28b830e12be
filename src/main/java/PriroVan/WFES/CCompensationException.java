/*
 * An exception that carries the CWorkItem it concerns, read back through get_workItem. The
 * cancellation task throws it with the workitem being entered.
 */
package PriroVan.WFES;

import system.exception;

public class CCompensationException extends exception
{
    public static final String AN_iNET = "prirovan.wfes";

    public CWorkItem m_workItem;

    /**
     * workItem To Set
    */
    public void set_workItem(CWorkItem value)
    {
        m_workItem = value;
    }

    /**
     * workItem to Get
     */
    public CWorkItem get_workItem()
    {
        return m_workItem;
    }

    /**
     * CCompensationException constructor.
     */
    public CCompensationException()
    {
        // This leaves m_workItem null until set_workItem is called.
        super();
    }

    /**
     * CCompensationException constructir
     * @param  workItem
     */
    public CCompensationException(CWorkItem workItem)
    {
        super();

        set_workItem(workItem);
    }

    /**
     * Constructor
    */
    public CCompensationException(CWorkItem workItem, exception innerException)
    {
        // The message is empty, so the detail lies in the workitem and the wrapped cause.
        super("", innerException);

        set_workItem(workItem);
    }
}
