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
import system.Run;
import system.string;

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
		IDataProvider m_oDataProvider = null;

		m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),CConfiguration.get_ConnString());

		return m_oDataProvider;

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
    		Run.run(sbSQL.Append("SELECT "));
		    Run.run(sbSQL.Append(sColList));
    
		    if (bClosedInstancesTable)
		    {
		        //If there is a closed instances table, then we select an aditional column 
    			//indicating if the record is stored in closed instances or not.
    			Run.run(sbSQL.Append(","));
    			Run.run(sbSQL.Append("<BAClosedColumnValue>"));
    			Run.run(sbSQL.Append(" AS "));
    			Run.run(sbSQL.Append("PriroVanAppEntityClosed"));
		    }

		    // Add the expression which will indicate to what tables the instance
		    // of the main entity is distributed.
		    AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
    
		    // Append the 'where' clause comparing the key column and
		    // the provided entity instance unique identifier.
		    Run.run(sbSQL.Append(" WHERE "));
		    Run.run(sbSQL.Append("<BAKeyTable>"));
		    Run.run(sbSQL.Append("."));
		    Run.run(sbSQL.AppendFormat("{0}= @{0}", sKeyName));
    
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
		DataTable table = null;
		sbSQL = new system.Text.StringBuilder();

		// Set the beginning of the query statement and the entity key attribute 
		// column.
		Run.run(sbSQL.Append("SELECT "));
		Run.run(sbSQL.Append("<BAKeyTable>"));
		Run.run(sbSQL.Append("."));
		Run.run(sbSQL.Append(sEntSurrogateKeyColumn));

		if (eSourceType.value__ == 3L)
		{
		    Run.run(sbSQL.Append(","));
		    Run.run(sbSQL.Append("<BAKeyTable>"));
		    Run.run(sbSQL.Append("."));
		    Run.run(sbSQL.Append("BAInstanceCacheDate"));
		}

		// Add the expression which will indicate to what tables the instance
		// of the main entity is distributed.
		AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
		// Append the 'where' clause comparing the key attribute column and
		// the provided specified key attribute value.
		Run.run(sbSQL.Append(" WHERE "));
		Run.run(sbSQL.Append("<BAEntityTable>"));
		Run.run(sbSQL.Append("."));
		Run.run(sbSQL.Append(sKeyAttribColumn));
		Run.run(sbSQL.Append("="));
		Run.run(sbSQL.Append(CDAUtil.GetQuotedValue(oKeyAttribValue)));

		ReplaceEntityInstanceTokens(sbSQL, sTableName, sEntityKeyTableName,
		    arrsKeyColumns, eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		table = RunEntityInstanceQuery(sbSQL, sTableName, 
		    string.Format("Attrib {0} Value {1}", sKeyAttribColumn, oKeyAttribValue), false,
		    bClosedInstancesTable);
		return table;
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
		DataTable table = null;

		sSelectColumns = "";

		sbSQL = new system.Text.StringBuilder(arrKeyValues.length * 10);

		// Get string representations of the parameter values.
		arrsKeyValues = new String[arrKeyValues.length];

		// Iterate through provided key attribute columns and values, building
		// the 'where' clause attached to the query for keys mapping table.
		for (iKeyIdx=0; iKeyIdx < arrKeyValues.length; iKeyIdx++)
		{
		    Run.run(sbSQL.Append("<BAKeyTable>"));
		    Run.run(sbSQL.Append("."));
		    Run.run(sbSQL.Append(arrsKeyColumns[iKeyIdx]));
		    Run.run(sbSQL.Append("="));
		    Run.run(sbSQL.Append(CDAUtil.GetQuotedValue(arrKeyValues[iKeyIdx])));
		    Run.run(sbSQL.Append(" AND "));

		    // Keep the current key attribute value.
		    arrsKeyValues[iKeyIdx] = Objectpeer.ToString(arrKeyValues[iKeyIdx]);
		}

		// Remove the last extra ' AND ' in the string.
		Run.run(sbSQL.Remove(sbSQL.get_Length() - 5, 5));

		// Select the surrogate key column from the main instances table
		sSelectColumns = string.Concat("<BAKeyTable>.", sEntSurrogateKeyColumn);

		if (eSourceType.value__ == 3L)
		{
		    sSelectColumns = string.Concat(sSelectColumns, ",<BAKeyTable>.BAInstanceCacheDate");
		}

		// Specify the main instances table in the initial statement.
		Run.run(sbSQL.Insert(0, string.Format("SELECT {0} FROM {1} WHERE ",  
		    sSelectColumns, "<BAKeyTable>")));

		ReplaceEntityInstanceTokens(sbSQL, sEntSource, sEKSource, arrsKeyColumns, 
		    eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		table = RunEntityInstanceQuery(sbSQL, sEntSource, 
		    string.Join(",", arrsKeyValues), false, bClosedInstancesTable);
		return table;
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
		DataTable table = null;

		sbSQL = new system.Text.StringBuilder();

		// For source type 3, add the instance cache date and virtual state columns
		if (eSourceType.value__ != 3L)
		{
		    sInterfaceColumns = "";
		}
		else
		{
		    sInterfaceColumns =  string.Format(",{0},{1}", "BAInstanceCacheDate", 
			    "BAInstanceVirtualState");
		}

		// Specify the main table which defines the matching entity instances.
		Run.run(sbSQL.Insert(0, string.Format("SELECT {0}{1} FROM {2} WHERE {3} = {4}", 
		    new Object[] { string.Join(",", arrsKeyColumns), sInterfaceColumns, "<BAKeyTable>",
		    sEntSurrogateKeyColumn, CDAUtil.GetQuotedValue(oSurrogateKeyValue), null })));

		ReplaceEntityInstanceTokens(sbSQL, sEntSource, sEntityKeySource, 
		    arrsKeyColumns, eEntType, bClosedInstancesTable);

		// Run the query and return the resulting record set.
		table = RunEntityInstanceQuery(sbSQL, sEntSource, oSurrogateKeyValue, false,
		    bClosedInstancesTable);

		return table;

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
		    Run.run(sbSQL.Append("SELECT "));
		    Run.run(sbSQL.Append("<BAEntityTable>"));
		    Run.run(sbSQL.Append("."));
		    Run.run(sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sSourceColumn)));
    
		    // Add the expression which will indicate to what tables the instance
		    // of the main entity is distributed.
		    AddEntityInstanceFromClause(sbSQL, arrsKeyColumns);
    
		    // Append the 'where' clause comparing the surrogate key column and
		    // the provided unique identifier value.
		    Run.run(sbSQL.Append(" WHERE "));
		    Run.run(sbSQL.Append("<BAKeyTable>"));
		    Run.run(sbSQL.Append("."));
		    Run.run(sbSQL.Append(sSurrogateKeyColumn));
		    Run.run(sbSQL.Append("="));
		    Run.run(sbSQL.Append(CDAUtil.GetQuotedValue(oSurrogateKeyValue)));
    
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


}
