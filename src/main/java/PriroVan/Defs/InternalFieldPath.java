/*
 * Declares static, non-final path names whose member names match fields in InternalField; none has
 * an initializer, so each reads as null until something assigns it.
 */
package PriroVan.Defs;

import system.ValueType;

public class InternalFieldPath extends ValueType
{
	public static final String AN_iNET = "prirovan.defs";

	/**
	 * Because these are mutable statics, a value assigned to one is shared by every caller in the
	 * same class loader.
	 */
	public static String idCase;
	public static String RadNumber;
	public static String idWfClass;
	public static String TaskState;
	public static String CreationDate;
	public static String ExpiryDate;
	public static String TaskCreationDate;
	public static String SolutionDate;
	public static String idApp;
	public static String idCategory;
	public static String idTask;
	public static String idUser;
	public static String UserLoginName;
	public static String UserFullName;
	public static String UserPosition;
	public static String UserLocation;
	public static String idCreator;
	public static String CreatorLoginName;
	public static String CreatorFullName;
	public static String CreatorPosition;
	public static String wiSolutionDate;
	public static String AncestorPath;
}
