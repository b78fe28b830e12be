package PriroVan.Defs.WFES;

import system.DateTime;

/// <summary>
/// This class represents a CProcessFilters object
/// </summary>
public class CProcessFilters extends CWorkItemFilters
{
    /**
     * Extends the work item filters with a process status; the constructor copies every date and
     * the status.
     */
    public static final String AN_iNET = "prirovan.defs";
    /// <summary>
    /// Gets or sets process properties filter
    /// </summary>
    public EProcessStatus get_ProcessStatus() 
    {
        EProcessStatus result = new EProcessStatus();
        result = (EProcessStatus)processStatus.MemberwiseClone();
        return result;
    }
    public void set_ProcessStatus(EProcessStatus value) 
    {
        // Throws on a null status; only a copy is kept.
        processStatus = (EProcessStatus)value.MemberwiseClone();
    }
    public CProcessFilters()
    {
    }
    /// <summary>
    /// Constructor with justified values
    /// </summary>
    /// <param name="sDomain">Domain name. Only valid processes for that domain will be retrieved</param>
    /// <param name="sUserName">User name to retrieve its work queues processes</param>
    /// <param name="sIdCase">IdCase of valid processes</param>
    /// <param name="sRadNumber">Radicado number of valid processes</param>
    /// <param name="sApplicationName">Application name of interest to retrieve processes</param>
    /// <param name="sCategoryName">Category name of valid processes to retrieve</param>
    /// <param name="sProcessName">Process name of valid processes to retrieve</param>
    /// <param name="dtCreationFrom">Begin date of valid processes creation</param>
    /// <param name="dtCreationTo">End date of valid processes creation</param>
    /// <param name="dtExpirationFrom">Begin date of valid processes expiration</param>
    /// <param name="dtExpirationTo">End date of valid processes expiration</param>
    /// <param name="processStatus">Status of valid processes</param>
    public CProcessFilters(String sDomain, String sUserName, String sIdCase, String sRadNumber, String sApplicationName, String sCategoryName, String sProcessName, DateTime dtCreationFrom, DateTime dtCreationTo, DateTime dtExpirationFrom, DateTime dtExpirationTo, EProcessStatus processStatus)
    {
        // All four dates must be non-null, because each is cloned before the base constructor
        // runs; the copies keep later changes to the caller's dates out of the filter.
        super(sDomain, sUserName, sIdCase, sRadNumber, sApplicationName, sCategoryName, sProcessName, (DateTime)dtCreationFrom.MemberwiseClone(), (DateTime)dtCreationTo.MemberwiseClone(), (DateTime)dtExpirationFrom.MemberwiseClone(), (DateTime)dtExpirationTo.MemberwiseClone());
    
        // The stored status is a copy, so it is separate from the argument.
        this.processStatus = (EProcessStatus)processStatus.MemberwiseClone();
    }
    /** Process status*/
    public EProcessStatus processStatus = new EProcessStatus();
}
