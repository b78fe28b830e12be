package PriroVan.WFES.Query.DA;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.EWorkItemState;
import PriroVan.Defs.EntityKeyType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.EParamType;
import PriroVan.WFES.Query.ESearchType;
import Vision.DA.IDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import system.BYte;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CWorkItemQueryDA extends Objectpeer implements IDisposable
{
    public SortedList m_slOpenSelect;
    public SortedList m_slTaskSelect;
    public SortedList m_slClosedSelect;
    public SortedList m_slOrder;
    public system.Text.StringBuilder m_sbOpenWhere;
    public system.Text.StringBuilder m_sbClosedWhere;

    protected String m_sOriginalApplicationClause = "";
    protected String m_sFixedApplicationClause = "";

    public DataTable m_dtAppInfo;

    public IDataProvider m_oDataProvider = null;

    public String BuildNewJoinClause(String sTable, String sEntityKeyTable, String sAlias, String sTableKey, EntityKeyType eTableKeyType, String[] arrsKeyAttribCols, String sFormerTable, String sFormerTableKey, boolean bInnerJoin)
    {
        String sResult = "";

        // Key type 4 joins through the entity key table; any other type joins directly.
        if (eTableKeyType.value__ != 4L)
        {
            // When an alias is given, the ON clause names it rather than the table, because once
            // aliased the table name can no longer be referenced.
            sResult = string.Format("{0} JOIN {1} {2} ON {3}.{4} = {5}.{6} ", new Object[] { (bInnerJoin == false ? "LEFT OUTER" : "INNER"), sTable, sAlias, sFormerTable, sFormerTableKey, (string.get_Length(sAlias) > 0 ? sAlias : sTable), sTableKey });
        }
        else
        {
            String sTableAlias = (string.get_Length(sAlias) > 0 ? sAlias : sTable);

            // The entity key table alias must fit the database identifier limit. With a limit of
            // 30, an alias longer than 27 characters is cut to 27, and the 3-character "_EK"
            // suffix brings it back to 30.
            int iMaxLength = Convert.ToInt32(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));

            String sKeyTableAlias = sTableAlias;

            if (sTableAlias.length() > (iMaxLength - 3))
                sKeyTableAlias = sTableAlias.substring(0, iMaxLength - 3);

            sKeyTableAlias = sKeyTableAlias + "_EK";

            String[] arrsKeyAttribsJoinClause = new String[arrsKeyAttribCols.length];
            String sKeyAttribCol = "";

            int iKeyAttribIdx = 0;

            for (String sCol : arrsKeyAttribCols)
            {
                sKeyAttribCol = sCol;
                // Each key attribute column becomes an equality between the entity key alias and
                // the table alias. Columns "a" and "b" give "X_EK.a = X.a" and "X_EK.b = X.b",
                // joined with AND below.
                arrsKeyAttribsJoinClause[iKeyAttribIdx++] = string.Format("{0}.{2} = {1}.{2}", sKeyTableAlias, sTableAlias, sKeyAttribCol);
            }
            //  Join new table with the previous.
            //  Join previous table with its entity key table.
            //  Join table with associated entity key table.
            sResult = string.Format(
                "{0} JOIN {1}{2} {3} ON {4}.{5} = {3}.{6} LEFT OUTER JOIN {1} {7} ON {8} ",
                new Object[] { (bInnerJoin == false ? "LEFT OUTER" : "INNER"),
                sTable, sEntityKeyTable, sKeyTableAlias, sFormerTable, sFormerTableKey, sTableKey, sTableAlias, string.Join(" AND ", arrsKeyAttribsJoinClause) });
        }

        return sResult;
    }

    public String GetCurrentCasesClause(boolean bCasesForCurrentUser)
    {
        String sCaseStateClause = null;
        String sCurrentCasesClause = "";

        // Skip cases with radNumber '0'; for the current user also limit the case states.
        if (bCasesForCurrentUser == false)
        {
            sCaseStateClause = "";
        }
        else
        {
            // Current-user cases are limited to these three state ids. The trailing "AND " on
            // every clause here lets the caller chain further conditions.
            sCaseStateClause = string.Format("WFCASE.idCaseState IN ({0},{1},{2}) AND ", new Int32(6), new Int32(1), new Int32(2));
        }

        sCurrentCasesClause = string.Concat("WFCASE.radNumber <> '0' AND ", sCaseStateClause);
        return sCurrentCasesClause;
    }

    public String GetOrganizationsClause(arrayList idOrganizations)
    {
        system.Text.StringBuilder sbOrganizationsClause = null;
        String sClause = "";
        int i;

        // An empty organization list yields no clause at all, so the filter is skipped rather than
        // producing an invalid "IN ()".
        if (idOrganizations.get_Count() == 0)
        {
            sClause = "";
            return sClause;
        }

        sbOrganizationsClause = new system.Text.StringBuilder("{0}.idOrg in (");

        for (i = 0; i < idOrganizations.get_Count(); i++)
        {
            sbOrganizationsClause.Append((Object) idOrganizations.get_Item(i));
            sbOrganizationsClause.Append(",");
        }

        // Drops the trailing comma left by the loop. The list is never empty here because of the
        // early return above. "{0}" stays in the text for the caller to fill with a table alias.
        sbOrganizationsClause.Remove(sbOrganizationsClause.get_Length() - 1, 1);

        sbOrganizationsClause.Append(") AND ");
        sClause = sbOrganizationsClause.ToString();

        return sClause;
    }

    public String GetManualTaskClause(boolean bTasksForCurrentUser, boolean bGetEventsAsTasks)
    {
        String sManualTaskClause = "";

        // Explicit task types; automatic tasks only appear as asynchronous tasks when these are not hidden
        if (bTasksForCurrentUser == true)
        {
            if (!bGetEventsAsTasks)
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{2}) AND VWBA_WFE_WORKITEM.idWorkItemState IN ({3},{4}) AND ", new Object[] { ETaskType.UserInteraction.value__, ETaskType.Singleton.value__, ETaskType.ManualTask.value__, EWorkItemState.Inactive.value__, EWorkItemState.Active.value__, null });
            }
            else
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{4},{5},{6}) AND VWBA_WFE_WORKITEM.idWorkItemState IN ({2},{3}) AND ", new Object[] { ETaskType.UserInteraction.value__, ETaskType.Singleton.value__, EWorkItemState.Inactive.value__, EWorkItemState.Active.value__, ETaskType.Event.value__, ETaskType.ManualTask.value__, ETaskType.ComplexGateway.value__ });
            }
        }
        else
        {
            // The async filter applies unless the HideAsynchWorkitems setting equals "1". When the
            // setting is absent, the comparison differs from "1", so async automatic tasks stay
            // visible.
            if (string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("HideAsynchWorkitems"), "1"))
            {
                // "{4}{5}" has no comma between the placeholders. "<TypeEvent>" is a token
                // substituted later, so its replacement must supply its own leading separator.
                sManualTaskClause = string.Format("(TASK.idTaskType IN ({0},{1},{2},{3},{4}{5},{7},{8},{9},{10},{11}) OR (TASK.idTaskType = {6} AND TASK.tskIsAsynchTask = 1)) AND ",
                    new Object[] { ETaskType.UserInteraction.value__, ETaskType.SubProcess.value__, ETaskType.SubProcessMultiInstance.value__, ETaskType.Wait.value__, ETaskType.Singleton.value__, "<TypeEvent>", ETaskType.Automatic.value__, ETaskType.ReceiveTask.value__, ETaskType.SignalIntEvent.value__, ETaskType.ManualTask.value__, ETaskType.ComplexGateway.value__, ETaskType.MessageIntEvent.value__ });
            }
            else // Hide asynch taks flag checked
            {
                sManualTaskClause = string.Format("TASK.idTaskType IN ({0},{1},{2},{3},{4}{5},{6},{7},{8},{9},{10}) AND ",
                    new Object[] { ETaskType.UserInteraction.value__, ETaskType.SubProcess.value__, ETaskType.SubProcessMultiInstance.value__, ETaskType.Wait.value__, ETaskType.Singleton.value__, "<TypeEvent>", ETaskType.ReceiveTask.value__, ETaskType.SignalIntEvent.value__, ETaskType.ManualTask.value__, ETaskType.MessageIntEvent.value__, null });
            }
        }

        // Exclude multi-instance tasks unless they are multi-instance subprocesses or child work items
        String multiActivityCondition = string.Format(
                "((TASK.idMultiinstanceProperty IS NULL) OR (TASK.IDTASKTYPE = {0}) OR ((VWBA_WFE_WORKITEM.wiParentMIId IS NOT NULL) AND (VWBA_WFE_WORKITEM.wiParentMIId > 0))) AND ",
                Integer.valueOf((int) ETaskType.SubProcessMultiInstance.value__)
        );

        sManualTaskClause = sManualTaskClause + multiActivityCondition;
        return sManualTaskClause;
    }

    public void AddSelectConditionClauses(CQueryParam oParam, String sTableName, EAddToClauses eAddTo, boolean bIsTaskParam)
    {
        byte iOutputIdx = 0;
        byte iOpenIdx = 0;
        byte iClosedIdx = 0;
        String sSortDirection = null;
        String sOrderEntry = null;
        String sAggregate = null;
        String sOpenCol = null;
        String sClosedCol = null;

        boolean bInternalParam = false;
        String sDisplayTableCol = "";
        String sCond = "";
        String sTableCol = "";
        String sAlias = "";

        EParamType ParameterType;
        ESearchType SearchType;

        bInternalParam = false;

        sAlias = oParam.get_DisplayAttribAlias();
        if (sAlias != null)
        {
            sAlias = string.IsInterned(sAlias);

            if (sAlias.equals("idCase"))
            {
                // A nonzero output order from the parameter fixes the position; otherwise the
                // column takes the highest free internal slot in each select list separately.
                if (oParam.get_OutputOrder() != 0)
                    iOutputIdx = oParam.get_OutputOrder();
                else
                    iOutputIdx = GetNextInternalIndex(m_slOpenSelect);

                iOpenIdx = iOutputIdx;
                m_slOpenSelect.Add(new BYte(iOpenIdx), "WFCASE.idCase AS idCase");

                if (oParam.get_OutputOrder() != 0)
                    iOutputIdx = oParam.get_OutputOrder();
                else
                    iOutputIdx = GetNextInternalIndex(m_slClosedSelect);

                iClosedIdx = iOutputIdx;
                m_slClosedSelect.Add(new BYte(iClosedIdx), "WFCASECL.idCase AS idCase");

                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "WFCASE.idCase AS idCase");

                // Only the low 8 bits of the sort order are tested, and zero means the column is
                // not sorted.
                if ((oParam.get_SortOrder() & 255) > 0)
                    m_slOrder.Add(new BYte(oParam.get_SortOrder()), "idCase" + (oParam.get_SortAscending() ? "" : " DESC"));

                // Marks idCase as already handled so the general display and sort handling below
                // does not add it a second time.
                bInternalParam = true;
            }
            else if (sAlias.equals("CaseClosed"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "0 AS CaseClosed");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "1 AS CaseClosed");
                // CaseClosed returns early and never reaches the WHERE handling. It only tags
                // which branch, open or closed, a row came from.
                return;
            }
            else if (sAlias.equals("CurrentTask"))
            {
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "VWBA_WFE_WORKITEM.idWorkItem");
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "TASK.idTask");
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), "TASK.idTaskType");
            }
            else if (sAlias.equals("idCaseState"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.idCaseState AS idCaseState");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.idCaseState AS idCaseState");
            }
            else if (sAlias.equals("Amount"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.Amount AS Amount");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.Amount AS Amount");
            }
            else if (sAlias.equals("CasePath"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCase.idCasePath AS CasePath");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCaseCL.idCasePath AS CasePath");
            }
            else if (sAlias.equals("wfClsDisplayName"))
            {
                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), "WFCLASS.idWfClass  AS idWfClass ");
                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), "WFCLASS.idWfClass  AS idWfClass ");
            }
        }

        // Add the display column to the select lists
        sDisplayTableCol = string.Format("{0}.{1}", sTableName, oParam.get_DisplayAttrib());

        if (oParam.get_OutputOrder() > 0 && bInternalParam == false)
        {
            if (bIsTaskParam == false)
            {
                if (eAddTo.value__ == 1L || eAddTo.value__ == 3L)
                    m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>", "WFCASE"));

                if (eAddTo.value__ == 2L || eAddTo.value__ == 3L)
                    m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>", "WFCASECL"));

            }
            else
            {
                // Task selects skip an output order that is already present, because adding an
                // existing key to a SortedList throws.
                if (m_slTaskSelect.Contains(new BYte(oParam.get_OutputOrder())) == false)
                    m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sDisplayTableCol, "<TableName>",
                            "WFCASE"));
            }
        }

        if ((oParam.get_SortOrder() & 255) > 0 && bInternalParam == false)
        {
            sSortDirection = (oParam.get_SortAscending() == false ? " DESC" : "");
            sOrderEntry = string.Concat(oParam.get_DisplayAttribAlias(), sSortDirection);

            m_slOrder.Add(new BYte(oParam.get_SortOrder()), sOrderEntry);

            if (bIsTaskParam == true || oParam.get_OutputOrder() == 0)
            {
                if (bIsTaskParam == true)
                {
                    // Task columns repeat per work item, so the open list aggregates them:
                    // descending sorts take MAX and ascending sorts take MIN. The closed list
                    // fills the same column with NULL so the two selects keep matching column
                    // lists.
                    sAggregate = (oParam.get_SortAscending() == false ? "MAX" : "MIN");
                    // Assumes the display column contains " AS ". Without it, IndexOf gives -1 and
                    // Substring fails.
                    sOpenCol = string.Format("{0}({1}) AS {2}", sAggregate, string.Substring(sDisplayTableCol, 0, string.IndexOf(sDisplayTableCol, " AS ")), oParam.get_DisplayAttribAlias());
                }
                else
                {
                    sOpenCol = string.Replace(sDisplayTableCol, "<TableName>", "WFCASE");
                }

                m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), sOpenCol);

                if (bIsTaskParam == true)
                    sClosedCol = string.Concat("NULL AS ", oParam.get_DisplayAttribAlias());
                else
                    sClosedCol = string.Replace(sDisplayTableCol, "<TableName>", "WFCASECL");

                m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), sClosedCol);
            }

            // Case columns always reach the task select, and task columns reach it only when they
            // have no output position, so the ORDER BY alias can be resolved there.
            if (bIsTaskParam == false || oParam.get_OutputOrder() == 0)
                m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), string.Replace(sDisplayTableCol, "<TableName>", "WFCASE"));
        }

        sCond = "";
        sTableCol = string.Format("{0}.{1}", sTableName, oParam.get_AttributePath());
        // Clones the enum values so that switching on them cannot change the parameter's own
        // copies.
        ParameterType = (EParamType) oParam.get_ParameterType().MemberwiseClone();

        // Parameter type 1 is a search that is either an IN list or a LIKE, depending on the
        // search type. Type 2 is a range. Any other value leaves the condition empty and adds
        // nothing to the WHERE clause.
        switch ((int) ParameterType.value__)
        {
            case 1:
                SearchType = (ESearchType) oParam.get_SearchType().MemberwiseClone();

                switch ((int) SearchType.value__)
                {
                    case 1:
                        sCond = GetInClause(oParam, sTableCol);
                        break;
                    case 2:
                        sCond = GetLikeClause(oParam, sTableCol);
                        break;
                }

                break;
            case 2:
                sCond = GetRangeClause(oParam, sTableCol);
                break;
        }

        // When more than one application is selected, both the plain clause and the fixed variant
        // are kept, so a caller can later swap one for the other in the built WHERE text.
        if (oParam.get_DisplayAttribAlias().equals("appDisplayName") == true && oParam.get_Count() > 1)
        {
            //The application param was sent with more than one parameter selected
            //get the original and fixed application clause
            m_sOriginalApplicationClause = sCond;
            m_sFixedApplicationClause = GetInFixedClause(oParam, sTableCol);
        }

        // eAddTo is 1 for open only, 2 for closed only and 3 for both. "<TableName>" is resolved
        // to the table of each branch.
        if (eAddTo.value__ == 1L || eAddTo.value__ == 3L)
            m_sbOpenWhere.Append(string.Replace(sCond, "<TableName>", "WFCASE"));

        if (eAddTo.value__ == 2L || eAddTo.value__ == 3L)
            m_sbClosedWhere.Append(string.Replace(sCond, "<TableName>", "WFCASECL"));
    }

    public byte GetNextInternalIndex(SortedList slInserting)
    {
        byte iIndex = 0;
        byte result = 0;

        // Walks keys downward from 255 to 1 so internal columns take the top of the byte range and
        // leave the low numbers to caller output orders. Returns 0 only when all of 1..255 are
        // taken, so a caller adding with that key may collide.
        for (iIndex = (byte) -1; (iIndex & 255) > 0; iIndex = (byte) (iIndex - 1)) //empezar desde el final hacia arriba
        {
            if (slInserting.Contains(new BYte(iIndex)) == false)
            {
                result = iIndex;
                return result;
            }
        }

        result = 0;
        return result;
    }

    protected HashMap<Integer, String> getApplicationsMap(boolean bAllAppsSearch,
                                                          CQueryParam idApps) {
        HashMap<Integer, String> htApps = new HashMap<Integer, String>();

        IEnumerator rowEnum = m_dtAppInfo.get_Rows().GetEnumerator();
        try {
            while (rowEnum.MoveNext_IEnumerator()) {
                DataRow drApp = (DataRow) rowEnum.get_Current_IEnumerator();

                int idApp = Convert.ToInt32((Object) drApp.get_Item("idApplication"));
                String appName = (String) drApp.get_Item("appName");

                // With no selection, or when all applications are searched, every application row
                // is included.
                if (bAllAppsSearch || idApps == null || idApps.get_Count() == 0) {
                    htApps.put(idApp, appName);
                } else {
                    // Converts the selected values on every row. A selected id absent from the
                    // table simply produces no entry.
                    ArrayList<Integer> javaApps = (ArrayList<Integer>) BAPropertyUtils.net2java(idApps.get_Values());
                    boolean isSelected = false;
                    for (Integer idSelectedApp: javaApps) {
                        if (idApp == idSelectedApp.intValue()) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        htApps.put(idApp, appName);
                    }
                }
            }
        } finally {
            // The enumerator is disposed even when a row conversion throws.
            if (rowEnum instanceof IDisposable) {
                ((IDisposable) rowEnum).Dispose_IDisposable();
            }
        }

        return htApps;
    }

    private String getParamDisplayAttrib(String displayAttrib) {
        // Returns the column name between the first "." and " AS ". "T.col AS x" gives "col". Text
        // without " AS " is returned unchanged.
        if (displayAttrib.isEmpty()) {
            return "";
        }
        int as = displayAttrib.indexOf(" AS ");
        if (as < 0) {
            return displayAttrib;
        }
        return displayAttrib.substring(displayAttrib.indexOf(".") + 1, as);
    }

}
