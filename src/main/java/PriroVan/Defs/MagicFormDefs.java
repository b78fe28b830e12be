/*
 * Keeps the control-name prefixes, sort-mode codes and internal column names used when naming form
 * controls. Every field is a mutable static String; the prefixes, sort codes and column names get
 * their values both from field initializers and from static_inet, which the static block runs at
 * class load.
 */
package PriroVan.Defs;

import system.Objectpeer;

public class MagicFormDefs extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	//// Nemonicos para los diferentes archivos de configuracion del magicguide\viewguide
	public static String StateAll;
	public static String UserInteractionTaskTypes;
	public static String sKeyBA;
	//// prefijos generales
	public static String pfxHidden = "h_";
	public static String pfxEntity = "E_";
	public static String pfxFact ="F_";
	public static String pfxJoinSrch = "J_";
	public static String pfxEvent = "V_";
	public static String pfxInternal = "I_";
	public static String pfxOutput = "U_";
	public static String pfxInternalOutput = "P_";
	public static String pfxSort = "S_";
	public static String pfxInternalSort = "T_";
	public static String pfxSearchList = "L_";
	public static String pfxButton = "btn";
	//// tipificacion para el modo sorteable de las listas
	public static String SortAscending = "1";
	public static String SortDescending = "0";
	public static String SortNone = "-1";
	//// columnas internas del recordset utilizado en los controles
	public static String colWFClsDisplayName = "wfClsDisplayName";
	public static String colIdCase = "idCase";

	static
	{
		static_inet();
	}

	/**
	 * Package-private; calling it again resets the prefixes, sort codes and column names to these
	 * defaults after any reassignment.
	 */
	static void static_inet()
	{
		pfxHidden = "h_";
		pfxEntity = "E_";
		pfxFact = "F_";
		pfxJoinSrch = "J_";
		pfxEvent = "V_";
		pfxInternal = "I_";
		pfxOutput = "U_";
		pfxInternalOutput = "P_";
		pfxSort = "S_";
		pfxInternalSort = "T_";
		pfxSearchList = "L_";
		pfxButton = "btn";
		SortAscending = "1";
		SortDescending = "0";
		SortNone = "-1";
		colWFClsDisplayName = "wfClsDisplayName";
		colIdCase = "idCase";
	}
}
