/*
 * Declares static, non-final names for special render columns, each with an UPPER twin for its
 * upper-case form. No field has an initializer, so all of them read as null until assigned.
 */
package PriroVan.Defs;

import system.ValueType;

public class SpecialRenderCol extends ValueType
{
	public static final String AN_iNET = "prirovan.defs";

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
	public static String SubProcImgState;
	/**
	 * The UPPER set mirrors the eleven names above one for one, in the same order.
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
	public static String SubProcImgStateUPPER;
}
