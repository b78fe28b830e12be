package PriroVan.Defs;

import system.Objectpeer;

/** 
 A definition class for auxiliar constants.
*/

public class AdminDefs extends Objectpeer
{
	/**
	 * Shared namespace tag that each class in this package declares.
	 */
	public static final String AN_iNET = "prirovan.defs";

    public static String UserActionKey;

    public static String CaseActionKey;

    public static String CaseAdminKey;

    public static String WorkItemAdminKey;

    // Separator used for parsing radication number suffix
    public static String CaseIDRadNumberSep;

    public static String idNewUserKey;
}
