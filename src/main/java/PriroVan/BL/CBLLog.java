package PriroVan.BL;

import PriroVan.Defs.IBLLog;
import PriroVan.Log.CUserCounter;

import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.string;

/**
 * Business-layer front for the log screens. Each _IBLLog method delegates to the public method of
 * the same name. Queries use the inherited data provider and return the first table of a "Log"
 * result set.
 */
public class CBLLog extends CBLBase implements IBLLog
{
	// Implements the IBLLog interface to provide the Log Functions for the Web Presentation
	public static final String AN_iNET = "prirovan.bl";
	
	public CBLLog()
	{
		
	}
	
	/** 
	Gets an activity history
	
	@param int idCase The id of the case to retrieve the information from the DB
	@return DataTable The activity in a DataTable format
	*/
	@Override
	public DataTable GetActivityLog_IBLLog(int idCase_P)
	{
		return GetActivityLog(idCase_P);
	}
	
	/** 
	Gets an activity details history
	
	@param int idWorkItemFrom The id of the workitem to retrieve the information from the DB
	@return DataTable The activity detail in a DataTable format
	*/
	@Override
	public DataTable GetActivityDetailLog_IBLLog(int idWorkItemFrom_P)
	{
		return GetActivityDetailLog(idWorkItemFrom_P);
	}
	
	/** 
	Gets a user log
	
	@param int idCase The case of the user on which this information must be accessed
	@return DataTable The user's information on the specified task
	*/
	@Override
	public DataTable GetUserLog_IBLLog(int idCase_P)
	{
		return GetUserLog(idCase_P);
	}
	
	/** 
	Gets the details of the user logs
	
	@param int idCase The id of the case used to retrieve the information from the DB
	@param int idUser The id of the user user to retrieve the information from the DB
	@param string entDisplayName The name of the entity to filter on
	@param string attribDisplayname The name of the attribute to filter on
	@return DataTable The user details in a DataTable format
	*/
	@Override
	public DataTable GetUserDetailLog_IBLLog(int idCase_P, int idUser_P, String entDisplayName_P, String attribDisplayName_P)
	{
		return GetUserDetailLog(idCase_P, idUser_P, entDisplayName_P, attribDisplayName_P);
	}
	
	/** 
	Returns a list of the entities used on a specific case
	
	@param int idCase The case of the entity on which this information must be accessed
	@return DataTable The entities used on the case in a DataTable format
	*/
	@Override
	public DataTable GetEntityLog_IBLLog(int idCase_P)
	{
		return GetEntityLog(idCase_P);
	}
	
	/** 
	Returns the administrative operations of a case
	
	@param int idCase The case on which this information must be accessed
	@return DataTable The administrative operations in a DataTable format
	*/
	@Override
	public DataTable GetAdminLog_IBLLog(int idCase_P)
	{
		return GetAdminLog(idCase_P);
	}
	
	/** 
	Gets the details of a particular entity on a case
	
	@param int idCase The case of the entity on which this information must be accessed
	@param int idEnt The id of the entity used to retrieve the information from the DB
	@param string userFullName The full name of the user to filter on
	@param string attribDisplayName The display name of the attribute to filter on
	@return DataTable The entity's detail in a DataTable format
	*/
	@Override
	public DataTable GetEntityDetailLog_IBLLog(int idCase_P, int idEnt_P, String userFullName_P, String attribDisplayName_P)
	{
		return GetEntityDetailLog(idCase_P, idEnt_P, userFullName_P, attribDisplayName_P);
	}
	
	/** 
	Gets the administration details of a user
	
	@param int idUser The id of the user used to retrieve the information from the DB
	@return DataTable The user's administration details in a DataTable format
	*/
	@Override
	public DataTable GetUserAdminLog_IBLLog(int idUser_P)
	{
		return GetUserAdminLog(idUser_P);
	}
	
	/** 
	Gets all the user counter periods
	
	@return arrayList An array with all the user's counter periods (from / to)
	*/
	@Override
	public arrayList GetUserCounterPeriods_IBLLog()
	{
		return GetUserCounterPeriods();
	}
	
	/** 
	Gets the users counter on a specified period
	
	@param string sPeriod A string with the user's to / from date in the format yyyymmddyyyymmdd [8 chars for start date + 8 chars for end date]
	@return DataTable A DataTable with the user's counters on the specified period
	*/
	@Override
	public DataTable GetUserCounterPeriodUsersList_IBLLog(String sPeriod_P)
	{
		return GetUserCounterPeriodUsersList(sPeriod_P);
	}
	
	/** 
	encrypts a string using an encryption key
	
	@param string sCryptKey The key to encrypt the string
	@param string sValue String to be encrypted
	@return string Encrypted string
	*/
	@Override
	public String EncryptString_IBLLog(String sCryptKey_P, String sValue_P)
	{
		return EncryptString(sCryptKey_P, sValue_P);
	}
	
	/** 
	Returns the user list on the selected dates
	
	@param DateTime dtStart the start date
	@param DateTime dtEnd the end date
	@return arrayList The users in the given date range
	*/
	@Override
	public arrayList GetUserCounterPeriodUsersList_IBLLog(DateTime dtStart_P, DateTime dtEnd_P)
	{
		return GetUserCounterPeriodUsersList(dtStart_P, dtEnd_P);
	}
	
	/** 
	Returns the days list on the selected dates
	
	@param DateTime dtStart the start date
	@param DateTime dtEnd the end date
	@return arrayList The days in the given date range
	*/
	@Override
	public arrayList GetUserCounterPeriodDaysList_IBLLog(DateTime dtStart_P, DateTime dtEnd_P)
	{
		return GetUserCounterPeriodDaysList(dtStart_P, dtEnd_P);
	}
	
	/**
	 * Dispose holds nothing to release, since this class keeps no state of its own.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public void Dispose()
	{
		
	}
	
	
	/** 
	Retrieves the administrative operations for a given Case
	
	@param int idCase
	@return DataTable The information pertaining the administrative operations on a case
	*/
	public DataTable GetAdminLog(int idCase_P)
	{
		
		// oDB is assigned only after the SQL text is built, so the finally below can tell whether
		// a provider was taken.
		IDataProvider oDB = null;
		String Sql = "";
		
	
		DataTable RetValue = null;
		oDB = null;
		try
		{
			// Abort rows report Operation 1 and reassignment rows report Operation 2, merged and
			// sorted by PrirovanLogDate. The format puts the database's concatenation operator in
			// {0}, while {1} and {2} are filled with the literal markers "{FROM}" and "{TO}"
			// inside the quoted text. With "+" as the operator this gives ('{FROM}:' +
			// USERFROM.FULLNAME + '{TO}' + USERTO.FULLNAME).
			Sql = string.Format("SELECT WFUSER.FullName,1 AS Operation,NULL AS Task,AbortReason AS AditionalInformation, cslEntryDate AS PrirovanLogDate FROM CASESTATELOG INNER JOIN WFCASEABORTREASON ON WFCASEABORTREASON.IDCASE = CASESTATELOG.IDCASE INNER JOIN WFUSER ON CASESTATELOG.iduser = WFUSER.idUSER WHERE CASESTATELOG.IDCASE = @idCase AND IDSTATE = 4 " + "UNION SELECT WFUSER.FULLNAME,2 AS Operation, TASK.tskDisplayName AS Task, " + "('{1}:' {0} USERFROM.FULLNAME {0} '{2}' {0} USERTO.FULLNAME) AS AditionalInformation, rLOldAssignDate AS PrirovanLogDate FROM REASSIGNLOG INNER JOIN WFUSER ON REASSIGNLOG.idAdmonUser = WFUSER.idUSER INNER JOIN TASK ON REASSIGNLOG.IDTASK = TASK.IDTASK INNER JOIN WFUSER USERFROM ON REASSIGNLOG.IDOLDUSER = USERFROM.IDUSER INNER JOIN WFUSER USERTO ON REASSIGNLOG.IDNEWUSER = USERTO.IDUSER WHERE IDCASE = @idCase  ORDER BY PrirovanLogDate", get_oDB().get_DatabaseProperties_IDataProvider().get_Item("ConcatSymbol"), "{FROM}", "{TO}");
			
			
			oDB = get_oDB();
			
			// Both halves of the union read this one @idCase parameter, bound as a 4-byte Int.
			oDB.AddParameter_IDataProvider("@idCase", EDataType.Int, 4, new Int32(idCase_P));
			
			// Only the first table of the "Log" result set is returned.
			RetValue = oDB.RunQuery_IDataProvider(Sql, "Log").get_Tables().get_Item(0);
			
			return RetValue;
		}
		finally
		{
			// oDB is still null if building the query at the top of the try throws, so the dispose
			// is skipped then.
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}

	/** 
	Returns a list of the processed activities based on the request ID
	
	@param int idCase The id of the case to retrieve the information from the DB
	@return DataTable The activity in a DataTable format
	*/
	public DataTable GetActivityLog(int idCase_P)
	{
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		// WISTATELOG is outer joined, so the IS NULL branch keeps transitions whose source work
		// item has no state row. Without it the WHERE would drop them. DISTINCT folds repeats
		// caused by several matching state rows. The case id goes in as an Int32, so only a number
		// reaches the text.
		sSQL = string.Concat("SELECT DISTINCT TRANSITIONLOG.idTransitionLog, TASK.tskDisplayName AS TaskFromDisplayName, TASK.idTaskType AS idTaskType, TASK_1.idTaskType AS idTaskTypeTO, TASK_1.tskDisplayName AS TaskToDisplayName,   WFUSER.fullName, TRANSITIONLOG.tlEntryDate, TRANSITIONLOG.idWorkItemFrom, WFUSER_1.fullName AS fullName_1  FROM TRANSITIONLOG  INNER JOIN TRANSITION ON TRANSITIONLOG.idTransition = TRANSITION.idTransition  INNER JOIN TASK ON TRANSITION.idTaskFrom = TASK.idTask  INNER JOIN TASK TASK_1 ON TRANSITION.idTaskTo = TASK_1.idTask  LEFT OUTER JOIN WISTATELOG ON TRANSITIONLOG.idWorkItemFrom = WISTATELOG.idWorkItem  LEFT OUTER JOIN WFUSER ON WISTATELOG.idUser = WFUSER.idUser  LEFT OUTER JOIN WFUSER WFUSER_1 ON TRANSITIONLOG.idUser = WFUSER_1.idUser  WHERE (TRANSITIONLOG.idCase = ", new Int32(idCase_P), ")  AND (WISTATELOG.idState = 4 OR WISTATELOG.idState = 7 OR WISTATELOG.idState IS NULL)  ORDER BY TRANSITIONLOG.idTransitionLog");
		RetValue = get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Returns the non-empty attribute values logged for a given work item
	
	@param int idWorkItemFrom The id of the workitem to retrieve the information from the DB
	@return DataTable The activity detail in a DataTable format
	*/
	public DataTable GetActivityDetailLog(int idWorkItemFrom_P)
	{
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		// Both NULL and empty new values are left out. No ORDER BY is applied, so row order is up
		// to the database.
		sSQL = string.Concat("SELECT ENTITY.entDisplayName, ENTITY.idEnt, ENTITYLOG.idSurrogateKey, ATTRIB.attribDisplayName, ATTRIB.attribName, ATTRIBLOG.alNewValue, ENTITYLOG.elEntryDate blEntryDate FROM ENTITYLOG, ATTRIBLOG, ENTITY, ATTRIB WHERE ATTRIBLOG.idAttrib = ATTRIB.idAttrib  AND ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog  AND ENTITYLOG.idEnt = ENTITY.idEnt  AND (ENTITYLOG.idWorkItem = ", new Int32(idWorkItemFrom_P), ")  AND (ATTRIBLOG.alNewValue IS NOT NULL)  AND (ATTRIBLOG.alNewValue <> '')");
		RetValue = get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Gets a list of the users that have participated in a process
	
	@param int idCase The case of the user on which this information must be accessed
	@return DataTable The user's information on the specified task
	*/
	public DataTable GetUserLog(int idCase_P)
	{
		
		String sSQL = "";
		
		sSQL = " select a.*, ORGPOSITION.posName from (  SELECT WFUSER.idUser, WFUSER.fullName, WFUSER.domain {1} '\\' {1} WFUSER.userName AS fullUserName, min(WFUSER.idPosition) idPosition  FROM ENTITYLOG,   (SELECT WFUSER.*, USERPOSITION.idPosition FROM WFUSER LEFT OUTER JOIN USERPOSITION ON USERPOSITION.idUser = WFUSER.idUser) WFUSER,  (select idWorkItem from VWBA_WFE_WORKITEM WORKITEM where idCase = {0} union all select idWorkItem from VWBA_WFE_WORKITEMCL WORKITEMCL where idCase = {0}) WKIT  WHERE ENTITYLOG.idUser = WFUSER.idUser  AND ENTITYLOG.idWorkItem = WKIT.idWorkItem  GROUP BY WFUSER.idUser, WFUSER.fullName, WFUSER.domain, WFUSER.userName )a LEFT OUTER JOIN ORGPOSITION  ON a.idPosition = ORGPOSITION.idPosition ";
		// {0} is the case id, {1} the database's concatenation operator
		sSQL = string.Format(sSQL, Integer.valueOf(idCase_P), super.get_oDB().get_DatabaseProperties_IDataProvider().get_Item("ConcatSymbol"));
		return super.get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
	}
	
	/** 
	Gets the details of a particular user on a case
	
	@param int idCase The id of the case used to retrieve the information from the DB
	@param int idUser The id of the user user to retrieve the information from the DB
	@param string entDisplayName The name of the entity to filter on
	@param string attribDisplayname The name of the attribute to filter on
	@return DataTable The user details in a DataTable format
	*/
	public DataTable GetUserDetailLog(int idCase_P, int idUser_P, String entDisplayName_P, String attribDisplayName_P)
	{
		// Separate variables hold the filters for the second, VWBA_WFE_WORKITEMCL half of the
		// union.
		String entityFilter = null;
		String attribFilter = null;
		
		String entityFilterCl = null;
		String attribFilterCl = null;
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		Object[] parts = null;
		// The twelve slots are joined in index order. Slots 0-5 query VWBA_WFE_WORKITEM and slots
		// 6-11 repeat the same query against VWBA_WFE_WORKITEMCL. Each half carries its own copy
		// of the filters, so both halves are filtered alike.
		parts = new Object[12];
		parts[0] = "SELECT ENTITY.idEnt, ENTITYLOG.idSurrogateKey, ENTITY.entDisplayName, ATTRIB.attribDisplayName, ATTRIB.attribName, ATTRIBLOG.alNewValue, TASK.tskDisplayName, ENTITYLOG.elEntryDate blEntryDate  FROM ENTITYLOG, ENTITY, ATTRIBLOG, ATTRIB, VWBA_WFE_WORKITEM WORKITEM, TASK  WHERE ENTITYLOG.idWorkItem = WORKITEM.idWorkItem  AND WORKITEM.idTask = TASK.idTask  AND ENTITYLOG.idEnt = ENTITY.idEnt AND ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog  AND ATTRIBLOG.idAttrib = ATTRIB.idAttrib  AND ATTRIBLOG.alNewValue IS NOT NULL  AND ATTRIBLOG.alNewValue <> ''  AND WORKITEM.idCase = ";
		parts[1] = new Int32(idCase_P);
		parts[2] = " AND ENTITYLOG.idUser = ";
		parts[3] = new Int32(idUser_P);
		// An empty entity name adds no filter. Otherwise the name is matched as a substring, and
		// single quotes are doubled so the value stays inside the SQL literal.
		if (string.get_Length(entDisplayName_P) <= 0)
		{
			entityFilter = "";
		}
		else
		{
			entityFilter = string.Concat(" AND ENTITY.entDisplayName LIKE '%", entDisplayName_P.replace("'", "''"), "%'");
		}
		parts[4] = entityFilter;
		if (string.get_Length(attribDisplayName_P) <= 0)
		{
			attribFilter = "";
		}
		else
		{
			attribFilter = string.Concat(" AND ATTRIB.attribDisplayName LIKE '%", attribDisplayName_P.replace("'", "''"), "%'");
		}
		parts[5] = attribFilter;
		// UNION, not UNION ALL, so identical rows from the two views appear once.
		parts[6] = " UNION  SELECT ENTITY.idEnt, ENTITYLOG.idSurrogateKey, ENTITY.entDisplayName, ATTRIB.attribDisplayName, ATTRIB.attribName, ATTRIBLOG.alNewValue, TASK.tskDisplayName, ENTITYLOG.elEntryDate blEntryDate  FROM ENTITYLOG, ENTITY, ATTRIBLOG, ATTRIB, VWBA_WFE_WORKITEMCL WORKITEMCL, TASK  WHERE ENTITYLOG.idWorkItem = WORKITEMCL.idWorkItem  AND WORKITEMCL.idTask = TASK.idTask  AND ENTITYLOG.idEnt = ENTITY.idEnt AND ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog  AND ATTRIBLOG.idAttrib = ATTRIB.idAttrib  AND ATTRIBLOG.alNewValue IS NOT NULL  AND ATTRIBLOG.alNewValue <> ''  AND WORKITEMCL.idCase = ";
		parts[7] = new Int32(idCase_P);
		parts[8] = " AND ENTITYLOG.idUser = ";
		parts[9] = new Int32(idUser_P);
		if (string.get_Length(entDisplayName_P) <= 0)
		{
			entityFilterCl = "";
		}
		else
		{
			entityFilterCl = string.Concat(" AND ENTITY.entDisplayName LIKE '%", entDisplayName_P.replace("'", "''"), "%'");
		}
		parts[10] = entityFilterCl;
		// Same rule as the first half: an empty attribute name means no attribute filter.
		if (string.get_Length(attribDisplayName_P) <= 0)
		{
			attribFilterCl = "";
		}
		else
		{
			attribFilterCl = string.Concat(" AND ATTRIB.attribDisplayName LIKE '%", attribDisplayName_P.replace("'", "''"), "%'");
		}
		parts[11] = attribFilterCl;
		// No string.Format is applied here, so braces in the filter values are left as they are.
		sSQL = string.Concat(parts);
		RetValue = super.get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Returns a list of the entities used by a given request
	
	@param int idCase The case of the entity on which this information must be accessed
	@return DataTable The entities used on the case in a DataTable format
	*/
	public DataTable GetEntityLog(int idCase_P)
	{
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		Object[] parts = null;
		parts = new Object[4];
		// Matches the case's work items in VWBA_WFE_WORKITEM and, after the UNION, in
		// VWBA_WFE_WORKITEMCL. The ENTLOGOPTYPE join keeps only log rows with a known operation
		// type.
		parts[0] = "SELECT DISTINCT ENTITY.idEnt, ENTITY.entDisplayName, ENTITYLOG.idSurrogateKey  FROM ENTITYLOG, ENTITY, ENTLOGOPTYPE, VWBA_WFE_WORKITEM WORKITEM  WHERE ENTITYLOG.idEnt = ENTITY.idEnt  AND ENTITYLOG.idEntLogOpType = ENTLOGOPTYPE.idEntLogOpType  AND ENTITYLOG.idWorkItem = WORKITEM.idWorkItem  AND WORKITEM.idCase = ";
		parts[1] = new Int32(idCase_P);
		parts[2] = " UNION  SELECT DISTINCT ENTITY.idEnt, ENTITY.entDisplayName, ENTITYLOG.idSurrogateKey  FROM ENTITYLOG, ENTITY, ENTLOGOPTYPE, VWBA_WFE_WORKITEMCL WORKITEMCL  WHERE ENTITYLOG.idEnt = ENTITY.idEnt  AND ENTITYLOG.idEntLogOpType = ENTLOGOPTYPE.idEntLogOpType  AND ENTITYLOG.idWorkItem = WORKITEMCL.idWorkItem  AND WORKITEMCL.idCase = ";
		parts[3] = new Int32(idCase_P);
		sSQL = string.Concat(parts);
		RetValue = super.get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Gets the administration details of a user
	
	@param int idUser The id of the user used to retrieve the information from the DB
	@return DataTable The user's administration details in a DataTable format
	*/
	public DataTable GetUserAdminLog(int idUser_P)
	{
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		String[] parts = null;
		parts = new String[5];
		// Fact rows are tagged idType 2 and entity attribute rows idType 1. idSurrogateKey is cast
		// to VARCHAR(50) so the itemValue column matches alNewValue across the union.
		parts[0] = "SELECT idFactLogOpType opType,2 idType,WFUSER.FULLNAME UserAdmin,FACTLOG.idFact idKey,FACT.factDisplayName displayName,CAST(idSurrogateKey AS VARCHAR(50)) itemValue ,FACTLOG.flEntryDate entryDate FROM FACTLOG INNER JOIN WFUSER     ON WFUSER.IDUSER = FACTLOG.IDUSER INNER JOIN FACT     ON FACTLOG.IDFACT =FACT.IDFACT WHERE FACTLOG.IDFACT IN (1,2,3) AND idLeftEntityKey =";
		parts[1] = Int32.ToString(idUser_P);
		parts[2] = "UNION SELECT idEntLogOpType opType,1 idType,WFUSER.FULLNAME UserAdmin, ATTRIBLOG.idAttrib idKey, attribDisplayName displayName, ATTRIBLOG.alNewValue itemValue, ENTITYLOG.elEntryDate entryDate  FROM ENTITYLOG INNER JOIN ATTRIBLOG \tON ATTRIBLOG.IDENTITYLOG = ENTITYLOG.IDENTITYLOG INNER JOIN WFUSER \tON WFUSER.idUser = ENTITYLOG.idUser INNER JOIN ATTRIB \tON ATTRIB.idAttrib = ATTRIBLOG.idAttrib WHERE ENTITYLOG.IDENT = 1 AND IDSURROGATEKEY =";
		parts[3] = Int32.ToString(idUser_P);
		// The sort covers the combined rows of both selects by entryDate.
		parts[4] = "ORDER BY entryDate ";
		sSQL = string.Concat(parts);
		RetValue = super.get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Gets the details of a particular entity on a case
	
	@param int idCase The case of the entity on which this information must be accessed
	@param int idEnt The id of the entity used to retrieve the information from the DB
	@param string userFullName The full name of the user to filter on
	@param string attribDisplayName The display name of the attribute to filter on
	@return DataTable The entity's detail in a DataTable format
	*/
	public DataTable GetEntityDetailLog(int idCase_P, int idEnt_P, String userFullName_P, String attribDisplayName_P)
	{
		String userFilter = null;
		String attribFilter = null;
		
		String sSQL = "";
		
	
		DataTable RetValue = null;
		// Filter values are quoted for SQL and have their braces doubled, since the query goes through string.Format below
		if (string.get_Length(userFullName_P) <= 0)
		{
			userFilter = "";
		}
		else
		{
			userFilter = string.Concat(" AND WFUSER.fullName LIKE '%", userFullName_P.replace("'", "''").replace("{", "{{").replace("}", "}}"), "%'");
		}
		
		if (string.get_Length(attribDisplayName_P) <= 0)
		{
			attribFilter = "";
		}
		else
		{
			attribFilter = string.Concat(" AND ATTRIB.attribDisplayName LIKE '%", attribDisplayName_P.replace("'", "''").replace("{", "{{").replace("}", "}}"), "%'");
		}
		
		// {0} is the case id, used in both work item views, and {1} is the entity id;
		// string.Format fills them below. USERPOSITION and ORGPOSITION are inner joined, so
		// changes by users with no position are left out. This differs from GetUserLog.
		// min(idPosition) with the GROUP BY gives one row per logged change, using the user's
		// lowest position id.
		sSQL = string.Concat(" select a.*, ORGPOSITION.posName from ORGPOSITION, (  SELECT ENTITY.idEnt, ENTITYLOG.idSurrogateKey, ENTITY.entDisplayName, ATTRIB.attribDisplayName, ATTRIB.attribName, ATTRIBLOG.alNewValue, TASK.tskDisplayName, ENTITYLOG.elEntryDate blEntryDate, WFUSER.fullName, min(USERPOSITION.idPosition) idPosition  FROM ENTITYLOG, ENTITY, ATTRIBLOG, ATTRIB, TASK, WFUSER, USERPOSITION,  (select idWorkItem, idTask from VWBA_WFE_WORKITEM WORKITEM where idCase = {0} union all select idWorkItem, idTask from VWBA_WFE_WORKITEMCL WORKITEMCL where idCase = {0}) WKIT  WHERE ENTITYLOG.idWorkItem = WKIT.idWorkItem  AND WKIT.idTask = TASK.idTask  AND ENTITYLOG.idEnt = ENTITY.idEnt  AND ENTITYLOG.idUser = WFUSER.idUser  AND USERPOSITION.idUser = WFUSER.idUser  AND ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog  AND ATTRIBLOG.idAttrib = ATTRIB.idAttrib  AND ATTRIBLOG.alNewValue IS NOT NULL  AND ATTRIBLOG.alNewValue <> ''  AND ENTITY.idEnt = {1} ", userFilter, attribFilter, " GROUP BY ENTITY.idEnt, ENTITYLOG.idSurrogateKey, ENTITY.entDisplayName, ATTRIB.attribDisplayName, ATTRIB.attribName, ATTRIBLOG.alNewValue, TASK.tskDisplayName, ENTITYLOG.elEntryDate, WFUSER.fullName  )a  where a.idPosition = ORGPOSITION.idPosition ");
		// This must run after the filters are concatenated, because the filters' braces were
		// doubled for this call.
		sSQL = string.Format(sSQL, new Int32(idCase_P), new Int32(idEnt_P));
		RetValue = super.get_oDB().RunQuery_IDataProvider(sSQL, "Log").get_Tables().get_Item(0);
		return RetValue;
	}
	
	/** 
	Gets the full list of the user counter periods
	
	@return arrayList An array with all the user's counter periods (from / to)
	*/
	public arrayList GetUserCounterPeriods()
	{
		CUserCounter oUC = null;
		
	
		arrayList aRetValue = null;
		// A new CUserCounter is made for each call; no instance is kept on this object.
		oUC = new CUserCounter();
		aRetValue = oUC.GetPeriods();
		
		return aRetValue;
	}
	
	/** 
	Gets the users in a period
	
	@param string sPeriod A string with the user's to / from date in the format yyyymmddyyyymmdd [8 chars for start date + 8 chars for end date]
	@return DataTable A DataTable with the user's counters on the specified period
	*/
	public DataTable GetUserCounterPeriodUsersList(String sPeriod_P)
	{
		CUserCounter oUC = null;
		
	
		DataTable RetValue = null;
		oUC = new CUserCounter();
		// The period string is handed on as is: 8 characters of start date followed by 8 of end
		// date.
		RetValue = oUC.GetPeriodUsersList(sPeriod_P);
		
		return RetValue;
	}
	
	/** 
	encrypts a string using an encryption key
	
	@param string sCryptKey The key to encrypt the string
	@param string sValue String to be encrypted
	@return string Encrypted string
	*/
	public String EncryptString(String sCryptKey_P, String sValue_P)
	{
		CUserCounter oUC = null;
		
	
		String sRetValue = "";
		
		oUC = new CUserCounter();
		// This only delegates; the result is whatever CUserCounter.EncryptString returns.
		sRetValue = oUC.EncryptString(sCryptKey_P, sValue_P);
		
		return sRetValue;
	}
	
	/** 
	Returns the user list on the selected dates
	
	@param DateTime dtStart the start date
	@param DateTime dtEnd the end date
	@return arrayList The users in the given date range
	*/
	public arrayList GetUserCounterPeriodUsersList(DateTime dtStart_P, DateTime dtEnd_P)
	{
		CUserCounter oUC = null;
		
	
		arrayList aRetValue = null;
		oUC = new CUserCounter();
		// Copies of the dates are passed, so the caller's DateTime objects are not the ones handed
		// to CUserCounter.
		aRetValue = oUC.GetPeriodUsersList((DateTime)dtStart_P.MemberwiseClone(), (DateTime)dtEnd_P.MemberwiseClone());
		
		return aRetValue;
	}
	
	/** 
	Returns the day list on the selected date
	
	@param DateTime dtStart the start date
	@param DateTime dtEnd the end date
	@return arrayList The days in the given date range
	*/
	public arrayList GetUserCounterPeriodDaysList(DateTime dtStart_P, DateTime dtEnd_P)
	{
		CUserCounter oUC = null;
		
	
		arrayList aRetValue = null;
		oUC = new CUserCounter();
		// The caller's start and end dates are copied before the call, as in the users list.
		aRetValue = oUC.GetPeriodDaysList((DateTime)dtStart_P.MemberwiseClone(), (DateTime)dtEnd_P.MemberwiseClone());
		
		return aRetValue;
	}
}
