package PriroVan.EntityManager.DA;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.stRefEntityInfo;
import Vision.DA.CDAUtil;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.exception;
import system.string;

/*
'<summary>
'   Component：    CEntityDA
'   Description:    Class for entity metadata related methods.
'</summary>
*/
public class CEntityDA extends Objectpeer implements IDisposable {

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
            argsEntityInsert[4] = (!ToNormal(eMoveData)?"":string.Format("{0}.{1},", (eMoveData.value__ == 0L?sEntityDataTempTable:sEntityKeyDataTempTable), sSurrogateKey));
            // This prefixes every attribute with the temp table name. For temp T and attributes
            // a,b it gives "T.a,T.b".
            argsEntityInsert[5] = string.Concat(sEntityDataTempTable, ".", string.Join(string.Concat(",", sEntityDataTempTable, "."), arrsAllAttribs));
            argsEntityInsert[6] = ((bParameterCols && ToNormal(eMoveData))?sParameterSelectCols:"");
            argsEntityInsert[7] = sEntityDataTempTable;
            // The key join is added to the entity insert only for CompositeToNormal. In the other
            // kinds the entity insert reads the entity temp table alone.
            argsEntityInsert[8] = ((eMoveData.value__ != 4L)?"":sKeyJoin);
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
        if( eMoveData.value__ != 0L ) {
            bValue = (eMoveData.value__ == 1L);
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
        if( eMoveData.value__ != 0L ) {
            bValue = (eMoveData.value__ == 4L);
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
            if ( (bResult) || (eEntType.value__ != 0L) ) {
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
            Run.run(sSQL.Append("FROM BAXPATHLOG, VWBA_WFE_WORKITEMCL WORKITEMCL "));
            Run.run(sSQL.Append("WHERE BAXPATHLOG.idWorkItem = WORKITEMCL.idWorkItem "));

            if(bFormLog) {
                // This is reached only when bFormLog is true, so the filter is always "xlformData
                // = 1".
                sFormFilter = (bFormLog?"1":"0 OR BAXPATHLOG.xlformData IS NULL");
                oFormFilter =  sSQL.AppendFormat(" AND (BAXPATHLOG.xlformData = {0}) ", sFormFilter) ;
            }

            // The case and task filter applies only when both ids are non-zero. A zero in either
            // drops that filter.
            if((iCaseId != 0) && (iTaskId != 0)){
                Run.run(sSQL.AppendFormat(" AND WORKITEMCL.idCase = {0} AND WORKITEMCL.idTask = {1} ", new Int32(iCaseId), new Int32(iTaskId)));
            }

            // A zero work item id means no work item filter.
            if(iWorkItemId != 0){
                Run.run(sSQL.AppendFormat(" AND WORKITEMCL.idWorkItem = {0} ", new Int32(iWorkItemId)));
            }

            Run.run(sSQL.Append("ORDER BY BAXPATHLOG.xlEntryDate"));

            dtXpathLog = m_oDataProvider.RunQuery_IDataProvider(sSQL.ToString(), "XPATHLOG").get_Tables().get_Item("XPATHLOG");

            // The open work items query repeats the filters above, so both parts select the same
            // log scope.
            sSQL = new system.Text.StringBuilder("SELECT BAXPATHLOG.* ");
            Run.run(sSQL.Append("FROM BAXPATHLOG, VWBA_WFE_WORKITEM WORKITEM "));
            Run.run(sSQL.Append("WHERE BAXPATHLOG.idWorkItem = WORKITEM.idWorkItem "));

            if(bFormLog){
                sFormFilter2 = (bFormLog?"1":"0 OR BAXPATHLOG.xlformData IS NULL");
                oFormFilter2 = sSQL.AppendFormat(" AND (BAXPATHLOG.xlformData = {0}) ", sFormFilter2) ;
            }

            if((iCaseId != 0) && (iTaskId != 0)){
                Run.run(sSQL.AppendFormat(" AND WORKITEM.idCase = {0} AND WORKITEM.idTask = {1} ", new Int32(iCaseId), new Int32(iTaskId)));
            }

            if(iWorkItemId != 0) {
                Run.run(sSQL.AppendFormat(" AND WORKITEM.idWorkItem = {0} ", new Int32(iWorkItemId)));
            }

            Run.run(sSQL.Append("ORDER BY BAXPATHLOG.xlentryDate"));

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
            ex = (exception) exception.GetException(caughtEx);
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
}
