package PriroVan.Organization;

import system.IDisposable;
import system.Objectpeer;

/**
 * Read-only value holder for a role; fields are private and set once, by the three-argument
 * constructor.
 */
public class CRole extends Objectpeer  implements IDisposable
{
	/** <summary>
	/// prirovan's .NET interface that the class is written for
	/// </summary>
	*/
	public static final String AN_iNET = "prirovan.organization";

	/** <summary>
	/// Role id
	/// </summary>
	*/
	private int iId;
	/** <summary>
	/// Role name
	/// </summary>
	*/
	private String sName;
	/**
	 * No getter default exists here: a null display name passed in is returned as null.
	 */
	private String sDisplayName;

	/**
	 * Bridge used by the IDisposable contract; it forwards to Dispose so both names behave alike.
	 */
	public  void Dispose_IDisposable()
	{
		Dispose();
	}

	/** <summary>
	/// Gets the role Id
	/// </summary>
	*/
	public int get_Id()
	{
		return iId;
	}
	/** <summary>
	/// Gets the role name
	/// </summary>
	*/
	public String get_Name()
	{
		// The "" default is replaced at once, so a null name is returned as null.
		return sName;
	}


	/** <summary>
	/// Gets the role display name.
	/// </summary>
	*/
	public String get_DisplayName()
	{
		return sDisplayName;
	}

	/** <summary>
	/// Empty constructor
	/// </summary>
	*/
	public CRole()
	{
	}


	/** <summary>
	/// Initializes an instance of role class given a role id, a role name and a role displayName
	/// </summary>
	/// <param name="iRoleId">role Id</param>
	/// <param name="sRoleName">role name</param>
	/// <param name="sRoleDisplayName">role display name</param>
	*/
	public CRole(final int iRoleId, final String sRoleName, final String sRoleDisplayName)
	{
		iId = iRoleId;
		sName = sRoleName;
		sDisplayName = sRoleDisplayName;
	}

	private boolean disposed = false;

	/** <summary>
	/// Disposes allocated resources
	/// </summary>
	*/
	public void Dispose()
	{

		// Second and later calls return here; disposing only sets the flag.
		if (disposed) return;

		disposed = true;
	}
}
