/*
 * Builds and runs SQL for a cases monitor: per-user counts of open assignments grouped by
 * application, class and due-date state, and per-user assignment totals narrowed by optional role,
 * skill, position, area, location and boss filters. Each query method creates its own data
 * provider from the configured provider type and connection string and returns one named
 * DataTable. Position and location filters also take in rows found through ancestorPath subqueries
 * built by the two path helpers, and toIdList turns comma-separated filter text into numeric lists
 * before it is placed in the SQL.
 */
package PriroVan.WFES.Query.DA;

import PriroVan.Defs.ETaskType;

import Vision.DA.CConfiguration;
import Vision.DA.CDAUtil;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * Data Access object for the query processor
 *
 */
public class CCasesMonitorQueryDA extends Objectpeer
{
    public static final String AN_iNET = "prirovan.wfes.query";

    public CCasesMonitorQueryDA()
    {
        super();
    }


    /**
    * Gets the task analysis details for the user that request it
    */
    public DataTable GetDetailedData(int iUserId)
    {
        IDataProvider oDataProvider = null;
        system.Text.StringBuilder oSql = null;

        // Current date and time
        DateTime dtNow = new DateTime();
        // Today's date
        DateTime dtToday = new DateTime();
        // Late hour suffix that completes today's date
        String sLateHour = "";

        // Data table to hold query's data


        // Creates the data access provider
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

        // Defines the SQL statement counting the user's assigned cases by expiration state
        oSql = new system.Text.StringBuilder();

        oSql.Append(" SELECT idApplication,appDisplayName,idWfClass,wfClsDisplayName,CasesState,Count(*) Cases ");
        oSql.Append("FROM ( ");
        oSql.Append("  SELECT APPLICATION.idApplication,appDisplayName,WFCLASS.idWfClass,wfClsDisplayName, ");
        // The CASE branches are tried in order, so an item past its extended date is labelled EXT
        // EXPIRED even if its normal date has also passed; EXPIRED takes the rest whose normal
        // date is before now, TODAY those due between now and the end of today, WEEK anything
        // later, and OTHERS whatever is left, such as a null estimated date.
        oSql.Append(" CASE  WHEN WORKITEM.wiExtEstimatedSolutionDate < @P1 \tTHEN 'EXT EXPIRED'");
        oSql.Append("\t\tWHEN WORKITEM.wiEstimatedSolutionDate < @P1 THEN 'EXPIRED' ");
        oSql.Append("\t\tWHEN WORKITEM.wiEstimatedSolutionDate BETWEEN @P1 AND @P2 THEN 'TODAY' ");
        oSql.Append("\t\tWHEN WORKITEM .wiEstimatedSolutionDate > @P2 THEN 'WEEK' ");
        oSql.Append("\t\tELSE 'OTHERS' ");
        oSql.Append(" END AS CasesState ");
        oSql.Append(" FROM VWBA_WFE_CURRENTASSIGNEE CURRENTASSIGNEE ");
        oSql.Append(" INNER JOIN VWBA_WFE_WORKITEM WORKITEM ");
        oSql.Append(" ON WORKITEM.IDWORKITEM = CURRENTASSIGNEE.IDWORKITEM ");
        oSql.Append(" INNER JOIN TASK ");
        oSql.Append(" ON WORKITEM.idTask = TASK.idTask ");
        oSql.Append(" INNER JOIN VWBA_WFE_WFCASE WFCASE ");
        oSql.Append(" ON WFCASE.IDCASE = WORKITEM.IDCASE ");
        oSql.Append(" INNER JOIN WORKFLOW ");
        oSql.Append(" ON WORKFLOW.IDWORKFLOW = WFCASE.IDWORKFLOW ");
        oSql.Append(" INNER JOIN WFCLASS ");
        oSql.Append(" ON WFCLASS.idWfClass = WORKFLOW.idWfClass ");
        oSql.Append(" INNER JOIN CATEGORY ");
        oSql.Append(" ON WFCLASS.idCategory = CATEGORY.idCategory ");
        oSql.Append(" INNER JOIN APPLICATION ");
        oSql.Append(" ON APPLICATION.idApplication =  CATEGORY.idApplication ");
        // The user id is an int, so formatting it into the text can only add digits; task type 12
        // is left out of the counts.
        oSql.AppendFormat(" WHERE IDUSER = {0} ", new Int32(iUserId));
        oSql.AppendFormat("AND TASK.idTaskType <> {0} ", new Int32(12));
        oSql.Append(" ) A ");
        oSql.Append(" GROUP BY idApplication,appDisplayName,idWfClass,wfClsDisplayName, CasesState ");

        // Current date and time
        dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();

        // Complete late hour
        sLateHour = " 23:59:59";

        // @P1 is the current instant and serves three CASE branches; @P2, added below, is today's
        // date with 23:59:59 appended and parsed back, marking the end of the TODAY window.
        oDataProvider.AddParameter_IDataProvider("@P1", EDataType.DateTime, 0, dtNow);

        dtToday = (DateTime)DateTime.get_Today().MemberwiseClone();

        oDataProvider.AddParameter_IDataProvider("@P2", EDataType.DateTime, 0, DateTime.Parse(string.Concat(dtToday.ToShortDateString(), sLateHour)));

        return oDataProvider.RunQuery_IDataProvider(oSql.ToString(), "DETAILDATA").get_Tables().get_Item("DETAILDATA");
    }


    /**
    * Gets the single ancestor path query
    */
    public String GetSingleAncestorPathQuery(String sTable, String sKeyName, String sKeyValue)
    {
        system.Text.StringBuilder sbQuery = null;

        sbQuery = new system.Text.StringBuilder();

        // Selects the keys of rows whose ancestorPath starts with the chosen row's own
        // ancestorPath followed by its key and a dot; for key 7 the LIKE pattern is that row's
        // ancestorPath, then 7, then '.%'. Table and key names go into the text unchanged.
        sbQuery.AppendFormat("SELECT {0} ", sKeyName);
        sbQuery.AppendFormat("FROM {0} ", sTable);
        sbQuery.Append("WHERE ancestorPath LIKE (");
        // The concatenation operator is read from the default provider's ConcatSymbol property,
        // and the key is cast to VARCHAR(150) before being joined.
        sbQuery.AppendFormat("SELECT ancestorPath{0}CAST({1} AS VARCHAR(150)){0}'.%' FROM {2}", CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("ConcatSymbol"), sKeyName, sTable);
        // Long.valueOf after trimming means a non-numeric or empty value throws
        // NumberFormatException instead of entering the SQL; spaces left by the comma split are
        // removed here.
        sbQuery.AppendFormat(" WHERE {0} = {1} )", sKeyName, Long.valueOf(sKeyValue.trim()));

        return sbQuery.ToString();
    }

    /**
    * Gets the ancestor path query
    */
    public String GetAncestorPathQuery(String sTable, String sKeyName, String sValues)
    {
        system.Text.StringBuilder sbQuery = null;
        String[] sIds = null;
        String sId = "";
        char[] cSeparators;

        sbQuery = new system.Text.StringBuilder();

        cSeparators = new char[1];
        cSeparators[0] = ',';

        // Each comma-separated id produces one single-ancestor query, and the queries are joined
        // with UNION, which also drops duplicate keys.
        sIds = string.Split(sValues, cSeparators);
        for (String sId_iterator : sIds) {
            sId = sId_iterator;
            if (sbQuery.get_Length() != 0)
            {
                sbQuery.Append("UNION ");
            }

            sbQuery.Append(GetSingleAncestorPathQuery(sTable, sKeyName, sId));
        }

        return sbQuery.ToString();
    }

    /**
     * Gets the number of current assignments per user, applying the given filters
     */
    public DataTable GetCasesMonitorData(String sAreaFilter, String sLocationFilter,
                                         String sRoleFilter, String sSkillFilter,
                                         String sPositionFilter, int idBossUser)
    {
        IDataProvider oDataProvider = null;

        // ******************************************************
        // * Defines the data access provider Object and
        // * the connection properties
        // ******************************************************
        //
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

        boolean bWhereClause = false;
        system.Text.StringBuilder oQuery = null;

        oQuery = new system.Text.StringBuilder();

        // Counts current assignments per user over non-Event tasks; the Event exclusion sits in
        // the join condition, so only matching tasks feed the count.
        oQuery.Append(" SELECT WFUSER.idUser,WFUSER.fullName,count(CURRENTASSIGNEE.iduser) ");
        oQuery.Append(" AS UserAssignCount FROM VWBA_WFE_CURRENTASSIGNEE CURRENTASSIGNEE ");
        oQuery.Append(" INNER JOIN WFUSER ");
        oQuery.Append(" ON WFUSER.idUser = CURRENTASSIGNEE.idUser ");
        oQuery.Append(" INNER JOIN VWBA_WFE_WORKITEM WORKITEM ");
        oQuery.Append(" ON WORKITEM.idworkitem = CURRENTASSIGNEE.idworkitem ");
        oQuery.Append(" INNER JOIN TASK ");
        oQuery.AppendFormat(" ON WORKITEM.idTask = TASK.idTask AND TASK.idTaskType <> ({0}) ", Long.valueOf(ETaskType.Event.value__));

        // Sets the role filter
        if (string.op_Inequality_Boolean(sRoleFilter, ""))
        {
            // Role, skill and position filters join DISTINCT user lists, so a user matching
            // several of the listed ids still joins once and the count is not multiplied.
            oQuery.AppendFormat(" INNER JOIN (SELECT DISTINCT idUser FROM USERROLE WHERE idRole IN ({0})) USERROLE ", toIdList(sRoleFilter));
            oQuery.Append(" ON USERROLE.idUser = WFUSER.idUser ");
        }

        // Sets the skill filter
        if (string.op_Inequality_Boolean(sSkillFilter, ""))
        {
            oQuery.AppendFormat(" INNER JOIN (SELECT DISTINCT idUser FROM USERSKILL WHERE idSkILL IN ({0})) USERSKILL ", toIdList(sSkillFilter));
            oQuery.Append(" ON USERSKILL.idUser = WFUSER.idUser ");
        }

        // Sets the position filter, taking into consideration the sub-positions
        if (string.op_Inequality_Boolean(sPositionFilter, ""))
        {
            oQuery.Append(" INNER JOIN (SELECT DISTINCT idUser FROM USERPOSITION ");
            oQuery.AppendFormat(" WHERE (  idPosition IN ({0}) ", toIdList(sPositionFilter));
            // A user also qualifies through any position returned by the ancestor path query for
            // the listed positions, besides holding a listed position directly.
            oQuery.AppendFormat(" OR idPosition IN ({0}) ", GetAncestorPathQuery("ORGPOSITION", "idPosition", sPositionFilter));
            oQuery.Append(" )) USERPOSITION ");
            oQuery.Append(" ON USERPOSITION.idUser = WFUSER.idUser ");
        }

        // Sets the area filter
        if (string.op_Inequality_Boolean(sAreaFilter, ""))
        {
            // bWhereClause records whether WHERE has been written, so the first of the area,
            // location and boss conditions opens the clause and later ones join with AND.
            if (!bWhereClause)
            {
                oQuery.Append(" WHERE ");
            }
            else
            {
                oQuery.Append(" AND ");
            }

            bWhereClause = true;

            oQuery.AppendFormat("idArea IN ({0}) ", toIdList(sAreaFilter));
        }

        // Sets the location filter, taking into consideration the sub-locations
        if (string.op_Inequality_Boolean(sLocationFilter, ""))
        {
            if (!bWhereClause)
            {
                oQuery.Append(" WHERE ");
            }
            else
            {
                oQuery.Append(" AND ");
            }
            bWhereClause = true;

            oQuery.AppendFormat("( idLocation IN ({0}) ", toIdList(sLocationFilter));
            oQuery.AppendFormat(" OR idLocation IN ({0}) ", GetAncestorPathQuery("LOCATION", "idLocation", sLocationFilter));
            oQuery.Append(" )");
        }

        // Sets the boss user filter
        if (idBossUser != -1)
        {
            if (!bWhereClause)
            {
                oQuery.Append(" WHERE ");
            }
            else
            {
                oQuery.Append(" AND ");
            }
            bWhereClause = true;

            // An idBossUser of -1 turns this filter off; otherwise the boss and the users whose
            // idBossUser equals that id are kept.
            oQuery.AppendFormat("( WFUSER.idUser = {0} ", new Int32(idBossUser));
            oQuery.AppendFormat(" OR WFUSER.idBossUser= ({0}) ", new Int32(idBossUser));
            oQuery.Append(")");
        }

        // Grouping by id and name gives one row per user that has at least one counted assignment,
        // ordered by full name.
        oQuery.Append(" GROUP BY WFUSER.idUser,WFUSER.fullName ");
        oQuery.Append(" ORDER BY WFUSER.fullName ");

        return oDataProvider.RunQuery_IDataProvider(oQuery.ToString(), "USERASSIGNCOUNT").get_Tables().get_Item("USERASSIGNCOUNT");
    }

    /**
     * Builds a comma separated list of numeric ids from the given values
     */
    private static String toIdList(String sValues)
    {
        // Parses each comma-separated part as a long after trimming and rejoins with commas, so "
        // 3, 5" becomes "3,5"; a non-numeric part, including an empty one between two commas,
        // throws NumberFormatException.
        StringBuilder sbIds = new StringBuilder();
        for (String sId : sValues.split(",")) {
            if (sbIds.length() != 0)
            {
                sbIds.append(',');
            }
            sbIds.append(Long.parseLong(sId.trim()));
        }
        return sbIds.toString();
    }

    /**
     * Updates organization ancestor path structure
     */
    public void UpdateOrganizationAncestorPaths()
    {
        IDataProvider oDataProvider = null;

        exception ex = null;

        // Creates the data access provider
        oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

        try
        {
            // The position procedure runs before the location one; if either fails the error is
            // wrapped in an exception with a fixed message, and a failure in the first means the
            // second does not run.
            oDataProvider.RunProc_IDataProvider("spBA_ORG_UpdPositionPath");
            oDataProvider.RunProc_IDataProvider("spBA_ORG_UpdLocationPath");
        }
        catch (java.lang.Exception caught)
        {
            ex = exception.GetException(caught);
            throw new exception("An error ocurred trying to update the position and localization records.", ex);
        }

    }

}
