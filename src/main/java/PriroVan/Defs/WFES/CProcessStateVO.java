package PriroVan.Defs.WFES;

/// <summary>
/// This class represents a process together with its current work items.
/// </summary>
public class CProcessStateVO extends CProcessVO
{
    /**
     * A process plus its open work items; the work item collection is never null unless it is set
     * to null.
     */
    public static final String AN_iNET = "prirovan.defs";
    /// <summary>
    /// Gets or sets process work items collection
    /// </summary>
    public CWorkItemCollection get_CurrentWorkItems() 
    {
        // Returns the live collection, not a copy, so changes made through the result change this
        // object.
        return currentWorkItems;
    }
    public void set_CurrentWorkItems(CWorkItemCollection value) 
    {
        currentWorkItems = value;
    }
    /// <summary>
    /// Default constructor
    /// </summary>
    public CProcessStateVO()
    {
    }
    /// <summary>
    /// Constructor using a CProcessVO instance
    /// </summary>
    /// <param name="procVO">instance of CProcessVO to use as base</param>
    public CProcessStateVO(CProcessVO procVO)
    {
        // Copies only id, radicado number, dates and workflow class; the error and saved message
        // from procVO are not carried over, and the work item list starts empty. The getters
        // already hand back date copies, and the constructor copies them again.
        super(procVO.get_Id(), procVO.get_RadNumber(), procVO.get_CreationDate(), procVO.get_SolutionDate(), procVO.get_WorkflowClass());
    }
    /// <summary>
    /// CWorkItemCollection object containing the current open workitems
    /// </summary>
    public CWorkItemCollection currentWorkItems = new CWorkItemCollection();
}
