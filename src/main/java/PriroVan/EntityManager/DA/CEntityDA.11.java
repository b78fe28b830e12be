package PriroVan.EntityManager.DA;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.LogType;
import PriroVan.EntityManager.CAttribData;
import PriroVan.EntityManager.CEMUtil;
import PriroVan.Log.CAttribLog;
import PriroVan.Log.CEntityLog;
import PriroVan.Log.CLogManager;
import Vision.DA.IDataProvider;
import Vision.DA.IParameter;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;
import system.Text.StringBuilder;

public class CEntityDA extends Objectpeer implements IDisposable {
	// ****************************************************************************
	// Description:		Deletes rows from the given tables
	// ****************************************************************************
	/// <param name="tablesToDelete">List of items "table|column|value"; for each item the rows of the
	///		table whose column equals the value are deleted</param>
	public void CleanTestData(arrayList tablesToDelete) {
		//Definitions
		StringBuilder sSQL = null;
		IDataProvider m_oDataProvider = null;

		//Initializing
		sSQL = new StringBuilder();
		m_oDataProvider = getDataProvider();

		try {

			// ==========================================
			// Building SQL for delete queries
			// ==========================================
			for (IEnumerator enCol = tablesToDelete.GetEnumerator(); enCol.MoveNext_IEnumerator(); ) {
				String[] sTokens = null;
				char[] separator;
				separator = new char[1];
				separator[0] = (char) '|';
				sTokens = string.Split(Objectpeer.ToString(enCol.get_Current_IEnumerator()), separator);

				// Each item must split into at least three tokens, or indexing fails. The tokens
				// go into the SQL text as they are, not as parameters.
				sSQL.AppendFormat("DELETE {0} WHERE {1} = {2};", sTokens [0], sTokens [1], sTokens [2]);
			}

			//Executes the query
			m_oDataProvider.RunQuery_IDataProvider(sSQL.ToString());

		} finally {
			// Free data provider
			this.DisposeDataProvider(m_oDataProvider);

		}
	}

	// ****************************************************************************
	// Description:		Returns whether a table exists in the database
	// ****************************************************************************
	/// <param name="sTableName">Table name to check</param>
	/// <postconditions>
	///		Returns whether a table exists in the database
	/// </postconditions>
	public static boolean ExistsTable(String sTableName) {
		//Initializing
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		boolean exists = false;
		m_oDataProvider = getDataProvider();

		try {
			// ==========================================
			// Building SQL for query
			// ==========================================
			// Quotes are doubled so the name stays inside the literal
			sSQL = string.Concat("SELECT COUNT(*) FROM vwBA_Sync_AllTables WHERE TABLE_NAME = upper('",
					sTableName == null ? null : sTableName.replace("'", "''"), "')");
			// The table exists only when exactly one row matches; a count of 0 or more than 1
			// returns false.
			exists = (Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(sSQL)) == 1);

			return exists;
		} finally {
			DisposeDataProvider(m_oDataProvider);
		}
	}

	// ****************************************************************************
	// Description:		Returns whether log information must be saved
	// ****************************************************************************
	/// <param name="idWorkitem">Id of the work item</param>
	/// <param name="idUser">Id of the logged user</param>
	/// <postconditions>
	///		Returns if a log must be saved
	/// </postconditions>
	public static boolean CheckForSaveLog(int idWorkitem, int idUser) {

		boolean saveLog = false;

		// A work item id of 0 is valid, but a user id must be positive. Returns true when both are
		// given and false when neither is.
		if (idWorkitem >= 0 && idUser > 0)
		{
			saveLog = true;
		} else if (idWorkitem < 0 && idUser <= 0) {
			saveLog = false;
		} else {
			// Only one of work item and user was given
			throw new CEntityManagerException(CResources.GetResourceString("CEntityDA_Log",
					"CEntityDA - Log information incomplete"));
		}

		return saveLog;
	}

	// ****************************************************************************
	// Description:		Writes the entity log information
	// ****************************************************************************
	/// <param name="idEnt">Entity id</param>
	/// <param name="oKeyValue">Id in the table</param>
	/// <param name="idWorkItem">Id of the workitem</param>
	/// <param name="idUser">Id of the user</param>
	/// <param name="eEntLogType">Log operation type</param>
	/// <param name="bDisabledChange">Disabled change indicator to register in the log</param>
	/// <param name="bNewDisabled">New disabled state to register in the log</param>
	/// <postconditions>
	///		Returns the new log
	/// </postconditions>
	public static CEntityLog RunEntityLogClause(int idEnt, Object oKeyValue, int idWorkItem, int idUser,
			EntityLogType eEntLogType, boolean bDisabledChange, boolean bNewDisabled) {
		//Definitions
		CLogManager logManager = null;
		CEntityLog log = null;

		//Initializing
		logManager = CLogManager.getInstance();
		log = (CEntityLog) logManager.getLogger(LogType.ENTITY_LOG);
		log.set_bDisabledChange(bDisabledChange);
		log.set_bNewDisabled(bNewDisabled);
		log.set_entryDate(DateTime.get_Now());
		log.set_idEnt(idEnt);
		log.set_eEntLogOpType(eEntLogType);
		log.set_idSurrogateKey(oKeyValue);
		log.set_idUser(idUser);
		log.set_idWorkItem(idWorkItem);

		// ==========================================
		// Write the entity log
		// ==========================================
		logManager.write(log);

		return log;
	}

	// ****************************************************************************
	// Description:		Writes the attribute log information
	// ****************************************************************************
	/// <param name="idAttrib">Attribute id</param>
	/// <param name="oKeyValue">New value of the attribute</param>
	/// <param name="entityLog">Entity log to relate the attribute log to</param>
	public static void RunAttribLogClause(int idAttrib, Object oKeyValue, CEntityLog entityLog) {
		//Definitions
		CLogManager logManager = null;
		CAttribLog log = null;

		//Initializing
		logManager = CLogManager.getInstance();
		log = (CAttribLog) logManager.getLogger(LogType.ATTRIB_LOG);
		log.set_idAttrib(idAttrib);
		log.set_EntityLog(entityLog);
		log.set_newValue(oKeyValue);

		// ==========================================
		// Write the attribute log
		// ==========================================
		logManager.write(log);
	}

	// ****************************************************************************
	// Description:		Populates the SQL string of IDs to include in the query clause
	// ****************************************************************************
	public static String JoinIDsList(arrayList alItems) {
		//Definitions
		String[] arrsItems = null;
		int iItemIdx = 0;
		int idWorkItem = 0;
		String joined = "";

		// ==========================================
		// Populating the items array
		// ==========================================
		arrsItems = new String[alItems.get_Count()];
		iItemIdx = 0;

		// Run thru the IDs list to fill the items array
		Object idWorkItemObj;

		for (IEnumerator enumerator = alItems.GetEnumerator(); enumerator.MoveNext_IEnumerator();) {
			idWorkItemObj = enumerator.get_Current_IEnumerator();

			// Each item must unbox as an Int32; another type fails the cast.
			idWorkItem = ((Int32) SysInfo.unbox("System.Int32", idWorkItemObj)).value;

			arrsItems[iItemIdx++] = Int32.ToString(idWorkItem);
		}

		// An empty list gives an empty string, which makes an "IN ()" clause invalid if the result
		// is used in one.
		joined = string.Join(",", arrsItems);

		return joined;
	}

	// ****************************************************************************
	// Description:		Appends the FROM clause of the entity instance query
	// ****************************************************************************
	public static void AddEntityInstanceFromClause(StringBuilder sbSQL, String[] arrsKeyColumns) {
		// Add the entity table to the query
		sbSQL.Append(" FROM ");
		sbSQL.Append("<BAEntityTable>");

		// Check if this is a non-hierarchical entity
		if (arrsKeyColumns == null)
			return;

		// Join the key table
		sbSQL.Append(" INNER JOIN ");
		sbSQL.Append("<BAKeyTable>");
		sbSQL.Append(" ON ");

		// Append the join conditions on the key columns
		AddEntityKeyJoinClauses(sbSQL, "<BAEntityTable>", "<BAKeyTable>", arrsKeyColumns, true);
	}

	// ****************************************************************************
	// Description:		Appends the join conditions on the key columns between the entity key table
	//					and the given table
	// ****************************************************************************
	public static void AddEntityKeyJoinClauses(StringBuilder sbSQL, String sTableName,
			String sEntityKeyTableName, String[] arrsKeyColumns, boolean bTrimLastAND) {
		//Definitions
		String sKeyColumn = "";

		// Append a join condition for each key column
		for (int i = 0; i < arrsKeyColumns.length; i++) {
			sKeyColumn = arrsKeyColumns[i];
			sbSQL.Append(sEntityKeyTableName);
			sbSQL.Append(".");
			sbSQL.Append(sKeyColumn);

			sbSQL.Append("=");

			sbSQL.Append(sTableName);
			sbSQL.Append(".");
			sbSQL.Append(sKeyColumn);

			sbSQL.Append(" AND ");
		}

		// Remove the last AND
		if (!bTrimLastAND)
			return;

		// 5 is the length of " AND ", so this removes the separator appended after the last key
		// column. For columns {A, B} the text ends "K.A=T.A AND K.B=T.B".
		sbSQL.Remove(sbSQL.get_Length() - 5, 5);
	}

	// ****************************************************************************
	// Description:		Appends the where conditions on the key columns and adds their parameters
	// ****************************************************************************
	/// <param name="m_oDataProvider">Data provider that receives the key parameters</param>
	/// <param name="sbSQL">The current SQL for building the query</param>
	/// <param name="sTableName">Table the key columns belong to</param>
	/// <param name="arrsKeyColumns">Key column names</param>
	/// <param name="arrKeyAttribsData">Key values, in the order of the key columns</param>
	public static void AddEntityKeyWhereClauses(IDataProvider m_oDataProvider, StringBuilder sbSQL, String sTableName,
			String[] arrsKeyColumns, CAttribData[] arrKeyAttribsData) {
		//Definitions
		int iKeyIdx = 0;
		String sKeyColumn = "";

		// Run thru each key column and append it to the where clause
		iKeyIdx = 0;
		for (int i = 0; i < arrsKeyColumns.length; i++) {
			sKeyColumn = arrsKeyColumns[i];
			sbSQL.Append(sTableName);
			sbSQL.Append(".");
			sbSQL.Append(sKeyColumn);

			sbSQL.Append(" = @KeyParam");
			sbSQL.Append(iKeyIdx);
			sbSQL.Append(" AND ");

			// The parameter index follows the column index, so arrKeyAttribsData must hold at
			// least as many items as arrsKeyColumns, in the same order.
			AddParameter(m_oDataProvider, string.Concat("@KeyParam", new Int32(iKeyIdx)), arrKeyAttribsData[iKeyIdx]);
			iKeyIdx++;
		}

		// Remove the last AND clause
		sbSQL.Remove(sbSQL.get_Length() - 5, 5);
	}

	// ****************************************************************************
	// Description:		Finally tokens replacements in entity SQL query
	// ****************************************************************************
	public static void ReplaceEntityInstanceTokens(StringBuilder sbSQL, String sTableName,
			String sEntityKeyTableName, String[] arrsKeyColumns, EntityType eEntType, boolean bClosedInstancesTable) {
		//Definitions
		IDataProvider m_oDataProvider = null;
		String sQuotedTableName = "";
		String sQuotedEKTableName = "";
		String sClosedTableName = "";
		StringBuilder sbClosedSQL = null;
		int iOrderPos = 0;

		// Check if is non-hierarchical
		if (arrsKeyColumns == null)
			sbSQL.Replace("<BAKeyTable>", "<BAEntityTable>");

		// Quote the table names
		m_oDataProvider = getDataProvider();

		try {
			sQuotedTableName = m_oDataProvider.GetQuotedName_IDataProvider(sTableName);

			// An empty or null key table name falls back to the entity table.
			if (sEntityKeyTableName != null && !sEntityKeyTableName.equals(""))
				sQuotedEKTableName = m_oDataProvider.GetQuotedName_IDataProvider(sEntityKeyTableName);
			else
				sQuotedEKTableName = sQuotedTableName;

			// If the search is on the closed items table, change the query
			if (bClosedInstancesTable) {
				// Get the name of the closed items table
				sClosedTableName = CEMUtil.GetClosedItemsTable(sTableName, eEntType);

				// Make a copy of the SQL builder and modify it to query the closed table
				sbClosedSQL = new StringBuilder(sbSQL.ToString());

				// Replace the closed column to be 0
				sbSQL.Replace("<BAClosedColumnValue>", "0");

				// Replace the main table
				sbSQL.Replace("<BAEntityTable>", sQuotedTableName);

				// Remove the ORDER BY clause if it exists
				iOrderPos = string.IndexOf(sbSQL.ToString(), "ORDER BY ");

				// A match at position 0 is not removed; only an ORDER BY after the start of the
				// query is cut, from its position to the end of the text.
				if (iOrderPos > 0)
					sbSQL.Remove(iOrderPos, sbSQL.get_Length() - iOrderPos);

				// Append the closed items query to the main query
				sbSQL.Append(" UNION ALL ");

				// For the closed query replace the closed column to be 1
				sbClosedSQL.Replace("<BAClosedColumnValue>", "1");

				// Replace the closed table
				sbClosedSQL.Replace("<BAEntityTable>", sClosedTableName);

				// Column references to the main table point to the closed table
				sbClosedSQL.Replace(string.Concat(sTableName, "."),
						string.Concat(sClosedTableName, "."));

				// The result is "main query UNION ALL closed query"; RunEntityInstanceQuery splits
				// on the first "UNION ALL " to run the two parts one at a time.
				sbSQL.Append(sbClosedSQL.ToString());
			} else {
				// <BAKeyTable> is replaced only here; in the closed branch it is replaced only
				// when arrsKeyColumns is null, by the earlier rewrite to <BAEntityTable>.
				sbSQL.Replace("<BAEntityTable>", sQuotedTableName).Replace("<BAKeyTable>", sQuotedEKTableName);
			}
		} finally {
			// Free data provider
			DisposeDataProvider(m_oDataProvider);
		}
	}

	// ****************************************************************************
	// Description:		This function runs the entity query and populates the data table with that value from
	//					the current entity table
	// ****************************************************************************
	/// <param name="sbSQL">SQLStatement to execute</param>
	/// <param name="bAllowNoRows">Flag that allows and does not allow error generation when no rows are found in the entity table. </param>
	public static DataTable RunEntityInstanceQuery(StringBuilder sbSQL, String sTableName,
			Object oKeyValue, boolean bAllowNoRows, boolean bClosedInstancesTable) {
		//Definitions
		DataSet dsAttribValues = null;
		DataTable dtAttribValues = null;
		IDataProvider m_oDataProvider = null;
		int iIndex = 0;
		int iStartClosedQuery = 0;
		String sSql = "";
		arrayList alParams = null;
		IEnumerator oEnum = null;

		// Initialize 
		dsAttribValues = null;
		dtAttribValues = null;
		m_oDataProvider = getDataProvider();

		try {
			// Check if attempting to get values from closed items instances table
			if (bClosedInstancesTable) {
				// Get the index of the UNION ALL
				iIndex = string.IndexOf(sbSQL.ToString(), "UNION ALL ");
				// Only the first "UNION ALL " is used as the split point; the text before it is
				// the main-table query built by ReplaceEntityInstanceTokens, so an earlier "UNION
				// ALL " in the caller's SQL would cut the query in the wrong place.
				sSql = string.Substring(sbSQL.ToString(), 0, iIndex);
				// The parameter list is read before the first query runs, so the same parameters
				// can be added again for the closed items query below.
				alParams = m_oDataProvider.GetParameterCollection_IDataProvider();

				// Run the first part of the SQL.
				dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sSql, "ENTITYVALUES", false);

				// When the main table has no rows, query the closed items table
				if (dsAttribValues.get_Tables().get_Item("ENTITYVALUES").get_Rows().get_Count() == 0) {
					// 10 is the length of "UNION ALL " (trailing space included), so the closed
					// items query starts right after the separator and the main query keeps none
					// of it.
					iStartClosedQuery = iIndex + 10;
					sSql = string.Substring(sbSQL.ToString(), iStartClosedQuery, sbSQL.get_Length() - iStartClosedQuery);

					// Add the parameters again
					for (oEnum = alParams.GetEnumerator(); oEnum.MoveNext_IEnumerator();) {
						// The closed query reuses the same @KeyParam names, so each captured
						// parameter is added back before the second run.
						m_oDataProvider.AddParameter_IDataProvider((IParameter) oEnum.get_Current_IEnumerator());
					}

					// Run the closed items query
					dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sSql, "ENTITYVALUES", false);
				}
			} else {
				// Query the data
				dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "ENTITYVALUES", false);
			}

			dtAttribValues = dsAttribValues.get_Tables().get_Item("ENTITYVALUES");
			// The table is detached from its DataSet so it stays usable after the DataSet is
			// disposed in finally.
			dsAttribValues.get_Tables().Remove("ENTITYVALUES");

			// Check if is more than one value
			if (dtAttribValues.get_Rows().get_Count() > 1) {
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_Data",
						"CEntity (table {0} Key {1}) - Error in Entity data: Key duplicated."), sTableName, oKeyValue),
						new ArgumentOutOfRangeException("", new Int32(
								dtAttribValues.get_Rows().get_Count()), ""));
			} else if (dtAttribValues.get_Rows().get_Count() == 0 && !bAllowNoRows) {
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_NoData",
						"CEntity (table {0} Key {1}) - Entity data not found."), sTableName, oKeyValue),
						new ArgumentNullException());
			}

			// *****************
			// Return
			return dtAttribValues;
		} finally {
			if (dsAttribValues != null)
				dsAttribValues.Dispose();
			
			// Free data provider
			DisposeDataProvider(m_oDataProvider);
		}
	}

	// ****************************************************************************
	// Description:		This function runs the entity query and populates the data table with that value from
	//					the current entity table
	// ****************************************************************************
	/// <param name="sbSQL">SQLStatement to execute</param>
	/// <param name="bAllowNoRows">Flag that allows and does not allow error generation when no rows are found in the entity table. </param>
	public static DataTable RunEntityInstanceQuery(IDataProvider m_oDataProvider, StringBuilder sbSQL,
			String sTableName, Object oKeyValue, boolean bAllowNoRows, boolean bClosedInstancesTable) {
		//Definitions
		DataSet dsAttribValues = null;
		DataTable dtAttribValues = null;
		int iIndex = 0;
		int iStartClosedQuery = 0;
		String sSql = "";
		arrayList alParams = null;
		IEnumerator oEnum = null;

		// Initialize 
		dsAttribValues = null;
		dtAttribValues = null;

		try {
			// Check if attempting to get values from closed items instances table
			if (bClosedInstancesTable) {
				// Get the index of the UNION ALL
				iIndex = string.IndexOf(sbSQL.ToString(), "UNION ALL ");
				sSql = string.Substring(sbSQL.ToString(), 0, iIndex);
				// The parameters are captured before the first run so they can be added again for
				// the closed query.
				alParams = m_oDataProvider.GetParameterCollection_IDataProvider();

				// Run the first part of the SQL.
				dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sSql, "ENTITYVALUES", false);

				// When the main table has no rows, query the closed items table
				if (dsAttribValues.get_Tables().get_Item("ENTITYVALUES").get_Rows().get_Count() == 0) {
					// 10 is the length of "UNION ALL "; the closed query text starts right after
					// it.
					iStartClosedQuery = iIndex + 10;
					sSql = string.Substring(sbSQL.ToString(), iStartClosedQuery, sbSQL.get_Length() - iStartClosedQuery);

					// Add the parameters again
					for (oEnum = alParams.GetEnumerator(); oEnum.MoveNext_IEnumerator();) {
						// The closed query refers to the same parameter names as the main query,
						// so the captured parameters are added back before it runs.
						m_oDataProvider.AddParameter_IDataProvider((IParameter) oEnum.get_Current_IEnumerator());
					}

					// Run the closed items query
					dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sSql, "ENTITYVALUES", false);
				}
			} else {
				// Query the data
				dsAttribValues = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "ENTITYVALUES", false);
			}

			dtAttribValues = dsAttribValues.get_Tables().get_Item("ENTITYVALUES");
			// The table is detached so it survives the disposal of the DataSet in finally.
			dsAttribValues.get_Tables().Remove("ENTITYVALUES");

			// Check if is more than one value
			if (dtAttribValues.get_Rows().get_Count() > 1) {
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_Data",
						"CEntity (table {0} Key {1}) - Error in Entity data: Key duplicated."), sTableName, oKeyValue),
						new ArgumentOutOfRangeException("", new Int32(
								dtAttribValues.get_Rows().get_Count()), ""));
			} else if (dtAttribValues.get_Rows().get_Count() == 0 && !bAllowNoRows) {
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_NoData",
						"CEntity (table {0} Key {1}) - Entity data not found."), sTableName, oKeyValue),
						new ArgumentNullException());
			}

			// *****************
			// Return
			return dtAttribValues;
		} finally {
			// The provider belongs to the caller and is not disposed here, unlike in the overload
			// that creates its own.
			if (dsAttribValues != null)
				dsAttribValues.Dispose();
		}
	}

	// ****************************************************************************
	// Description:		Adds a key column parameter to an specified data provider using the attribute data value
	// ****************************************************************************
	public static void AddKeyColumnParameter(IDataProvider m_oDataProvider, String sColumnName,
			CAttribData attDataParam, EntityKeyType eKeyType) {
		AddKeyColumnParameter(m_oDataProvider, sColumnName, attDataParam.get_Value(), eKeyType);
	}

	// ****************************************************************************
	// Description:		Adds a key column parameter to an specified data provider; keys of data type 2
	//					are added as Int parameters, other keys through AddParameter
	// ****************************************************************************
	public static void AddKeyColumnParameter(IDataProvider m_oDataProvider, String sColumnName, Object oValue,
			EntityKeyType eKeyType) {
		// Data type 2 keys are added as Int parameters with the null flag set when the value is
		// null; other key types go through AddParameter by value only.
		if (CEMUtil.GetDataTypeFromKeyType(eKeyType).value__ == 2) {
			if (CUtil.isNull(oValue)) {
				m_oDataProvider.AddParameter_IDataProvider(sColumnName, Vision.Defs.EDataType.Int, 0, true, oValue);
			} else {
				m_oDataProvider.AddParameter_IDataProvider(sColumnName, Vision.Defs.EDataType.Int, 0, oValue);
			}
		} else {
			AddParameter(m_oDataProvider, sColumnName, oValue);
		}
	}

	// ****************************************************************************
	// Description:		Adds a parameter to an specified data provider using the data parameter parameters
	// ****************************************************************************
	public static void AddParameter(IDataProvider m_oDataProvider, String sColumnName, CAttribData attDataParam) {
		AddParameter(m_oDataProvider, sColumnName, attDataParam.get_Type(), attDataParam.get_Size(),
				attDataParam.get_Value());
	}

	// ****************************************************************************
	// Description:		Adds a parameter to an specified data provider, converting boolean and decimal
	//					values; null values are added flagged as null
	// ****************************************************************************
	public static void AddParameter(IDataProvider m_oDataProvider, String sColumnName, EDataType eDataType,
			int iSize, Object oValue) {
		//Definitions
		boolean bValue = false;
		EDataType converted = new EDataType();

		// Only convert to other type when value is not null
		if (CUtil.isNull(oValue)) {
			// A null value is added with its declared type and the null flag, skipping any
			// conversion.
			m_oDataProvider.AddParameter_IDataProvider(sColumnName, eDataType, iSize, true, oValue);
			return;
		} else {
			// Handle the incoming data for the parameter
			converted = (EDataType) eDataType.MemberwiseClone();

			// Process the type of the parameter
			switch ((int) converted.value__) {
				case 5: // Boolean
					// "1" and "0" are matched as text first; any other value goes to
					// Convert.ToBoolean.
					if (string.Equals(Objectpeer.ToString(oValue), "1")) {
						bValue = true;
					} else if (string.Equals(Objectpeer.ToString(oValue), "0")) {
						bValue = false;
					}else {
						bValue = Convert.ToBoolean(oValue);
					}

					m_oDataProvider.AddParameter_IDataProvider(sColumnName, EDataType.Boolean, iSize, new BOolean(bValue));

					break;
				case 6: // Decimal
					// Precision and scale come from the provider's database properties and must
					// fit in a byte.
					m_oDataProvider.AddParameter_IDataProvider_U34(sColumnName, EDataType.Decimal,
							iSize, Convert.ToByte(m_oDataProvider.get_DatabaseProperties_IDataProvider().
									get_Item("DecimalDefaultPrecision")), Convert.ToByte(
											m_oDataProvider.get_DatabaseProperties_IDataProvider().
											get_Item("DecimalDefaultScale")), oValue, EParamDirection.In);
					break;
				case 7: // Numeric
					// Numeric values are sent as Decimal, using the Numeric precision and scale
					// properties.
					m_oDataProvider.AddParameter_IDataProvider_U34(sColumnName, EDataType.Decimal,
							iSize, Convert.ToByte(m_oDataProvider.get_DatabaseProperties_IDataProvider().
									get_Item("NumericDefaultPrecision")), Convert.ToByte(
											m_oDataProvider.get_DatabaseProperties_IDataProvider().
											get_Item("NumericDefaultScale")), oValue, EParamDirection.In);
					break;
				default:
					m_oDataProvider.AddParameter_IDataProvider(sColumnName, eDataType, iSize, oValue);
					break;
			}
		}
	}

	// ****************************************************************************
	// Description:		Adds a parameter with its value to an specified data provider
	// ****************************************************************************
	public static void AddParameter(IDataProvider m_oDataProvider, String sColumnName, Object oValue) {
		m_oDataProvider.AddParameter_IDataProvider(sColumnName, oValue);
	}

	// ****************************************************************************
	// Description:		Type of move data
	// ****************************************************************************
	public static class EMoveData extends system.Enum {
		public EMoveData() {
		}

		public EMoveData(long v) {
			super(v);
		}

		public static final String AN_iNET = "prirovan.entitymanager";
		public static EMoveData NormalToNormal = new EMoveData(0);
		public static EMoveData NormalToComposite = new EMoveData(1);
		public static EMoveData CompositeToComposite = new EMoveData(2);
		/**
		 * The values are 0, 1, 2 and 4, so there is no value 3.
		 */
		public static EMoveData CompositeToNormal = new EMoveData(4);
	}
}
