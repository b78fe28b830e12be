/*
 * Holds the fixed upper-case names of internal case, task and user columns, so callers can refer
 * to them by constant instead of repeating literals. Each value is the constant's own name in
 * upper case, except idApp, which maps to IDAPPLICATION.
 */
package PriroVan.Defs;

import system.ValueType;

/**
 * Extends ValueType but declares no instance fields, so it is used only through its static
 * constants.
 */
public class InternalField extends ValueType
{
	public static final String AN_iNET = "prirovan.defs";

	/**
	 * Every constant here is a compile-time constant, so it can serve as a case label in a string
	 * switch and is inlined into calling classes, which must be recompiled if a value changes.
	 */
	public static final String idCase = "IDCASE";
	public static final String RadNumber = "RADNUMBER";
	public static final String idWfClass = "IDWFCLASS";
	public static final String ProcessState = "PROCESSSTATE";
	public static final String TaskState = "TASKSTATE";
	public static final String CreationDate = "CREATIONDATE";
	public static final String ExpiryDate = "EXPIRYDATE";
	public static final String ExpiredDays = "EXPIREDDAYS";
	public static final String ExtendedExpiryDate = "EXTENDEDEXPIRYDATE";
	public static final String TaskCreationDate = "TASKCREATIONDATE";
	public static final String SolutionDate = "SOLUTIONDATE";
	public static final String idApp = "IDAPPLICATION";
	public static final String idCategory = "IDCATEGORY";
	public static final String idTask = "IDTASK";
	public static final String idPrevTask = "IDPREVTASK";
	public static final String idUser = "IDUSER";
	public static final String UserLoginName = "USERLOGINNAME";
	public static final String UserFullName = "USERFULLNAME";
	public static final String UserPosition = "USERPOSITION";
	public static final String UserLocation = "USERLOCATION";
	public static final String idCreator = "IDCREATOR";
	public static final String CreatorLoginName = "CREATORLOGINNAME";
	public static final String CreatorFullName = "CREATORFULLNAME";
	public static final String CreatorPosition = "CREATORPOSITION";
	public static final String idPrevAssigned = "IDPREVASSIGNED";
	public static final String PrevAssignedLoginName = "PREVASSIGNEDLOGINNAME";
	public static final String PrevAssignedFullName = "PREVASSIGNEDFULLNAME";
	public static final String PrevAssignedPosition = "PREVASSIGNEDPOSITION";
	public static final String Users = "USERS";
	// fields related with the one in workitems
	public static final String wiSolutionDate = "WISOLUTIONDATE";
	// another type of special fields...
	// This is a special "component field" used to generate actions
	public static final String TaskTypes = "TASKTYPES";

	public static final String AncestorPath = "ANCESTORPATH";
	public static final String Organization = "ORGANIZATION";
	public static final String AllResults = "ALLRESULTS";
}
