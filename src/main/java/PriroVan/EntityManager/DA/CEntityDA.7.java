package PriroVan.EntityManager.DA;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Guid;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CEntityDA extends Objectpeer implements IDisposable
{
	/**
	 * Change the type of a column in the database
	 * 
	 * @return true once the column has been altered
	 */
	public static boolean ChangeColumnTypeInEntityTable(IDataProvider oDataProvider, String sColumnName, EDataType eType, int iMaxLength, String sTableName, boolean bNullable)
	{
		IDataProvider m_oDataProvider = oDataProvider;
		String sLengthSuffix = null;
		boolean bResult = false;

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
		bResult = true;
		return bResult;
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
		String sOldProcTable = null;
		String sNewIdentityTable = null;
		String sNewColumnTable = null;
		boolean bConstraintsRemoved;
		String sNewTypeTableChoice = null;
		String sNewTypeTable = null;
		String sSurrogateKeyChoice = null;
		boolean bColumnsAdded = false;
		String sStandardNamesChoice = null;		
		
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
			
			// The name check is case insensitive and runs only when the name changes; an exact
			// match of the old name is skipped, so a change of case alone is not checked.
			if (string.op_Inequality_Boolean(	sOldName, sNewName)){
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
            if (eKeyType.value__ == 4L){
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
                if (eOldType.value__ == 2L)
                {
                    //If this entity has composite key, the constraints are deleted in entity key table
                    if (bCompositeKey == false)
                    {
                        sOldProcTable = sOldSource;
                    }
                    else
                    {
                        sOldProcTable = sOldCompositeKeyTable;
                    }
                    
                    sTable = sOldProcTable;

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
                if (eOldType.value__ == 2L)
                {
                    //- rename fields GUID, DSBL and DPLY

                    //If this entity has composite key, the constraints are created in entity key table
                    if (bCompositeKey == false)
                    {
                        sNewColumnTable = sNewSource;
                    }
                    else
                    {
                        sNewColumnTable = sNewCompositeKeyTable;
                    }
                    
                    sColumnTable = sNewColumnTable;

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
                if ((eNewType.value__ == 0L || eOldType.value__ == 0L))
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
                    sNewTypeTableChoice = sNewSource;
                }
                else
                {
                    sNewTypeTableChoice = sNewCompositeKeyTable;
                }

                sNewTypeTable = sNewTypeTableChoice;

                if (eNewType.value__ == 2L)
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
            aSqlValues = (Object[])new Object[26];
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
                    sStandardNamesChoice = sNewSource;
                }
                else
                {
                    sStandardNamesChoice = sNewCompositeKeyTable;
                }
                sConstraintTable = sStandardNamesChoice;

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
    	boolean bResult = false;
    	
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
	        if (eNewType.value__ == 2L){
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
	            if (eNewType.value__ == 1L || eNewType.value__ == 0L){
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
	                
	                aErrArgs = (Object[])new Object[4];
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
        bResult = (bHasError == false);
        
        return bResult;
    }	
	
}
