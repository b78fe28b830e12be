package PriroVan.EntityManager.DA;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CEMUtil;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.Convert;
import system.DBNull;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

/**
 * Data-access helpers for entity, attribute, fact and form queries, and for
 * creating, altering and dropping entity tables.
 */
public class CEntityDA extends Objectpeer implements IDisposable
{
	// <summary>
	// Obtains the attributes forming the key of an Entity, given an idEntity.
	// </summary>
	// <param name="idEntity">Entity key</param>
	// <returns>Key attributes of an specific Entity</returns>
	public static DataTable GetEntityBizKeyAttribs (int idEntity)
	{
		String sSQL = "";
		IDataProvider m_oDataProvider = null;
		DataTable result = null;

		// Build de query
		sSQL = string.Concat ("SELECT ENTITYBIZKEY.idEntityBizKey, ENTITYBIZKEY.idEnt, ENTITYBIZKEY.idAttrib ", " FROM ENTITYBIZKEY ", " WHERE ENTITYBIZKEY.idEnt = ", Int32.ToString (idEntity));

		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITYBIZKEY").get_Tables ().get_Item ("ENTITYBIZKEY");
			return result;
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
		DataTable result = null;
		// Build de query
		sSQL = string.Format ("SELECT FACT.idFact, FACT.factName, FACT.factDisplayName, FACT.idFactRelationType, FACT.factSrc, FACT.idLeftEntity, FACT.idRightEntity,FACT.factLogged,Fact.idParentRelation,Fact.bidirectional " + "FROM FACT WHERE FACT.idLeftEntity = {0} UNION " + "SELECT FACT.idFact, FACT.factName, FACT.factDisplayName, FACT.idFactRelationType, FACT.factSrc, FACT.idRightEntity AS idLeftEntity, FACT.idLeftEntity AS idRightEntity, FACT.factLogged ,Fact.idParentRelation ,Fact.bidirectional " + "FROM FACT WHERE FACT.idRightEntity = {0} AND FACT.idFactRelationType = {1} ", new Int32 (idEntity), new Int32 (3));

		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITYFACTS").get_Tables ().get_Item ("ENTITYFACTS");
			return result;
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
		DataTable result = null;
		// Build de query
		sSQL = string.Format ("SELECT idEnt, entName, entDisplayName, entDescription, entType, entSrc, idParentEnt, guidEnt " + "FROM ENTITY WHERE {0} ORDER BY entType, entDisplayName", sWhereFilter);
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (sSQL, "ENTITY").get_Tables ().get_Item (0);
			return result;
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
		DataTable result = null;
		// Build de query
		sSQL = "SELECT idAttrib, attribName, attribDisplayName, attribType, idEnt, idEntRelated, guidAttrib FROM ATTRIB ORDER BY idEnt, attribDisplayName";
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (sSQL, "ATTRIB").get_Tables ().get_Item (0);
			return result;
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
		DataTable result = null;
		// Build de query
		sSQL = "SELECT idFact, factName, factDisplayName, idFactRelationType, factSrc, idLeftEntity, idRightEntity, guidFact FROM FACT ORDER BY idLeftEntity, factDisplayName";
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (sSQL, "FACT").get_Tables ().get_Item (0);
			return result;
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
		boolean result = false;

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


		result = false;
		return result;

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
		int result = 0;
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
			result = idValue;
			return result;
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
		int result = 0;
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
			result = nextKey;
			return result;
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
		DataTable result = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idEnt, idAttrib FROM ATTRIB WHERE idEntRelated = ", Int32.ToString (idEntity)), "RELATINGATTRIBS").get_Tables ().get_Item ("RELATINGATTRIBS");
			return result;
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
		DataTable result = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idFact FROM FACT WHERE idLeftEntity = ", Int32.ToString (idEntity), " OR idRightEntity = ", Int32.ToString (idEntity)), "CHILDENTITIES").get_Tables ().get_Item ("CHILDENTITIES");
			return result;
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}


	}

	public static int GetDataBaseBuild ()
	{
		int result = 0;
		// DB build defined as a constant
		result = 53;
		return result;

	}

	// <summary>
	// Obtains the table with IDs of the entities that have given entity as parent
	// </summary>
	// <param name="idEntity">Given entity</param>
	// <returns>Table with IDs of the entities that have given entity as parent</returns>
	public static DataTable GetChildEntitiesIDs (int idEntity)
	{
		IDataProvider m_oDataProvider = null;
		DataTable result = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (string.Concat ("SELECT idEnt FROM ENTITY WHERE idParentEnt = ", Int32.ToString (idEntity)), "CHILDENTITIES").get_Tables ().get_Item ("CHILDENTITIES");
			return result;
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
		DataTable result = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();
		// Build the query
		try
		{
			result = m_oDataProvider.RunQuery_IDataProvider (string.Format ("SELECT idForm, frmClsName, frmDisplayName, idEnt " + "FROM FORM,FORMCLASS WHERE FORM.idFormClass = FORMCLASS.idFormClass AND idEnt = {0}", new Int32 (idEntity)), "FORM").get_Tables ().get_Item (0);
			return result;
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
		DataSet result = null;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();
		// Run the query
		try
		{
			dsAssemblies = m_oDataProvider.RunQuery_IDataProvider ("SELECT idAssembly, AssemblyName, AssemblyDisplayName, AssemblyDescription, AssemblyFile, AssemblyNamespace, guidAssembly FROM ASSEMBLY", "ASSEMBLY");
			dsClasses = m_oDataProvider.RunQuery_IDataProvider ("SELECT idClass, idAssembly, ClassName, ClassDisplayName, ClassDescription, FullClassName, guidClass FROM ASSEMBLYCLASS", "ASSEMBLYCLASS", false, dsAssemblies);
			dsProvider = m_oDataProvider.RunQuery_IDataProvider ("SELECT idProvider, ProviderName, ProviderDisplayName FROM PROVIDER", "PROVIDER", false, dsClasses);
			result = m_oDataProvider.RunQuery_IDataProvider ("SELECT idSystem, SystemName, SystemDisplayName, SystemDescription, guidSystem FROM SYSTEM", "SYSTEM", false, dsProvider);
			return result;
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
		DataTable result = null;
		Object[] parts = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			parts = (Object[]) new Object[4];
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
			result = m_oDataProvider.RunQuery_IDataProvider (string.Concat (parts), "ENTITYSCHEMA").get_Tables ().get_Item ("ENTITYSCHEMA");
			return result;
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
		DataTable result = null;
		Object[] parts = null;
		// Set DataProvider
		m_oDataProvider = getDataProvider ();

		// Run the query
		try
		{
			parts = (Object[]) new Object[7];
			parts[0] = "SELECT ENTITYSCHEMAXSL.xslFile " + "FROM ENTITYSCHEMAXSL, ENTITYSCHEMA " + "WHERE ENTITYSCHEMA.idEntitySchema = ENTITYSCHEMAXSL.idEntitySchema " + "AND ENTITYSCHEMA.idEnt = ";
			parts[1] = new Int32 (iEntityId);
			parts[2] = " AND ENTITYSCHEMA.entSchName = '";
			// Quotes inside the literals are doubled
			parts[3] = sSchemaName == null ? null : sSchemaName.replace ("'", "''");
			parts[4] = "' AND ENTITYSCHEMAXSL.xslName = '";
			parts[5] = sXslName == null ? null : sXslName.replace ("'", "''");
			parts[6] = "'";
			result = m_oDataProvider.RunQuery_IDataProvider (string.Concat (parts), "ENTITYSCHEMAXSL").get_Tables ().get_Item ("ENTITYSCHEMAXSL");
			return result;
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
		boolean result = false;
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
			if (eKeyType.value__ == 1L)
			{
				m_oDataProvider.AddParameter_IDataProvider ("sTableName", EDataType.VarChar, 80, sTableName);
				m_oDataProvider.AddParameter_IDataProvider ("sColumnName", EDataType.VarChar, 80, sSurrogateKeyName);
				m_oDataProvider.RunProc_IDataProvider ("spBA_DB_CreateIdentityObj");
			}
			result = true;
			return result;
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
		boolean result = false;

		// Set DataProvider
		m_oDataProvider = getDataProvider ();
		sSQL = "";
		// Removes identity object if exists
		try
		{
			m_oDataProvider.AddParameter_IDataProvider ("sTableName", EDataType.VarChar, 80, sTableName);
			m_oDataProvider.RunProc_IDataProvider ("spBA_DB_DeleteIdentityObj");

			if (eType.value__ == 2L)
			{
				// Constraints are removed unless the key type is 4 and the table is its own source
				if (eKeyType.value__ != 4L || string.op_Inequality_Boolean (sTableName, sEntSource))
				{
					RemoveParameterConstraintsToEntityTable (sTableName, sEntSource, false);
				}
			}
			else if (eType.value__ == 0L)
			{
				//Remove closed items table if exist	
				sSQL = string.Concat (" DROP TABLE ", CEMUtil.GetClosedItemsTable (m_oDataProvider.GetQuotedName_IDataProvider (sTableName), eType));
				m_oDataProvider.RunQuery_IDataProvider (sSQL);
			}

			//Drop table
			sSQL = string.Concat (" DROP TABLE ", m_oDataProvider.GetQuotedName_IDataProvider (sTableName));
			m_oDataProvider.RunQuery_IDataProvider (sSQL);
			result = true;
			return result;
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
		boolean result = false;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			result = AddColumnToEntityTable (m_oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable);
			return result;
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
		boolean result = false;
		Object[] parts = null;
		// Build the query
		parts = (Object[]) new Object[4];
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
			Run.run (ChangeColumnTypeInEntityTable (oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable));
		}
		result = true;
		return result;
	}

	/** 
	 * Removes a column from an entity table
	 * @param sColumnName Physical name of the column to remove
	 * @param sTableName Physical name of the table to remove the column from
	 */
	public static boolean DeleteColumnInEntityTable (String sColumnName, String sTableName)
	{
		IDataProvider m_oDataProvider = null;
		boolean result = false;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			result = DeleteColumnInEntityTable (m_oDataProvider, sColumnName, sTableName);
			return result;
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
		boolean result = false;
		// Build and run the query
		oDataProvider.RunQuery_IDataProvider (string.Format ("ALTER TABLE {0} DROP COLUMN {1}", sTableName, sColumnName));
		result = true;
		return result;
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
		boolean result = false;
		// Set Data Provider
		m_oDataProvider = getDataProvider ();

		try
		{
			result = ChangeColumnTypeInEntityTable (m_oDataProvider, sColumnName, eType, iMaxLength, sTableName, bNullable);
			return result;
		}
		finally
		{
			DisposeDataProvider (m_oDataProvider);
		}

	}

}
