package PriroVan.EntityManager.DA;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribData;
import PriroVan.EntityManager.EKeyAttribUniqueness;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import Vision.Defs.EProviderType;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

public class CEntityDA extends Objectpeer implements IDisposable
{      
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
	        Run.run(sbSQL.Append(string.Concat("SELECT * FROM ", sTableName, " WHERE ")));
	        AddEntityKeyWhereClauses(m_oDataProvider, sbSQL, sTableName, arrsKeyColumns, arrKeyAttribsData);
	        
	        
	        dtEntityExist = m_oDataProvider.RunQuery_IDataProvider(
	        	sbSQL.ToString(), "ENTITYEXIST").get_Tables().get_Item(0);
	        
	        if (dtEntityExist.get_Rows().get_Count() > 0) 
	        {
	            //entity row still exists, key data not deleted
	        	bResult = true;
	        	return bResult;
	        }
	        
	        Run.run(sbSQL.Remove(0, sbSQL.get_Length()));
	        Run.run(sbSQL.Append("DELETE FROM "));
	        Run.run(sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntityKeyTableName)));
	        Run.run(sbSQL.Append(" WHERE "));
	        Run.run(sbSQL.Append(sEntityKeyTableName));
	        Run.run(sbSQL.Append("."));
	        Run.run(sbSQL.Append(sSurrogateKeyName));
	        Run.run(sbSQL.Append(" = @KeyParam0"));
	        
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
        String sKeyNameTemp = null;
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
	            sKeyNameTemp = sSurrogateKeyName;
	        }
	        else 
	        {
	            //default format
	            sKeyNameTemp = string.Concat("id", sTableName);
	        }
	        
	        sSurrogateKey = sKeyNameTemp;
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
	    	Run.run(CEntityDA.DeleteColumnInEntityTable(sSurrogateKeyName, sTableName));
	    	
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
    	EKeyAttribUniqueness eResult = new EKeyAttribUniqueness();
		
		m_oDataProvider = getDataProvider();
		
		try
		{
	        sNullSQL = string.Format("SELECT COUNT(*) FROM {0} WHERE {1} IS NULL", 
	            sTableName, string.Join(" IS NULL OR ", arrsKeyAttribs));
	        sRepeatedSQL = string.Format("SELECT COUNT(*) FROM {0} GROUP BY {1} HAVING COUNT(*) > 1", 
	            sTableName, string.Join(",", arrsKeyAttribs));
	        
	        if (Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(sNullSQL)) > 0) 
	        {
	        	eResult = (EKeyAttribUniqueness) EKeyAttribUniqueness.NullValuesFound.MemberwiseClone();
	            return eResult;
	        }
	        
	        if (m_oDataProvider.RunQuery_IDataProvider(sRepeatedSQL,
	            "Repeated").get_Tables().get_Item(0).get_Rows().get_Count() > 0) 
	        {
	        	eResult = (EKeyAttribUniqueness) EKeyAttribUniqueness.RepeatedValuesFound.MemberwiseClone();
	            return eResult;
	        }
	
	        eResult = (EKeyAttribUniqueness) EKeyAttribUniqueness.OK.MemberwiseClone();
	        return eResult;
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
    		return;
		}
		finally
		{
			CEntityDA.DisposeDataProvider(m_oDataProvider);
		}    	
    }    
}
