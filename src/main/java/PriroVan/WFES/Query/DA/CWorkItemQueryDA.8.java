package PriroVan.WFES.Query.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.ETaskType;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.Query.CEntityQueryParamHashTable;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.EClauseType;
import PriroVan.WFES.Query.ESearchType;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.WFES.Query.SQLQueryParam;
import PriroVan.WFES.Util.CUtilities;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Defs.EDataType;
import Vision.Defs.EProviderType;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.OleDb.OleDbException;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.exception;
import system.string;

public class CWorkItemQueryDA extends Objectpeer implements IDisposable {
    class AddJoinBooleanWrapper {

        private boolean value;

        public AddJoinBooleanWrapper(boolean val) {
            value = val;
        }

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }
    public system.Text.StringBuilder m_sbOpenSelect;
    public system.Text.StringBuilder m_sbOpenFromJoin;
    public system.Text.StringBuilder m_sbOrder;
    public hashtable m_htsbOpenAppSelect;
    public hashtable m_htsbOpenAppJoin;
    public String m_sUserIDsExpression;
    public arrayList m_arrSQLParam;
    public boolean m_bTooMuchResults = false;
    public boolean m_bAllowAllResults = false;
    public IDataProvider m_oDataProvider = null;

    public String GetClauseHeader(EClauseType eClause) {

        String sHeader = "";
        EClauseType eCopy = new EClauseType();
        eCopy = ((EClauseType)(eClause.MemberwiseClone()));


        switch ((int) eCopy.value__) {

            case 1:

                sHeader = "SELECT ";

                break;

            case 3:

                sHeader = "ORDER BY ";

                break;

            case 4:

                sHeader = "GROUP BY ";

                break;

            default:

                sHeader = "";

                break;

        }

        return sHeader;
    }

    public String GetClauseValueToAdd(String sValue, boolean bGroupClause) {

        String sNewValue = "";
        String sResult = "";


        if (bGroupClause) {


            // In a GROUP BY list, closed-flag columns, NULL literals and blank literals are left
            // out, because grouping by constants is not useful. A value shorter than these
            // prefixes would make Substring throw.
            if ((string.op_Equality_Boolean(string.Substring(sValue, 2), "AS CaseClosed"))
                        || (string.op_Equality_Boolean(string.Substring(sValue, 0, 4), "NULL"))
                        || (string.op_Equality_Boolean(string.Substring(sValue, 0, 3), "' '"))) {

                sResult = "";


                return sResult;


            }

            sNewValue = sValue;


            // Column aliases are stripped, both in the middle of a list and at the end, and
            // MIN/MAX aggregates are removed. This is needed because GROUP BY accepts neither.
            sNewValue = Regex.Replace(sNewValue, " AS \\[?.+?\\]?, ", ", ", RegexOptions.Compiled);

            sNewValue = Regex.Replace(sNewValue, " AS \\[?.+?\\]?$", "", RegexOptions.Compiled);

            sNewValue = Regex.Replace(sNewValue, "(?:MIN|MAX)\\(.+?\\)", "", RegexOptions.Compiled);


            sResult = sNewValue;


        }
        else {

            sResult = sValue;


        }


        return sResult;
    }


    public boolean CheckSortByEntityParams(CEntityQueryParamHashTable htEntityParams) {

        CQueryParam oParam = null;
        boolean bFound = false;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        if (htEntityParams.get_Count() > 0) {

            enumerator = htEntityParams.get_Values().GetEnumerator_IEnumerable();
            try {

                while (enumerator.MoveNext_IEnumerator()) {

                    oParam = (CQueryParam)((CQueryParam)(enumerator.get_Current_IEnumerator()));

                    // Only the low byte of the sort order is checked. Any nonzero value there
                    // means the parameter sorts the result.
                    if (((oParam.get_SortOrder() & 255) > 0)) {


                        bFound = true;


                        return bFound;


                    }


                }


            }
            finally {

                if (enumerator instanceof IDisposable) {

                    disposable = ((IDisposable)(enumerator));

                }


                if (disposable != null) {


                    disposable.Dispose_IDisposable();


                }


            }


        }

        bFound = false;


        return bFound;
    }


    public DataTable RunQuery(final boolean bOpenCases, final boolean bClosedCases, final boolean bAbortedCases, final boolean bAllAppsSearch, final boolean bTaskSelect, final boolean bGetEventsAsTasks, final boolean bSortTasks, final CQueryParam idApps) {

        String sTypeEventValue = null;
        String sTableName = null;
        system.Text.StringBuilder sbSQL = null;
        NameValueCollection nvcAliases = null;
        DataRow drApp = null;
        int idApp = 0;
        int iMaxCount = 0;
        String sQuery = "";
        String sTableQuery = "";
        String sSQL = "";
        DataSet dsQuery = null;
        DataTable dtQuery = null;
        DataTable dtResult = null;
        exception e = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;


        sbSQL = new system.Text.StringBuilder();
        nvcAliases = null;


        BuildSelectGroupOrderClauses(bAllAppsSearch, bTaskSelect, idApps);


        if (isSingleSearchApp(bAllAppsSearch, idApps)) {

            // When both open and closed cases are wanted outside a task select, both branches are
            // joined with UNION ALL, which keeps duplicate rows. Task selects take only the open
            // branch.
            if ((bOpenCases && bClosedCases && ! bTaskSelect)) {

                nvcAliases = AddAppClause(sbSQL, true);


                Run.run(sbSQL.Append(" UNION ALL "));

                Run.run(AddAppClause(sbSQL, false));


            }
            else if ((bOpenCases)) {

                nvcAliases = AddAppClause(sbSQL, true);


            }
            else if ((bClosedCases)) {

                nvcAliases = AddAppClause(sbSQL, false);


            }
            else {

                // When no case state is selected, the query still runs with a filter of idCase =
                // -1. This yields an empty result that keeps the normal column layout.
                nvcAliases = new NameValueCollection();
                Run.run(sbSQL.Append(ReplaceSelectColumnAliases(m_sbOpenSelect, nvcAliases)));

                Run.run(sbSQL.Append(m_sbOpenFromJoin));

                Run.run(sbSQL.Append(" WHERE WFCASE.idCase = -1 "));


            }


        }
        else {


            HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);

            int iCount = 0;

            for (Map.Entry<Integer, String> application : applications.entrySet()) {

                iCount++;
                idApp = application.getKey().intValue();

                if ((bOpenCases && bClosedCases && ! bTaskSelect)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, true);


                    Run.run(sbSQL.Append(" UNION ALL "));

                    Run.run(AddAppClause(sbSQL, idApp, false));


                }
                else if ((bOpenCases)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, true);


                }
                else if ((bClosedCases)) {

                    nvcAliases = AddAppClause(sbSQL, idApp, false);


                }
                else {

                    nvcAliases = new NameValueCollection();
                    Run.run(sbSQL.Append(ReplaceSelectColumnAliases((system.Text.StringBuilder)(m_htsbOpenAppSelect.get_Item(new Int32(idApp))), nvcAliases)));

                    Run.run(sbSQL.Append((Object)(m_htsbOpenAppJoin.get_Item(new Int32(idApp)))));

                    Run.run(sbSQL.Append(" WHERE WFCASE.idCase = -1 "));


                }


                // Per-application blocks are joined with UNION, which removes duplicate rows. No
                // UNION is added after the last application.
                if (iCount != applications.size()) {

                    sbSQL.Append(" UNION ");


                }


            }




        }


        // ORDER BY is applied to every case query. For task queries it is applied only when
        // sorting is requested.
        if ((! bTaskSelect || (bTaskSelect && bSortTasks))) {

            Run.run(sbSQL.Append(ReplaceOrderByColumnAliases(m_sbOrder, nvcAliases)));


        }


        // The user ID temp table is created before the main query and dropped after it. This has
        // to happen after the ORDER BY is appended, so the DROP comes last in the statement.
        if ((string.get_Length(m_sUserIDsExpression) > 0)) {

            AddUsersIDsFullExpression(sbSQL);


        }


        if (bGetEventsAsTasks) {

            sTypeEventValue = string.Concat(",", Long.valueOf(ETaskType.Event.value__));


        }
        else {

            sTypeEventValue = "";


        }


        // The <TypeEvent> placeholder becomes ",<event type value>" so that events are included in
        // an IN list, or becomes empty to leave them out.
        Run.run(sbSQL.Replace("<TypeEvent>", sTypeEventValue));

        sQuery = sbSQL.ToString();


        // Parameters must be registered after the final SQL text exists, because only @QP markers
        // present in it are added.
        AddQueryParams(sQuery);


        // Name of the query result table, for Oracle or SQL Server.
        if (! bTaskSelect) {

            sTableName = QueryConsts.CaseTable;


        }
        else {

            sTableName = QueryConsts.TaskTable;


        }


        sTableQuery = sTableName;


        try {

            sSQL = sbSQL.ToString();
            iMaxCount = 0;


            if (!bTaskSelect) {

                sSQL = AddRowCountToQuery(sbSQL.ToString());

                iMaxCount = GetMaxCount();


            }


            dsQuery = get_oDataProvider().RunQuery_IDataProvider(sSQL, sTableQuery);

            // A max count of zero means the query has no row limit
            if (!bTaskSelect && iMaxCount > 0 && (dsQuery.get_Tables().get_Item(sTableQuery).get_Rows().get_Count() >= iMaxCount)) {

                m_bTooMuchResults = true;


            }


            dtQuery = dsQuery.get_Tables().get_Item(sTableQuery);
            // The table is detached from its DataSet so it can be returned on its own.
            dsQuery.get_Tables().Remove(dtQuery);

            // Result column names are mapped back through the same aliases used when the SELECT
            // was built. nvcAliases must be the collection from the last SELECT added to sbSQL.
            ReplaceSelectColumnAliases(dtQuery, nvcAliases);

            if (!bTaskSelect) {

                DataColumn[] aPrimaryKeyColumns = null;
                aPrimaryKeyColumns = new DataColumn[1];
                // Case rows are keyed by idCase. This requires that idCase appear only once per
                // case, even when open and closed branches are combined with UNION ALL.
                aPrimaryKeyColumns[0] = dtQuery.get_Columns().get_Item("idCase");
                dtQuery.set_PrimaryKey(aPrimaryKeyColumns);


            }


        }
        catch (ProviderException ex) {


            int iErrorCode = 0;
            if (ex.get_InnerException() instanceof OleDbException) {


                OleDbException oleEx = ((OleDbException)(ex.get_InnerException()));
                iErrorCode = oleEx.get_ErrorCode();


            }

            // Oracle errors and OLE DB error code -2147217871 are rethrown unchanged. Any other
            // provider error is reported as a query too complex to run, carrying the SQL text.
            if (m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ || iErrorCode == -2147217871) {

                throw ex;


            }
            else {

                throw (new CWIQueryTooComplexException(ex.get_Message(), ex.get_InnerException(), sbSQL.ToString()));


            }


        }
        catch (Exception caughtEx) {


            Exception wrappedEx = exception.GetException(caughtEx);
            e = (exception) wrappedEx;
            throw e;


        }


        dtResult = dtQuery;


        return dtResult;
    }


    public void AddQueryParams(String sQuery) {

        int iParamIdx = 0;
        SQLQueryParam param = new SQLQueryParam();

        for (iParamIdx = 0; iParamIdx < m_arrSQLParam.get_Count(); iParamIdx++) {

            param = ((SQLQueryParam)(((SQLQueryParam)(SysInfo.unbox("PriroVan.WFES.Query.SQLQueryParam", m_arrSQLParam.get_Item(iParamIdx)))).MemberwiseClone()));

            // A parameter's name is "@QP" followed by its index in m_arrSQLParam, so indexes must
            // not change between building the SQL and this step. An index-based substring test
            // also matches longer names: @QP1 is found inside @QP12.
            if ((string.IndexOf(sQuery, string.Concat("@QP", Int32.ToString(iParamIdx))) != -1)) {

                if ((!CUtil.isNull(param.oValue))) {

                    m_oDataProvider.AddParameter_IDataProvider(string.Concat("@QP", Int32.ToString(iParamIdx)), param.eDataType, param.iMaxLength, (param.oValue instanceof string ? param.oValue.toString() : param.oValue));


                }
                else {

                    // Null values are passed through the overload that takes an extra true flag.
                    m_oDataProvider.AddParameter_IDataProvider(string.Concat("@QP", Int32.ToString(iParamIdx)), param.eDataType, param.iMaxLength, true, (param.oValue instanceof string ? param.oValue.toString() : param.oValue));


                }


            }


        }


    }

    // *****************************************************
    // 	Function:	GetMaxCount
    // 	Parameters:	N/A
    // 	Returns:	int
    // 	Description: función que asigna el máximo de resultados de consulta desde
    // 				 los parámetros del web config.
    // 	Modifications:
    //				Modification to allow to get all results even it's more
    //				than max rows value.
    //
    // *****************************************************

    public int GetMaxCount() {

        int iMaxCount = 0;
        int iResult = 0;

        // valor por defecto
        iMaxCount = 10000;


        // If action is All Results, then returns max rows value zero, so it will
        // get all values.
        if (m_bAllowAllResults) {

            iResult = 0;


            return iResult;


        }


        // si el parametro existe
        if (ConfigurationSettings.get_AppSettings().get_Item("QueryMaxRowsAllowed") != null) {

            // agregar la cantidad maxima de filas en el query
            iMaxCount = Convert.ToInt32(ConfigurationSettings.get_AppSettings().get_Item("QueryMaxRowsAllowed"));


        }


        iResult = iMaxCount;


        return iResult;
    }

    // *****************************************************
    // 	Function:	AddRowCountToQuery
    // 	Parameters:	sSQL: String ; SQL query statement
    // 	Returns:	String
    // 	Description: agregar el nro de resultados como máximo al query SQL.
    // *****************************************************

    public String AddRowCountToQuery(String sSQL) {

        int iMaxCount = 0;
        iMaxCount = GetMaxCount();

        // A max count of zero means no limit, so the statement is returned unchanged.
        if (iMaxCount == 0) {

            return sSQL;


        }


        if (!new EProviderType(get_oDataProvider().get_ProviderType_IDataProvider().value__).Equals(EProviderType.Oracle)) {

            // On non-Oracle providers every SELECT keyword, including the one in each UNION
            // branch, becomes "SELECT top N", so each branch is capped separately. The whole
            // statement is upper-cased first, so literal text and parameter names in it change
            // case too.
            sSQL = sSQL.toUpperCase().replaceAll("(SELECT(\\W|$))", string.Format("SELECT top {0} ", new Int32(iMaxCount)));


        }
        else {

            sSQL = sSQL.toUpperCase();

            sSQL = sSQL.replaceAll("(SELECT(\\W|$))", string.Format("SELECT * FROM ( SELECT /*+ rule */ ", Integer.valueOf(iMaxCount)));


            if (sSQL.indexOf(" UNION ") >= 0) {

                sSQL = sSQL.replace(" UNION ", string.Format(") WHERE rownum<={0} UNION ", Integer.valueOf(iMaxCount)));


            }


            if (sSQL.indexOf(" ORDER ") >= 0) {

                // ORDER BY must stay outside the rownum filter, so the last subquery is closed
                // before ORDER and one more outer SELECT is put in front. With N=10000, "...X
                // ORDER BY Y" becomes "SELECT * FROM (...X) WHERE rownum<=10000 ) ORDER BY Y".
                sSQL = sSQL.replace(" ORDER ", string.Format(") WHERE rownum<={0} ) ORDER ", Integer.valueOf(iMaxCount)));

                sSQL = "SELECT * FROM (" + sSQL;


            }
            else {

                sSQL = sSQL + string.Format(") WHERE rownum<={0} ", Integer.valueOf(iMaxCount));


            }


        }


        return sSQL;
    }


    public void AddUsersIDsFullExpression(system.Text.StringBuilder sbSQL) {

        system.Text.StringBuilder sbUserIDs = null;

        // Create temporary table
        sbUserIDs = new system.Text.StringBuilder();

        Run.run(sbUserIDs.Append(string.Format("CREATE TABLE {0} ( idUser int ) ", "#UserIDs")));


        // Populate temporary table
        Run.run(sbUserIDs.Append(string.Format("INSERT INTO {0} {1} ", "#UserIDs", m_sUserIDsExpression)));


        // Append table to main SQL expression
        Run.run(sbSQL.Insert(0, sbUserIDs));


        // Drop temporary table
        Run.run(sbSQL.Append(string.Format(" DROP TABLE {0}", "#UserIDs")));


    }

    private boolean isSingleSearchApp(boolean allAppsSearch, CQueryParam idApps) {
        // A search counts as single-application when it is not an all-apps search and either no
        // application list is given or the list holds exactly one entry.
        return (! allAppsSearch && (idApps == null || idApps.get_Count() == 1));
    }

    private String getTableAliasWhenIsReplicatedEntity(CEntity entity, String alias, String table) {
        AddJoinBooleanWrapper addJoin = new AddJoinBooleanWrapper(false);
        String newAlias = getTableJoinAlias(entity.get_Source(), "", "", EAddToClauses.Both, -1, addJoin);
        table = (newAlias.length() > 0 ? newAlias : table);
        // If a join for the replicated source had to be added, the join is appended here, and the
        // entity's own alias is used instead of the looked-up one.
        if (addJoin.isValue()) {
            String sJoin = buildNewJoinEntityKeyClause(entity, alias);
            m_sbOpenFromJoin.Append(sJoin);
            table = alias;
        }
        return table;
    }

    private static String createColumnNameAlias(CAttribute attrib, SortedList check, String select, String dbOpen, String dbClose, String table) {
        boolean found = false;
        String columnName = String.format("%s%s%s", dbOpen, attrib.get_Source(), dbClose);
        
        // idCase is always re-aliased. Other attributes are re-aliased only when their bracketed
        // column name already appears in some selected column.
        if (attrib.get_DisplayName().equals("idCase")) {
            found = true;
        }
        
        if (!found) {
            IEnumerator en = check.get_Values().GetEnumerator_IEnumerable();
            while (en.MoveNext_IEnumerator()) {
                String selectColumn = (String) en.get_Current_IEnumerator();
                if (selectColumn.toUpperCase().indexOf(columnName.toUpperCase()) >= 0) {
                    found = true;
                    break;
                }
            }
        }

        if (found) {
            // The new alias has the form table_source_displayName, with <PV> in the table name
            // changed to PV. For example, table T, source S and name N give "[T_S_N]" when the
            // brackets are [ and ].
            select = select.replace(columnName, String.format("%s%s_%s_%s%s", dbOpen, table.replace("<PV>", "PV"), attrib.get_Source(), attrib.get_DisplayName(), dbClose));
        }
        return select;
    }
    
    
    private String createWhereExpressionFromQueryParameter(CAttribute attrib, CQueryParam param, String tableAlias) {
        String column = attrib.get_Source();
        EDataType columnType = attrib.get_Type();
        String where = "";
        int parameterType = (int) param.get_ParameterType().value__;
        switch (parameterType) {

        case 1:

            // For an exact search, an IN or NOT IN list of bound parameters is built. Any other
            // search type becomes a prefix LIKE on each value, with the values joined by OR.
            if (param.get_SearchType().equals(ESearchType.Exact)) {
                String in = CUtilities.stringJoin(GetSQLParameterArray(param.get_Values(), columnType, attrib.get_MaxLength(), false), ",");
                where = String.format("%s.%s %s IN(%s) AND ", tableAlias, column, (param.get_Include() ? "" : "NOT"), in);
            }
            else {

                arrayList arrValues = new arrayList(param.get_Count());
                for (Object oValue : (ArrayList)BAPropertyUtils.net2java(param.get_Values())) {
                    arrValues.Add(oValue.toString() + "%");
                }
                // On Oracle, varchar LIKE comparisons wrap the column in UPPER, and the bound
                // values are requested in upper case as well.
                boolean bUpper = (m_oDataProvider.get_ProviderType_IDataProvider().value__ == EProviderType.Oracle.value__ && param.get_DataType().value__ == EDataType.VarChar.value__);
                String like = String.format("%s%s.%s%s %s LIKE ", (bUpper ? "UPPER(" : ""), tableAlias, column, (bUpper ? ")" : ""), (param.get_Include() ? " " : " NOT "));
                where = CUtilities.stringJoin(GetSQLParameterArray(arrValues, columnType, attrib.get_MaxLength(), bUpper), " OR " + like);
                where = String.format("(%s %s) AND ", like, where);
            }


            break;


        case 2:

            where = GetRangeClause(param, String.format("%s.%s", tableAlias, column));

            break;

        default:

            break;


        }
        // Each returned clause ends with "AND ", so the caller must trim or finish the last one.
        // Unknown parameter types return an empty string.
        return where;
    }
}
