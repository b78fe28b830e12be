package PriroVan.Workportal.DA;

import system.Objectpeer;

/**
 * Holds only the namespace constant; it has no members of its own.
 */
public class CUserSettingsDA extends Objectpeer
{	
	/// <summary>
	/// Define the name space related with this class
	/// </summary>
	public static final String AN_iNET = "prirovan.workportal";
}
