package PriroVan.Workportal.ValueObject;

/**
 * Type of the node of the tree of query forms
 *
 */
public class EWPQueryFormsNodeType extends system.Enum
{
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
	
	/// Node contains all information about forms
    /// </summary>
    public static EWPQueryFormsNodeType AllApps = new EWPQueryFormsNodeType(0);

    /// <summary>
    /// A node for each process, containing a list of query forms
    /// </summary>
    public static EWPQueryFormsNodeType App = new EWPQueryFormsNodeType(1);

    /// <summary>
    /// Node is a query form containing chart definitions for it
    /// </summary>
    public static EWPQueryFormsNodeType QueryForm = new EWPQueryFormsNodeType(2);

    /// <summary>
    /// Node is stored query of a given user
    /// </summary>
    public static EWPQueryFormsNodeType MyStoredQuery = new EWPQueryFormsNodeType(3);

    /// <summary>
    /// Node is stored query visible for all users
    /// </summary>
    public static EWPQueryFormsNodeType SharedQuery = new EWPQueryFormsNodeType(4);
    
    /// <summary>
    /// Node is stored query, ignore publish option.
    /// </summary>
    public static EWPQueryFormsNodeType StoredQuery = new EWPQueryFormsNodeType(5);
    
    /// <summary>
    /// Node is a Cube
    /// </summary>
    public static EWPQueryFormsNodeType Cube = new EWPQueryFormsNodeType(6);
    
    /// <summary>
    /// Node is a shared Cube
    /// </summary>
    public static EWPQueryFormsNodeType SharedCube = new EWPQueryFormsNodeType(7);
    
    
    /**
     * The numeric value identifies the node kind: AllApps 0, App 1, QueryForm 2, MyStoredQuery 3,
     * SharedQuery 4, StoredQuery 5, Cube 6, SharedCube 7; changing them changes the meaning of
     * stored values.
     */
    public EWPQueryFormsNodeType(long value) {
		super(value);
	}
	
	/**
	 * Leaves the value at the base Enum default; WPQueryFormsTO instead starts from a copy of
	 * AllApps.
	 */
	public EWPQueryFormsNodeType() {
	}
}
