/*
 * Holds names for special render columns as public static strings shared across the process; none
 * is final or assigned here, so each starts as null until other code sets it.
 */
package PriroVan.Render.Util;

import system.ValueType;

/// <summary>
/// Constants for the special render columns
/// </summary>
public class SpecialRenderCol extends ValueType
{
	public static final String AN_iNET = "prirovan.render";
	public static String CurrentTaskState;
	public static String RadNumber;
	public static String CurrentTask;
	public static String TaskCreationDate;
	public static String ExpirationDate;
	public static String ExtendedExpirationDate;
	public static String CurrentUser;
	public static String CurrentUserName;
	public static String CurrentFullName;
	public static String CurrentPosition;
	public static String CurrentLocation;
	public static String SubProcImgState;
	/**
	 * Each field from here pairs by name and order with one above, adding an UPPER suffix; nothing
	 * here links their values.
	 */
	public static String CurrentTaskStateUPPER;
	public static String RadNumberUPPER;
	public static String CurrentTaskUPPER;
	public static String TaskCreationDateUPPER;
	public static String ExpirationDateUPPER;
	public static String ExtendedExpirationDateUPPER;
	public static String CurrentUserUPPER;
	public static String CurrentUserNameUPPER;
	public static String CurrentFullNameUPPER;
	public static String CurrentPositionUPPER;
	public static String CurrentLocationUPPER;
	public static String SubProcImgStateUPPER;
}
