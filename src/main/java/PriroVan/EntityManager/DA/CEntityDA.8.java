package PriroVan.EntityManager.DA;

import PriroVan.Defs.EntitySourceType;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import java.util.UUID;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CEntityDA extends Objectpeer implements IDisposable
{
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
		boolean bResult = false;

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

		bResult = true;
		return bResult;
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

}
