package PriroVan.EntityManager.DA;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.string;
import PriroVan.EntityManager.CAttribData;
import Vision.Defs.EDataType;
import prirovan.utils.SysInfo;
import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataColumn;
import system.Int32;
import system.Convert;
import system.Data.DataSet;
import system.DateTime;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.EntityLogType;
import PriroVan.Log.CEntityLog;
import PriroVan.PAL.Util.BAKeyGenerator;
import Vision.DA.CKeyGenerator;
import system.BOolean;
import system.Collections.CaseInsensitiveComparer;
import system.Collections.IDictionaryEnumerator;
import system.array;
import PriroVan.Defs.BAEnvironment.CBAEnvironmentManager;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.InstanceVirtualStatus;
import system.RuntimeTypeHandle;
import system.Type;
import PriroVan.EntityManager.CEMUtil;
import Vision.Util.String.CResources;
import system.DBNull;
import PriroVan.Defs.EntityContentType;
import system.Data.DataRow;
import system.Guid;
import java.util.UUID;
import PriroVan.EntityManager.EKeyAttribUniqueness;
import Vision.Defs.EParamDirection;
import Vision.Defs.EProviderType;
import PriroVan.EntityManager.stRefEntityInfo;
import system.exception;
import PriroVan.Defs.LogType;
import PriroVan.Log.CAttribLog;
import PriroVan.Log.CLogManager;
import Vision.DA.IParameter;
import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Text.StringBuilder;

/** 
 The CEntityDA class provides Entities support.

 
*/
public class CEntityDA extends Objectpeer implements IDisposable
{
	public void Dispose_IDisposable()
	{
	    Dispose();
	}

	public void Dispose()
	{
	}

	// Application name
	public static final String AN_iNET = "prirovan.entitymanager";

	// The prefix string for unique identifier column names.
	public static String GuidColumnPrefix;

	// The prefix string for disabled flag column names.
	public static String DisabledColumnPrefix;

	// The prefix string for deployment column names.
	public static String DeploymentColumnPrefix;


	public static IDataProvider getDataProvider()
	{
		return CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());

	}


	public static void DisposeDataProvider(IDataProvider m_oDataProvider)
	{
		if (m_oDataProvider != null && !m_oDataProvider.get_InTransaction_IDataProvider())
		{
		    m_oDataProvider.Dispose_IDisposable();
		}
	}

	//<summary>
	//    Returns the entity instance information from the physical DB table, retrieved
	//    by its unique identifier.
	//</summary>
	//<param name="sTableName">Physical DB table name which will be used in the 
	// query.</param>
	//<param name="sKeyName">Column name which will be used in the query.</param>
	//<param name="sEntityKeyTableName">The DB table that containts the mapping entity 
	// keys.</param>
	//<param name="arrsKeyColumns">Key attributes component DB columns.</param>
	//<param name="oKeyValue">Unique identifier value of the entity instance
	// to be retrieved.</param>
	//<param name="sColList">The column names to select, comma separated as in a SQL 
	// query.</param>
	//<returns>A DataTable with the selected data.</returns>
	public static  DataTable GetEntityInstanceFromTable(String sTableName, String sKeyName, String sEntityKeyTableName, String[] arrsKeyColumns, Object oKeyValue, String sColList, EntityType eEntType, boolean bClosedInstancesTable, EntityKeyType eKeyType)
	{
		system.Text.StringBuilder sbSQL = null;
		IDataProvider m_oDataProvider = null;
		DataTable table = null;

		sbSQL = new system.Text.StringBuilder();

		m_oDataProvider = getDataProvider();
		try
		{
		    // Build the list of columns to retrieve.
    		sbSQL.Append("SELECT ");
		    sbSQL.Append(sColList);
    
		    if (bClosedInstancesTable)
		    {
		        //If there is a closed instances table, then we select an aditional column 
    			//indicating if the record is stored in closed instances or not.
    			sbSQL.Append(",");
    			sbSQL.Append("<BAClosedColumnValue>");
    			sbSQL.Append(" AS ");
    			sbSQL.Append("PriroVanAppEntityClosed");
		    }

		    // Add the expression which will indicate to what tables the instance
		    // of the main entity is distributed.
		    AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
    
		    // Append the 'where' clause comparing the key column and
		    // the provided entity instance unique identifier.
		    sbSQL.Append(" WHERE ");
		    sbSQL.Append("<BAKeyTable>");
		    sbSQL.Append(".");
		    sbSQL.AppendFormat("{0}= @{0}", sKeyName);
    
		    // Parametrize the key value.
		    AddKeyColumnParameter(m_oDataProvider, string.Concat("@", sKeyName), oKeyValue, eKeyType);
    
		    ReplaceEntityInstanceTokens(sbSQL, sTableName, sEntityKeyTableName,
			    arrsKeyColumns, eEntType, bClosedInstancesTable);

		    // Run the query and return the resulting record set.
		    table = RunEntityInstanceQuery(m_oDataProvider, sbSQL, sTableName, oKeyValue, 
			    CUtil.isNull(oKeyValue), bClosedInstancesTable);
		}
		finally
		{
		    DisposeDataProvider(m_oDataProvider);
		}

		return table;
	}

	//<summary>
	//    Returns a key informations for the given entity key value.
	//</summary>
	//<param name="sTableName">Physical DB table name which will be used in the 
	// query.</param>
	//<param name="sEntSurrogateKeyColumn">Surrogate Key Column name.</param>
	//<param name="sEntityKeyTableName">The DB table that containts the 
	// mapping entity keys.</param>
	//<param name="arrsKeyColumns">Key attributes component DB columns.</param>
	//<param name="sKeyAttribColumn">Attribute column name which has the specified
	// value.</param>
	//<param name="oKeyAttribValue">Key Attribute unique identifier value of the entity 
	// instance to be retrieved.</param>
	//<remarks>
	//    Given the value of the entity key attribute, perform a join of the main 
	//    entity table with the entity keys table in a query to retrive the key 
	//    fields from the entity key tables.
	//</remarks>
	public static  DataTable GetEntityKeyInfoFromAttribValue(String sTableName, String sEntSurrogateKeyColumn, String sEntityKeyTableName, String[] arrsKeyColumns, String sKeyAttribColumn, Object oKeyAttribValue, EntityType eEntType, EntitySourceType eSourceType, boolean bClosedInstancesTable)
	{
		system.Text.StringBuilder sbSQL = null;
		sbSQL = new system.Text.StringBuilder();

		// Set the beginning of the query statement and the entity key attribute 
		// column.
		sbSQL.Append("SELECT ");
		sbSQL.Append("<BAKeyTable>");
		sbSQL.Append(".");
		sbSQL.Append(sEntSurrogateKeyColumn);

		if (eSourceType.value__ == EntitySourceType.ClassInterface.value__)
		{
		    sbSQL.Append(",");
		    sbSQL.Append("<BAKeyTable>");
		    sbSQL.Append(".");
		    sbSQL.Append("BAInstanceCacheDate");
		}

		// Add the expression which will indicate to what tables the instance
		// of the main entity is distributed.
		AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
		// Append the 'where' clause comparing the key attribute column and
		// the provided specified key attribute value.
		sbSQL.Append(" WHERE ");
		sbSQL.Append("<BAEntityTable>");
		sbSQL.Append(".");
		sbSQL.Append(sKeyAttribColumn);
		sbSQL.Append("=");
		sbSQL.Append(CDAUtil.GetQuotedValue(oKeyAttribValue));

		ReplaceEntityInstanceTokens(sbSQL, sTableName, sEntityKeyTableName,
		    arrsKeyColumns, eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		return RunEntityInstanceQuery(sbSQL, sTableName, 
		    string.Format("Attrib {0} Value {1}", sKeyAttribColumn, oKeyAttribValue), false,
		    bClosedInstancesTable);
	}

	//<summary>
	//    Returns a key informations for the given key attributes values.
	//</summary>
	//<param name="sEKSource">The DB table that containts the 
	// mapping entity keys.</param>
	//<param name="arrsKeyColumns">Key attributes component DB columns.</param>
	//<param name="arrKeyValues">Values of the key fields for which to return the mapped 
	// entity key information</param>
	public static  DataTable GetEntityKeyInfoFromKeyAttribs(String sEntSource, String sEntSurrogateKeyColumn, String[] arrsKeyColumns, Object[] arrKeyValues, EntityType eEntType, EntitySourceType eSourceType, boolean bClosedInstancesTable, String sEKSource)
	{
		system.Text.StringBuilder sbSQL = null;
		String[] arrsKeyValues = null;
		int iKeyIdx = 0;
		String sSelectColumns = null;

		sSelectColumns = "";

		sbSQL = new system.Text.StringBuilder(arrKeyValues.length * 10);

		// Get string representations of the parameter values.
		arrsKeyValues = new String[arrKeyValues.length];

		// Iterate through provided key attribute columns and values, building
		// the 'where' clause attached to the query for keys mapping table.
		for (iKeyIdx=0; iKeyIdx < arrKeyValues.length; iKeyIdx++)
		{
		    sbSQL.Append("<BAKeyTable>");
		    sbSQL.Append(".");
		    sbSQL.Append(arrsKeyColumns[iKeyIdx]);
		    sbSQL.Append("=");
		    sbSQL.Append(CDAUtil.GetQuotedValue(arrKeyValues[iKeyIdx]));
		    sbSQL.Append(" AND ");

		    // Keep the current key attribute value.
		    arrsKeyValues[iKeyIdx] = Objectpeer.ToString(arrKeyValues[iKeyIdx]);
		}

		// Remove the last extra ' AND ' in the string.
		sbSQL.Remove(sbSQL.get_Length() - 5, 5);

		// Select the surrogate key column from the main instances table
		sSelectColumns = string.Concat("<BAKeyTable>.", sEntSurrogateKeyColumn);

		if (eSourceType.value__ == EntitySourceType.ClassInterface.value__)
		{
		    sSelectColumns = string.Concat(sSelectColumns, ",<BAKeyTable>.BAInstanceCacheDate");
		}

		// Specify the main instances table in the initial statement.
		sbSQL.Insert(0, string.Format("SELECT {0} FROM {1} WHERE ",  
		    sSelectColumns, "<BAKeyTable>"));

		ReplaceEntityInstanceTokens(sbSQL, sEntSource, sEKSource, arrsKeyColumns, 
		    eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		return RunEntityInstanceQuery(sbSQL, sEntSource, 
		    string.Join(",", arrsKeyValues), false, bClosedInstancesTable);
	}

	//<summary>
	//    Returns the key table(s) information for the given surrogate key value.
	//</summary>
	//<param name="sEntSource">The main entity source table</param>
	//<param name="sEntSurrogateKeyColumn">The entity source surrogate key column</param>
	//<param name="oSurrogateKeyValue">The surrogate key value to retrieve.</param>
	//<param name="arrsKeyColumns">Key attributes component DB columns.</param>
	public static  DataTable GetEntityKeyInfoFromSurrogateKeyValue(String sEntSource, String sEntSurrogateKeyColumn, Object oSurrogateKeyValue, String sEntityKeySource, String[] arrsKeyColumns, EntityType eEntType, EntitySourceType eSourceType, boolean bClosedInstancesTable)
	{
		system.Text.StringBuilder sbSQL = null;
		String sInterfaceColumns = null;

		sbSQL = new system.Text.StringBuilder();

		// For source type ClassInterface, add the instance cache date and virtual state columns
		if (eSourceType.value__ != EntitySourceType.ClassInterface.value__)
		{
		    sInterfaceColumns = "";
		}
		else
		{
		    sInterfaceColumns =  string.Format(",{0},{1}", "BAInstanceCacheDate", 
			    "BAInstanceVirtualState");
		}

		// Specify the main table which defines the matching entity instances.
		sbSQL.Insert(0, string.Format("SELECT {0}{1} FROM {2} WHERE {3} = {4}", 
		    new Object[] { string.Join(",", arrsKeyColumns), sInterfaceColumns, "<BAKeyTable>",
		    sEntSurrogateKeyColumn, CDAUtil.GetQuotedValue(oSurrogateKeyValue), null }));

		ReplaceEntityInstanceTokens(sbSQL, sEntSource, sEntityKeySource, 
		    arrsKeyColumns, eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		return RunEntityInstanceQuery(sbSQL, sEntSource, oSurrogateKeyValue, false,
		    bClosedInstancesTable);

	}

	public static  Object GetAttributeValue(String sTableName, String sSurrogateKeyColumn, String sEntityKeyTableName, String[] arrsKeyColumns, Object oSurrogateKeyValue, String sSourceColumn, EntityType eEntType, boolean bClosedInstancesTable)
	{
		 IDataProvider m_oDataProvider = null;
		Object value = null;
		system.Text.StringBuilder sbSQL = null;
		m_oDataProvider = getDataProvider();
		try
		{
		    sbSQL = new system.Text.StringBuilder();
    
		    // Set the beginning of the query statement and the requested attribute 
		    // column.
		    sbSQL.Append("SELECT ");
		    sbSQL.Append("<BAEntityTable>");
		    sbSQL.Append(".");
		    sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sSourceColumn));
    
		    // Add the expression which will indicate to what tables the instance
		    // of the main entity is distributed.
		    AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
    
		    // Append the 'where' clause comparing the surrogate key column and
		    // the provided unique identifier value.
		    sbSQL.Append(" WHERE ");
		    sbSQL.Append("<BAKeyTable>");
		    sbSQL.Append(".");
		    sbSQL.Append(sSurrogateKeyColumn);
		    sbSQL.Append("=");
		    sbSQL.Append(CDAUtil.GetQuotedValue(oSurrogateKeyValue));
    
		    ReplaceEntityInstanceTokens(sbSQL, sTableName, sEntityKeyTableName,
			    arrsKeyColumns, eEntType, bClosedInstancesTable);
    
		    // Run the query and return the resulting scalar value.
		    value = (RunEntityInstanceQuery(m_oDataProvider, sbSQL, sTableName, 
			    oSurrogateKeyValue, false, bClosedInstancesTable).get_Rows().get_Item(0).get_Item(0));
		}
		finally
		{
		    DisposeDataProvider(m_oDataProvider);
		}

		return value;
	}
/// <summary>
///		Entity data access object.
/// </summary>

		/// <summary>
		///		Creates and run a query to get a list of entity instances info.
		/// </summary>
		public static DataTable GetEntityInstancesTable(String sEntSrc, String sKeyColumn, String sEntityKeySrc, String[] arrsKeyColumns, String sDisplayColumn, 
			String sFilterColumn, Object oFilterValue, String sOrderColumn, String sFilterText, String sIDsList, boolean bFillSchema, EntityType eEntType, EntityKeyType eKeyType, 
			EntitySourceType eEntSrcType, boolean bClosedInstancesTable, hashtable htParameters, 
			CAttribData attDataFilterCol, CAttribData attDataOrderCol, int iTopReturnRows)
		{
			IDataProvider m_oDataProvider = null;

			system.Text.StringBuilder sbSQL = new system.Text.StringBuilder();
			system.Text.StringBuilder sbReplace = null;

			arrayList arrDisplayColumns = null;

			boolean bAddKeyColumns = false;

			if(eKeyType.value__ == EntityKeyType.Composite.value__)
				bAddKeyColumns = true;
			else
				bAddKeyColumns = string.op_Inequality_Boolean(sDisplayColumn, "*");
            
			boolean bEntityKeyColumns = bAddKeyColumns;

			IDisposable disposable = null;
		
			m_oDataProvider = CEntityDA.getDataProvider();

			try
			{
				sbSQL.Append("SELECT ");

				// Adds TOP clause for every provider except Oracle (provider type 5)
				if(iTopReturnRows > 0 && m_oDataProvider.get_ProviderType_IDataProvider().value__ != EProviderType.Oracle.value__)
					sbSQL.Append("TOP ").Append(Int32.ToString(iTopReturnRows)).Append(" ");			

				// Key columns.
				if (bEntityKeyColumns)	// If all columns, cannot add key column and * for entity table.
				{
					sbSQL.Append("<BAKeyTable>").Append(".").Append(sKeyColumn).Append(",");
				}

				// Entity columns.
				if (string.op_Inequality_Boolean(sDisplayColumn,"*"))	// Add display columns.
				{
					// Init collection to add columns.
					arrDisplayColumns = new arrayList();
					// Split display column expression by comma.
                    String[] displayColumns = sDisplayColumn.split(",");
                    for (String displayColumn : displayColumns) {
                        arrDisplayColumns.Add(displayColumn);
                    }
				
					if (string.get_Length(sFilterColumn) > 0)	// Filter column.
					{
						if (!arrDisplayColumns.Contains(sFilterColumn))
						{
							arrDisplayColumns.Add(sFilterColumn);
						}
					}
					if (string.get_Length(sOrderColumn) > 0)	// Order column.
					{
						if (!arrDisplayColumns.Contains(sOrderColumn))
						{
							arrDisplayColumns.Add(sOrderColumn);
						}
					}

					// Add columns.
					for (int i = 0; i < arrDisplayColumns.get_Count(); i++)
					{
						if (i > 0)
						{
							sbSQL.Append(",");
						}
						sbSQL.Append("<BAEntityTable>").Append(".").Append(Objectpeer.ToString(arrDisplayColumns.get_Item(i)));
					}				
				}
				else	// All columns.
				{
					sbSQL.Append("<BAEntityTable>").Append(".*");
				}
			
				// Disabled column.
				boolean bAddDisabledColumn = false;
				if (eEntType.value__ == EntityType.Parameter.value__)
				{
					switch((int) eKeyType.value__)
					{
						case 1:
						case 2:
						case 3:
							bAddDisabledColumn = string.op_Inequality_Boolean(sDisplayColumn,"*");
							break;
					
						case 4:	// Always add disabled column.
							bAddDisabledColumn = true;
							break;

						default:
							break;
					}
				}
				if (bAddDisabledColumn)	// Add disabled column for base entities.
				{
					sbSQL.Append(",").Append("<BAKeyTable>").Append(".").Append(string.Concat("dsbl",sEntSrc));
				}

				if (bEntityKeyColumns && eEntSrcType.value__ != EntitySourceType.DBTable.value__)	// If add *, cannot add entity key columns twice.
				{
					sbSQL.Append(",").Append("<BAKeyTable>").Append(".").Append("BAInstanceCacheDate");
				}

				// From.
				sbSQL.Append(" FROM ").Append("<BAEntityTable>");
				if (eKeyType.value__ == EntityKeyType.Composite.value__)
				{
					sbSQL.Append(",").Append(sEntityKeySrc);
				}

				// Where filter.
				String sSQLWhereFilter = "";
				String sSQLIDsFilter = "";

				if ((string.get_Length(sFilterColumn) > 0) || 
					(string.get_Length(sFilterText) > 0))
				{
					// Filter column.
					if (string.get_Length(sFilterColumn) > 0)
					{
						sSQLWhereFilter = string.Format("{0}.{1} = {2}", "<BAEntityTable>", sFilterColumn, string.Concat("@", sFilterColumn));
				
						// Attributes with Id -1 are added as key column parameters.
						if(attDataFilterCol.get_Id() == -1)
							CEntityDA.AddKeyColumnParameter(m_oDataProvider, string.Concat("@",sFilterColumn), attDataFilterCol, eKeyType);
						else
							CEntityDA.AddParameter(m_oDataProvider, string.Concat("@",sFilterColumn), attDataFilterCol);
					}
					// Filter query.
					if (string.get_Length(sFilterText) > 0)
					{
						sSQLWhereFilter = string.Concat(sSQLWhereFilter, (string.get_Length(sSQLWhereFilter) > 0)?" AND ":"", sFilterText);
						
						//Adds parameters to the query
						IEnumerator myEnum = htParameters.GetEnumerator();
						while (myEnum.MoveNext_IEnumerator())
						{
														
							//If the current element is a DictionaryEntry, it contains Key and Value
							DictionaryEntry oDicEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry",myEnum.get_Current_IEnumerator())).MemberwiseClone();
														
							CAttribData attDataParam = (CAttribData) oDicEntry.get_Value();							
														
							// Attributes with Id -1 are added as key column parameters.
							if(attDataParam.get_Id() == -1)
								CEntityDA.AddKeyColumnParameter(m_oDataProvider, string.Concat("@",oDicEntry.get_Key()), attDataParam, eKeyType);
							else
								CEntityDA.AddParameter(m_oDataProvider, string.Concat("@",oDicEntry.get_Key()), attDataParam);
						}
					}
				}
				// IDs list.
				if (string.get_Length(sIDsList) > 0)
				{
					sSQLIDsFilter = string.Format("{0}.{1} IN ({2})", "<BAKeyTable>", sKeyColumn, sIDsList);
				}
				// Virtual instances.
				if (eEntSrcType.value__ == EntitySourceType.ClassInterface.value__)
				{
					String sSeparator = " ";
					if (string.get_Length(sSQLWhereFilter) > 0)
					{
						sSeparator = " AND ";
					}
					sSQLWhereFilter = string.Concat(sSQLWhereFilter, sSeparator, string.Format("{0}.{1} = @{1}", "<BAKeyTable>", "BAInstanceVirtualState"));
					AddParameter(m_oDataProvider, "@BAInstanceVirtualState", EDataType.Int, 0, new Int32(100));
				}
				// Add filters.			
				if (string.get_Length(sSQLWhereFilter) > 0 || 
					string.get_Length(sIDsList) > 0)
				{
					sbSQL.Append(" WHERE ").Append(sSQLWhereFilter);

					sbSQL.Append(((string.get_Length(sSQLWhereFilter) > 0 &&
						string.get_Length(sSQLIDsFilter) > 0)?" AND ":"")).Append(sSQLIDsFilter);
				}
			
				if (eKeyType.value__ == EntityKeyType.Composite.value__)
				{
					sbSQL.Append(( (string.get_Length(sSQLWhereFilter) > 0 || 
								string.get_Length(sIDsList) > 0)?" AND ":" WHERE "));

					CEntityDA.AddEntityKeyJoinClauses(sbSQL, sEntSrc, sEntityKeySrc, arrsKeyColumns, true);
				}

				// Adds the WHERE condition for ORACLE in order to limit query results
				if(iTopReturnRows > 0 && m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__)
				{
					sbSQL.Append(((string.get_Length(sSQLWhereFilter) > 0 || 
						string.get_Length(sIDsList) > 0)?" AND ":" WHERE "));
					sbSQL.Append("ROWNUM <= ").Append(Int32.ToString(iTopReturnRows)).Append(" ");
				}
			
				// Order.
				sbSQL.Append(" ORDER BY ");
				if (string.get_Length(sOrderColumn) > 0)
				{
					if (attDataOrderCol.get_Type().value__ == EDataType.VarChar.value__)
					{
						sbSQL.AppendFormat(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("OrderByStringTemplate"), sOrderColumn);
					}
					else
					{
						sbSQL.Append("<BAEntityTable>.").Append(sOrderColumn);
					}
				}
				else
				{
					sbSQL.Append("1");
				}

				//////////////////////////////////////////////////////////////////////////////////
				//Replaces entity instances template tokens by the actual entity instances table 
				//Replaces <BAEntityTable> and <BAKeyTable> from the tables if exist.
				CEntityDA.ReplaceEntityInstanceTokens(sbSQL,sEntSrc,sEntityKeySrc, arrsKeyColumns, 
									eEntType, bClosedInstancesTable);
				
				//////////////////////////////////////////////////////////////////////////////////
				//Executes query on the database
				DataTable dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),"ENTITYLIST",sEntSrc, bFillSchema).get_Tables().get_Item("ENTITYLIST");
			
				boolean bRequery = false;

				//For base entities the result may hold the guid + EntityName
				//and dply + EntityName columns, which are not returned.
				if((eEntType.value__ == EntityType.Parameter.value__) && 
					(dtEntities.get_Columns().Contains(string.Concat("guid",sEntSrc))))
				{
					if(string.op_Equality_Boolean(sDisplayColumn,"*") && dtEntities.get_Columns().Contains(string.Concat("dsbl",sEntSrc)) &&
						dtEntities.get_Columns().get_Item(string.Concat("dsbl",sEntSrc)).get_Ordinal() == (dtEntities.get_Columns().get_Count()-1))
					{
						//All columns (*) were requested: the query is run again
						//with every column except guid+EntityName and dply+EntityName.
						bRequery = true;
					}
					else
					{
						//The user has specified fields names to get from the db.
						//So, it is only necessary to remove the guid+EntityName field.
						dtEntities.get_Columns().Remove(string.Concat("guid", sEntSrc));
					}
				}

				if((eEntType.value__ == EntityType.Parameter.value__) && 
					(dtEntities.get_Columns().Contains(string.Concat("dply", sEntSrc))))
				{
					
					//All columns (*) were requested: the query is run again
					//with every column except guid+EntityName and dply+EntityName.
					if(string.op_Equality_Boolean(sDisplayColumn,"*") && dtEntities.get_Columns().Contains(string.Concat("dply",sEntSrc)) &&
						dtEntities.get_Columns().get_Item(string.Concat("dply",sEntSrc)).get_Ordinal() == (dtEntities.get_Columns().get_Count()-1))
					{
						bRequery = true;
					}
					else
						dtEntities.get_Columns().Remove(string.Concat("dply",sEntSrc));					
				}

				if(bRequery==true)
				{
					sbReplace = new system.Text.StringBuilder();

					IEnumerator columnEnum = dtEntities.get_Columns().GetEnumerator();
					try
					{
						while (columnEnum.MoveNext_IEnumerator())
						{
							DataColumn _dcCol = (DataColumn)columnEnum.get_Current_IEnumerator();
							if(string.op_Inequality_Boolean(string.ToUpper(_dcCol.get_ColumnName()),string.Concat(string.ToUpper("guid"),string.ToUpper(sEntSrc))) &&
								string.op_Inequality_Boolean(string.ToUpper(_dcCol.get_ColumnName()),string.Concat(string.ToUpper("dply"),string.ToUpper(sEntSrc))))
								sbReplace.Append(string.Concat(_dcCol.get_ColumnName(),", "));
						}
					}
					finally
					{
						disposable = columnEnum instanceof IDisposable ? (IDisposable) columnEnum : null;
						if (disposable != null)
						{
							disposable.Dispose_IDisposable();
						}
					}
				
					sbReplace.Remove(sbReplace.get_Length()-2, 2);
					sbSQL.Replace(string.Concat(sEntSrc,".*"), sbReplace.ToString());

					
					dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),"ENTITYLIST",sEntSrc, bFillSchema).get_Tables().get_Item("ENTITYLIST");
				}
				dtEntities.set_PrimaryKey(new DataColumn[]{dtEntities.get_Columns().get_Item(sKeyColumn)});
				
				return dtEntities;
			}	
			finally
			{
				DisposeDataProvider(m_oDataProvider);
			}
		}

		/// <summary>
		///		Gets the entity changes logs info for a set of work items.
		/// </summary>
		public static DataTable GetEntitiesChangedByWorkItems(arrayList alWorkItems)
		{
			String sSQL = "";

			IDataProvider m_oDataProvider = null;

			//Gets the entities changed by the work items
			sSQL = string.Format("SELECT DISTINCT ENTITYLOG.idEnt, ENTITYLOG.idSurrogateKey " +
								// From.
								"FROM ENTITYLOG " +
								// Where.
								"WHERE ENTITYLOG.idWorkItem IN ({0}) ", JoinIDsList(alWorkItems));

			// Execute.
			m_oDataProvider = getDataProvider();
			try
			{
				return m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITIESCHANGED").get_Tables().get_Item("ENTITIESCHANGED");
			}
			finally
			{
				DisposeDataProvider(m_oDataProvider);
			}
		}

            /// <summary>
            ///		Get work items where a entity instance have been changed.
            /// </summary>
            public static DataTable GetWorkItemsChangedEntity(int idEntity, Object oKeyValue, arrayList alWorkItems)
            {
                String sSQL = "";

                IDataProvider m_oDataProvider = null;

                sSQL = string.Format("SELECT DISTINCT ENTITYLOG.idWorkItem " + "FROM ENTITYLOG " + 
                        // Where.
                        "WHERE ENTITYLOG.idEnt = {0} AND ENTITYLOG.idSurrogateKey = {1} AND ENTITYLOG.elEntryDate >= ( " + 
                        // Subquery.
                        "\tSELECT MIN(ENTITYLOG.elEntryDate) " + "\tFROM ENTITYLOG " + "\tWHERE ENTITYLOG.idWorkItem IN ({2}) ) ", 
                        // Parameters.
                        new Int32(idEntity), CDAUtil.GetQuotedValue(oKeyValue),  
                        JoinIDsList(alWorkItems));

                // Run query.
                m_oDataProvider = getDataProvider();
                try
                {
                    return m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYCHANGES").get_Tables().get_Item("ENTITYCHANGES");
                }
                finally
                {
                    DisposeDataProvider(m_oDataProvider);
                }
            }
/// <summary>
/// Provides data access to functions and services related to entities
/// </summary>

  ///<summary>
  /// Gets log (attributes) data corresponding to an entity instance
  ///</summary>
  ///<param name="alWorkItems" type="system.Collections.arrayList" ></param>
  ///<param name="dtUndoFromDate" type="DateTime"></param>
  ///<returns>system.Data.DataSet</returns>
  public static DataSet GetEntityAttributeChanges (int idEntity,Object oKeyValue,arrayList alWorkItems,DateTime dtUndoFromDate) {
    Object entryDate = null;
    String sWorkItems = "";
    String sSQL = "";
    DataSet dsLogEntries = null;
    DataSet result = null;
    //Create a IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable dtXPathLog = null;
    DataTable dtAttribLog = null;
    DataTable dtAttribCharLog = null;

    sWorkItems = JoinIDsList(alWorkItems);

    // Get data for each table inside an entity
    // Create and fill all required tables
    // Table 1: Current log entries (open-open)
    sSQL = string.Format("SELECT " + "ENTITYLOG.idEntityLog, " + "ENTITYLOG.idWorkItem, " + "ENTITYLOG.idEnt, " + "ENTITYLOG.idSurrogateKey, " + "ENTITYLOG.idEntLogOpType " + "FROM ENTITYLOG " + "WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ENTITYLOG.idWorkItem IN ({0}) " + "AND ENTITYLOG.elEntryDate <= @EntryDate " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

    m_oDataProvider = getDataProvider();

    try {
      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, new Int32(idEntity));

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue);

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records (all are on or before it)
        entryDate = new DateTime(9999, 12, 31, 23, 59, 59);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query
      dsLogEntries = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYLOG");

      // Table 2: Attributes in all log stored entries (open-close)
      sSQL = string.Format("SELECT " + "ATTRIBLOG.idAttribLog, " + "ATTRIBLOG.idEntityLog, " + "ATTRIBLOG.idAttrib, " + "ATTRIBLOG.alNewValue, " + "ENTITYLOG.elEntryDate blEntryDate " + "FROM ATTRIBLOG INNER JOIN ENTITYLOG " + "ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ATTRIBLOG.idAttrib IN ( " + "\tSELECT DISTINCT ATTRIBLOG.idAttrib " + "\tFROM ATTRIBLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + "\tUNION " + "\tSELECT DISTINCT ATTRIBCHARLOG.idAttrib " + "\tFROM ATTRIBCHARLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + ") " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, new Int32(idEntity));

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue);

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records (all are on or before it)
        entryDate = new DateTime(9999, 12, 31, 23, 59, 59);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query and append the DataTable to the DataSet
      m_oDataProvider.RunQuery_IDataProvider(sSQL, "ATTRIBLOG", false, dsLogEntries);

      sSQL = string.Format("SELECT " + "ATTRIBCHARLOG.idAttribCharLog, " + "ATTRIBCHARLOG.idEntityLog, " + "ATTRIBCHARLOG.idAttrib, " + "ATTRIBCHARLOG.aclNewValue, " + "ENTITYLOG.elEntryDate blEntryDate " + "FROM ATTRIBCHARLOG INNER JOIN ENTITYLOG " + "ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + " WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ATTRIBCHARLOG.idAttrib IN ( " + "\tSELECT DISTINCT ATTRIBLOG.idAttrib " + "\tFROM ATTRIBLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + "\tUNION " + "\tSELECT DISTINCT ATTRIBCHARLOG.idAttrib " + "\tFROM ATTRIBCHARLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + ") " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4,  new Int32(idEntity) );

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue );

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records (all are on or before it)
        entryDate = new DateTime(9999, 12, 31, 23, 59, 59);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query and append the DataTable to the DataSet
      m_oDataProvider.RunQuery_IDataProvider(sSQL, "ATTRIBCHARLOG", false, dsLogEntries);

      // Now join the three individual tables inside the DataSet
      dtXPathLog = dsLogEntries.get_Tables().get_Item("ENTITYLOG");
      dtAttribLog = dsLogEntries.get_Tables().get_Item("ATTRIBLOG");
      dtAttribCharLog = dsLogEntries.get_Tables().get_Item("ATTRIBCHARLOG");

      // Join first table to second one
      dsLogEntries.get_Relations().Add("ENTITYLOG_ATTRIBLOG", 
        dtXPathLog.get_Columns().get_Item("idEntityLog"),
        dtAttribLog.get_Columns().get_Item("idEntityLog"), 
        false);

      // Join first table to third one
      dsLogEntries.get_Relations().Add("ENTITYLOG_ATTRIBCHARLOG", 
        dtXPathLog.get_Columns().get_Item("idEntityLog"),
        dtAttribCharLog.get_Columns().get_Item("idEntityLog"), 
        false);

      // Return the resulting dataset
      result = dsLogEntries;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }
    return result;
  }

  ///<summary>
  /// Returns the number of instances stored in the given table
  ///</summary>
  ///<returns>int</returns>
  public static int GetEntityInstancesCount (String sTableName,String sSurrogateKey) {
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    int count = 0;

    m_oDataProvider = getDataProvider();

    try {
      // Run query

      count = Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(string.Format("SELECT COUNT({0}) FROM {1}", sSurrogateKey, m_oDataProvider.GetQuotedName_IDataProvider(sTableName)) ));
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    // Return instance count
    return count;
  }

  ///<summary>
  /// Gets internal columns for an entity instance
  ///</summary>
  ///<param name="eSourceType" type="PriroVan.Defs.EntitySourceType"></param>
  ///<returns>DataTable</returns>
  public static DataTable GetInternalColumsForEntityInstance (String sEntSource,String sKeyColumn,Object oKeyValue,String sEntityKeySource,EntityType eType,EntitySourceType eSourceType) {
    String sColList = "";
    String sTableName = "";
    String sSQL = "";
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable table = null;
    EntityType typeCopy = new EntityType();
    EntitySourceType sourceTypeCopy = new EntitySourceType();
    Object[] params = null;

    sColList = "";
    sTableName = "";

    // Get required fields
    typeCopy = (EntityType) eType.MemberwiseClone();
    switch ((int) typeCopy.value__) {
      case 2: 
		// Body part entities
        sColList = string.Concat(sColList, string.Format("{0}{1},", "dsbl", sEntSource));
        sColList = string.Concat(sColList, string.Format("{0}{1},", "guid", sEntSource));
        sColList = string.Concat(sColList, string.Format("{0}{1},", "dply", sEntSource));
        break;
      default: 
		break;
    }

    // Get source information
    sourceTypeCopy = (EntitySourceType) eSourceType.MemberwiseClone();
    switch ((int) sourceTypeCopy.value__) {
      case 1: 
		sTableName = sEntSource;
        break;
      case 3: 
        // Get data from cache view
        sColList = string.Concat(sColList, "BAInstanceCacheDate,");
        sTableName = sEntityKeySource;
        break;
      default: 
		break;
    }

    // Check if anything can be retrieved
    if (string.get_Length(sColList) > 0) {
      // Remove last comma
      params = new Object[3];
      params[0] = string.Substring(sColList, 0, string.get_Length(sColList) - 1);
      params[1] = sTableName;
      params[2] = sKeyColumn;
      sSQL = string.Format("SELECT {0} FROM {1} WHERE {2} = @KeyValue", params);

      m_oDataProvider = getDataProvider();

      try {
        // Add Key Value param
        m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4, oKeyValue);

        // Run query
        table = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYINTERNAL", false).get_Tables().get_Item(0);
      } finally {
        // Release data provider
        DisposeDataProvider(m_oDataProvider);
      }
    } else {
      table = null;
    }

    // Return internal datatable for entity instance
    return table;
  }

  ///<summary>
  /// Returns a DataTable with a list of data related with the expression in the entity.
  /// sEntSource: Table that contain the data.
  /// eType: The type of the entity.
  /// sDisplayText: String with the columns to present in the listing.
  /// sFilterText: String containing the condition to filter the desired data from entity.
  /// sOrderText: String with the columns to order the results.
  /// htJoinEntities: Hashtable of the tables and conditions to perform a join.
  /// htParameters: Hashtable of parameters to add to the query.
  ///   </summary>
  ///<param name="htJoinEntities" type="system.Collections.hashtable"></param>
  ///<param name="htParameters" type="system.Collections.hashtable"></param>
  ///<returns>DataTable</returns>
  public static DataTable GetRelatedDataTable (String sEntSource,EntityType eType,String sDisplayText,String sFilterText,String sOrderText,hashtable htJoinEntities,hashtable htParameters) {
    String orderClause = null;
    system.Text.StringBuilder sbSQL = null;
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    IEnumerator oEnum = null;
    IEnumerator myEnum = null;
    DictionaryEntry oEntry = new DictionaryEntry();
    DictionaryEntry oDicEntry = new DictionaryEntry();
    CAttribData attDataParam = null;
    DataTable dtEntities = null;
    DataTable result = null;

    // Build list entity query base
    sbSQL = new system.Text.StringBuilder();

    m_oDataProvider = getDataProvider();

    try {
      // Add columns

      sbSQL.Append("SELECT ");
      sbSQL.Append(sDisplayText);

      if (eType.value__ == EntityType.Parameter.value__) {
        // Add key table
        sbSQL.Append(",");
        sbSQL.Append("<BAKeyTable>");
        sbSQL.Append(".");
        sbSQL.Append(string.Concat("dsbl", sEntSource));
      }

      // Add table
      sbSQL.Append(" FROM ");
      sbSQL.Append(sEntSource);

      // Add joins if necessary
      oEnum = htJoinEntities.GetEnumerator();
      while (oEnum.MoveNext_IEnumerator() == true) {
        oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
        sbSQL.AppendFormat(" LEFT OUTER JOIN {0} ON {1} ", oEntry.get_Key(), oEntry.get_Value());
      }

      // Add filter if necessary
      if (string.get_Length(sFilterText) > 0) {
        // If it is filtered by FK add parameter
        myEnum = htParameters.GetEnumerator();
        while (myEnum.MoveNext_IEnumerator() == true) {
          oDicEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", myEnum.get_Current_IEnumerator())).MemberwiseClone();
          attDataParam = (CAttribData)oDicEntry.get_Value();
          AddParameter(m_oDataProvider, string.Concat("@", oDicEntry.get_Key()), attDataParam);
        }
        sbSQL.AppendFormat(" WHERE {0}", sFilterText);
      }

      // Add order
      sbSQL.Append(" ORDER BY ");
      if (string.get_Length(sOrderText) <= 0) {
        orderClause = "1";
      } else {
        orderClause = sOrderText;
      }
      sbSQL.Append(orderClause);

      // Run query and add table to dataset
      dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "ENTITYLIST", sEntSource, false).get_Tables().get_Item("ENTITYLIST");

      if (eType.value__ == EntityType.Parameter.value__ && dtEntities.get_Columns().Contains(string.Concat("guid", sEntSource))) {
        dtEntities.get_Columns().Remove(string.Concat("guid", sEntSource));
      }

      if (eType.value__ == EntityType.Parameter.value__ && dtEntities.get_Columns().Contains(string.Concat("dply", sEntSource))) {
        dtEntities.get_Columns().Remove(string.Concat("dply", sEntSource));
      }

      // Return the resulting table
      result = dtEntities;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    return result;
  }

  ///<summary>
  /// Returns a table with the renders of a form, together with their attributes,
  /// facts and related entities.
  ///</summary>
  ///<returns>DataTable</returns>
  public static DataTable GetRendersFromForms (int iIdForm) {
    system.Text.StringBuilder sbSQL = null;
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable dtRenderToForm = null;
    DataTable result = null;

    // Build list entity query base
    sbSQL = new system.Text.StringBuilder();

    m_oDataProvider = getDataProvider();

    try {
      // Add select sentence
      sbSQL.Append(" SELECT ATTRIB.idAttrib, ATTRIB.attribName, ATTRIB.attribType, RENDER.idFact, RENDER.rdrRequired, RENDER.rdrEditable, RENDER.rdrVisible,  RENDER.rdrType, RENDER.idDisplayForm, FACT.factName, ENTITY.entName, ENTITY.idEnt ");
      // Add source
      sbSQL.Append(" FROM ENTITY INNER JOIN FACT ON ENTITY.idEnt = FACT.idRightEntity RIGHT OUTER JOIN  RENDER ON FACT.idFact = RENDER.idFact LEFT OUTER JOIN  ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib ");

      // Find all renders to a form
      sbSQL.AppendFormat(" WHERE RENDER.idForm = {0}", new Int32(iIdForm));

      // Run query and add table to dataset
      dtRenderToForm = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "RENDERS").get_Tables().get_Item("RENDERS");

      // Return the resulting table
      result = dtRenderToForm;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    return result;
  }

	public static Object AddEntity(String sEntName, String sEntSource,
	hashtable htAddCols, String sKeyColumn, String sEntityKeySource,String[] arrsKeyColumns,
	Object oKeyValue, EntityKeyType eKeyType, boolean bAddExplicitSurrogateKey,
	boolean bHasDisabledFlag, boolean bDisabled, boolean bAddEntityCompositeKey, DateTime dtInstanceCacheDate)
	{
		int idNewEntity=0;
		system.Text.StringBuilder sbIntoList=null;
		system.Text.StringBuilder sbValuesList=null;
		system.Text.StringBuilder sbSQL=null;
		IDataProvider m_oDataProvider=null;
		boolean bEmptyInstance=false;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attDataAdd=null;
		idNewEntity=0;
		sbIntoList=new system.Text.StringBuilder(htAddCols.get_Count()*10);
		sbValuesList=new system.Text.StringBuilder(htAddCols.get_Count()*10);
		m_oDataProvider=getDataProvider();
		try
		{
			
			//key type Composite: composite key
			if(eKeyType.value__ == EntityKeyType.Composite.value__ && (bAddEntityCompositeKey))
			{
				idNewEntity=AddEntityCompositeKey(sEntSource,sKeyColumn,htAddCols,sEntityKeySource,
				arrsKeyColumns,oKeyValue,eKeyType,bAddExplicitSurrogateKey,bHasDisabledFlag,
				bDisabled,(DateTime)dtInstanceCacheDate.MemberwiseClone());
				// The surrogate key was already written to the key table by AddEntityCompositeKey,
				// so it is not added again to the entity INSERT below.
				bAddExplicitSurrogateKey=false;
			}
			bEmptyInstance=true;
			oAttribEnum=htAddCols.GetEnumerator();
			while(oAttribEnum.MoveNext_IEnumerator())
			{
				oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
				attDataAdd=(CAttribData)oAttrib.get_Value();
				
				// The key column is skipped because it is added in its own step below, or supplied
				// by an identity insert.
				if (string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()),sKeyColumn))
				{			
					sbIntoList.Append(oAttrib.get_Key());
					sbIntoList.Append(",");
					sbValuesList.AppendFormat("@{0}",attDataAdd.get_Source());
					sbValuesList.Append(",");
					AddParameter(m_oDataProvider,string.Concat("@",attDataAdd.get_Source()),attDataAdd);
					// The instance stays empty only while every non-key attribute value is null.
					// The empty case is handled after the SQL is built.
					if(bEmptyInstance && !CUtil.isNull(attDataAdd.get_Value()))
					{
						bEmptyInstance=false;
					}
				}
			}
			
			// For composite keys (type Composite) the disabled flag is stored in the key table by
			// AddEntityCompositeKey, not in the entity table.
			if(bHasDisabledFlag && eKeyType.value__ != EntityKeyType.Composite.value__)
			{
				sbIntoList.Append("dsbl");
				sbIntoList.Append(sEntSource);
				sbIntoList.Append(",");
				sbValuesList.AppendFormat("@{0}","dsbl");
				sbValuesList.Append(",");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bDisabled));
				bEmptyInstance=false;
			}
			// Types 2 and 3 always write the key column. A null key is generated first from the
			// entity name, so the returned value is never null for these types.
			if(eKeyType.value__ == EntityKeyType.Integer.value__ || eKeyType.value__ == EntityKeyType.String.value__ || bAddExplicitSurrogateKey)
			{
				if(CUtil.isNull(oKeyValue))
				{
					oKeyValue=CKeyGenerator.getKey(sEntName);
				}
				sbIntoList.Append(sKeyColumn);
				sbIntoList.Append(",");
				sbValuesList.AppendFormat("@{0}",sKeyColumn);
				sbValuesList.Append(",");
				AddKeyColumnParameter(m_oDataProvider,string.Concat("@",sKeyColumn),oKeyValue,eKeyType);
			}
			// Empty lists would give "INSERT INTO t (  ) VALUES (  )". Because each list here is
			// non-empty, the trailing-comma trim below always removes a comma.
			if(sbIntoList.get_Length()==0 || sbValuesList.get_Length()==0)
			{
				throw new CEntityManagerException("CEntityDA - Nothing to insert.");
			}
			//****Run the SQL statement***
			sbSQL=new system.Text.StringBuilder();
			sbSQL.Append("INSERT INTO ");
			sbSQL.Append((m_oDataProvider.GetQuotedName_IDataProvider(sEntSource)));
			sbSQL.Append(" ( ");
			// Drops the trailing comma, e.g. "a,b," becomes "a,b".
			sbSQL.Append(sbIntoList.Remove(sbIntoList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) VALUES ( ");
			sbSQL.Append(sbValuesList.Remove(sbValuesList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) ");
			//use composite key and empty instance
			if(eKeyType.value__ == EntityKeyType.Composite.value__ && bEmptyInstance)
			{
				sbSQL.Remove(0, sbSQL.get_Length());
				sbSQL.Append(" DELETE FROM ");
				sbSQL.Append(sEntityKeySource);
				sbSQL.Append(" WHERE ");
				sbSQL.Append(sKeyColumn);
				sbSQL.Append(string.Concat(" = @",sKeyColumn));
				// The parameters added for the INSERT columns are dropped so that only @sKeyColumn
				// is bound to the DELETE.
				m_oDataProvider.ClearParameters_IDataProvider();
				AddKeyColumnParameter(m_oDataProvider,string.Concat("@",sKeyColumn),new Int32(idNewEntity),eKeyType);
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			}
			else if(eKeyType.value__ == EntityKeyType.Identity.value__)
			{
				idNewEntity=m_oDataProvider.RunInsertIdentity_IDataProvider(sbSQL.ToString(),sEntSource,sKeyColumn,bAddExplicitSurrogateKey);
			}
			else
			{
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			}
			// Returns the supplied or generated key when there is one, and always for key types 2
			// and 3. Types 1 and 4 without a key fall through to the identity or composite value
			// in idNewEntity.
			if(!CUtil.isNull(oKeyValue) || (eKeyType.value__ != EntityKeyType.Identity.value__ && eKeyType.value__ != EntityKeyType.Composite.value__))
			{
				return oKeyValue;
			}
			if(idNewEntity>0)
			{
				return new Int32(idNewEntity);
			}
			// Reached only when no key value exists and idNewEntity is 0 or less, for example when
			// the identity insert returned no value.
			throw new CEntityManagerException("CEntityDA - Row Inserted, but identity value is unknown.");
		}
  		finally
		{
			// The provider is disposed on every path, including the exceptions thrown above.
			DisposeDataProvider(m_oDataProvider);
		}
	}
	
	/**
	 * Inserts the key-table row for a composite-key entity and returns its key as an int.
	 * arrsKeyColumns must not be null, since the loop below reads its length, and every key column
	 * must be present in htAddCols.
	 */
	public static int AddEntityCompositeKey(String sEntSource,String sKeyColumn,
	hashtable htAddCols,String sEntityKeySource,String[] arrsKeyColumns, Object oKeyValue, EntityKeyType eKeyType,
	boolean bAddExplicitSurrogateKey, boolean bHasDisabledFlag, boolean bDisabled, DateTime dtInstanceCacheDate)
	{
		int intoCapacity=0;
		int valuesCapacity=0;
		system.Text.StringBuilder sbKeyIntoList=null;
		system.Text.StringBuilder sbKeyValuesList=null;
		system.Text.StringBuilder sbSQL=null;
		IDataProvider m_oDataProvider=null;
		String sKeyCol="";
		CAttribData attDataKeyCol=null;
		int keyIndex=0;
		String[] keyColumnsArr=null;        
		
		if(arrsKeyColumns==null)
		{
			intoCapacity=0;
		}
		else
		{
			intoCapacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyIntoList=new system.Text.StringBuilder(intoCapacity);
		if(arrsKeyColumns==null)
		{
			valuesCapacity=0;
		}
		else
		{
			valuesCapacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyValuesList=new system.Text.StringBuilder(valuesCapacity);
		m_oDataProvider = getDataProvider();
		try
		{
			
			keyColumnsArr=arrsKeyColumns;
			for (keyIndex=0; keyIndex < keyColumnsArr.length; keyIndex++)
			{
				sKeyCol=keyColumnsArr[keyIndex];
				sbKeyIntoList.Append(sKeyCol);
				sbKeyIntoList.Append(",");
				attDataKeyCol=(CAttribData)htAddCols.get_Item(sKeyCol);
				sbKeyValuesList.AppendFormat("@{0},",attDataKeyCol.get_Source());
		        AddParameter(m_oDataProvider,string.Concat("@",attDataKeyCol.get_Source()),attDataKeyCol);
			}
			
			// An explicit surrogate key must be supplied by the caller, and it is bound as an Int
			// parameter.
			if(bAddExplicitSurrogateKey)
			{
				if(CUtil.isEmpty(oKeyValue))
				{
					throw new CEntityManagerException(string.Concat("CEntityDA - Key column is not identity and key value was not supplied. Table:",sEntSource));
				}
				sbKeyIntoList.Append(sKeyColumn);
				sbKeyIntoList.Append(",");
				sbKeyValuesList.AppendFormat("@{0},",sKeyColumn);
        		AddParameter(m_oDataProvider,string.Concat("@",sKeyColumn),EDataType.Int,0,oKeyValue);
			}
			
			if(bHasDisabledFlag)
			{
				sbKeyIntoList.Append("dsbl");
				sbKeyIntoList.Append(sEntSource);
				sbKeyIntoList.Append(",");
				sbKeyValuesList.AppendFormat("@{0},","dsbl");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bDisabled));
			}
			
			// The cache date columns are written only when a date later than DateTime.MinValue is
			// given. The virtual state is then always set to 100.
			if(DateTime.op_GreaterThan_Boolean((DateTime)dtInstanceCacheDate.MemberwiseClone(),DateTime.MinValue))
			{
				sbKeyIntoList.AppendFormat("{0},{1},", "BAInstanceCacheDate", "BAInstanceVirtualState");
				sbKeyValuesList.AppendFormat("@{0},@{1},", "BAInstanceCacheDate", "BAInstanceVirtualState");
        		AddParameter(m_oDataProvider,"@BAInstanceCacheDate",EDataType.DateTime,0,dtInstanceCacheDate);
				AddParameter(m_oDataProvider,"@BAInstanceVirtualState",EDataType.Int,0,new Int32(100));
			}
			
			//****Run the SQL statement***
			sbSQL=new system.Text.StringBuilder();  
			// Runs before the column lists are trimmed, so oKeyValue is set by the time it is
			// written as the first value after sKeyColumn. An explicit key is already in the lists.
			if(oKeyValue == null) oKeyValue = BAKeyGenerator.getKey(String.valueOf(oKeyValue));
			sbSQL.Append("INSERT INTO ");
			sbSQL.Append(sEntityKeySource);
			sbSQL.Append(" ( ");
			if(!bAddExplicitSurrogateKey) sbSQL.Append(sKeyColumn + ',');
			sbSQL.Append(sbKeyIntoList.Remove(sbKeyIntoList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) VALUES ( ");	
			if(!bAddExplicitSurrogateKey) sbSQL.Append(oKeyValue + ", ");		
			sbSQL.Append(sbKeyValuesList.Remove(sbKeyValuesList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) ");      
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),sEntityKeySource,sKeyColumn, bAddExplicitSurrogateKey);
        
			// The key value is returned as an int; the caller keeps it as idNewEntity.
			return Convert.ToInt32(oKeyValue);
    
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
	
	/**
	 * Writes one entity log entry, then one attribute log entry for each non-key column with a
	 * non-null value. Nothing is logged when CheckForSaveLog returns false.
	 */
	public static void LogAddEntity(hashtable htAddCols,String sKeyColumn,Object oKeyValue,
	int idEntity, int idWorkitem,
	int idUser, boolean bNewDisabled)
	{
		arrayList sbLogList=null;
		CEntityLog entityLog=null;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attData=null;
		sbLogList=new arrayList(htAddCols.get_Count());
		if(!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}
		entityLog=RunEntityLogClause(idEntity,oKeyValue,idWorkitem,idUser,EntityLogType.Add,true,bNewDisabled);
		oAttribEnum=htAddCols.GetEnumerator();
		while(oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
			attData=(CAttribData)oAttrib.get_Value();
			if(string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()),sKeyColumn) && !CUtil.isNull(attData.get_Value()))
			{
				RunAttribLogClause(attData.get_Id(),attData.get_Value(),entityLog);
			}
		}
	}
	
	/**
	 * Builds one statement block that can hold two UPDATEs: the entity table, and the key table
	 * when key columns, the composite disabled flag or the cache date change. Returns false
	 * without running anything when neither has columns.
	 */
	public static boolean UpdateEntity(String sEntSource,String sKeyColumn,String sEntityKeySource,String[] arrsKeyColumns,
	Object oKeyValue,EntityKeyType eKeyType,CAttribData[] arrKeyAttribsData,hashtable htUpdateCols,
	boolean bDisabledChange,boolean bNewDisabled,DateTime dtInstanceCacheDate)
	{
		int capacity=0;
		Object selectedList=null;
		system.Text.StringBuilder sbColsList=null;
		system.Text.StringBuilder sbKeyColsList=null;
		system.Text.StringBuilder sbDsblColsList=null;
		system.Text.StringBuilder sbSQL=null;
		CaseInsensitiveComparer keyCompare=null;
		IDataProvider m_oDataProvider=null;
		String[] arrsSortedKeyColumns=null;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attDataUpdate=null;
		String sUpdateColumn="";
		sbColsList=new system.Text.StringBuilder(htUpdateCols.get_Count()*(10));
		if(arrsKeyColumns==null)
		{
			capacity=0;
		}
		else
		{
			capacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyColsList=new system.Text.StringBuilder(capacity);
		keyCompare=new CaseInsensitiveComparer();
		m_oDataProvider = getDataProvider();
		try
		{
			
			//Search every key column to detect if any key should be updated
			arrsSortedKeyColumns=null;
			if(arrsKeyColumns!=null)
			{
				// The key columns are sorted on a copy so the caller's array keeps its order.
				// BinarySearch below needs the same case-insensitive comparer that was used for
				// sorting.
				arrsSortedKeyColumns=(String[])array.toRawArray(array.Clone(arrsKeyColumns));
				array.Sort(new array(arrsSortedKeyColumns),keyCompare);
			}
			oAttribEnum=htUpdateCols.GetEnumerator();
			while(oAttribEnum.MoveNext_IEnumerator())
			{
				oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
				attDataUpdate=(CAttribData)oAttrib.get_Value();
				sUpdateColumn=attDataUpdate.get_Source();
				if(string.op_Inequality_Boolean(sUpdateColumn,sKeyColumn))
				{
					sbColsList.Append(oAttrib.get_Key());
					sbColsList.AppendFormat("= @{0}",sUpdateColumn);
					sbColsList.Append(",");
					AddParameter(m_oDataProvider,string.Concat("@",sUpdateColumn),attDataUpdate);
					// A changed column that is also a key column is written to both tables, so the
					// key table stays in step with the entity table.
					if((arrsSortedKeyColumns!=null) && (array.BinarySearch(new array(arrsSortedKeyColumns), sUpdateColumn, keyCompare)>=0))
					{
						sbKeyColsList.Append(oAttrib.get_Key());
						sbKeyColsList.AppendFormat("=@{0}",sUpdateColumn);
						sbKeyColsList.Append(",");
					}
				}
			}
			//Detect Disabled instance change
			if(bDisabledChange)
			{
				// For composite keys the disabled flag belongs to the key table, so it goes to the
				// key-table SET list.
				if(eKeyType.value__ != EntityKeyType.Composite.value__)
				{
					selectedList=sbColsList;
				}
				else
				{
					selectedList=sbKeyColsList;
				}
				sbDsblColsList=(system.Text.StringBuilder)selectedList;
				sbDsblColsList.Append("dsbl");
				sbDsblColsList.Append(sEntSource);
				sbDsblColsList.Append("=");
				sbDsblColsList.AppendFormat("@{0}","dsbl");
				sbDsblColsList.Append(",");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bNewDisabled));
			}
			// The cache date is always applied to the key table, even for non-composite key types.
			if (DateTime.op_GreaterThan_Boolean((DateTime)dtInstanceCacheDate.MemberwiseClone(), DateTime.MinValue))
			{
				sbKeyColsList.Append("BAInstanceCacheDate");
				sbKeyColsList.AppendFormat("= @{0}","BAInstanceCacheDate");
				sbKeyColsList.Append(",");
				AddParameter(m_oDataProvider,"@BAInstanceCacheDate",EDataType.DateTime,0,dtInstanceCacheDate);  
			}
			//Run SQL Statement
			if(sbColsList.get_Length()>0 || sbKeyColsList.get_Length()>0)
			{
				sbSQL=new system.Text.StringBuilder();
				// BeginStatementBlock and EndStatementBlock come from the provider's database
				// properties, so the two UPDATEs run as one command.
				sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock"));
				//Normal update
				if(sbColsList.get_Length()>0)
				{
					sbColsList.Remove(sbColsList.get_Length() - 1, 1);
					sbSQL.Append(" UPDATE ");
					sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntSource));
					sbSQL.Append(" SET ");
					sbSQL.Append(sbColsList.ToString());
					sbSQL.Append(" WHERE ");
					//normal update (use Key Column)
					if(eKeyType.value__ != EntityKeyType.Composite.value__)
					{
						sbSQL.Append(sKeyColumn);
						sbSQL.AppendFormat("= @KeyColumn", new Object[0]);
						AddKeyColumnParameter(m_oDataProvider,"@KeyColumn",oKeyValue,eKeyType);
					}
					else 
					{
						//composite key update (use key attributes)
						AddEntityKeyWhereClauses(m_oDataProvider,sbSQL,sEntSource, arrsKeyColumns,arrKeyAttribsData);
					}
					sbSQL.Append(" ; ");
				}
				//Update key columns if any
				if(sbKeyColsList.get_Length() > 0)
				{
					sbKeyColsList.Remove(sbKeyColsList.get_Length() - 1, 1);
					sbSQL.Append(" UPDATE ");
					sbSQL.Append(sEntityKeySource);
					sbSQL.Append(" SET ");
					sbSQL.Append(sbKeyColsList.ToString());
					sbSQL.Append(" WHERE ");
					sbSQL.Append(sKeyColumn);
					sbSQL.AppendFormat("= @KeyColumn", new Object[0]);
					sbSQL.Append(" ; ");
					// @KeyColumn may already be bound by the entity-table UPDATE. Both statements
					// use the same oKeyValue.
					AddKeyColumnParameter(m_oDataProvider,"@KeyColumn",oKeyValue,eKeyType);
				}
				//close the statement block opened above
				sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock"));
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
				return true;
			}
			return false;
		}
  
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
// Data-access helpers that log entity updates and deletes, run entity insert, delete
// and status statements, and read entity, provider and attribute metadata.
	public static void LogUpdateEntity(String sKeyColumn, Object oKeyValue, hashtable htUpdateCols, int idEntity, int idWorkitem, int idUser, boolean bDisabledChange, boolean bNewDisabled)
	{
		arrayList sbLogList = null;
		CEntityLog entityLog = null;

		IDictionaryEnumerator oAttribEnum = null;
		DictionaryEntry oAttrib = new DictionaryEntry(); 
		CAttribData attData = null;
		String sUpdateColumn = "";

		sbLogList = new arrayList(htUpdateCols.get_Count());

		if (!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}

		// Run first query
		entityLog = RunEntityLogClause(idEntity, oKeyValue, idWorkitem, idUser, EntityLogType.Update, bDisabledChange, bNewDisabled);

		// Iterate over attributes data for logging
		oAttribEnum = htUpdateCols.GetEnumerator();
		while (oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib = (DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", 
					oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
			attData = (CAttribData)oAttrib.get_Value();
			sUpdateColumn = Objectpeer.ToString(oAttrib.get_Key());

			if (!(string.op_Inequality_Boolean(sUpdateColumn, sKeyColumn)))
			{
				continue;
			}


			RunAttribLogClause(attData.get_Id(), attData.get_Value(), entityLog);
		}
	}

	public static boolean DeleteEntity(String sEntSource, String sKeyColumn, 
			String sEntityKeySource, String[] arrsKeyColumns, Object oKeyValue, 
			CAttribData[] arrKeyAttribsData, EntityKeyType eKeyType)
	{
		IDataProvider m_oDataProvider = null;
		system.Text.StringBuilder sbSQL = null;
		boolean bDeleted = false;

		m_oDataProvider = getDataProvider();

		try
		{
			// Opening statement block
			sbSQL = new system.Text.StringBuilder();
			sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock"));

			// Build the query
			sbSQL.Append("DELETE FROM ");
			sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntSource));
			sbSQL.Append(" WHERE ");

			// Filter by the single key column unless the key type is 4 (entity key columns)
			if (eKeyType.value__ != EntityKeyType.Composite.value__)
			{
				sbSQL.Append(sKeyColumn);
				sbSQL.Append(string.Concat("= @", sKeyColumn));

				AddKeyColumnParameter(m_oDataProvider, string.Concat("@", sKeyColumn), oKeyValue, eKeyType);
			}
			else
			{
				AddEntityKeyWhereClauses(m_oDataProvider, sbSQL, sEntSource, arrsKeyColumns, arrKeyAttribsData);
			}

			sbSQL.Append(" ; ");

			if (eKeyType.value__ == EntityKeyType.Composite.value__)
			{
				sbSQL.Append(" DELETE FROM ");
				sbSQL.Append(sEntityKeySource);
				sbSQL.Append(" WHERE ");
				sbSQL.Append(sKeyColumn);
				sbSQL.Append(string.Concat("= @", sKeyColumn));

				AddKeyColumnParameter(m_oDataProvider, string.Concat("@", sKeyColumn), oKeyValue, eKeyType);
				sbSQL.Append(" ; ");
			}

			// Closing statement block
			sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock"));

			// Run the query
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			bDeleted = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return bDeleted;
	}

	public static void LogDeleteEntity(String sKeyColumn, Object oKeyValue, int idEntity, int idWorkitem, int idUser, hashtable htDeleteCols)
	{
		CEntityLog entityLog = null;

		IDictionaryEnumerator oAttribEnum = null;
		DictionaryEntry oAttrib = new DictionaryEntry(); 

		CAttribData attData = null;

		if (!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}

		// Run first query
		entityLog = RunEntityLogClause(idEntity, oKeyValue, idWorkitem, idUser, EntityLogType.Delete, false, false);

		// Iterate over attributes data for logging
		oAttribEnum = htDeleteCols.GetEnumerator();
		while (oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib = (DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", 
					oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
			attData = (CAttribData)oAttrib.get_Value();

			if (!string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()), sKeyColumn))
			{
				continue;
			}
			RunAttribLogClause(attData.get_Id(), attData.get_Value(), entityLog);
		}
	}

	public static Object AddEntityKeyInfo(String sEntName, String sEntSource, 
			String sEntSurrogateKey, String sEntityKeySource, String[] arrsKeyColumns, 
			Object[] arrKeyValues, DateTime dtInstanceCacheDate)
	{
		system.Text.StringBuilder sbSQL = null;

		String[] arrsKeyValues = null;
		int iKeyValueIdx = 0;

		Object idEntityKey = null;
		int iValue = 0;
		Object keyValue = null;

		IDataProvider m_oDataProvider = null;
		int m_key = 0;
		Object[] arrValues = null;
		sbSQL = new system.Text.StringBuilder();

		arrsKeyValues = new String[arrKeyValues.length];
		iKeyValueIdx = 0;

		// Get Entity key values to insert
		arrValues = arrKeyValues;
		for (iValue = 0; iValue < arrValues.length; iValue++)
		{
			keyValue = arrValues[iValue];
			// Get the proper value
			arrsKeyValues[iKeyValueIdx++] = CDAUtil.GetQuotedValue(keyValue);
		}

		// Get New Entity Key value
		m_key = CKeyGenerator.getKey(sEntName);

		// Generate the query to add the EntityKey record
		sbSQL.Append("INSERT INTO ");
		sbSQL.Append(sEntityKeySource);
		sbSQL.Append(" ( ");
		sbSQL.Append(sEntSurrogateKey + ",");
		sbSQL.Append(string.Join(",", arrsKeyColumns));
		sbSQL.Append(",");
		sbSQL.Append("BAInstanceCacheDate");
		sbSQL.Append(" ) VALUES ( ");
		sbSQL.Append(m_key + ",");
		sbSQL.Append(string.Join(",", arrsKeyValues));
		sbSQL.Append(",?)");
		// Run the query to add the EntityKey record
		m_oDataProvider = getDataProvider();

		// Add the instance cache date parameter
		m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.DateTime, 8, dtInstanceCacheDate);

		try
		{
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			idEntityKey = m_key;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return idEntityKey;
	}

	public static void UpdatInstanceVirtualStatus(String sEntSource, String sKeyColumn, Object
			oKeyValue, String sEntityKeySource, InstanceVirtualStatus eStatus)
	{
		String sQuery = "";
		IDataProvider m_oDataProvider = null;
		Object[] arrFormatArgs = null;
		arrFormatArgs = new Object[6];

		arrFormatArgs[0] = sEntityKeySource;
		arrFormatArgs[1] = "BAInstanceVirtualState";
		arrFormatArgs[2] = new Int32((int)eStatus.value__);
		arrFormatArgs[3] = sKeyColumn;
		arrFormatArgs[4] = CDAUtil.GetQuotedValue(oKeyValue);

		sQuery = string.Format("UPDATE {0} SET {1} = {2} WHERE {3} = {4}", arrFormatArgs);
		// Update the virtual status for the given record

		m_oDataProvider = getDataProvider();

		try
		{
			m_oDataProvider.RunQuery_IDataProvider(sQuery);
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}

	public static DataTable GetEntityMetaData(int idEntity, boolean bGetMetadata)
	{
		String sEntityPrefix = null;
		String sEntityExPrefix = null;
		String sAssemblyPrefix = null;
		String sAssemblyClassPrefix = null;
		String sSystemPrefix = null;
		String sProviderPrefix = null;

		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		Object[] arrFormatArgs = null;
		arrFormatArgs = new Object[6];

		if (!bGetMetadata)
		{
			sEntityPrefix = "NULL AS ";
		}
		else
		{
			sEntityPrefix = "ENTITY.";
		}

		arrFormatArgs[0] = sEntityPrefix;

		if (!bGetMetadata)
		{
			sEntityExPrefix = "NULL AS ";
		}
		else
		{
			sEntityExPrefix = "ENTITYEX.";
		}

		arrFormatArgs[1] = sEntityExPrefix;

		if (!bGetMetadata)
		{
			sAssemblyPrefix = "NULL AS ";
		}
		else
		{
			sAssemblyPrefix = "ASSEMBLY.";
		}

		arrFormatArgs[2] = sAssemblyPrefix;

		if (!bGetMetadata)
		{
			sAssemblyClassPrefix = "NULL AS ";
		}
		else
		{
			sAssemblyClassPrefix = "ASSEMBLYCLASS.";
		}

		arrFormatArgs[3] = sAssemblyClassPrefix;

		if (!bGetMetadata)
		{
			sSystemPrefix = "NULL AS ";
		}
		else
		{
			sSystemPrefix = "SYSTEM.";
		}

		arrFormatArgs[4] = sSystemPrefix;

		if (!bGetMetadata)
		{
			sProviderPrefix = "NULL AS ";
		}
		else
		{
			sProviderPrefix = "PROVIDER.";
		}

		arrFormatArgs[5] = sProviderPrefix;

		sSQL = string.Format("SELECT ENTITY.idEnt, ENTITY.entName, ENTITY.entDisplayName, " + "ENTITY.entDescription, ENTITY.entType, ENTITY.entEKSrc, ENTITY.entSrc, ENTITY.entSrcType, " + "ENTITY.entSurrogateKey, ENTITY.idParentEnt, ENTITY.entDisplayAttrib, ENTITY.entAdministrable, " + "ENTITY.entLogged, ENTITY.entContentType, ENTITY.entEKSrc, " + "{0}entSrcCacheTimeOut, {0}entSrcGlobalTimeOut, {0}idSrcAssembly, {0}idSrcClass, {1}entXML, ENTITY.idDisplayForm, " + "ENTITY.idEditForm, ENTITY.idAddForm, ENTITY.allowDelete, ENTITY.entReplicated, " + "ENTITY.idSrcReplication, {2}AssemblyName, {3}FullClassName, {3}ClassName, " + "ENTITY.entExtSrc, {4}SystemName, {4}idSystem, {5}ProviderName, {5}idProvider " + "FROM ENTITY ", arrFormatArgs);

		// Append joins if entity metadata must be returned
		if (bGetMetadata)
		{
			sSQL = string.Concat(sSQL, " LEFT OUTER JOIN ENTITYEX ON ENTITY.idEnt = " + "ENTITYEX.idEnt LEFT OUTER JOIN ASSEMBLY ON ENTITY.idSrcAssembly = " + "ASSEMBLY.idAssembly  LEFT OUTER JOIN ASSEMBLYCLASS ON ENTITY.idSrcClass = " + "ASSEMBLYCLASS.idClass  LEFT OUTER JOIN SYSTEM ON ENTITY.idSrcSystem = " + "SYSTEM.idSystem  LEFT OUTER JOIN PROVIDER ON ENTITY.idSrcProvider = " + "PROVIDER.idProvider ");
		}

		// Append filter clause
		sSQL = string.Concat(sSQL, " WHERE ENTITY.idEnt = ", Int32.ToString(idEntity));


		m_oDataProvider = getDataProvider();
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYDATA").get_Tables().get_Item("ENTITYDATA");
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}

	}

	public static DataTable GetProviderMetaData(int idProvider)
	{
		String sSQL;
		IDataProvider m_oDataProvider = getDataProvider();

		try
		{
			int idCurrentEnv;
			if (CBAEnvironmentManager.GetCurrentEnvironmentType().value__ == EnvironmentType.DEVELOPMENT.value__)
			{
				idCurrentEnv = 1;
			}
			else
			{
				idCurrentEnv = 2;
			}
			sSQL = string.Concat("SELECT PROVIDER.ProviderName, ASSEMBLY.AssemblyName, ASSEMBLYCLASS.FullClassName, " 
					+ "PROVIDER.idSrcClass, PROVIDER.idSrcAssembly, BAENVPARAMVALUEPROVIDER.paramValue AS MetadataXML " 
					+ "FROM PROVIDER LEFT OUTER JOIN ASSEMBLY ON PROVIDER.idSrcAssembly = ASSEMBLY.idAssembly " 
					+ "LEFT OUTER JOIN ASSEMBLYCLASS ON PROVIDER.idSrcClass = ASSEMBLYCLASS.idClass " 
					+ "LEFT OUTER JOIN BAENVPARAMVALUEPROVIDER ON PROVIDER.idProvider = BAENVPARAMVALUEPROVIDER.idProvider " 
					+ "LEFT OUTER JOIN BAENVPARAMPROVIDER ON BAENVPARAMVALUEPROVIDER.idEnvParamProvider = BAENVPARAMPROVIDER.idEnvParamProvider " 
					+ "WHERE PROVIDER.idProvider = ", Int32.ToString(idProvider), " AND BAENVPARAMPROVIDER.paramName = 'MetadataXML' " 
					+ " AND BAENVPARAMVALUEPROVIDER.idBAEnvironment = ", Int32.ToString(idCurrentEnv));

			// Run the query and return the result
			DataTable dtProvider = m_oDataProvider.RunQuery_IDataProvider(sSQL, "PROVIDERDATA").get_Tables().get_Item("PROVIDERDATA");
			return dtProvider;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}

	public static EntitySourceType GetEntityType(int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		Object entSrcType = null;
		EntitySourceType entityType = new EntitySourceType();

		// Build the query to return entity type
		sSQL = string.Concat("SELECT entSrcType FROM ENTITY WHERE idEnt = ", Int32.ToString(idEntity));

		// Open the data provider
		m_oDataProvider = getDataProvider();

		try
		{
			// Get data for entity type
			entSrcType = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYTYPE").get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("entSrcType");

			// Return the type value
			entityType = (EntitySourceType)((EntitySourceType)SysInfo.unbox("PriroVan.Defs.EntitySourceType", 
					CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntitySourceType")), entSrcType))).MemberwiseClone();
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return entityType;
	}

	public static DataTable GetEntityAttributes(int idEntity, String sSrc, String sSurrogateKey)
	{
		String sRemoteDataBase = "";
		String sTable = "";
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		DataTable dtAttribs = null;
		Object[] arrFormatArgs = null;


		// Get the remote database prefix if any
		if (string.LastIndexOf(sSrc, '.') <= 0)
		{
			sRemoteDataBase = "";
		}
		else
		{
			sRemoteDataBase = string.Substring(sSrc, 0, string.IndexOf(sSrc, '.') + 1);
		}

		// Get the table name
		if (string.LastIndexOf(sSrc, '.') <= 0)
		{
			sTable = sSrc;
		}
		else
		{
			sTable = string.Substring(sSrc, string.LastIndexOf(sSrc, '.') + 1);
		}

		m_oDataProvider = getDataProvider();

		try
		{
			arrFormatArgs = new Object[6];

			arrFormatArgs[0] = new Int32(idEntity);
			arrFormatArgs[1] = sRemoteDataBase;
			arrFormatArgs[2] = sTable;
			arrFormatArgs[3] = sSurrogateKey;
			arrFormatArgs[4] = sSrc;
			arrFormatArgs[5] = m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("DbSchemaName");

			// Get the query SQL
			sSQL = string.Format("SELECT * FROM " + "(SELECT ATTRIB.idAttrib, ATTRIB.attribName, ATTRIB.attribDisplayName, " + "ATTRIB.attribDescription, ATTRIB.attribHelpText, ATTRIB.attribType, ATTRIB.attribAttributeType, " + "ATTRIB.attribSrc, ATTRIB.idEnt, ATTRIB.idEntRelated, ATTRIB.idCalcRule, " + "ATTRIB.idConstraintRule, ATTRIB.attribExtSrc, ATTRIB.attribExclExtSrc, " + "ATTRIB.attribAutoExtSrc, " + "{1}vwBA_Sync_AllColumns.DATA_TYPE, " + "{1}vwBA_Sync_AllColumns.CHARACTER_MAXIMUM_LENGTH, " + "{1}vwBA_Sync_AllColumns.NUMERIC_PRECISION, " + "{1}vwBA_Sync_AllColumns.NUMERIC_SCALE, " + "{1}vwBA_Sync_AllColumns.COLUMN_DEFAULT, " + "NULL AS IDENTITY_SEED " + "FROM ATTRIB INNER JOIN " + "{1}vwBA_Sync_AllColumns ON upper(ATTRIB.attribSrc) = " + "{1}vwBA_Sync_AllColumns.COLUMN_NAME " + "WHERE idEnt = {0} AND {1}vwBA_Sync_AllColumns.TABLE_NAME = " + "upper('{2}') " + "UNION ALL " + "SELECT -1, '{3}', NULL, " + "NULL, NULL, NULL, NULL, '{3}', NULL, NULL, NULL, " + "NULL, NULL, NULL, NULL, " + "{1}vwBA_Sync_AllColumns.DATA_TYPE, " + "{1}vwBA_Sync_AllColumns.CHARACTER_MAXIMUM_LENGTH, " + "{1}vwBA_Sync_AllColumns.NUMERIC_PRECISION, " + "{1}vwBA_Sync_AllColumns.NUMERIC_SCALE, NULL, " + "{5}.fnBA_DB_IdentitySeed('{4}') AS IDENTITY_SEED " + "FROM {1}vwBA_Sync_AllColumns " + "WHERE {1}vwBA_Sync_AllColumns.COLUMN_NAME = " + "upper('{3}') AND {1}vwBA_Sync_AllColumns.TABLE_NAME = " + "upper('{2}') " + ") A ORDER BY " + "attribDisplayName ", arrFormatArgs);

			dtAttribs = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYATTRIBS").get_Tables().get_Item("ENTITYATTRIBS");
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		return dtAttribs;
	}

	public static DataTable GetEntityKeyAttribs(int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;

		// Build the query to return entity key attributes
		sSQL = string.Concat("SELECT ENTITYKEY.idEntityKey, ENTITYKEY.idEnt, " 
				+ "ENTITYKEY.idAttrib " 
				+ " FROM ENTITYKEY " 
				+ " WHERE ENTITYKEY.idEnt = ", Int32.ToString(idEntity));

		// Open the data provider
		m_oDataProvider = getDataProvider();

		try
		{
			// Get the entity key attributes
			return m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYKEY").get_Tables().get_Item("ENTITYKEY");
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
 // Data-access helpers for entity, attribute, fact and form queries, and for
 // creating, altering and dropping entity tables.
	// <summary>
	// Obtains the attributes forming the key of an Entity, given an idEntity.
	// </summary>
	// <param name="idEntity">Entity key</param>
	// <returns>Key attributes of an specific Entity</returns>
	public static DataTable GetEntityBizKeyAttribs (int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;

		// Build de query
		sSQL = string.Concat ("SELECT ENTITYBIZKEY.idEntityBizKey, ENTITYBIZKEY.idEnt, ENTITYBIZKEY.idAttrib ", " FROM ENTITYBIZKEY ", " WHERE ENTITYBIZKEY.idEnt = ", Int32.ToString (idEntity));

		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITYBIZKEY").get_Tables ().get_Item ("ENTITYBIZKEY");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}

	}

	// <summary>
	// Obtain the facts related with an Entity
	// </summary>
	// <param name="idEntity">Entity ID</param>
	// <returns>Table with relationships between Entities</returns>
	public static DataTable GetEntityFacts (int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		// Build de query
		sSQL = string.Format ("SELECT FACT.idFact, FACT.factName, FACT.factDisplayName, FACT.idFactRelationType, FACT.factSrc, FACT.idLeftEntity, FACT.idRightEntity,FACT.factLogged,Fact.idParentRelation,Fact.bidirectional " + "FROM FACT WHERE FACT.idLeftEntity = {0} UNION " + "SELECT FACT.idFact, FACT.factName, FACT.factDisplayName, FACT.idFactRelationType, FACT.factSrc, FACT.idRightEntity AS idLeftEntity, FACT.idLeftEntity AS idRightEntity, FACT.factLogged ,Fact.idParentRelation ,Fact.bidirectional " + "FROM FACT WHERE FACT.idRightEntity = {0} AND FACT.idFactRelationType = {1} ", new Int32 (idEntity), new Int32 (3));

		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITYFACTS").get_Tables ().get_Item ("ENTITYFACTS");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Returns all basic parameters of Entities
	// </summary>
	// <returns>Table with basic parameters of all the Entities</returns>
	public static DataTable GetAllEntitiesInfo (String sWhereFilter)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		// Build de query
		sSQL = string.Format ("SELECT idEnt, entName, entDisplayName, entDescription, entType, entSrc, idParentEnt, guidEnt " + "FROM ENTITY WHERE {0} ORDER BY entType, entDisplayName", sWhereFilter);
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITY").get_Tables ().get_Item (0);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Returns all attributes' information
	// </summary>
	// <returns>Table with information of all the attributes</returns>
	public static DataTable GetAllAttributesInfo ()
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		// Build de query
		sSQL = "SELECT idAttrib, attribName, attribDisplayName, attribType, idEnt, idEntRelated, guidAttrib FROM ATTRIB ORDER BY idEnt, attribDisplayName";
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (sSQL, "ATTRIB").get_Tables ().get_Item (0);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Returns all facts' information
	// </summary>
	// <returns>Table with information about all the facts</returns>
	public static DataTable GetAllFactsInfo ()
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		// Build de query
		sSQL = "SELECT idFact, factName, factDisplayName, idFactRelationType, factSrc, idLeftEntity, idRightEntity, guidFact FROM FACT ORDER BY idLeftEntity, factDisplayName";
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (sSQL, "FACT").get_Tables ().get_Item (0);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Identifies if a given Entity exists.
	// </summary>
	// <param name="sName">Entity name</param>
	// <param name="sTableName">Entity table name</param>
	// <returns>false when neither the entity nor its table exists; otherwise an exception is thrown</returns>
	public static boolean ExistsEntity (String sName, String sTableName)
	{
		IDataProvider m_oDataProvider = null;

		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Check if name already exists
		try
		{
			if (GetEntityIdByName (sName) > 0)
			{
				throw (new CEntityManagerException (CResources.GetResourceString ("CEntityDA_Exists", "CEntityDA - Entity already exists")));
			}

			// Verify that there is no PriroVan reserved words
			if (string.Compare (m_oDataProvider.GetQuotedName_IDataProvider (sTableName), sTableName) != 0)
			{
				throw (new CEntityManagerException (CResources.GetResourceString ("CEntityDA_ReservedWord", "CEntityDA - PriroVan Reserved Word")));
			}
			// Check if table exists
			if (ExistsTable (sTableName))
			{
				throw (new CEntityManagerException (CResources.GetResourceString ("CEntityDA_ExistsTable", "CEntityDA - Entity table already exists")));
			}
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


		return false;

	}

	// <summary>
	// Obtains the entity ID given an entity name
	// </summary>
	// <param name="sName">Entity´s Name</param>
	// <returns>idEntity key for an Entity</returns>
	public static int GetEntityIdByName (String sName)
	{
		int idValue = 0;
		IDataProvider m_oDataProvider = null;
		Object oIDEntity = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the Query
		try
		{
			oIDEntity = m_oDataProvider.RunQueryScalar_IDataProvider (string.Concat ("SELECT idEnt FROM ENTITY WHERE upper(entName) = ", string.ToUpper (CDAUtil.GetQuotedValue (sName))));

			// Check if no Null value was returned
			if (oIDEntity == null)
			{
				idValue = -1;
			}
			else
			{
				idValue = Int32.Parse (Objectpeer.ToString (oIDEntity));
			}
			return idValue;
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Obtains next value for a surrogate key (identity column or sequence) given its name
	// </summary>
	// <param name="sTableName">Table Name</param>
	// <param name="sSurrogateKey">Surrogate key name for a table</param>
	// <returns>Next value de a surrogate key Id for a table</returns>
	public static int GetNextKeyValue (String sTableName, String sSurrogateKey)
	{
		int nextKey = 0;
		IDataProvider m_oDataProvider = null;
		Object oNextKey = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the Query
		try
		{
			oNextKey = m_oDataProvider.RunQueryScalar_IDataProvider (string.Concat ("SELECT MAX(", sSurrogateKey, ") FROM ", sTableName));

			// Check if no Null value was returned
			if (Objectpeer.op_Equals (oNextKey, DBNull.Value))
			{
				nextKey = 1;
			}
			else
			{
				nextKey = Convert.ToInt32 (oNextKey) + 1;
			}
			return nextKey;
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Obtains the attributes that are related with the given entity (Attributes with idEntRelated = idEntity)
	// </summary>
	// <returns>Table with the entity and attribute IDs of the attributes related with the given entity</returns>
	public static DataTable GetRelatingAttribsIDs (int idEntity)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idEnt, idAttrib FROM ATTRIB WHERE idEntRelated = ", Int32.ToString (idEntity)), "RELATINGATTRIBS").get_Tables ().get_Item ("RELATINGATTRIBS");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Obtains the info of the facts that have given entity as left or right entity
	// </summary>
	// <param name="idEntity">Given entity</param>
	// <returns>Table with IDs of the facts with given entity as left or right entity</returns>
	public static DataTable GetFactIDs (int idEntity)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idFact FROM FACT WHERE idLeftEntity = ", Int32.ToString (idEntity), " OR idRightEntity = ", Int32.ToString (idEntity)), "CHILDENTITIES").get_Tables ().get_Item ("CHILDENTITIES");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	public static int GetDataBaseBuild ()
	{
		// DB build defined as a constant
		return 53;

	}

	// <summary>
	// Obtains the table with IDs of the entities that have given entity as parent
	// </summary>
	// <param name="idEntity">Given entity</param>
	// <returns>Table with IDs of the entities that have given entity as parent</returns>
	public static DataTable GetChildEntitiesIDs (int idEntity)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idEnt FROM ENTITY WHERE idParentEnt = ", Int32.ToString (idEntity)), "CHILDENTITIES").get_Tables ().get_Item ("CHILDENTITIES");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Returns Information about Forms for a Given Entity
	// </summary>
	// <param name="idEntity">Entity´s Id</param>
	// <returns>Table with Forms for a scpecific Entity</returns>
	public static DataTable GetEntityForms (int idEntity)
	{
		IDataProvider m_oDataProvider = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();
		// Build the query
		try
		{
			return m_oDataProvider.RunQuery_IDataProvider (string.Format ("SELECT idForm, frmClsName, frmDisplayName, idEnt " + "FROM FORM,FORMCLASS WHERE FORM.idFormClass = FORMCLASS.idFormClass AND idEnt = {0}", new Int32 (idEntity)), "FORM").get_Tables ().get_Item (0);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Returns the Assemblies, Assembly's Classes, Providers and Systems
	// </summary>
	// <returns>Dataset with All Assemblies, Assembly´s Classes, Providers and Systems</returns>
	public static DataSet GetAssembliesAndClassesAndSystems ()
	{
		IDataProvider m_oDataProvider = null;
		DataSet dsAssemblies = null;
		DataSet dsClasses = null;
		DataSet dsProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			dsAssemblies = m_oDataProvider.RunQuery_IDataProvider ("SELECT idAssembly, AssemblyName, AssemblyDisplayName, AssemblyDescription, AssemblyFile, AssemblyNamespace, guidAssembly FROM ASSEMBLY", "ASSEMBLY");
			dsClasses = m_oDataProvider.RunQuery_IDataProvider ("SELECT idClass, idAssembly, ClassName, ClassDisplayName, ClassDescription, FullClassName, guidClass FROM ASSEMBLYCLASS", "ASSEMBLYCLASS", false, dsAssemblies);
			dsProvider = m_oDataProvider.RunQuery_IDataProvider ("SELECT idProvider, ProviderName, ProviderDisplayName FROM PROVIDER", "PROVIDER", false, dsClasses);
			return m_oDataProvider.RunQuery_IDataProvider ("SELECT idSystem, SystemName, SystemDisplayName, SystemDescription, guidSystem FROM SYSTEM", "SYSTEM", false, dsProvider);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}



	}

	// <summary>
	// Gets the specified Schema from database for a specific entity
	// </summary>
	// <param name="iEntityId">Entity Id</param>
	// <param name="sSchemaName">Schema Name</param>
	// <returns>DataTable that contains the entity Schema</returns>
	public DataTable GetSchema (int iEntityId, String sSchemaName)
	{
		String whereClause = null;
		IDataProvider m_oDataProvider = null;
		Object[] parts = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			parts = new Object[4];
			parts[0] = "SELECT entSchXml FROM ENTITYSCHEMA " + "WHERE idEnt = ";
			parts[1] = new Int32 (iEntityId);
			parts[2] = " ";
			if (sSchemaName != null)
			{
				// Quotes inside the literal are doubled
				whereClause = string.Concat (" AND entSchName = '", sSchemaName.replace ("'", "''"), "'");
			}
			else
			{
				whereClause = "AND entSchDefault = 1 ";
			}

			parts[3] = whereClause;
			return m_oDataProvider.RunQuery_IDataProvider (string.Concat (parts), "ENTITYSCHEMA").get_Tables ().get_Item ("ENTITYSCHEMA");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	// <summary>
	// Gets the specified XSL Translation from database for a specific Entity Schema
	// </summary>
	// <param name="iEntityId">Entity Id</param>
	// <param name="sSchemaName">Schema Name</param>
	// <param name="sXslName">Xsl Name</param>
	// <returns>DataTable that contains the Entity Schema´s XSL</returns>
	public DataTable GetXsl (int iEntityId, String sSchemaName, String sXslName)
	{
		IDataProvider m_oDataProvider = null;
		Object[] parts = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			parts = new Object[7];
			parts[0] = "SELECT ENTITYSCHEMAXSL.xslFile " + "FROM ENTITYSCHEMAXSL, ENTITYSCHEMA " + "WHERE ENTITYSCHEMA.idEntitySchema = ENTITYSCHEMAXSL.idEntitySchema " + "AND ENTITYSCHEMA.idEnt = ";
			parts[1] = new Int32 (iEntityId);
			parts[2] = " AND ENTITYSCHEMA.entSchName = '";
			// Quotes inside the literals are doubled
			parts[3] = sSchemaName == null ? null : sSchemaName.replace ("'", "''");
			parts[4] = "' AND ENTITYSCHEMAXSL.xslName = '";
			parts[5] = sXslName == null ? null : sXslName.replace ("'", "''");
			parts[6] = "'";
			return m_oDataProvider.RunQuery_IDataProvider (string.Concat (parts), "ENTITYSCHEMAXSL").get_Tables ().get_Item ("ENTITYSCHEMAXSL");
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	/** 
	 * 
	 * Creates a new entity table
	 * @param sTableName Name of the table to create
	 * @param sSurrogateKeyName (formed as "id" plus the table name if null)
	 * @param eKeyType Type of the entity key
	 */
	public static boolean CreateEntityTable (String sTableName, String sSurrogateKeyName, EntityKeyType eKeyType)
	{
		IDataProvider m_oDataProvider = null;
		String sSQL = "";
		// Set DataProvider
		m_oDataProvider = getDataProvider ();

		try
		{
			// Build the CREATE TABLE statement
			// If no SK name is provided it is formed as: "id" + table name
			if (CUtil.isNull (sSurrogateKeyName))
			{
				sSurrogateKeyName = string.Concat ("id", sTableName);
			}

			sSQL = string.Concat ("CREATE TABLE ", sTableName, " (", sSurrogateKeyName);

			switch ((int) eKeyType.value__)
			{
				case 1 :
					// Integer identity column
					sSQL = string.Concat (sSQL, string.Format (" {0} {1}", CDAUtil.GetDBType (EDataType.Int), m_oDataProvider.get_DatabaseProperties_IDataProvider ().get_Item ("IdentityTypeModifier")));
					break;

				case 2 :
					// Integer column
					sSQL = string.Concat (sSQL, " ", CDAUtil.GetDBType (EDataType.Int));
					break;

				case 3 :
					// Character column
					sSQL = string.Concat (sSQL, " ", CDAUtil.GetDBType (EDataType.VarChar), "(10)");
					break;

				default :
					break;
			}

			// Primary key constraint on the surrogate key
			sSQL = string.Concat (sSQL, string.Format (" NOT NULL, CONSTRAINT {0}_PK PRIMARY KEY ({1}) {2} ", sTableName, sSurrogateKeyName, m_oDataProvider.get_DatabaseProperties_IDataProvider ().get_Item ("KeywordStorageIndex")));

			sSQL = string.Concat (sSQL, ") ", m_oDataProvider.get_DatabaseProperties_IDataProvider ().get_Item ("KeywordStorageTable"));

			// Create the entity table
			m_oDataProvider.RunQuery_IDataProvider (sSQL);

			// Identity keys also get the identity object
			if (eKeyType.value__ == EntityKeyType.Identity.value__)
			{
				m_oDataProvider.AddParameter_IDataProvider ("sTableName", EDataType.VarChar, 80, sTableName);
				m_oDataProvider.AddParameter_IDataProvider ("sColumnName", EDataType.VarChar, 80, sSurrogateKeyName);
				m_oDataProvider.RunProc_IDataProvider ("spBA_DB_CreateIdentityObj");
			}
			return true;
		}

		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}
	}

	/** 
	 * Deletes an Entity table
	 * @param sTableName Physical name of the table to delete
	 * @param sEntSource Entity Source
	 * @param eKeyType Surrogate Key Type
	 */
	public static boolean DeleteEntityTable (String sTableName, String sEntSource, EntityType eType, EntityKeyType eKeyType)
	{
		IDataProvider m_oDataProvider = null;
		String sSQL = "";

		// Set DataProvider
		m_oDataProvider = getDataProvider ();
		sSQL = "";
		// Removes identity object if exists
		try
		{
			m_oDataProvider.AddParameter_IDataProvider ("sTableName", EDataType.VarChar, 80, sTableName);
			m_oDataProvider.RunProc_IDataProvider ("spBA_DB_DeleteIdentityObj");

			if (eType.value__ == EntityType.Parameter.value__)
			{
				// Constraints are removed unless the key type is 4 and the table is its own source
				if (eKeyType.value__ != EntityKeyType.Composite.value__ || string.op_Inequality_Boolean (sTableName, sEntSource))
				{
					RemoveParameterConstraintsToEntityTable (sTableName, sEntSource, false);
				}
			}
			else if (eType.value__ == EntityType.Application.value__)
			{
				//Remove closed items table if exist	
				sSQL = string.Concat (" DROP TABLE ", CEMUtil.GetClosedItemsTable (m_oDataProvider.GetQuotedName_IDataProvider (sTableName), eType));
				m_oDataProvider.RunQuery_IDataProvider (sSQL);
			}

			//Drop table
			sSQL = string.Concat (" DROP TABLE ", m_oDataProvider.GetQuotedName_IDataProvider (sTableName));
			m_oDataProvider.RunQuery_IDataProvider (sSQL);
			return true;
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	/** 
	 * Adds a column to an entity table
	 * @param sColumnName Physical name of the column to add
	 * @param iMaxLength Maximum Length of the column (used when the type has a length)
	 * @param sTableName Physical name of the table to add the column to
	 */
	public static boolean AddColumnToEntityTable (String sColumnName, EDataType eType, int iMaxLength, String sTableName, boolean bNullable)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			return AddColumnToEntityTable (m_oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	/** 
	 * Adds a column to an entity table
	 * @param oDataProvider DataProvider to use
	 * @param sColumnName Physical name of the column to add
	 * @param iMaxLength Maximum Length of the column (used when the type has a length)
	 * @param sTableName Physical name of the table to add the column to
	 */
	public static boolean AddColumnToEntityTable (IDataProvider oDataProvider, String sColumnName, EDataType eType, int iMaxLength, String sTableName, boolean bNullable)
	{
		String lengthSuffix = null;
		String sSQL = "";
		Object[] parts = null;
		// Build the query
		parts = new Object[4];
		parts[0] = sTableName;
		parts[1] = sColumnName;
		parts[2] = CDAUtil.GetDBType (eType);
		if (!CDAUtil.TypeHasLength (eType))
		{
			lengthSuffix = "";
		}
		else
		{
			lengthSuffix = string.Concat ("(", new Int32 (iMaxLength), ")");
		}

		parts[3] = lengthSuffix;
		sSQL = string.Format ("ALTER TABLE {0} ADD {1} {2} {3} NULL ", parts);

		// Run the Query
		oDataProvider.RunQuery_IDataProvider (sSQL);

		// The column is added as nullable and then changed when it must not be null
		if (!bNullable)
		{
			ChangeColumnTypeInEntityTable (oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable);
		}
		return true;
	}

	/** 
	 * Removes a column from an entity table
	 * @param sColumnName Physical name of the column to remove
	 * @param sTableName Physical name of the table to remove the column from
	 */
	public static boolean DeleteColumnInEntityTable (String sColumnName, String sTableName)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			return DeleteColumnInEntityTable (m_oDataProvider, sColumnName, sTableName);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	/** 
	 * Removes a column from an entity table
	 * @param oDataProvider DataProvider to use
	 * @param sColumnName Physical name of the column to remove
	 * @param sTableName Physical name of the table to remove the column from
	 */
	public static boolean DeleteColumnInEntityTable (IDataProvider oDataProvider, String sColumnName, String sTableName)
	{
		// Build and run the query
		oDataProvider.RunQuery_IDataProvider (string.Format ("ALTER TABLE {0} DROP COLUMN {1}", sTableName, sColumnName));
		return true;
	}

	/** 
	 * Changes the type of a column on an entity table
	 * @param sColumnName Physical name of the column to change
	 * @param iMaxLength Maximum Length of the column (used when the type has a length)
	 * @param sTableName Physical name of the table that holds the column
	 */
	public static boolean ChangeColumnTypeInEntityTable (String sColumnName, EDataType eType, int iMaxLength, String sTableName, boolean bNullable)
	{
		IDataProvider m_oDataProvider = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			return ChangeColumnTypeInEntityTable (m_oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable);
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}

	}
	/**
	 * Change the type of a column in the database
	 * 
	 * @return true once the column has been altered
	 */
	public static boolean ChangeColumnTypeInEntityTable(IDataProvider oDataProvider, String sColumnName, EDataType eType, int iMaxLength, String sTableName, boolean bNullable)
	{
		IDataProvider m_oDataProvider = oDataProvider;
		String sLengthSuffix = null;

		// Parameters accumulate on the caller's provider and are consumed by the procedure run;
		// this method does not dispose the provider, as the caller owns it.
		m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sTableName);
		m_oDataProvider.AddParameter_IDataProvider("sColumnName", EDataType.VarChar, 80, sColumnName);

		//Evaluate if maximum length is forced
		if (CDAUtil.TypeHasLength(eType) == false)
		{
			sLengthSuffix = ""; //This kind of types has no length
		}
		else
		{
			sLengthSuffix = string.Concat("(", new Int32(iMaxLength), ")");
		}

		m_oDataProvider.AddParameter_IDataProvider(
			"sDataType", 
			EDataType.VarChar,
			80,
			string.Concat(CDAUtil.GetDBType(eType), sLengthSuffix) );

		// The nullable flag is sent as 1 or 0.
		m_oDataProvider.AddParameter_IDataProvider("bNull", EDataType.Int, 1, new Int32(Convert.ToInt32(bNullable)));

		m_oDataProvider.RunProc_IDataProvider("spBA_DB_AlterColumn");

		// True is returned whenever the procedure call returns; a failure there surfaces only as
		// an exception.
		return true;
	}
	public static int AddEntityMetadata(String sName, String sDisplayName, String sDescription, EntityType eType, String sSource,
			EntitySourceType eSourceType, String sSurrogateKey, int idParentEntity, String sDisplayAttrib,
			boolean bAdministrable, EntityContentType eContentType, boolean bLogged){
		
		IDataProvider m_oDataProvider = getDataProvider();
		
		String sSQL = "";
		int idNewEntity = 0;
		int iResult = 0;
		
		try {						
			// Every value goes through GetInsertValue; the value order must match the column list,
			// and a new GUID is generated for each entity.
			sSQL = string.Concat(new String[]{
					"INSERT INTO ENTITY  (entName, entDisplayName, entDescription,   entType, entSrc, entSrcType,   entSurrogateKey, idParentEnt,   entDisplayAttrib, entAdministrable, entContentType,   entLogged, guidEnt) VALUES  (",
					CDAUtil.GetInsertValue(sName),
					",", CDAUtil.GetInsertValue(sDisplayName), 
					",", CDAUtil.GetInsertValue(sDescription), 
					",", CDAUtil.GetInsertValue(new Int32((int) eType.value__)), 
					",", CDAUtil.GetInsertValue(sSource),
					",", CDAUtil.GetInsertValue(new Int32((int) eSourceType.value__)), 
					",", CDAUtil.GetInsertValue(sSurrogateKey), 
					",", CDAUtil.GetInsertValue(new Int32(idParentEntity)), 
					",", CDAUtil.GetInsertValue(sDisplayAttrib), 
					",", CDAUtil.GetInsertValue(new BOolean(bAdministrable)), 
					",", CDAUtil.GetInsertValue(new Int32((int) eContentType.value__)), 
					",", CDAUtil.GetInsertValue(new BOolean(bLogged)), 
					",", CDAUtil.GetInsertValue(Guid.NewGuid().ToString()), 
					")"});
			
			// Returns the new idEnt; a value of zero or less means the identity was not read back
			// and the insert is reported as an error, although the row has already been inserted.
			idNewEntity = m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idEnt");

			if (idNewEntity > 0) {
				iResult = idNewEntity;
			} else {
				throw new CEntityManagerException(CResources.GetResourceString(
						"CEntityDA_IdentityUnknown",
						"CEntityDA - Row Inserted, but identity value is unknown."));
			}
			
		}finally{
			// The provider is disposed even when the insert or identity read throws.
			DisposeDataProvider(m_oDataProvider);
		}
		
		
		return iResult;
	}
	public static boolean UpdateEntityMetadata(int idEntity, String sOldName, String sNewName, String sDisplayName, String sDescription, 
			EntityType eOldType, EntityType eNewType, EntityKeyType eKeyType, String sOldSource, 
			String sNewSource, String sOldEntityKeySource, String sNewEntityKeySource, 
			String sSurrogateKey, int idParentEntity, String sDisplayAttrib,
			boolean bAdministrable, EntityContentType eContentType, boolean bLogged){
		
		String sOldDeleteTable = null;
		String sNewIdentityTable = null;
		boolean bConstraintsRemoved;
		String sNewTypeTable = null;
		String sSurrogateKeyChoice = null;
		boolean bColumnsAdded = false;
		
		IDataProvider m_oDataProvider = null;
		boolean bCompositeKey = false;
		boolean bResult = false;
		
		String sOldCompositeKeyTable = "";
		String sNewCompositeKeyTable = "";
		
		String sTable = "";
		String sColumnTable = "";
		
		String sSQL = "";
		String sConstraintTable = "";
		Object[] aSqlValues = null;
		
		// Every schema step and the metadata update use this one provider, which is disposed in
		// the finally block whether or not a step throws.
		m_oDataProvider = getDataProvider();
		
		try{
			
			// The name check is case insensitive and runs only when the name changes other than in
			// case; a change of case alone would find the entity's own row, so it is not checked.
			if (string.Compare(	sOldName, sNewName, true) != 0){
				//check sNewName is not used by other entity
				if(
						Convert.ToInt32(
								m_oDataProvider.RunQueryScalar_IDataProvider(
										string.Concat(
												"SELECT COUNT(*) FROM ENTITY WHERE upper(entName) = ",
												string.ToUpper(CDAUtil.GetQuotedValue(sNewName))
												)
												)
												)
												> 0){
					throw new CEntityManagerException(
							CResources.GetResourceString(
									"CEntityDA_EntityExists",
									"CEntityDA - An entity with this name already exists."
									));
				}				
			}
			
            bCompositeKey = false;
            sOldCompositeKeyTable = "";
            sNewCompositeKeyTable = "";
                        
            //Composite key entities keep their key in a separate entity key table
            if (eKeyType.value__ == EntityKeyType.Composite.value__){
                bCompositeKey = true;
                // An empty or null entity key source becomes null, so later renames and identity
                // calls for a composite key get a null table name.
                sOldCompositeKeyTable = ((sOldEntityKeySource != null && !sOldEntityKeySource.equals("")) ? sOldEntityKeySource : null);
                sNewCompositeKeyTable = ((sNewEntityKeySource != null && !sNewEntityKeySource.equals("")) ? sNewEntityKeySource : null);
            }
            //- The source table or the entity key table has changed
            if ((string.op_Inequality_Boolean(sOldSource, sNewSource) || string.op_Inequality_Boolean(sOldEntityKeySource, sNewEntityKeySource)))
            {
                //- If surrogate key is null, it keeps methodology consistency

                if (CUtil.isEmpty(sSurrogateKey))
                {
                    // The default surrogate key is derived from the old source, e.g. source
                    // "Customer" gives "idCustomer"; this value is also written to entSurrogateKey
                    // in the metadata update.
                    sSurrogateKey = string.Concat("id", sOldSource);
                }

                //delete autoincrement field in old table
                //If this entity has composite key, the key is deleted in old entity key table
                if (bCompositeKey == false)
                {
                    sOldDeleteTable = sOldSource;
                }
                else
                {
                    sOldDeleteTable = sOldCompositeKeyTable;
                }

                // The identity object on the old table is removed before the rename and recreated
                // on the new table afterwards, so it follows the renamed table.
                m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 50, sOldDeleteTable);
                m_oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteIdentityObj");

                //- A parameter entity has its constraints removed before the rename
                if (eOldType.value__ == EntityType.Parameter.value__)
                {
                    //If this entity has composite key, the constraints are deleted in entity key table
                    if (bCompositeKey == false)
                    {
                        sTable = sOldSource;
                    }
                    else
                    {
                        sTable = sOldCompositeKeyTable;
                    }
                    

                    RemoveParameterConstraintsToEntityTable(sTable, sOldSource, bCompositeKey);
                }

                //- Rename physical table

                if (string.op_Inequality_Boolean(sOldSource, sNewSource))
                {
                    // Table names are quoted by the provider for this rename, while the entity key
                    // table rename passes the names unquoted.
                    m_oDataProvider.AddParameter_IDataProvider("sOldTableName", EDataType.VarChar, 50, m_oDataProvider.GetQuotedName_IDataProvider(sOldSource));
                    m_oDataProvider.AddParameter_IDataProvider("sNewTableName", EDataType.VarChar, 50, m_oDataProvider.GetQuotedName_IDataProvider(sNewSource));

                    m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameTable");
                }

                // The entity key table is renamed whenever the key is composite, even if only the
                // main source changed and both key table names are equal.
                if (bCompositeKey)
                {
                    m_oDataProvider.AddParameter_IDataProvider("sOldTableName", EDataType.VarChar, 50, sOldEntityKeySource);
                    m_oDataProvider.AddParameter_IDataProvider("sNewTableName", EDataType.VarChar, 50, sNewEntityKeySource);

                    m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameTable");
                }

                //Create autoincrement field in new table
                //if this entity is composite key, the key is created in entity key table

                if (bCompositeKey == false)
                {
                    sNewIdentityTable = sNewSource;
                }
                else
                {
                    sNewIdentityTable = sNewCompositeKeyTable;
                }
                
                m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 50, sNewIdentityTable);
                m_oDataProvider.AddParameter_IDataProvider("sColumnName", EDataType.VarChar, 50, sSurrogateKey);

                m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateIdentityObj");
                
                //. If the entity is a parameter, rename its columns and recreate its constraints
                if (eOldType.value__ == EntityType.Parameter.value__)
                {
                    //- rename fields GUID, DSBL and DPLY

                    //If this entity has composite key, the constraints are created in entity key table
                    if (bCompositeKey == false)
                    {
                        sColumnTable = sNewSource;
                    }
                    else
                    {
                        sColumnTable = sNewCompositeKeyTable;
                    }
                    

                    m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sColumnTable);
                    // Parameter columns carry the source name as a suffix, e.g. "guidCustomer"
                    // becomes "guidClient" when the source changes from Customer to Client.
                    m_oDataProvider.AddParameter_IDataProvider("sOldColumnName", EDataType.VarChar, 80, string.Concat("guid", sOldSource));
                    m_oDataProvider.AddParameter_IDataProvider("sNewColumnName", EDataType.VarChar, 80, string.Concat("guid", sNewSource));
                    m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameColumn");

                    m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sColumnTable);
                    m_oDataProvider.AddParameter_IDataProvider("sOldColumnName", EDataType.VarChar, 80, string.Concat("dsbl", sOldSource));
                    m_oDataProvider.AddParameter_IDataProvider("sNewColumnName", EDataType.VarChar, 80, string.Concat("dsbl", sNewSource));
                    m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameColumn");

                    m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sColumnTable);
                    m_oDataProvider.AddParameter_IDataProvider("sOldColumnName", EDataType.VarChar, 80, string.Concat("dply", sOldSource));
                    m_oDataProvider.AddParameter_IDataProvider("sNewColumnName", EDataType.VarChar, 80, string.Concat("dply", sNewSource));
                    m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameColumn");

                    AddParameterConstraintsToEntityTable(sColumnTable, sNewSource, sSurrogateKey, bCompositeKey);
                }
            }

            //- If type has changed, parameter columns are added or removed
            if ((Objectpeer.op_Equals(eOldType, eNewType) == false))
            {
                // Type 0 can be neither the old nor the new type; the check runs before any column
                // is added or removed, but after any renames above have already run.
                if ((eNewType.value__ == EntityType.Application.value__ || eOldType.value__ == EntityType.Application.value__))
                {
                    throw new CEntityManagerException(
                        string.Format(
                            CResources.GetResourceString(
									"CEntityDA_ChangeType",
									"CEntityManager: table {0} - Changing type to Application entity is forbidden."
									),
                            	sNewSource
                        	)
                        );
                }

                //call add or remove columns in database repository

                if ((bCompositeKey == false))
                {
                    sNewTypeTable = sNewSource;
                }
                else
                {
                    sNewTypeTable = sNewCompositeKeyTable;
                }


                if (eNewType.value__ == EntityType.Parameter.value__)
                {
                    if ((CUtil.isEmpty(sSurrogateKey) == false))
                    {
                        sSurrogateKeyChoice = sSurrogateKey;
                    }
                    else
                    {
                        // A fallback id name is computed only for the parameter columns;
                        // sSurrogateKey itself stays empty here when the source did not change.
                        sSurrogateKeyChoice = string.Concat("id", sNewSource);
                    }

                    //add columns GUID, DSBL and DPLY
                    //Every column that contains constraints is added to entity key table
                    bColumnsAdded = AddParameterColumnsToEntityTable(sNewTypeTable, sNewSource, sSurrogateKeyChoice, bCompositeKey);
                }
                else
                {
                    //remove columns GUID, DSBL and DPLY
                    //every column that contains constraints is deleted from of entity key table
                    bConstraintsRemoved = RemoveParameterColumnsToEntityTable(sNewTypeTable, sNewSource, bCompositeKey);
                }
            }

            //modify entity metadata
            aSqlValues = new Object[26];
            aSqlValues[0] = "UPDATE ENTITY SET entName = ";
            aSqlValues[1] = CDAUtil.GetInsertValue(sNewName);
            aSqlValues[2] = ", entDisplayName = ";
            aSqlValues[3] = CDAUtil.GetInsertValue(sDisplayName);
            aSqlValues[4] = ", entDescription = ";
            aSqlValues[5] = CDAUtil.GetInsertValue(sDescription);
            aSqlValues[6] = ",  entType = ";
            aSqlValues[7] = CDAUtil.GetInsertValue(new Int32((int) eNewType.value__));
            aSqlValues[8] = ", entSrc = ";
            aSqlValues[9] = CDAUtil.GetInsertValue(sNewSource);
            aSqlValues[10] = ",  entSurrogateKey = ";
            aSqlValues[11] = CDAUtil.GetInsertValue(sSurrogateKey);
            aSqlValues[12] = ", idParentEnt = ";
            aSqlValues[13] = CDAUtil.GetInsertValue(new Int32(idParentEntity));
            aSqlValues[14] = ",  entDisplayAttrib = ";
            aSqlValues[15] = CDAUtil.GetInsertValue(sDisplayAttrib);
            aSqlValues[16] = ", entLogged = ";
            aSqlValues[17] = CDAUtil.GetInsertValue(new BOolean(bLogged));
            aSqlValues[18] = ",  entAdministrable = ";
            aSqlValues[19] = CDAUtil.GetInsertValue(new BOolean(bAdministrable));
            aSqlValues[20] = ", entContentType = ";
            aSqlValues[21] = CDAUtil.GetInsertValue(new Int32((int) eContentType.value__));
            aSqlValues[22] = ", entEKSrc = ";
            aSqlValues[23] = CDAUtil.GetInsertValue(sNewEntityKeySource);
            aSqlValues[24] = " WHERE idEnt = ";
            aSqlValues[25] = new Int32(idEntity);

            sSQL = string.Concat(aSqlValues);

            // Metadata is written after the physical changes, so a failure during the schema steps
            // leaves the ENTITY row with its old values.
            m_oDataProvider.RunQuery_IDataProvider(sSQL);

            //- If type or source table changed, constraints get their standard names again

            if ((! Objectpeer.op_Equals(eOldType, eNewType) || string.op_Inequality_Boolean(sOldSource, sNewSource)))
            {
                if (bCompositeKey == false)
                {
                    sConstraintTable = sNewSource;
                }
                else
                {
                    sConstraintTable = sNewCompositeKeyTable;
                }

                SetStandardNamesToEntityTableConstraints(sConstraintTable);
            }
			bResult = true;
			
		}finally{
			// Disposal happens on both success and failure; bResult stays false only when an
			// exception propagates, so callers see either true or an exception.
			DisposeDataProvider(m_oDataProvider);
		}       
        

        return bResult;
    }
	
	/// <summary>  Check if the entity can change to the new type. For example it cannot be changed to
	/// parameter if a master entity relates it as child through a fact or an attribute.
	/// </summary>
	/// <param name="iIdEnt">Id of the entity
	/// </param>
	/// <param name="eNewType">New type to which the entity will be changed
	/// </param>
	/// <returns>true when the change is allowed; otherwise a CEntityManagerException is thrown
	/// </returns>
    public static boolean IsValidTypeChange(int iIdEnt, EntityType eNewType){
    	
    	// Returns true when no relation blocks the change; otherwise throws a
    	// CEntityManagerException listing every blocking relation.
    	IDataProvider oDataProvider = null;
    	boolean bHasError = false;
    	
    	DataSet dsErr = null;
    	String sErr = "";
    	String sSql = "";
    	String sMsqErr = "";
    	
    	String[] asSql = null;
    	
    	String[] asSqlByFact = null;
    	String[] asSqlByAttrib = null;
        
    	String[] asSqlMasterByFact = null;
    	String[] asSqlMasterByAttrib = null;    	

    	DataRow drRow = null;
    	
        final String sLINE_BREAKER = " \n";
        final String sIDREL_ALIAS = "idRel";
        final String sNAME_ALIAS = "relName";
    	
		IEnumerator rowEnumerator = null;
		Object[] aErrArgs = null;
		IDisposable disposable = null;		
    	
    	oDataProvider = getDataProvider();
        
    	bHasError = false;
    	dsErr = null;
    	sErr = null;
    	
    	try{
	        //Changing to parameter: check it is not related as child of a master entity
	        if (eNewType.value__ == EntityType.Parameter.value__){
	        	if (bHasError == false){
	        		asSqlByFact = new String[]{
	        				//Select fields
	                        "select el.idEnt, el.entName, f.idFact " + sIDREL_ALIAS + ", f.factName " + sNAME_ALIAS,

	                        //Select by local table
	                        "from fact f, entity el, entity er",

	                        //Use FK
	                        "where f.idFactRelationType = 1 and f.idRightEntity = er.idEnt  and  f.idLeftEntity = el.idEnt  and",

	                        //Check types
	                        "\tel.entType in (0,1) " + " and " +

	                        //idEl
	                        " er.idEnt = " + "{0}"
	        		};
	                
	        		asSql = asSqlByFact;
	                // The fragments are joined with a space and newline, then {0} is replaced by
	                // the entity id, e.g. id 15 gives "... er.idEnt = 15".
	                sSql = string.Format(string.Join(sLINE_BREAKER, asSql), new Int32(iIdEnt));
	                dsErr = oDataProvider.RunQuery_IDataProvider(sSql, "tmp");
	
	                // Any row means the change is refused; sErr is set even when no row is found,
	                // but it is read only when bHasError is true.
	                bHasError = (dsErr.get_Tables().get_Item(0).get_Rows().get_Count() > 0);
	                sErr = 
	                	CResources.GetResourceString(
	                			"CEntityDA_CannotChangeTypeToParamByFact", "Cannot change entity type to Parameter because Fact '{2}' (Id {0}) relates it as Child with Master entity '{3}' (Id {1})"
	                			);
	        	}
	
	        	// Checks run in sequence and stop at the first one that finds rows, so only the
	        	// first kind of conflict is reported.
	        	if (bHasError == false){
	        		asSqlByAttrib = new String[]{
            				//Select fields
	        				"select el.idEnt, el.entName, a.idAttrib " + sIDREL_ALIAS + ", a.attribName " + sNAME_ALIAS,
	
	                        //Select by local table
	        				"from attrib a, entity el, entity er",
	
	                        //Use FK
	        				"where er.idEnt = " + "{0}" + "  and  a.idEnt = er.idEnt  and  a.idEntRelated = el.idEnt  and",
	
	                        //Check types
	        				"\tel.entType in (0,1)"
	        		};
	                
	        		asSql = asSqlByAttrib;
	                sSql = string.Format(string.Join(sLINE_BREAKER, asSql),  new Int32(iIdEnt));
	                dsErr = oDataProvider.RunQuery_IDataProvider(sSql, "tmp");
	
	                bHasError = (dsErr.get_Tables().get_Item(0).get_Rows().get_Count() > 0);
	                sErr = 
	                	CResources.GetResourceString(
	                			"CEntityDA_CannotChangeTypeToParamByAttrib", "Cannot change entity type to Parameter because Attribute '{2}' (Id {0}) relates it as Child with Master entity '{3}' (Id {1})"
	                			);
	        	}
	        }
	        //Changing to a non-parameter type: check it is not parent of a parameter entity
	        else{
	            // Only types 1 and 0 are checked here; any other non-parameter type passes without
	            // a query and the method returns true.
	            if (eNewType.value__ == EntityType.Master.value__ || eNewType.value__ == EntityType.Application.value__){
	            	if (bHasError == false){
	            		asSqlMasterByFact = new String[]{
	            				//Select fields
	            				"select er.idEnt, er.entName, f.idFact " + sIDREL_ALIAS + ", f.factName " + sNAME_ALIAS,

	                            //Select by local table
	            				"from fact f, entity el, entity er",

	                            //Use FK
	            				"where f.idFactRelationType = 1 and f.idRightEntity = er.idEnt  and  f.idLeftEntity = el.idEnt  and",

	                            //Check types
	            				"\ter.entType in (2)  and  el.idEnt = " + "{0}"
	            		};
	            		
	                    asSql = asSqlMasterByFact;
	                    sSql = string.Format(string.Join(sLINE_BREAKER, asSql),  new Int32(iIdEnt));

	                    dsErr = oDataProvider.RunQuery_IDataProvider(sSql, "tmp");

	                    bHasError = (dsErr.get_Tables().get_Item(0).get_Rows().get_Count() > 0);
	                    sErr = CResources.GetResourceString(
	                    		"CEntityDA_CannotChangeTypeToMasterByFact", "Cannot change entity type to Master because Fact '{2}' (Id {0}) relates it as Parent with Parameter entity '{3}' (Id {1})"
	                    		);
	            	}

	            	if (bHasError == false){
	            		asSqlMasterByAttrib = new String[]{
	            				//Select fields
	                            "select er.idEnt, er.entName, a.idAttrib " + sIDREL_ALIAS + ", a.attribName " + sNAME_ALIAS,

	                            //Select by local table
	                            "from attrib a, entity el, entity er",

	                            //Use FK
	                            "where el.idEnt = " + "{0}" + "  and  a.idEnt = er.idEnt  and  a.idEntRelated = el.idEnt  and",

	                            //Check types
	                            "\ter.entType in (2)"
	            		};
	                    
	            		asSql = asSqlMasterByAttrib;
	                    sSql = string.Format(string.Join(sLINE_BREAKER, asSql), new Int32(iIdEnt));

	                    dsErr = oDataProvider.RunQuery_IDataProvider(sSql, "tmp");

	                    bHasError = (dsErr.get_Tables().get_Item(0).get_Rows().get_Count() > 0);
	                    sErr = CResources.GetResourceString("CEntityDA_CannotChangeTypeToMasterByAttrib",
	                        "Cannot change entity type to Master because Attribute '{2}' (Id {0}) relates it as Parent with Parameter entity '{3}' (Id {1})");
	            	}
	            }
	        }

    	}finally {
    		DisposeDataProvider(oDataProvider);
    	}
		
        // Errors are formatted only after the provider is disposed, from the rows still held in
        // the last result set; one line is built per offending row, separated by newlines, and the
        // whole text is thrown as a single exception, so the method never returns false.
        sMsqErr = "";
        if (bHasError){
        	rowEnumerator = dsErr.get_Tables().get_Item(0).get_Rows().GetEnumerator();
            try{
	            while (rowEnumerator.MoveNext_IEnumerator()){
	            	drRow = (DataRow)rowEnumerator.get_Current_IEnumerator(); 
	                if (string.get_Length(sMsqErr) > 0){
	                    sMsqErr = string.Concat(sMsqErr, "\n");
	                }
	                
	                aErrArgs = new Object[4];
	                // Argument order must match the resource strings: {0} is the fact or attribute
	                // id, {1} the related entity id, {2} the fact or attribute name and {3} the
	                // related entity name, even though the query selects them in a different
	                // order.
	                aErrArgs[0] = drRow.get_Item(sIDREL_ALIAS);
	                aErrArgs[1] = drRow.get_Item("idEnt");
	                aErrArgs[2] = drRow.get_Item(sNAME_ALIAS);
	                aErrArgs[3] = drRow.get_Item("entName");
	                
	                sMsqErr = string.Concat(sMsqErr, string.Format(sErr, aErrArgs));
	            }
            }finally{
            	// The enumerator is disposed only when it implements IDisposable, mirroring a
            	// foreach over the rows.
            	disposable = ((rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator : null);
                if (disposable != null){
                	disposable.Dispose_IDisposable();
                }
            }
            throw new CEntityManagerException(sMsqErr);
        }        
        return (bHasError == false);
    }
	/**
	 * Inserts the general parameters columns for the entity.
	 * @param sTableName 
	 * @param sEntSource
	 * @return bool The result of adding the columns.
	 */
	public static boolean AddParameterColumnsToEntityTable(String sTableName, String sEntSource, String sSurrogateKey, boolean isEntityKeyTable)
	{
		IDataProvider m_oDataProvider = null;
		String sColumnSQL = "";
		boolean bResult = false;

		m_oDataProvider = getDataProvider();
		try
		{
			//-- Add the guid column
			sColumnSQL = string.Format("ALTER TABLE {0} ADD {1}{2} {3} NULL ", 
				new Object[] { sTableName, "guid", sEntSource, CDAUtil.GetDBType(EDataType.Guid) });
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

			//-- Add the dsbl - disabled column
			sColumnSQL = string.Format("ALTER TABLE {0} ADD {1}{2} {3} NULL ",
				new Object[] { sTableName, "dsbl", sEntSource, CDAUtil.GetDBType(EDataType.Boolean) });
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

			//-- Add the dply - display column
			sColumnSQL = string.Format("ALTER TABLE {0} ADD {1}{2} {3} NULL ",
				new Object[] { sTableName, "dply", sEntSource, CDAUtil.GetDBType(EDataType.TinyInt) });
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

            AddParameterConstraintsToEntityTable(sTableName, sEntSource, sSurrogateKey, isEntityKeyTable);

			bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}	

		return bResult;
	}

	public static void AddParameterConstraintsToEntityTable(String sTableName, String sEntSource, String sSurrogateKey, boolean isEntityKeyTable)
	{
		IDataProvider m_oDataProvider = null;

		m_oDataProvider = getDataProvider();
		try
			{

			//-----------------------------------------------------------
			//------------- Guid parameter column constraints -------------
			//------------------------------------------------------------
			//Drop the unique constraint for the Guid parameter column
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sGuidColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DropGuidUK");

			//Create the DF_guid_ name for default constraint
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateGuidDefault");

			//Update the guid column with a default value
			m_oDataProvider.RunQuery_IDataProvider(string.Format("UPDATE {0} SET {1} = NEWID() WHERE {1} IS NULL", sTableName, string.Concat("guid", sEntSource)));

			//Alter the guid column not allow nulls
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sDataType",EDataType.VarChar,50,CDAUtil.GetDBType(EDataType.Guid));
			m_oDataProvider.AddParameter_IDataProvider("bNull",EDataType.Int,1,new Int32(Convert.ToInt32(false)));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_AlterColumn");

			//Create a check constraint format
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sGuidColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateGuidFormatCK");

			//Create a unique constraint with the guid column and the id column, constraint
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sGuidColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sIdColumnName",EDataType.VarChar,50,sSurrogateKey);
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateGuidUK");

			//-----------------------------------------------------------
			//------------- Disabled parameter column constraints -------------
			//------------------------------------------------------------

			//Create the DF_ name for default constraint
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,80,string.Concat("dsbl", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sDefaultValue",EDataType.VarChar,10,"0");
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateColumnDefault");

			//Update the disabled column with a default value
			m_oDataProvider.RunQuery_IDataProvider(string.Format("UPDATE {0} SET {1} = 0 WHERE {1} IS NULL", sTableName, string.Concat("dsbl", sEntSource)));

			//Alter the disabled not allow nulls
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,50,string.Concat("dsbl", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sDataType",EDataType.VarChar,50,CDAUtil.GetDBType(EDataType.Boolean));
			m_oDataProvider.AddParameter_IDataProvider("bNull",EDataType.Int,1,new Int32(Convert.ToInt32(false)));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_AlterColumn");

			//-----------------------------------------------------------
			//------------- Displayed parameter column constraints-------------
			//------------------------------------------------------------

			//Create the DF_ name for default constraint
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,80,string.Concat("dply", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sDefaultValue",EDataType.VarChar,10,"0");
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateColumnDefault");

			//Update the Displayed column with a default value
			m_oDataProvider.RunQuery_IDataProvider(string.Format("UPDATE {0} SET {1} = 0 WHERE {1} IS NULL", sTableName, string.Concat("dply", sEntSource)));

			//Alter the displayed not allow nulls
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,50,string.Concat("dply", sEntSource));
			m_oDataProvider.AddParameter_IDataProvider("sDataType",EDataType.VarChar,50,CDAUtil.GetDBType(EDataType.TinyInt));
			m_oDataProvider.AddParameter_IDataProvider("bNull",EDataType.Int,1,new Int32(Convert.ToInt32(false)));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_AlterColumn");



			//-----------------------------------------------------------------
			//------------ Mtd Updt trigger constraints-------------
			//------------------------------------------------------------

			if (!isEntityKeyTable)
			{
					
				m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
				m_oDataProvider.AddParameter_IDataProvider("bRecreateIfExists",EDataType.Boolean,1,new BOolean(true));
				m_oDataProvider.AddParameter_IDataProvider("bNotValidateMtd",EDataType.Boolean,1,new BOolean(true));
				m_oDataProvider.RunProc_IDataProvider("spBA_Dply_CreateMtdUpdtTrg");

			}

			//-----------End insert standar parameter columns --------------

		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}


		/**
		 * Set the standard names to the constraints in entity tables
		 * @param sTableName The table name
		 */
	public static void SetStandardNamesToEntityTableConstraints(String sTableName)
	{
		IDataProvider m_oDataProvider = null;

		m_oDataProvider = getDataProvider();
		try
		{
			//Fix primary key names
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("bPrintMessages",EDataType.Int,4,new Int32(0));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_FixPKName");

			//Fix not null names
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("bPrintMessages",EDataType.Int,4,new Int32(0));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_FixTableNotNullNames");

			//Fix default names
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("bPrintMessages",EDataType.Int,4,new Int32(0));
			m_oDataProvider.RunProc_IDataProvider("spBA_DB_FixTableDefaultNames");
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}

	/**
	 * Removes the general parameters columns of the entity.
	 * @param sTableName 
	 * @param sEntSource
	 * @return bool The result of removing the columns.
	 */
	public static boolean RemoveParameterColumnsToEntityTable(String sTableName, String sEntSource, boolean isEntityKeyTable)
	{
		IDataProvider m_oDataProvider = null;
		String sColumnSQL = "";

		m_oDataProvider = getDataProvider();
		try
			{

			//Delete all constraints
			RemoveParameterConstraintsToEntityTable(sTableName, sEntSource, isEntityKeyTable);

			//-- remove inserted columns
			sColumnSQL = string.Format("ALTER TABLE {0} DROP COLUMN {1}{2}", sTableName, "guid", sEntSource);
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

			sColumnSQL = string.Format("ALTER TABLE {0} DROP COLUMN {1}{2}", sTableName, "dsbl", sEntSource);
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

			sColumnSQL = string.Format("ALTER TABLE {0} DROP COLUMN {1}{2}", sTableName, "dply", sEntSource);
			m_oDataProvider.RunQuery_IDataProvider(sColumnSQL);

				//-----------End remove standar parameter columns --------------
		}
		finally
			{
			DisposeDataProvider(m_oDataProvider);
			}	

		return true;
	}

	public static void RemoveParameterConstraintsToEntityTable(String sTableName, String sEntSource, boolean isEntityKeyTable)
	{
		IDataProvider m_oDataProvider = null;

		m_oDataProvider = getDataProvider();
		try
			{

			//-----------------------------------------------------------
			//------------- Guid unique constraint -------------
			//------------------------------------------------------------

			//Drop the unique constraint for the Guid parameter column
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sGuidColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));

			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DropGuidUK");

			//-----------------------------------------------------------
			//------------- Drop Guid format constraint -------------
			//------------------------------------------------------------

			//Drop the check constraint format
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sGuidColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));

			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DropGuidFormatCK");

			//-----------------------------------------------------------
			//------------- Drop default parameter constraint -------------
			//------------------------------------------------------------

			//Remove the default name for a column
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,50,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,50,string.Concat("guid", sEntSource));

			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteGuidDefault");

			//-----------------------------------------------------------
			//------------- Drop disabled parameter column constraint -------------
			//------------------------------------------------------------

			//Remove the default name for a column
			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,80,string.Concat("dsbl", sEntSource));

			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteColumnDefault");

			//-----------------------------------------------------------
			//------------- Drop display parameter column constraint -------------

			m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
			m_oDataProvider.AddParameter_IDataProvider("sColumnName",EDataType.VarChar,80,string.Concat("dply", sEntSource));

			m_oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteColumnDefault");

			//-----------------------------------------------------------------
			//------------- Drop trigger --------------------------------
			//------------------------------------------------------------

			if (!isEntityKeyTable)
			{

				m_oDataProvider.AddParameter_IDataProvider("sTableName",EDataType.VarChar,80,sTableName);
				m_oDataProvider.RunProc_IDataProvider("spBA_Dply_DropMtdUpdtTrg");

			}

		}
			finally
			{
				DisposeDataProvider(m_oDataProvider);
			}
	}

	/**
	 * This method update the specefied information to the given entity id,
	 * @param idEntity
	 * @param idDisplayForm
	 * @param idEditForm
	 * @param idAddForm
	 * @param bAllowDelete
	 * @return true once the update has run
	 */
    public static boolean UpdateEntityAdvancedMetadata(
            int idEntity,
            UUID idDisplayForm,
            UUID idEditForm,
            UUID idAddForm,
            boolean bAllowDelete,
            EntitySourceType eSourceType,
            int idSystem,
            int idProvider,
            int idAssembly,
            int idClass,
            int iCacheTimeOut,
            int iGlobalTimeOut,
            String sExternalSource,
            int idReplication,
            boolean entReplicated,
            boolean bLogged)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		boolean bResult = false;

		sSQL = string.Concat(new Object[] { sSQL, " UPDATE ENTITY SET "," idDisplayForm = ", CDAUtil.GetInsertValue(idDisplayForm!=null ? idDisplayForm.toString(): idDisplayForm),", idEditForm = ",CDAUtil.GetInsertValue(idEditForm!=null ? idEditForm.toString(): idEditForm),", idAddForm = ", CDAUtil.GetInsertValue(idAddForm!=null ? idAddForm.toString(): idAddForm),",  allowDelete = ", CDAUtil.GetInsertValue(new BOolean(bAllowDelete)),", entSrcType = ", CDAUtil.GetInsertValue(new Int32((int)eSourceType.value__)), ", idSrcSystem = ", CDAUtil.GetInsertValue(new Int32(idSystem)),", idSrcProvider = ", CDAUtil.GetInsertValue(new Int32(idProvider)),", idSrcAssembly = ", CDAUtil.GetInsertValue(new Int32(idAssembly)),", idSrcClass = ", CDAUtil.GetInsertValue(new Int32(idClass)),", entExtSrc = ", CDAUtil.GetInsertValue(sExternalSource),", idSrcReplication = ", CDAUtil.GetInsertValue(new Int32(idReplication)),", entSrcCacheTimeOut = ", CDAUtil.GetInsertValue(new Int32(iCacheTimeOut)),", entSrcGlobalTimeOut = ", CDAUtil.GetInsertValue(new Int32(iGlobalTimeOut)),", entLogged = ", CDAUtil.GetInsertValue(new BOolean(bLogged)),", entReplicated = ", CDAUtil.GetInsertValue(new BOolean(entReplicated)),
		"  WHERE idEnt = ",new Int32(idEntity)
		});

		m_oDataProvider = getDataProvider();
		try
		{
			m_oDataProvider.RunQuery_IDataProvider(sSQL);
			bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}	

		return bResult;
	}
	
	/**
	 * This method update the specified information to the given key attributes of an entity,
	 * @param idEntity
	 * @param arrKeyAttributesIDs
	 * @return true once the keys have been replaced
	 */
	public static boolean UpdateEntityKeyAttributes(int idEntity, int[] arrKeyAttributesIDs)
	{
		IDataProvider m_oDataProvider = null;
		DataTable dtCurrentKeys = null;
		DataTable dtCurrentBizKeys = null;
		DataRow drCurrentBizKey = null;		
		IEnumerator enumCurrentKeys = null;
		IEnumerator enumCurrentBizKeys = null;
		IDisposable disposableKeys = null;
		IDisposable disposableBizKeys = null;
		int j = 0;
				
		m_oDataProvider = getDataProvider();
		try
		{
			
			//Get keys for this entity 
			dtCurrentKeys = m_oDataProvider
				.RunQuery_IDataProvider(string.Format("SELECT idEntityKey, idEnt, idAttrib FROM ENTITYKEY WHERE idEnt = {0}", new Int32(idEntity)),"CURRENTKEYS")
				.get_Tables().get_Item(0);
			
			//Get business keys for this entity
			dtCurrentBizKeys = m_oDataProvider
				.RunQuery_IDataProvider(string.Format("SELECT idEntityBizKey, idEnt, idAttrib FROM ENTITYBIZKEY WHERE idEnt = {0}", new Int32(idEntity)),"CURRENTBIZKEYS")
				.get_Tables().get_Item(0);
			
			//Delete keys records for this entity
			enumCurrentKeys = dtCurrentKeys.get_Rows().GetEnumerator();
			try
			{
				while (enumCurrentKeys.MoveNext_IEnumerator()) {
					m_oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ENTITYKEY WHERE idEntityKey = {0}", Convert.ToInt32(dtCurrentKeys.get_Rows().get_Item(j++).get_Item("idEntityKey"))));
				}
			} finally {
				disposableKeys = enumCurrentKeys instanceof IDisposable ? (IDisposable) enumCurrentKeys : null;
				if (disposableKeys != null)
					disposableKeys.Dispose_IDisposable();
			}
						
			//Insert new key attributes
			for (j = 0; j < arrKeyAttributesIDs.length; j++)
			{
				m_oDataProvider
					.RunQuery_IDataProvider(
							string.Format(
									"INSERT INTO ENTITYKEY (idEnt, idAttrib) VALUES ({0}, {1})",
									new Int32(idEntity),
									new Int32(arrKeyAttributesIDs[j])));
			}
						
			//Delete business keys records for this entity
			enumCurrentBizKeys = dtCurrentBizKeys.get_Rows().GetEnumerator();
			j = 0;
			try
			{
				while (enumCurrentBizKeys.MoveNext_IEnumerator()) {
					drCurrentBizKey = dtCurrentBizKeys.get_Rows().get_Item(j++);
					m_oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ENTITYBIZKEY WHERE idEntityBizKey = {0}", Convert.ToInt32(drCurrentBizKey.get_Item("idEntityBizKey"))));
				}
			} finally {
				disposableBizKeys = enumCurrentBizKeys instanceof IDisposable ? (IDisposable) enumCurrentBizKeys : null;
				if (disposableBizKeys != null)
					disposableBizKeys.Dispose_IDisposable();
			}
						
			
			//Insert new business key attributes
			for (j = 0; j < arrKeyAttributesIDs.length; j++)
			{
				m_oDataProvider
					.RunQuery_IDataProvider(
						string.Format(
							"INSERT INTO ENTITYBIZKEY (idEnt, idAttrib) VALUES ({0}, {1})",
							idEntity, 
							arrKeyAttributesIDs[j]));
			}

		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}	
		
		return true;
	}      
    public static boolean UpdateEntityBizKeyAttributes(int idEntity, int[] arrKeyAttributesIDs) 
    {		 
		IDataProvider m_oDataProvider = null;
        DataTable dtCurrentBizKeys = null;
		int iKeyIdx = 0;
        DataRow drCurrentBizKey = null;
        boolean bResult = false;
        IEnumerator oRowEnumerator = null;
        IDisposable oRowDisposable = null;
        
    	m_oDataProvider = getDataProvider();
    	
    	try
    	{
            //first read current attributes for this entity
            dtCurrentBizKeys = m_oDataProvider.RunQuery_IDataProvider(string.Format("SELECT idEntityBizKey, idEnt, idAttrib FROM ENTITYBIZKEY WHERE idEnt = {0}",
                new Int32(idEntity)), "CURRENTBIZKEYS").get_Tables().get_Item(0);
                
            iKeyIdx = 0;
            oRowEnumerator = dtCurrentBizKeys.get_Rows().GetEnumerator();
            
            try
            {
	            while (oRowEnumerator.MoveNext_IEnumerator()) 
	            {
	                drCurrentBizKey = (DataRow)oRowEnumerator.get_Current_IEnumerator();
	                if (arrKeyAttributesIDs != null && iKeyIdx < arrKeyAttributesIDs.length) 
	                {
	                    //should be an update                
                        if (Convert.ToInt32(drCurrentBizKey.get_Item("idAttrib")) != arrKeyAttributesIDs[iKeyIdx])
                        {
                            m_oDataProvider.RunQuery_IDataProvider(string.Format("UPDATE ENTITYBIZKEY SET idAttrib = {0} WHERE idEntityBizKey = {1}", 
                                new Int32(arrKeyAttributesIDs[iKeyIdx]),
                                new Int32(Convert.ToInt32(drCurrentBizKey.get_Item("idEntityBizKey")))));
                        }
	
	                    iKeyIdx++;
	                }
	                else 
	                { 
	                    //remaining rows are handled below
	                    break;  
	                }
	            }
            }
            finally
            {
            	// Dispose enumerator
            	oRowDisposable = oRowEnumerator instanceof IDisposable?(IDisposable)oRowEnumerator:null;
            	if (oRowDisposable != null) oRowDisposable.Dispose_IDisposable();
            }

            if (arrKeyAttributesIDs != null && arrKeyAttributesIDs.length >= dtCurrentBizKeys.get_Rows().get_Count()) 
            {
                if (arrKeyAttributesIDs.length > dtCurrentBizKeys.get_Rows().get_Count()) 
                {
                    for (; iKeyIdx < arrKeyAttributesIDs.length; iKeyIdx++) 
                    {
                        //there are more attributes provided in array than saved, 
                        //need to add data, because needed attributes already updated
                    	m_oDataProvider.RunQuery_IDataProvider(string.Format("INSERT INTO ENTITYBIZKEY (idEnt, idAttrib) VALUES ({0}, {1})", 
                            new Int32(idEntity), new Int32(arrKeyAttributesIDs[iKeyIdx])));
                    }
                }
            }
            else 
            {
                //there are more attributes in table than in array, need to remove 
                for ( ; iKeyIdx < dtCurrentBizKeys.get_Rows().get_Count(); iKeyIdx++) 
                {
                	m_oDataProvider.RunQuery_IDataProvider(string.Format("DELETE FROM ENTITYBIZKEY WHERE idEntityBizKey = {0}", 
                        new Int32(Convert.ToInt32(dtCurrentBizKeys.get_Rows().get_Item(iKeyIdx).get_Item("idEntityBizKey")))));
                }
            }
            
            bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
	}
    
    public static boolean DeleteEntityMetadata(int idEntity, boolean bDeleteEx) 
    {
        String sSQL = "";
		IDataProvider m_oDataProvider = null;
		boolean bResult = false;
		
        sSQL = "";
    	m_oDataProvider = getDataProvider();
    	
    	try
    	{
    		if (bDeleteEx) 
    		{
    			sSQL = string.Format("DELETE FROM ENTITYEX WHERE idEnt = {0}", new Int32(idEntity));
    			m_oDataProvider.RunQuery_IDataProvider(sSQL);
    			
    			sSQL = string.Format("DELETE FROM ENTITYKEY WHERE idEnt = {0}", new Int32(idEntity));
    			m_oDataProvider.RunQuery_IDataProvider(sSQL);
    		}
    		
    		sSQL = string.Format("DELETE FROM ENTITYLOG WHERE idEnt = {0}", new Int32(idEntity));
    		m_oDataProvider.RunQuery_IDataProvider(sSQL);
    		
    		sSQL = string.Format("DELETE FROM ENTITY WHERE idEnt = {0}", new Int32(idEntity));
    		m_oDataProvider.RunQuery_IDataProvider(sSQL);
    		
    		bResult = true;
    	}
    	finally
    	{
    		DisposeDataProvider(m_oDataProvider);    		
    	}
    	
    	return bResult;
    }
    
    public static boolean AddEntityEx(int idEntity, String sMetadata) 
    {
        IDataProvider m_oDataProvider = null;
        String sSQL = "";
        boolean bResult = false;
		
		m_oDataProvider = getDataProvider();
		
		try
		{
	        sSQL = string.Format("INSERT INTO ENTITYEX (idEnt, entXML)" + 
	               " VALUES ({0}, {1})", 
	            CDAUtil.GetInsertValue(new Int32(idEntity)), 
	            CDAUtil.GetInsertValue(sMetadata));
	        
	        m_oDataProvider.RunQuery_IDataProvider(sSQL);
	        
	        bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }
    
    public static boolean UpdateEntityEx(int idEntity, String sMetadata) 
    {
        IDataProvider m_oDataProvider = null; 
        String sSQL = "";
        boolean bResult = false;
    	
		m_oDataProvider = getDataProvider();
		
		try
		{
			sSQL = string.Format("UPDATE ENTITYEX SET entXML = {0}" + " WHERE idEnt = {1}", 
                CDAUtil.GetInsertValue(sMetadata),
                CDAUtil.GetQuotedValue(new Int32(idEntity)));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
            
            bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }

    public static boolean DeleteEntityEx(int idEntity) 
    {
    	IDataProvider m_oDataProvider = null; 
        String sSQL = "";
        boolean bResult = false;
		
		m_oDataProvider = getDataProvider();
		
		try
		{
            sSQL = string.Format("DELETE FROM ENTITYEX WHERE idEnt = {0}", CDAUtil.GetQuotedValue(new Int32(idEntity)));
            m_oDataProvider.RunQuery_IDataProvider(sSQL);
            
            bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }

    public static boolean DeleteEntityKeyData(String sTableName, String sSurrogateKeyName, 
    	Object oKeyValue, String sEntityKeyTableName, String[] arrsKeyColumns, CAttribData[] arrKeyAttribsData) 
    {
    	IDataProvider m_oDataProvider = null;
    	system.Text.StringBuilder sbSQL = null;
    	DataTable dtEntityExist = null;
    	boolean bResult = false;
    	
		m_oDataProvider = getDataProvider();
		
		try
		{
	        sbSQL = new system.Text.StringBuilder();
	        sbSQL.Append(string.Concat("SELECT * FROM ", sTableName, " WHERE "));
	        AddEntityKeyWhereClauses(m_oDataProvider, sbSQL, sTableName, arrsKeyColumns, arrKeyAttribsData);
	        
	        
	        dtEntityExist = m_oDataProvider.RunQuery_IDataProvider(
	        	sbSQL.ToString(), "ENTITYEXIST").get_Tables().get_Item(0);
	        
	        if (dtEntityExist.get_Rows().get_Count() > 0) 
	        {
	            //entity row still exists, key data not deleted
	        	bResult = true;
	        	return bResult;
	        }
	        
	        sbSQL.Remove(0, sbSQL.get_Length());
	        sbSQL.Append("DELETE FROM ");
	        sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntityKeyTableName));
	        sbSQL.Append(" WHERE ");
	        sbSQL.Append(sEntityKeyTableName);
	        sbSQL.Append(".");
	        sbSQL.Append(sSurrogateKeyName);
	        sbSQL.Append(" = @KeyParam0");
	        
	        AddParameter(m_oDataProvider, "@KeyParam0", oKeyValue);
	        
	        m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
	        
	        bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }

    public static boolean TogglePrimaryKeyInEntityTable(String sEntSource, String[] arrsPrimaryKey, boolean bEnable) 
    {
        IDataProvider m_oDataProvider = null;
        
        String sKeysSQL = "";
        String sPrimaryKeySQL = "";
        DataTable dtPrimaryKeys = null;
        boolean bResult = false;
        
		m_oDataProvider = getDataProvider();
		
		try
		{
	        if (bEnable) 
	        {
	            //add constraint SQL    
	            sKeysSQL = string.Format("ALTER TABLE {0} ADD CONSTRAINT {0}_PK " +  "PRIMARY KEY ({1})", 
	            			sEntSource, string.Join(",", arrsPrimaryKey));
	            
	            m_oDataProvider.RunQuery_IDataProvider(sKeysSQL);
	        }
	        else 
	        {
	            //read primary keys for table
	            sPrimaryKeySQL = string.Format("SELECT PK_NAME FROM vwBA_Sync_AllPKeys WHERE TABLE_NAME = upper('{0}')", 
	            	sEntSource);
	            
	            dtPrimaryKeys = m_oDataProvider.RunQuery_IDataProvider(sPrimaryKeySQL, "PRIMARYKEY").get_Tables().get_Item(0);
	            
	            if (dtPrimaryKeys.get_Rows().get_Count() > 0) 
	            {
	                //drop primary key constraint
	            	m_oDataProvider.RunQuery_IDataProvider(string.Format("ALTER TABLE {0} DROP CONSTRAINT {1}", 
	                    m_oDataProvider.GetQuotedName_IDataProvider(sEntSource), 
	                    (String) dtPrimaryKeys.get_Rows().get_Item(0).get_Item("PK_NAME")));
	            }
	        }
	        
	        bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }

    public static boolean CreateSurrogateKeyIdentityColumn(String sTableName, String sSurrogateKeyName) 
    {
        IDataProvider m_oDataProvider = null;
        String sQuotedName = "";
        String sSurrogateKey = "";
        String sSQL = "";
        boolean bResult = false;
        Object[] arrFormatArgs = null;
        
		m_oDataProvider = getDataProvider();
		
		try
		{
	        sQuotedName = m_oDataProvider.GetQuotedName_IDataProvider(sTableName);
	        if (!CUtil.isNull(sSurrogateKeyName)) 
	        {
	            //key name not null
	            sSurrogateKey = sSurrogateKeyName;
	        }
	        else 
	        {
	            //default format
	            sSurrogateKey = string.Concat("id", sTableName);
	        }
	        
	        if (m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__) 
	        {
	            //oracle add column syntax
	        	arrFormatArgs = new Object[4];
	    		arrFormatArgs[0] = sQuotedName;
	    		arrFormatArgs[1] = sSurrogateKey;
	    		arrFormatArgs[2] = CDAUtil.GetDBType(EDataType.Int);
	    		arrFormatArgs[3] = m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("IdentityTypeModifier");
	    		
	            sSQL = string.Format("ALTER TABLE {0} ADD {1} {2} {3} NOT NULL", arrFormatArgs);
	        }
	        else 
	        {
	            //add and modify column syntax
	            sSQL = string.Format("ALTER TABLE {0} ADD {1} {2}; ", sQuotedName, sSurrogateKey, CDAUtil.GetDBType(EDataType.Int));
	            sSQL += string.Format(" ALTER TABLE {0} ALTER COLUMN {1} {2} NOT NULL", 
	                		sQuotedName, sSurrogateKey, CDAUtil.GetDBType(EDataType.Int));
	        }
	        m_oDataProvider.RunQuery_IDataProvider(sSQL);
	
	        //add primary key constraint
	        sSQL = string.Format("ALTER TABLE {0} ADD CONSTRAINT {1}_PK PRIMARY KEY ({2})", sQuotedName, sTableName, sSurrogateKey);
	        m_oDataProvider.RunQuery_IDataProvider(sSQL);
	        
	        //add identity
	    	m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sQuotedName);
	    	m_oDataProvider.AddParameter_IDataProvider("sColumnName", EDataType.VarChar, 80, sSurrogateKey);    	
	
	    	m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateIdentityObj");
	    	
	    	//disable nulls
	    	m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sQuotedName);
	    	m_oDataProvider.AddParameter_IDataProvider("bPrintMessages", EDataType.Int, 4, new Int32(0));    	
	    	
	    	m_oDataProvider.RunProc_IDataProvider("spBA_DB_FixTableNotNullNames");
	    	
	    	bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }

    public static boolean DeleteSurrogateKeyIdentityColumn(String sTableName, String sSurrogateKeyName) 
    {
    	IDataProvider m_oDataProvider = null;
    	boolean bResult = false;
		
		m_oDataProvider = getDataProvider();
		
		try
		{
			//delete identity
	    	m_oDataProvider.AddParameter_IDataProvider("sTableName", EDataType.VarChar, 80, sTableName);
	    	m_oDataProvider.RunProc_IDataProvider("spBA_DB_DeleteIdentityObj");
	
	        //delete key attr in EM database
	    	CEntityDA.DeleteColumnInEntityTable(sSurrogateKeyName, sTableName);
	    	
	    	bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;
    }
    
    public static boolean CreateKeyAttribIndex(String sTableName, String[] arrsKeyColumns) 
    {
    	IDataProvider m_oDataProvider = null;
    	int iMaxLength = 0;
    	boolean bResult = false;
		
		m_oDataProvider = getDataProvider();
		
		try
		{
	        iMaxLength = Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));    	
	        m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, iMaxLength, sTableName);
	        m_oDataProvider.AddParameter_IDataProvider("@sColumnNames", EDataType.VarChar, 100, string.Join(",", arrsKeyColumns));
	        m_oDataProvider.RunProc_IDataProvider("spBA_EM_CreateKeyAttribIndex");
			
	        bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;        
    }
    
    public static boolean DeleteKeyAttribIndex(String sTableName, String[] arrsKeyColumns) 
    {
    	IDataProvider m_oDataProvider = null;
    	int iMaxLength = 0;
    	boolean bResult = false;
		
		m_oDataProvider = getDataProvider();
		
		try
		{
			iMaxLength = Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
			
	        m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, iMaxLength, sTableName);
	        m_oDataProvider.AddParameter_IDataProvider("@sColumnNames", EDataType.VarChar, 100, string.Join(",", arrsKeyColumns));
	        
	        m_oDataProvider.RunProc_IDataProvider("spBA_EM_DropKeyAttribIndex");
			
	        bResult = true;
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
		
		return bResult;        
    }
    
    public static EKeyAttribUniqueness CheckKeyAttribUniqueness(String sTableName, String[] arrsKeyAttribs) 
    {
    	IDataProvider m_oDataProvider = null;
    	String sNullSQL = "", sRepeatedSQL = "";
		
		m_oDataProvider = getDataProvider();
		
		try
		{
	        sNullSQL = string.Format("SELECT COUNT(*) FROM {0} WHERE {1} IS NULL", 
	            sTableName, string.Join(" IS NULL OR ", arrsKeyAttribs));
	        sRepeatedSQL = string.Format("SELECT COUNT(*) FROM {0} GROUP BY {1} HAVING COUNT(*) > 1", 
	            sTableName, string.Join(",", arrsKeyAttribs));
	        
	        if (Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(sNullSQL)) > 0) 
	        {
	        	return (EKeyAttribUniqueness) EKeyAttribUniqueness.NullValuesFound.MemberwiseClone();
	        }
	        
	        if (m_oDataProvider.RunQuery_IDataProvider(sRepeatedSQL,
	            "Repeated").get_Tables().get_Item(0).get_Rows().get_Count() > 0) 
	        {
	        	return (EKeyAttribUniqueness) EKeyAttribUniqueness.RepeatedValuesFound.MemberwiseClone();
	        }
	
	        return (EKeyAttribUniqueness) EKeyAttribUniqueness.OK.MemberwiseClone();
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
    }
    
    public static void MoveEntityDataToTempTable(String sTableName, String sEntityKeyTableName, String[] arrsKeyAttribs) 
    {
    	IDataProvider m_oDataProvider = null;
    	String sTempTable = "";
    	String sKeyTableName = "";
    	
    	m_oDataProvider = getDataProvider();
    	
    	try
		{
	        sTempTable = string.Concat(sTableName, "_tmp");
	
	        m_oDataProvider.BeginTransaction_IDataProvider();
	        m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, 26, sTableName, EParamDirection.In);
	        m_oDataProvider.AddParameter_IDataProvider("@sTempTableName", EDataType.VarChar, 30, sTempTable, EParamDirection.In);
	        
	        m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateEntityTempTable");
	        
	        m_oDataProvider.RunQuery_IDataProvider(string.Concat("DELETE FROM ", sTableName));
	
	        if (arrsKeyAttribs.length > 0) 
	        {
	            //process the key table separately
	            sKeyTableName = sEntityKeyTableName;
	            sTempTable = string.Concat(sKeyTableName, "_tmp");
	            
		        m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, 26, sKeyTableName, EParamDirection.In);
		        m_oDataProvider.AddParameter_IDataProvider("@sTempTableName", EDataType.VarChar, 30, sTempTable, EParamDirection.In);
		        
		        m_oDataProvider.RunProc_IDataProvider("spBA_DB_CreateEntityTempTable");
	            
	            m_oDataProvider.RunQuery_IDataProvider(string.Concat("DELETE FROM ", sKeyTableName));
	        }
	
	        m_oDataProvider.Commit_IDataProvider();        
		}
    	catch (Exception er)
		{
    		m_oDataProvider.Rollback_IDataProvider();
    		throw exception.GetException(er);
		}
		finally
		{
			CEntityDA.DisposeDataProvider(m_oDataProvider);
		}    	
    }
// '<summary>
// '   Component：    CEntityDA
// '   Description:    Class for entity metadata related methods.
// '</summary>

    /**
     * <summary>
     * Moves the entity data from the temp tables into the entity table and,
     *   when the target is composite, into the entity key table.
     * </summary>
     */
    public static void MoveEntityDataFromTempTables (String sTableName, String sSurrogateKey, String sEntityKeyTableName,
                                                     String sEntityDataTempTable, String sEntityKeyDataTempTable, String[] arrsAllAttribs,
                                                     String[] arrsOldKeyAttribs, String[] arrsNewKeyAttribs, boolean bParameterCols) {
        // Every path below ends with DROP TABLE, so the temp tables are consumed by a successful
        // call. If an insert throws, nothing is dropped, and the provider is still disposed in the
        // finally block.
        String sEntityInsert;
        String sEntityKeyInsertFormat;
        String sParameterInsertCols;
        String sParameterSelectCols;
        String sKeyJoin;
        String sOldKeyAttrib;
        EMoveData eMoveData;
        String[] arrsKeyJoin;
        int iKeyIdx;
        int i;
        Object [] argsInsertCols, argsSelectCols, argsEntityInsert, argsEntityKeyInsert;
        IDataProvider m_oDataProvider;

        sEntityInsert = "";
        sParameterInsertCols = "";
        sParameterSelectCols = "";
        sKeyJoin = "";
        sOldKeyAttrib = "";
        eMoveData = new EMoveData();
        arrsKeyJoin = null;
        iKeyIdx = 0;
        i = 0;
        argsInsertCols = null;
        argsSelectCols = null;
        argsEntityInsert = null;
        argsEntityKeyInsert = null;
        m_oDataProvider = getDataProvider();

        try {
            // The move kind comes only from which key arrays are empty. No old keys and no new
            // keys is NormalToNormal. No old keys but some new keys is NormalToComposite. Old and
            // new keys is CompositeToComposite. Old keys with no new keys is CompositeToNormal.
            if((arrsOldKeyAttribs.length == 0) && (arrsNewKeyAttribs.length == 0)) {
                eMoveData = (EMoveData) EMoveData.NormalToNormal.MemberwiseClone();
            }
            else if((arrsOldKeyAttribs.length == 0) && (arrsNewKeyAttribs.length > 0)) {
                eMoveData = (EMoveData) EMoveData.NormalToComposite.MemberwiseClone();
            }
            else if((arrsOldKeyAttribs.length > 0) && (arrsNewKeyAttribs.length > 0)) {
                eMoveData = (EMoveData) EMoveData.CompositeToComposite.MemberwiseClone();
            }
            else {
                eMoveData = (EMoveData) EMoveData.CompositeToNormal.MemberwiseClone();
            }

            argsInsertCols = new Object[4];
            argsInsertCols[0] = "guid";
            argsInsertCols[1] = sTableName;
            argsInsertCols[2] = "dsbl";
            argsInsertCols[3] = "dply";
            // Each parameter column name is the prefix plus the table name. For sTableName "X"
            // this gives ",guidX,dsblX,dplyX".
            sParameterInsertCols = string.Format(",{0}{1},{2}{1},{3}{1}",argsInsertCols) ;
            argsSelectCols = new Object[5];
            // Guid/dsbl/dply values are read from the entity temp table when the source is normal.
            // When the source is composite they are read from the key temp table, which is joined
            // in through sKeyJoin.
            argsSelectCols[0] = (FromNormal(eMoveData)?sEntityDataTempTable:sEntityKeyDataTempTable);
            argsSelectCols[1] = "guid";
            argsSelectCols[2] = sTableName;
            argsSelectCols[3] = "dsbl";
            argsSelectCols[4] = "dply";
            // This matches the insert list column for column. For source T and table X it gives
            // ",T.guidX,T.dsblX,T.dplyX".
            sParameterSelectCols = string.Format(",{0}.{1}{2},{0}.{3}{2},{0}.{4}{2}",argsSelectCols) ;
            sKeyJoin = "";

            // A composite source always has at least one old key attribute, so the join below is
            // never built from an empty list.
            if(! FromNormal(eMoveData)) {
                arrsKeyJoin = new String[arrsOldKeyAttribs.length] ;
                iKeyIdx = 0;

                for(i = 0; i < arrsOldKeyAttribs.length; i++) {
                    sOldKeyAttrib = arrsOldKeyAttribs[i];
                    // iKeyIdx moves in step with i, so every slot of arrsKeyJoin is filled. An
                    // attribute "k" gives "E.k = K.k" for entity temp E and key temp K.
                    arrsKeyJoin[iKeyIdx++] = string.Format("{0}.{1} = {2}.{1}",sEntityDataTempTable, sOldKeyAttrib, sEntityKeyDataTempTable) ;
                }

                sKeyJoin = string.Format(" INNER JOIN {0} ON {1} ",sEntityKeyDataTempTable, string.Join(" AND ", arrsKeyJoin)) ;
            }

            argsEntityInsert = new Object[9];
            argsEntityInsert[0] = sTableName;
            // The surrogate key column goes into the entity table only when the target is normal.
            // A composite target keeps it in the entity key table instead.
            argsEntityInsert[1] = (!ToNormal(eMoveData)?"":string.Concat(sSurrogateKey, ","));
            argsEntityInsert[2] = string.Join(",", arrsAllAttribs) ;
            // Parameter columns go into the entity table only for a normal target. For a composite
            // target they go into the entity key table below.
            argsEntityInsert[3] = ((bParameterCols && ToNormal(eMoveData))?sParameterInsertCols:"");
            // For NormalToNormal (0) the surrogate key is read from the entity temp table. For
            // CompositeToNormal (4) it is read from the joined key temp table.
            argsEntityInsert[4] = (!ToNormal(eMoveData)?"":string.Format("{0}.{1},", (eMoveData.value__ == CEntityDA.EMoveData.NormalToNormal.value__?sEntityDataTempTable:sEntityKeyDataTempTable), sSurrogateKey));
            // This prefixes every attribute with the temp table name. For temp T and attributes
            // a,b it gives "T.a,T.b".
            argsEntityInsert[5] = string.Concat(sEntityDataTempTable, ".", string.Join(string.Concat(",", sEntityDataTempTable, "."), arrsAllAttribs));
            argsEntityInsert[6] = ((bParameterCols && ToNormal(eMoveData))?sParameterSelectCols:"");
            argsEntityInsert[7] = sEntityDataTempTable;
            // The key join is added to the entity insert only for CompositeToNormal. In the other
            // kinds the entity insert reads the entity temp table alone.
            argsEntityInsert[8] = ((eMoveData.value__ != CEntityDA.EMoveData.CompositeToNormal.value__)?"":sKeyJoin);
            // The column lists at 1–3 and the select lists at 4–6 must stay in the same order,
            // because the INSERT maps them by position.
            sEntityInsert = string.Format("INSERT INTO {0} ({1}{2}{3}) SELECT {4}{5}{6} FROM {7}{8}",argsEntityInsert) ;

            //'query to run the insert
            m_oDataProvider.RunQuery_IDataProvider(sEntityInsert);

            //Composite target: fill the entity key table too.
            if(!ToNormal(eMoveData)) {
                argsEntityKeyInsert = new Object[11];
                argsEntityKeyInsert[0] = sEntityKeyTableName;
                argsEntityKeyInsert[1] = sSurrogateKey;
                argsEntityKeyInsert[2] = "BAInstanceCacheDate";
                argsEntityKeyInsert[3] = string.Join(",", arrsNewKeyAttribs) ;
                argsEntityKeyInsert[4] = (!bParameterCols)?"":sParameterInsertCols;
                sEntityKeyInsertFormat = "INSERT INTO {0} ({1},{2},{3}{4}) SELECT {5},{6},{7}{8} FROM {9}{10}";
                argsEntityKeyInsert[5] = string.Format("{0}.{1}", (FromNormal(eMoveData))?sEntityDataTempTable:sEntityKeyDataTempTable, sSurrogateKey);
                // A normal source has no BAInstanceCacheDate, so NULL is inserted. A composite
                // source carries the value over from its key temp table.
                argsEntityKeyInsert[6] = (FromNormal(eMoveData))?"NULL":string.Format("{0}.{1}", sEntityKeyDataTempTable, "BAInstanceCacheDate");
                // The new key attribute values are always read from the entity temp table, even
                // when the key temp table is joined.
                argsEntityKeyInsert[7] = string.Concat(sEntityDataTempTable, ".", string.Join(string.Concat(",", sEntityDataTempTable, "."), arrsNewKeyAttribs));
                argsEntityKeyInsert[8] = (!bParameterCols)?"":sParameterSelectCols;
                argsEntityKeyInsert[9] = sEntityDataTempTable;
                argsEntityKeyInsert[10] = (FromNormal(eMoveData))?"":sKeyJoin;
                sEntityInsert = string.Format(sEntityKeyInsertFormat,argsEntityKeyInsert) ;

                m_oDataProvider.RunQuery_IDataProvider(sEntityInsert);
            }

            //'query to delete the temp tables
            m_oDataProvider.RunQuery_IDataProvider(string.Concat("DROP TABLE ", sEntityDataTempTable));

            // The key temp table is dropped only when the source was composite, because only a
            // composite source supplies one.
            if(!FromNormal(eMoveData)) {
                m_oDataProvider.RunQuery_IDataProvider(string.Concat("DROP TABLE ", sEntityKeyDataTempTable));
            }
        }
        finally {
            // The provider is released whether the queries succeed or throw.
            DisposeDataProvider(m_oDataProvider);
        }
    }

    /**
     *
     * <summary>
     * Adds proper IDENTITY_INSERT cmds to allow
     *   surrogate key to be inserted.
     * </summary>
     */
    public static String EncloseCommandInIdentityInsert (IDataProvider m_oDataProvider, String sInsertCmd, String sTableName) {
        String sResult;
        Object [] args;

        sResult = "";
        args = null;

        //'Enclose command into set identity insert, but only if the DB is created with an Identity column
        if(! CUtil.isEmpty(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("IdentityTypeModifier"))) {
            args = new Object[4];
            args[0] = m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock");
            args[1] = sTableName;
            args[2] = sInsertCmd;
            args[3] = m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock");
            sResult = string.Format("{0} SET IDENTITY_INSERT {1} ON ; {2} ; SET IDENTITY_INSERT {1} OFF {3}", args) ;
        }
        else {
            sResult = sInsertCmd;
        }

        //'Return
        return sResult;
    }

    /* <summary>
     * Tells whether the move starts from a normal (non composite) entity.
     * </summary>
     */
    public static boolean FromNormal (EMoveData eMoveData) {
        boolean bValue;
        boolean bReturn;

        bValue = false;
        bReturn = false;

        // Value 0 (NormalToNormal) and value 1 (NormalToComposite) count as a normal source.
        if( eMoveData.value__ != CEntityDA.EMoveData.NormalToNormal.value__ ) {
            bValue = (eMoveData.value__ == CEntityDA.EMoveData.NormalToComposite.value__);
        }
        else {
            bValue = true;
        }

        //Return
        bReturn = bValue;
        return bReturn;
    }

    /**
     * <summary>
     * Tells whether the move ends in a normal (non composite) entity.
     * </summary>
     */
    public static boolean ToNormal (EMoveData eMoveData) {
        boolean bValue;
        boolean bReturn;

        bValue = false;
        bReturn = false;

        // Value 0 (NormalToNormal) and value 4 (CompositeToNormal) count as a normal target.
        if( eMoveData.value__ != CEntityDA.EMoveData.NormalToNormal.value__ ) {
            bValue = (eMoveData.value__ == CEntityDA.EMoveData.CompositeToNormal.value__);
        }
        else {
            bValue = true;
        }

        //Return
        bReturn = bValue;
        return bReturn;
    }

    /**
     * <summary>
     * Test for an instance with the given surrogate key value
     *   of an entity.
     * </summary>
     */
    public static boolean TestExistsEntityInstance (String sSource, String sSurrogateKey, Object oSurrogateKeyValue,
            EntityType eEntType) {
        IDataProvider m_oDataProvider;
        boolean bResult;
        boolean bReturn;

        m_oDataProvider = null;
        bResult = false;
        bReturn = false;
        m_oDataProvider = getDataProvider();

        try {
            //'Get parameters for the  stored procedure
            m_oDataProvider.AddParameter_IDataProvider("sEntSource", EDataType.VarChar, 26, sSource, EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("sSurrogateKey", EDataType.VarChar, 30, sSurrogateKey, EParamDirection.In);
            // The key value is quoted before it is passed, and it must fit the 20-character
            // parameter.
            m_oDataProvider.AddParameter_IDataProvider("sKeyValue", EDataType.VarChar, 20, CDAUtil.GetQuotedValue(oSurrogateKeyValue), EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("bExists", EDataType.Int, 4, null, EParamDirection.Out);
            m_oDataProvider.RunProc_IDataProvider("spBA_EM_ExistsEntityInstance");
            // Any positive bExists counts as found.
            bResult = (0 < system.Convert.ToInt32(m_oDataProvider.get_ldOutParams_IDataProvider().get_Item("bExists")));

            // A second run of the same procedure happens only when the first run found nothing and
            // the entity type value is 0. The parameters are added again before that second run.
            if ( (bResult) || (eEntType.value__ != EntityType.Application.value__) ) {
                bReturn = bResult;
                return bReturn;
            }

            m_oDataProvider.AddParameter_IDataProvider("sEntSource", EDataType.VarChar, 26, sSource, EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("sSurrogateKey", EDataType.VarChar, 30, sSurrogateKey, EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("sKeyValue", EDataType.VarChar, 20, CDAUtil.GetQuotedValue(oSurrogateKeyValue), EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("bExists", EDataType.Int, 4, null, EParamDirection.Out);
            m_oDataProvider.RunProc_IDataProvider("spBA_EM_ExistsEntityInstance");
            bReturn = (0 < system.Convert.ToInt32(m_oDataProvider.get_ldOutParams_IDataProvider().get_Item("bExists")));

            return bReturn;
        }
        finally {
            DisposeDataProvider(m_oDataProvider);
        }
    }

    /**
     * <summary>
     *  Gets the entity instance that references the instance
     *   with the given surrogate key value of an entity.
     * </summary>
     */
    public static stRefEntityInfo TestExistsReferencingEntityInstance (int idEntity, Object oSurrogateKeyValue) {
        IDataProvider m_oDataProvider;
        stRefEntityInfo stInfo;

        m_oDataProvider = null;
        stInfo = new stRefEntityInfo();
        m_oDataProvider = getDataProvider();

        try {
            //'Get parameters for the  stored procedure
            m_oDataProvider.AddParameter_IDataProvider("iIdEnt", EDataType.Int, 4, new Int32(idEntity), EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("sKeyValue", EDataType.VarChar, 30, CDAUtil.GetQuotedValue(oSurrogateKeyValue), EParamDirection.In);
            m_oDataProvider.AddParameter_IDataProvider("iIdRefEnt", EDataType.Int, 4, null, EParamDirection.Out);
            m_oDataProvider.AddParameter_IDataProvider("sRefEntKeyValue", EDataType.VarChar, 30, null, EParamDirection.Out);
            m_oDataProvider.RunProc_IDataProvider("spBA_EM_GetReferencingEntity");
            // A null referencing entity id is turned into an int by NullToInt. The key value is
            // passed on as returned, so it may be null or DBNull.
            stInfo = (stRefEntityInfo) new stRefEntityInfo( CDAUtil.NullToInt(m_oDataProvider.get_ldOutParams_IDataProvider().get_Item("iIdRefEnt")),
            m_oDataProvider.get_ldOutParams_IDataProvider().get_Item("sRefEntKeyValue")
            ).MemberwiseClone();
            return stInfo;
        }
        finally {
            DisposeDataProvider(m_oDataProvider);
        }
    }

    /**
     *
     * <summary>
     * Get a DataTable containing the Log of the process path (XPath).
     * </summary>
     * <param name="iCaseId">Case ID</param>
     * <param name="iWorkItemId">Parent WorkItem ID.</param>
     * <param name="iTaskId">Task ID.</param>
     * <param name="bFormLog">Indicates if is for ASPX Forms log.</param>
     * <returns>
     *    DataTable containing the Log of the process path (xpath)
     * </returns>
     */
    public DataTable GetXPathLog(int iCaseId, int iWorkItemId, int iTaskId, boolean bFormLog) {
        String sFormFilter;
        Object oFormFilter;
        String sFormFilter2;
        Object oFormFilter2;
        IDataProvider m_oDataProvider;
        system.Text.StringBuilder sSQL;
        DataTable dtXpathLog;
        DataTable dtTmp;
        DataTable dtReturn;
        DataRow dr;
        DataRow drNew;
        exception ex;
        IEnumerator enumerator;
        IDisposable disposable;

        oFormFilter = null;
        oFormFilter2 = null;
        m_oDataProvider = null;
        sSQL = null;
        dtXpathLog = null;
        dtTmp = null;
        dtReturn = null;
        ex = null;
        enumerator = null;
        disposable = null;
        m_oDataProvider = getDataProvider();

        try {
            // The first query reads log entries through the closed work item view (WORKITEMCL).
            // The second query reads them through the open view. Both are merged into one table.
            sSQL = new system.Text.StringBuilder("SELECT BAXPATHLOG.* ");
            sSQL.Append("FROM BAXPATHLOG, VWBA_WFE_WORKITEMCL WORKITEMCL ");
            sSQL.Append("WHERE BAXPATHLOG.idWorkItem = WORKITEMCL.idWorkItem ");

            if(bFormLog) {
                // This is reached only when bFormLog is true, so the filter is always "xlformData
                // = 1".
                sFormFilter = (bFormLog?"1":"0 OR BAXPATHLOG.xlformData IS NULL");
                oFormFilter =  sSQL.AppendFormat(" AND (BAXPATHLOG.xlformData = {0}) ", sFormFilter) ;
            }

            // The case and task filter applies only when both ids are non-zero. A zero in either
            // drops that filter.
            if((iCaseId != 0) && (iTaskId != 0)){
                sSQL.AppendFormat(" AND WORKITEMCL.idCase = {0} AND WORKITEMCL.idTask = {1} ", new Int32(iCaseId), new Int32(iTaskId));
            }

            // A zero work item id means no work item filter.
            if(iWorkItemId != 0){
                sSQL.AppendFormat(" AND WORKITEMCL.idWorkItem = {0} ", new Int32(iWorkItemId));
            }

            sSQL.Append("ORDER BY BAXPATHLOG.xlEntryDate");

            dtXpathLog = m_oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "XPATHLOG").get_Tables().get_Item("XPATHLOG");

            // The open work items query repeats the filters above, so both parts select the same
            // log scope.
            sSQL = new system.Text.StringBuilder("SELECT BAXPATHLOG.* ");
            sSQL.Append("FROM BAXPATHLOG, VWBA_WFE_WORKITEM WORKITEM ");
            sSQL.Append("WHERE BAXPATHLOG.idWorkItem = WORKITEM.idWorkItem ");

            if(bFormLog){
                sFormFilter2 = (bFormLog?"1":"0 OR BAXPATHLOG.xlformData IS NULL");
                oFormFilter2 = sSQL.AppendFormat(" AND (BAXPATHLOG.xlformData = {0}) ", sFormFilter2) ;
            }

            if((iCaseId != 0) && (iTaskId != 0)){
                sSQL.AppendFormat(" AND WORKITEM.idCase = {0} AND WORKITEM.idTask = {1} ", new Int32(iCaseId), new Int32(iTaskId));
            }

            if(iWorkItemId != 0) {
                sSQL.AppendFormat(" AND WORKITEM.idWorkItem = {0} ", new Int32(iWorkItemId));
            }

            sSQL.Append("ORDER BY BAXPATHLOG.xlentryDate");

            dtTmp = m_oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "XPATHLOG").get_Tables().get_Item("XPATHLOG");
            enumerator = dtTmp.get_Rows().GetEnumerator();

            try {
                while(enumerator.MoveNext_IEnumerator()){
                    dr = ((DataRow)enumerator.get_Current_IEnumerator());
                    drNew = dtXpathLog.NewRow();
                    // Rows are copied by value array, so dtTmp must have the same column layout as
                    // dtXpathLog. Both select BAXPATHLOG.*, which keeps them aligned.
                    drNew.set_ItemArray(dr.get_ItemArray());
                    // The appended rows follow the closed rows. Each part is sorted by entry date,
                    // but the merged table is not re-sorted.
                    dtXpathLog.get_Rows().Add(drNew);
                }
            }
            finally {
                disposable = ((enumerator instanceof IDisposable)?((IDisposable)enumerator):null);
                if(disposable != null) {
                    disposable.Dispose_IDisposable();
                }
            }

            // The returned table is dtXpathLog, so dtTmp can be disposed once its rows are copied.
            dtTmp.Dispose();
            dtReturn = dtXpathLog;
            return dtReturn;
        }
        catch(Exception caughtEx){
            ex = exception.GetException(caughtEx);
            throw ex;
        }
        finally {
            DisposeDataProvider(m_oDataProvider);
        }
    }

    /**
     * <summary>
     * Gets the identifier of a case from an associated Test Case that was created.
     * </summary>
     * <param name="iTestCaseId">Test case identifier.</param>
     * <returns>Case identifier.</returns>
     */
    public int getCaseId(int iTestCaseId) {
        IDataProvider m_oDataProvider;
        String sSQL;
        int nCaseId;

        m_oDataProvider = null;
        sSQL = "";
        nCaseId = 0;
        m_oDataProvider = getDataProvider();

        try {
            sSQL = string.Concat("SELECT idCase FROM BATESTWFCASE WHERE idTestCase = ", new Int32(iTestCaseId));
            nCaseId = Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(string.ToString(sSQL)));
            return nCaseId;
        }
        finally {
            DisposeDataProvider(m_oDataProvider);
        }
    }

    /**
     * <summary>
     * Return the application name that the case it belongs to.
     * </summary>
     * <param name="iCaseId">Case identifier</param>
     * <returns>Application name</returns>
     */
    public String getApplicationEntityName(int iCaseId) {
        IDataProvider m_oDataProvider;
        Object oAppName;
        String sAppName;

        m_oDataProvider = null;
        oAppName = null;
        sAppName = "";
        m_oDataProvider = getDataProvider();

        try{
            // Open cases (WFCASE) are looked up first.
            oAppName = m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat("SELECT APPLICATION.appName FROM WFCASE INNER JOIN WORKFLOW ON WFCASE.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory INNER JOIN APPLICATION ON CATEGORY.idApplication = APPLICATION.idApplication WHERE (WFCASE.idCase = ", new Int32(iCaseId), ")"));
            //'Verify Closed Cases
            if(Objectpeer.op_Equals( oAppName, DBNull.Value ) || (oAppName == null)) {
                // When the open lookup returns null or DBNull, the closed cases table (WFCASECL)
                // is tried with the same joins.
                oAppName = m_oDataProvider.RunQueryScalar_IDataProvider(string.Concat("SELECT APPLICATION.appName FROM WFCASECL INNER JOIN WORKFLOW ON WFCASECL.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory INNER JOIN APPLICATION ON CATEGORY.idApplication = APPLICATION.idApplication WHERE (WFCASECL.idCase = ", new Int32(iCaseId), ")"));
                if(Objectpeer.op_Equals( oAppName, DBNull.Value ) || (oAppName == null)) {
                    // An empty string is returned when the case is found in neither table.
                    oAppName = "";
                }
            }

            sAppName = Objectpeer.ToString(oAppName);
            return sAppName;
        }
        finally {
            DisposeDataProvider(m_oDataProvider);
        }
    }

    public static class EMoveData extends system.Enum {
        public static final String AN_iNET = "prirovan.entitymanager";

        /**
         * Enable the CTOR.
         */
        public EMoveData() {
            super();
        }

        public EMoveData(long value) {
            super(value);
        }

        /**
         * The numeric values matter. FromNormal, ToNormal and MoveEntityDataFromTempTables compare
         * value__ against 0, 1 and 4 directly, so changing a value changes SQL generation.
         */
        public static EMoveData NormalToNormal = new EMoveData(0);
        public static EMoveData NormalToComposite = new EMoveData(1);
        public static EMoveData CompositeToComposite = new EMoveData(2);
        public static EMoveData CompositeToNormal = new EMoveData(4);
    }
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
				separator[0] = '|';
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
			return (Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(sSQL)) == 1);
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
		return string.Join(",", arrsItems);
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

				// Replace the main table and the key table
				sbSQL.Replace("<BAEntityTable>", sQuotedTableName).Replace("<BAKeyTable>", sQuotedEKTableName);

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

				// The key table is the same for open and closed instances
				sbClosedSQL.Replace("<BAKeyTable>", sQuotedEKTableName);

				// The result is "main query UNION ALL closed query"; RunEntityInstanceQuery splits
				// on the first "UNION ALL " to run the two parts one at a time.
				sbSQL.Append(sbClosedSQL.ToString());
			} else {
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
		if (CEMUtil.GetDataTypeFromKeyType(eKeyType).value__ == EDataType.Int.value__) {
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


}
