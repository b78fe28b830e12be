package PriroVan.Workportal.ValueObject;

/**
 * Interface used to group WPFolders with WPQueryForms objects in Workportal TreeViews
 *
 */
public interface IWPFolder
{
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
	
	/// <summary>
    /// Folder primary key
    /// </summary>
    int getId_IWPFolder();
    
    /// <summary>
    /// Primary key of parent folder
    /// </summary>
    int getIdParent_IWPFolder();
    
    /// <summary>
    /// Folder Name
    /// </summary>
    String getName_IWPFolder();	
}
