package PriroVan.EntityManager.DA;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.FactLogType;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.LogType;
import PriroVan.EntityManager.CAttribData;
import PriroVan.Log.CFactLog;
import PriroVan.Log.CLogManager;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import java.io.Serializable;

import system.BOolean;
import system.BYte;
import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CFactDA extends Objectpeer implements  IDisposable, Serializable
{
	
	 public CFactDA()
	 {
		  
		  // Each instance opens its own provider from the configured provider type and connection
		  // string, and Dispose releases it.
		  m_oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
					 
	 }
	
	 public static final String AN_iNET = "prirovan.entitymanager";  
	 
	   public IDataProvider m_oDataProvider = null;
		public boolean m_bDisposed = false;
		@Override
		public void Dispose_IDisposable() {
			Dispose();
		}
	
	/// <summary>
	/// Release resource
	/// </summary>
	public void Dispose() 
	{
		if (m_bDisposed)
		{
			return;
		}

		if (m_oDataProvider != null)
		{
			// A provider still inside a transaction is left open. The disposed flag is set either
			// way, so a second Dispose returns at once without touching the provider.
			if (!m_oDataProvider.get_InTransaction_IDataProvider())
			{
				m_oDataProvider.Dispose_IDisposable();
				m_oDataProvider = null;
			}
		}

		m_bDisposed = true;
	}
	
	/** 
	 Get the fact metadata
	 
	 @param idFact fact id
	 @return 
	*/
	public DataTable GetFactMetaData(int idFact)
	{
		String sSQL = "";
		
		sSQL = "SELECT FACT.idFact, FACT.factName, FACT.factDisplayName,  FACT.idFactRelationType, FACT.factSrc, FACT.idLeftEntity, FACT.idRightEntity ";
		sSQL = sSQL + " FROM FACT ";
		sSQL = sSQL + " WHERE FACT.idFact = " +Int32.ToString(idFact);
		return this.m_oDataProvider.RunQuery_IDataProvider(sSQL, "FACTDATA").get_Tables().get_Item("FACTDATA");
	}
	
	
	/** 
	 Get the child entities ids for a single/multiple relationship

	 @param attribSource Source attribute
	 @param sRightEntityTable Right entity table
	 @param sRightEntitySurrogateKey Right entity surrogate key column
	 @param sRightEntityKeyTable Right entity key table
	 @param arrsRightEntityKeyAttribs Right entity key attributes
	 @param bIncludeCacheDate Include the instance cache date column
	 @return 
	*/
	public DataTable GetChildEntitiesIDsForSingleMultiple(CAttribData attribSource, String sRightEntityTable, String sRightEntitySurrogateKey, String sRightEntityKeyTable, String[] arrsRightEntityKeyAttribs,  boolean bIncludeCacheDate)
	{
		// Initialize variables for Sql
		system.Text.StringBuilder sbSQL = null;

		sbSQL = new system.Text.StringBuilder();
		if (arrsRightEntityKeyAttribs == null)
		{
			// With no key attributes, the surrogate key is read straight from the right entity
			// table. Otherwise it is read from the key table joined to the entity table.
			sbSQL.AppendFormat("SELECT {0}.{1} FROM {0} ", sRightEntityTable, sRightEntitySurrogateKey);
		} else
		{
			if (bIncludeCacheDate)
			{
				// The cache date column is read from the key table, not from the entity table. For
				// key table K and key id this gives "SELECT K.id,K.BAInstanceCacheDate FROM K
				// INNER JOIN T ON ", and the join clauses follow.
				sbSQL.AppendFormat("SELECT {0}.{1},{0}.{2} FROM {0} INNER JOIN {3} ON ", sRightEntityKeyTable, sRightEntitySurrogateKey, "BAInstanceCacheDate", sRightEntityTable);			
			}
			else
			{
				sbSQL.AppendFormat("SELECT {0}.{1} FROM {0} INNER JOIN {2} ON ", sRightEntityKeyTable, sRightEntitySurrogateKey, sRightEntityTable);			
			}
			CEntityDA.AddEntityKeyJoinClauses(sbSQL, sRightEntityTable, sRightEntityKeyTable, arrsRightEntityKeyAttribs, true);
		}			
		// The filter is on the right entity table's column named by the source attribute. The
		// value is bound through @FactParam.
		sbSQL.AppendFormat(" WHERE {0}.{1} = @FactParam", sRightEntityTable, attribSource.get_Source());
		// The parameter is registered on the shared provider before the query that reads it runs.
		// An empty source value is passed with the null flag set.
		this.m_oDataProvider.AddParameter_IDataProvider("@FactParam", attribSource.get_Type(), attribSource.get_Size(),  CUtil.isEmpty(attribSource.get_Value()), attribSource.get_Value());		
		
		return this.m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "CHILDENTITIES").get_Tables().get_Item("CHILDENTITIES");
	}
	
	
	/** 
	 Get the child entities ids for a multiple/multiple relationship

	 @param sFactTable Fact source table
	 @param sLeftEntityKeyCol Left entity surrogate key column of the relationship
	 @param oLeftEntityKey Left entity surrogate key value
	 @param sRightEntityKeyCol Right entity surrogate key column of the relationship
	 @return 
	*/
	public DataTable GetChildEntitiesIDsForMultipleMultiple(String sFactTable, String sLeftEntityKeyCol, Object oLeftEntityKey, String sRightEntityKeyCol)
	{
		String sSQL = "";
		 			 		 	
		
		 // Table and column names go in exactly as given. Only the left key value passes through
		 // GetQuotedValue.
		 sSQL = "SELECT " + sRightEntityKeyCol + " FROM " + sFactTable + " WHERE " + sLeftEntityKeyCol + "=" + CDAUtil.GetQuotedValue(oLeftEntityKey);
		 return this.m_oDataProvider.RunQuery_IDataProvider(sSQL, "CHILDENTITIES").get_Tables().get_Item("CHILDENTITIES");
		
	}
	
	/** 
	 Create an entity key in the FACT table. Return true if not errors appears
	 
	 @param sFactSrc The fact table
	 @param sLeftEntityKeyCol Left entity key column
	 @param oLeftEntityKeyValue Left entity key
	 @param sRightEntityKeyCol Right entity key column
	 @param oRightEntityKeyValue Right entity key
	 @return 
	*/
	public boolean AddEntityKeyToFactTable(String sFactSrc, String sLeftEntityKeyCol, Object oLeftEntityKeyValue, String sRightEntityKeyCol, Object oRightEntityKeyValue)
	{
		String sSQL = "";
		
		/*Create the Execute statement*/		
		sSQL = "INSERT INTO " + sFactSrc + "(" + sLeftEntityKeyCol + "," + sRightEntityKeyCol + ") VALUES (" + CDAUtil.GetQuotedValue(oLeftEntityKeyValue) + "," + CDAUtil.GetQuotedValue(oRightEntityKeyValue) + ")";
							
		/*Run the statement*/
		m_oDataProvider.RunQueryScalar_IDataProvider(sSQL);		
	    
		// This returns true whenever the statement runs without throwing.
		return true;
	}
	
	
	/** 
	 Delete an entity from the FACT table. Return true if not errors appears
	 
	 @param sFactSrc The fact table
	 @param sLeftKeyCol Left entity key column
	 @param oLeftKeyValue Left entity key
	 @param sRightKeyCol Right entity key column
	 @param oRightKeyValue Right entity key
	 @return 
	*/
	public boolean DeleteEntityKeyFromFactTable(String sFactSrc, String sLeftKeyCol, Object oLeftKeyValue, String sRightKeyCol, Object oRightKeyValue)
	{
		String sSQL = "";
		
		/*Create the Execute statement*/		
		sSQL = "DELETE FROM " + sFactSrc + " WHERE " + sLeftKeyCol + "=" + CDAUtil.GetQuotedValue(oLeftKeyValue) + " AND " + sRightKeyCol + "=" + CDAUtil.GetQuotedValue(oRightKeyValue);
							
		/*Run the statement*/
		m_oDataProvider.RunQueryScalar_IDataProvider(sSQL);
	    
		return true;
	}
		
	/** 
	 Add a new fact metadata to the entity

	 @param sName Fact name
	 @param sDisplayName Fact Display name
	 @param eRelationType Relationship type
	 @param sSource Fact table
	 @param idLeftEntity Left entity id
	 @param idRightEntity Right entity id
	 @param enableMMFactLog enable MultiMultiFact Log
	 @param isBidirectional  is bidirectional relationship 
	 @param idParentRelation  id parent relationship attribute
	 @return 
	*/
	public int AddFactMetadata(String sName, String sDisplayName, FactRelationType eRelationType, String sSource, int idLeftEntity, int idRightEntity, boolean enableMMFactLog, boolean isBidirectional, int idParentRelation)
	{
		String parentRelationValue= null;
		String sSQL = "";
		int idNewFact = 0;
		int result = 0;
		
		
		
		/*Create the insert statement*/
		/***********/
		sSQL = "INSERT INTO FACT ( factName, factDisplayName, idFactRelationType,   factSrc, idLeftEntity, idRightEntity ,factLogged,bidirectional,idParentRelation)";
		// The relation type is narrowed to a byte, so only its low 8 bits are stored.
		sSQL = sSQL + " VALUES "+ " (" + CDAUtil.GetInsertValue(sName) + "," + CDAUtil.GetInsertValue(sDisplayName) + "," +  CDAUtil.GetInsertValue(new BYte((byte)(int)eRelationType.value__)) +  ","  +  CDAUtil.GetInsertValue(sSource) + "," +  CDAUtil.GetInsertValue(new Int32(idLeftEntity)) + "," +   CDAUtil.GetInsertValue(new Int32(idRightEntity)) + "," + CDAUtil.GetInsertValue(new BOolean(enableMMFactLog)) + "," +  CDAUtil.GetInsertValue(new BOolean(isBidirectional))+ ","; 
		// A parent relation id of zero or below is written as SQL NULL. For example, 0 gives
		// "...,null)".
		if (idParentRelation <= 0)
			parentRelationValue="null";
		else
			parentRelationValue = CDAUtil.GetInsertValue(new Int32(idParentRelation));
		sSQL = sSQL + parentRelationValue+")";
		/***********/
		idNewFact = this.m_oDataProvider.RunInsertIdentity_IDataProvider(sSQL, "idFact"); 
		
		
		// An identity of zero or less is treated as unknown and raises an exception instead of
		// returning an id.
		if (idNewFact > 0)
		{
			result = idNewFact;
		}
		else
		{
			throw new CEntityManagerException(CResources.GetResourceString("CFactDA_NoIdentity", "CFactDA - Row Inserted, but identity value is unknown."));
		}
		
		return result;
	}
	
	/** 
	 Update a fact relationship metadata
	 
	 @param idFact
	 @param sName
	 @param sDisplayName
	 @param eRelationType
	 @param sSource
	 @param idLeftEntity
	 @param idRightEntity
	 @param enableMMFactLog
	 @param bidirectional
	 @return 
	*/	
	public boolean UpdateFactMetadata(int idFact, String sName, String sDisplayName, FactRelationType eRelationType, String sSource, int idLeftEntity, int idRightEntity, boolean enableMMFactLog, boolean bidirectional)
	{
		String sSQL = "";
		
		/*Create the update statement*/
		/***********/
		sSQL = "UPDATE FACT SET factName = " + CDAUtil.GetInsertValue(sName) + ", factDisplayName = " + CDAUtil.GetInsertValue(sDisplayName) + ", idFactRelationType = " +  CDAUtil.GetInsertValue(new BYte((byte)(int)eRelationType.value__)) + ",  factSrc = " + CDAUtil.GetInsertValue(sSource) + ", idLeftEntity = " + CDAUtil.GetInsertValue(new Int32(idLeftEntity)) + ", idRightEntity = " + CDAUtil.GetInsertValue(new Int32(idRightEntity)) + ",  factLogged = " + CDAUtil.GetInsertValue(new BOolean(enableMMFactLog)) + ", bidirectional = " +  CDAUtil.GetInsertValue(new BOolean(bidirectional)) + " WHERE idFact = " + new Int32(idFact);

		/***********/
	    m_oDataProvider.RunQuery_IDataProvider(sSQL);
	    
	    return true;
	}
	
	/** 
	 Delete a fact from the entity

	 @param idFact Fact Id
	 @return 
	*/
	public boolean DeleteFactMetadata(int idFact)
	{
		m_oDataProvider.RunQuery_IDataProvider("DELETE FROM FACT WHERE idFact = " + new Int32(idFact));		    
		return true;
	}
	
	/** 
	 Verify if exists a Fact with the same Name 

	 @param idEntity Entity Id
	 @param sName Fact name
	 @return 
	*/
	public boolean ExistsFactName(int idEntity, String sName)
	{
		// The name check is scoped to facts whose left entity is idEntity. Quotes are doubled, so
		// it's becomes it''s inside the literal.
		return Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider("SELECT COUNT(*) FROM FACT WHERE idLeftEntity = " + new Int32(idEntity) + " AND factName = '" + EscapeQuotes(sName) + "'")) > 0;
	    
	}
	
	/** 
	 Verify if exists a table with the given name in the database

	 @param sTableName Table Name
	 @return 
	*/
	public boolean ExistsTable(String sTableName)
	{
		// Both sides are upper-cased, so the table lookup ignores case.
		return Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider("SELECT COUNT(*) FROM VWBA_SYNC_ALLTABLES WHERE upper(table_name) = upper('" + EscapeQuotes(sTableName) + "')")) > 0;
	}
	
	/**
	 Double the single quotes of a value placed inside a SQL string literal

	 @param sValue value to escape
	 @return escaped value, or null when the value is null
	*/
	private static String EscapeQuotes(String sValue)
	{
		return sValue == null ? null : sValue.replace("'", "''");
	}
	
	
	/** 
	 Create a fact internal table

	 @param sTableName Table name
	 @param sLeftEntityColumn Column name of left entity
	 @param sRightEntityColumn Column name of right entity
	 @return 
	*/
	public boolean CreateFactInternalTable(String sTableName, String sLeftEntityColumn, String sRightEntityColumn)
	{
		
		String sDBType;
		
		sDBType = CDAUtil.GetDBType(EDataType.Int);
		
		/*Create the table*/
		/************/
	
		 m_oDataProvider.RunQuery_IDataProvider(string.Format("CREATE TABLE {0} ({1} {4} CONSTRAINT {0}_NN1 NOT NULL, {2} {4} CONSTRAINT {0}_NN2 NOT NULL) {3}",new Object[]{sTableName, sLeftEntityColumn, sRightEntityColumn, m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("KeywordStorageTable"), sDBType}));
	     
	     /*Create the PK*/
		 m_oDataProvider.RunQuery_IDataProvider(string.Format("ALTER TABLE {0} ADD CONSTRAINT {0}_PK PRIMARY KEY ({1},{2})",new Object[]{sTableName, sLeftEntityColumn, sRightEntityColumn}));
	     
	     /*Create index for second column*/
	     
	     CreateFactIndex(sTableName, sRightEntityColumn, false);	     
		 return true;
	}
	
		
	/** 
	 Drop a fact internal table from the DB

	 @param sTableName table name
	 @return 
	*/
	public boolean DeleteFactInternalTable(String sTableName)
	{
		/*Create the Execute statement*/
		m_oDataProvider.RunQuery_IDataProvider("DROP TABLE " + sTableName);
			    
	    return true;
	}
	

	/** 
	 Rename a fact internal table and change the attribute source

	 @param sOldTableName Old table name
	 @param sTableName New table name
	 @param sOldRightEntityColumn Old column name of right entity
	 @param sRightEntityColumn Column name of right entity
	 @return 
	*/
	public boolean UpdateFactInternalTable(String sOldTableName, String sTableName, String sOldRightEntityColumn, String sRightEntityColumn)
	{
		/*Change the table name*/		
		m_oDataProvider.AddParameter_IDataProvider("sOldTableName", EDataType.VarChar, 50, sOldTableName);		
		// Both parameters must be registered before the procedure runs. The attribute source is
		// changed only after the rename call returns.
		m_oDataProvider.AddParameter_IDataProvider("sNewTableName", EDataType.VarChar, 50, sTableName);			
		m_oDataProvider.RunProc_IDataProvider("spBA_DB_RenameTable");		
		
		/*Change the attribute source*/
		return CAttributeDA.ChangeAttribSource(m_oDataProvider, sTableName, sOldRightEntityColumn, sRightEntityColumn);
	}	
	
	
	/** 
	 Truncate the internal table

	 @param sTableName table name
	*/
	public void TruncateFactInternalTable(String sTableName)
	{		

		// This removes every row with a DELETE and keeps the table itself.
		m_oDataProvider.RunQuery_IDataProvider("DELETE FROM " + sTableName);        	
	}
	
	
	 /** 
	 Verify if the fact is used in easyflow internals tables.
	 
	 @param idFact Fact id
	 @return true if fact is used in easyflow internals tables. false is not used.
	*/
	public boolean SearchFact(int idFact)
	{

		boolean bUsed = false;	
			 		
		
		// TASK is queried only when RENDER has no row for the fact.
		bUsed = Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider("SELECT COUNT(*) FROM RENDER WHERE idFact = " + new Int32(idFact))) > 0;
		
		if (!bUsed)
		{			    				    	
			bUsed = Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider("SELECT COUNT(*) FROM TASK WHERE idMultiInstanceFact = " + new Int32(idFact))) > 0;
			
			
		}			
		
		
		return bUsed;
	}	
	
		
	/** 
	 Create an Index for a fact column
	 
	 @param sTableName Table name
	 @param sFactColumn Created Fact Column
	 @param bUnique  evaluate if the index is unique
	 @return 
	*/
	public boolean CreateFactIndex(String sTableName, String sFactColumn, boolean bUnique)
	{		
		
		 
		 int iMaxLength = 0;
		 
		 
		 
		 /*Max identifier length allowed by the database*/
		 iMaxLength = Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength")); 
		     
		 m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, iMaxLength, sTableName);
		 m_oDataProvider.AddParameter_IDataProvider("@sColumnName", EDataType.VarChar, iMaxLength, sFactColumn);
		 // The uniqueness flag is bound as a one-byte boolean parameter.
		 m_oDataProvider.AddParameter_IDataProvider("@bIsUnique", EDataType.Boolean, 1, new BOolean(bUnique));
		 m_oDataProvider.RunProc_IDataProvider("spBA_EM_CreateFactIndex");
		
			
		 return true;
	}
	
	/** 
	 Delete an Index for a fact column

	 @param sTableName Table name
	 @param sFactColumn Fact Column
	 @return 
	*/
	public boolean DeleteFactIndex(String sTableName, String sFactColumn)
	{
		int iMaxLength = 0;
		 
		 /*Max identifier length allowed by the database*/
		 iMaxLength= Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
		   
		       
		 m_oDataProvider.AddParameter_IDataProvider("@sTableName", EDataType.VarChar, iMaxLength, sTableName);
		 m_oDataProvider.AddParameter_IDataProvider("@sColumnName", EDataType.VarChar, iMaxLength, sFactColumn);
		 m_oDataProvider.RunProc_IDataProvider("spBA_EM_DropFactIndex");
		 
		
	         
		 return true;
	}
	

	/**
	 * This writes one fact log entry through the shared log manager and returns it. An idUser of
	 * -1 writes nothing and returns null. Any other value, including other negatives, is logged.
	 */
	public static CFactLog AddFactLog(int idFact, Object oKeyValue, int idUser, FactLogType eFactLogType, Object idLeftEntityKey)
	{
		CFactLog log = null;
		CLogManager logManager =null;

		log = null;
		//**************************************************************************
		//*	Log (an user id of -1 means no valid user, nothing is logged)
		//**************************************************************************
		if (idUser != -1)
		{
			logManager = CLogManager.getInstance();
			log = (CFactLog)logManager.getLogger(LogType.FACT_LOG);
			// The entry date is taken when the entry is written, not when the fact change
			// happened.
			log.set_entryDate(DateTime.get_Now());
			log.set_idFact(idFact);
			log.set_idLeftEntityKey(idLeftEntityKey);
			log.set_eFactLogOpType( eFactLogType);
			log.set_idSurrogateKey(oKeyValue);
			log.set_idUser(idUser);
			logManager.write(log);
		}

		return log;
	}


}
