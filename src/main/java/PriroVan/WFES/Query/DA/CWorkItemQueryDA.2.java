package PriroVan.WFES.Query.DA;
import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EAddToClauses;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

public class CWorkItemQueryDA extends system.Objectpeer implements IDisposable
{
	public system.Text.StringBuilder m_sbOpenFromJoin;
	public system.Text.StringBuilder m_sbClosedFromJoin;
	public system.Text.StringBuilder m_sbOpenWhere;
	public system.Text.StringBuilder m_sbClosedWhere;
	public String m_sUserIDsExpression;
	/// <summary>
	/// Builds the query clauses (FROM and WHERE)
	/// </summary>
	public void BuildInternalQueryClauses(boolean bOpenCases, boolean bClosedCases, boolean bAbortedCases, boolean bOnlyUserInteractionTasks, CQueryParam idCase, CQueryParam RadNumber, CQueryParam idApp, CQueryParam idWFClass, CQueryParam ETaskState, CQueryParam RadDate, CQueryParam ExpiryDate, CQueryParam ExtendedExpiryDate, CQueryParam SolutionDate, CQueryParam idTask, CQueryParam TaskCreationDate, CQueryParam idPrevTask, CQueryParam idUser, CQueryParam UserLoginName, CQueryParam UserFullName, CQueryParam UserPosition, CQueryParam idCreator, CQueryParam CreatorLoginName, CQueryParam CreatorFullName, CQueryParam CreatorPosition, CQueryParam idPrevAssigned, CQueryParam PrevAssignedLoginName, CQueryParam PrevAssignedFullName, CQueryParam PrevAssignedPosition, CQueryParam CaseClosed, CQueryParam wiSolutionDate, CQueryParam CaseState, boolean bDelegatesAdded, CQueryParam AncestorPath, CQueryParam UserLocation, CQueryParam Amount, CQueryParam CasePath, boolean bJoinOnWorkitem, arrayList idOrganizations, boolean bGetEventsAsTasks, Integer securityCaseUserId)
	{
		String userIdsValue = null;
		String abortOperator = null;
		Object[] newWhereClauses = null;
		boolean manualTaskForCurrentUser = false;
		String manualTaskClause = null;
		int prevWorkItemAddToCode = 0;
		int prevCaseUserAddToCode = 0;

		boolean bQueryForCurrentUser = false;
		String sOrganizationsClause = "";

		String sCurrentUserTableAlias = "";
		String sCreatorUserTableAlias = "";
		String sPrevAssignedUserTableAlias = "";
		String sCurrentUserPositionTableAlias = "";
		String sCreatorUserPositionTableAlias = "";
		String sPrevAssignedUserPositionTableAlias = "";
		String sCurrentPositionTableAlias = "";
		String sCreatorPositionTableAlias = "";
		String sPrevAssignedPositionTableAlias = "";
		String sCurrentLocationTableAlias = "";

		// Build the FROM's
		Run.run(m_sbOpenFromJoin.Append("FROM VWBA_WFE_WFCASE WFCASE INNER JOIN WORKFLOW ON WFCASE.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass "));
		Run.run(m_sbClosedFromJoin.Append("FROM VWBA_WFE_WFCASECL WFCASECL INNER JOIN WORKFLOW ON WFCASECL.idWorkflow = WORKFLOW.idWorkflow INNER JOIN WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass "));

		if (securityCaseUserId != null)
		{
			m_sbOpenFromJoin.Append("LEFT JOIN BACASEACCESSOPEN ON BACASEACCESSOPEN.idCaseAccess = WFCASE.idCaseAccess ");
			m_sbClosedFromJoin.Append("LEFT JOIN BACASEACCESS ON BACASEACCESS.idCaseAccess = WFCASECL.idCaseAccess ");
		}

		// If the user parameter holds a single SELECT expression,
		// keep it as the user IDs expression
		if (idUser.get_Count() == 1 && ((string.get_Length((userIdsValue = Objectpeer.ToString(idUser.get_Values().get_Item(0)))) > 6) && (string.op_Equality_Boolean(string.Substring(userIdsValue, 0, 6), "SELECT"))))
		{
			userIdsValue = Objectpeer.ToString(idUser.get_Values().get_Item(0));
		}
		else
		{
			userIdsValue = "";
		}
		m_sUserIDsExpression = userIdsValue;

		// If there is only one user ID and it's not a select then this is
		// "get my tasks" functionality.
		if ((idUser.get_Count() == 1 && string.get_Length(m_sUserIDsExpression) == 0) || idPrevAssigned.get_Count() == 1 || bOnlyUserInteractionTasks)
		{
			bQueryForCurrentUser = true;
		}
		else
		{
			bQueryForCurrentUser = bDelegatesAdded;
		}

		Run.run(m_sbOpenWhere.Append(GetCurrentCasesClause(bQueryForCurrentUser)));

		// security
		if (securityCaseUserId != null)
		{
			m_sbOpenWhere.Append("  (WFCASE.idCaseAccess IS NULL OR BACASEACCESSOPEN.idUser = " + securityCaseUserId + ") AND ");
			m_sbClosedWhere.Append("  (WFCASECL.idCaseAccess IS NULL OR BACASEACCESS.idUser = " + securityCaseUserId + ") AND ");
		}

		if (!bOpenCases && (bClosedCases || bAbortedCases))
		{
			newWhereClauses = (Object[])new Object[4];
			newWhereClauses[0] = "WFCASECL.idCaseState ";
			if (!bAbortedCases)
			{
				abortOperator = " <> ";
			}
			else
			{
				abortOperator = " = ";
			}
			newWhereClauses[1] = abortOperator;
			newWhereClauses[2] = new Int32(Convert.ToInt32(EProcessState.Aborted));
			newWhereClauses[3] = " AND ";

			Run.run(m_sbClosedWhere.Append(string.Concat(newWhereClauses)));
		}

		// Add organization level filtering
		sOrganizationsClause = GetOrganizationsClause(idOrganizations);
		if (string.get_Length(sOrganizationsClause) > 0)
		{
			Run.run(m_sbOpenWhere.AppendFormat(sOrganizationsClause, "WFCASE"));
			Run.run(m_sbClosedWhere.AppendFormat(sOrganizationsClause, "WFCASECL"));
		}

		// First choose the value of the AddTo
		// - if query for open cases only, add only to the open request
		// - if query for closed cases only, add only to the closed request
		// - if query for all cases, add to both
		EAddToClauses ePrevAddTo = (EAddToClauses) EAddToClauses.Both.MemberwiseClone();
		if (!(bOpenCases && bClosedCases))
		{
			ePrevAddTo = (bOpenCases && !bClosedCases ? (EAddToClauses) EAddToClauses.Open.MemberwiseClone() : (EAddToClauses) EAddToClauses.Closed.MemberwiseClone());
		}

		// Clear all the table aliases
		sCurrentUserTableAlias = "";
		sCreatorUserTableAlias = "";
		sPrevAssignedUserTableAlias = "";
		sCurrentUserPositionTableAlias = "";
		sCreatorUserPositionTableAlias = "";
		sCurrentPositionTableAlias = "";
		sCreatorPositionTableAlias = "";
		sPrevAssignedPositionTableAlias = "";
		sCurrentLocationTableAlias = "";

		// -----------------
		// Build child tables if needed
		// -----------------
		// Application table requires WFCLASS and CATEGORY
		if (NeedsJoin(idApp))
		{
			addJoinClause("CATEGORY", "idCategory", "WFCLASS", "idCategory", true, EAddToClauses.Both);
			addJoinClause("APPLICATION", "idApplication", "CATEGORY", "idApplication", true, EAddToClauses.Both);
		}

		// Join the open work items and their tasks when a task or
		// current user filter needs them
		if ((bJoinOnWorkitem && (NeedsJoin(ETaskState) || NeedsJoin(ExpiryDate) || NeedsJoin(ExtendedExpiryDate) || NeedsJoin(idTask) || NeedsJoin(TaskCreationDate))) || NeedsJoin(idUser) || NeedsJoin(UserLoginName) || NeedsJoin(UserFullName) || NeedsJoin(UserPosition) || NeedsJoin(UserLocation) || (string.get_Length(m_sUserIDsExpression) > 0) || ExpiryDate.get_Count() > 0 || ExtendedExpiryDate.get_Count() > 0 || idTask.get_Count() > 0 || TaskCreationDate.get_Count() > 0)
		{
			addJoinClause("VWBA_WFE_WORKITEM", "idCase", "<TableName>", "idCase", true, EAddToClauses.Open);
			addJoinClause("TASK", "idTask", "VWBA_WFE_WORKITEM", "idTask", true, EAddToClauses.Open);

			if (bQueryForCurrentUser)
			{
				manualTaskForCurrentUser = !NeedsJoin(idPrevAssigned);
			}
			else
			{
				manualTaskForCurrentUser = false;
			}

			manualTaskClause = GetManualTaskClause(manualTaskForCurrentUser, bGetEventsAsTasks);
			Run.run(m_sbOpenWhere.Append(manualTaskClause));
		}

		// Do we have to join with the current assignee?
		if (NeedsJoin(idUser) || NeedsJoin(UserLoginName) || NeedsJoin(UserFullName) || NeedsJoin(UserPosition) || NeedsJoin(UserLocation) || (string.get_Length(m_sUserIDsExpression) > 0))
		{
			addJoinClause("VWBA_WFE_CURRENTASSIGNEE", "idWorkItem", "VWBA_WFE_WORKITEM", "idWorkItem", false, EAddToClauses.Open);
			sCurrentUserTableAlias = addJoinClause("WFUSER", "idUser", "VWBA_WFE_CURRENTASSIGNEE", "idUser", false, EAddToClauses.Open);
		}

		// ------------------
		// Creators
		// ------------------
		if (NeedsJoin(idCreator) || NeedsJoin(CreatorLoginName) || NeedsJoin(CreatorFullName) || NeedsJoin(CreatorPosition))
		{
			sCreatorUserTableAlias = addJoinClause("WFUSER", "idUser", "<TableName>", "idCreatorUser", true, EAddToClauses.Both);
		}

		if (NeedsJoin(CreatorPosition))
		{
			addJoinClause("USERPOSITION", "idUser", sCreatorUserTableAlias, "idUser", true, EAddToClauses.Both);
			sCreatorPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", "USERPOSITION", "idPosition", true, EAddToClauses.Both);
		}

		// ------------------
		// Assigned
		// ------------------
		if (NeedsJoin(UserPosition))
		{
			addJoinClause("USERPOSITION", "idUser", sCurrentUserTableAlias, "idUser", true, EAddToClauses.Open);
			sCurrentPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", "USERPOSITION", "idPosition", true, EAddToClauses.Open);
		}

		// The work item state log is used unless "excludeWISL" is set to something other than "0"
		boolean bWISLRequired = !string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("excludeWISL"), "0");

		// -------------------
		// Previous assigned user and previous task
		// -------------------
		if (bWISLRequired)
		{
			if (NeedsJoin(idPrevTask) || (string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition) || NeedsJoin(wiSolutionDate))
			{
				if (!(string.get_Length(m_sUserIDsExpression) <= 0 && !NeedsJoin(idPrevAssigned) && !NeedsJoin(PrevAssignedLoginName) && !NeedsJoin(PrevAssignedFullName) && !NeedsJoin(PrevAssignedPosition)))
				{
					prevWorkItemAddToCode = ePrevAddTo.value__;
				}
				else
				{
					prevWorkItemAddToCode = 3;
				}
				addJoinClause("VWBA_WFE_WORKITEMCL", "idCase", "<TableName>", "idCase", true, new EAddToClauses(prevWorkItemAddToCode));
			}

			if ((string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				addJoinClause("WISTATELOG", "idWorkItem", "VWBA_WFE_WORKITEMCL", "idWorkItem", true, ePrevAddTo);
			}

			// If we need any field for the previous user
			// add WFUSER to the FROM clause
			if (NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				sPrevAssignedUserTableAlias = addJoinClause("WFUSER", "idUser", "WISTATELOG", "idUser", true, ePrevAddTo);
			}
		}
		// -------------------
		// Case user
		// -------------------
		else
		{
			if (NeedsJoin(idPrevTask) || (string.get_Length(m_sUserIDsExpression) > 0) || NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition) || NeedsJoin(wiSolutionDate))
			{
				if (!(string.get_Length(m_sUserIDsExpression) <= 0 && !NeedsJoin(idPrevAssigned) && !NeedsJoin(PrevAssignedLoginName) && !NeedsJoin(PrevAssignedFullName) && !NeedsJoin(PrevAssignedPosition)))
				{
					prevCaseUserAddToCode = ePrevAddTo.value__;
				}
				else
				{
					prevCaseUserAddToCode = 3;
				}
				addJoinClause("WFCASEUSER", "idCase", "<TableName>", "idCase", true, new EAddToClauses(prevCaseUserAddToCode));
			}

			if (NeedsJoin(idPrevAssigned) || NeedsJoin(PrevAssignedLoginName) || NeedsJoin(PrevAssignedFullName) || NeedsJoin(PrevAssignedPosition))
			{
				sPrevAssignedUserTableAlias = addJoinClause("WFUSER", "idUser", "WFCASEUSER", "idUser", true, ePrevAddTo);
			}
		}

		if (NeedsJoin(PrevAssignedPosition))
		{
			sPrevAssignedUserPositionTableAlias = addJoinClause("USERPOSITION", "idPosition", sPrevAssignedUserTableAlias, "idUser", true, ePrevAddTo);
			sPrevAssignedPositionTableAlias = addJoinClause("ORGPOSITION", "idPosition", sPrevAssignedUserPositionTableAlias, "idPosition", true, ePrevAddTo);
		}

		// si requiere el AncestorPath se agrega la condicion de busqueda.
		if (NeedsJoin(AncestorPath))
		{
			AddSelectConditionClauses(AncestorPath, "WFCASE", EAddToClauses.Open, false);
		}

		// User location requires joining Location
		if (NeedsJoin(UserLocation))
		{
			sCurrentLocationTableAlias = addJoinClause("LOCATION", "idLocation", sCurrentUserTableAlias, "idLocation", false, EAddToClauses.Open);
		}

		// With a user IDs expression, join the #UserIDs table and
		// drop the user parameters from the filter
		if (string.get_Length(m_sUserIDsExpression) > 0)
		{
			addJoinClause("#UserIDs", "idUser", sCurrentUserTableAlias, "idUser", true, EAddToClauses.Open);
			addJoinClause("#UserIDs", "idUser", "WISTATELOG", "idUser", true, EAddToClauses.Closed);

			idUser.Clear();
			idPrevAssigned.Clear();
		}

		// Filter clauses to be added always
		// Case
		AddSelectConditionClauses(CaseClosed, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(CaseState, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(idCase, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(RadNumber, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(Amount, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(CasePath, "<TableName>", EAddToClauses.Both, false);

		// Workflow
		AddSelectConditionClauses(idApp, "APPLICATION", EAddToClauses.Both, false);
		AddSelectConditionClauses(idWFClass, "WFCLASS", EAddToClauses.Both, false);

		// Radication date
		AddSelectConditionClauses(RadDate, "<TableName>", EAddToClauses.Both, false);
		AddSelectConditionClauses(SolutionDate, "<TableName>", EAddToClauses.Both, false);

		// Task
		AddTaskStateClause(ETaskState, "VWBA_WFE_WORKITEM");
		AddSelectConditionClauses(ExpiryDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(ExtendedExpiryDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(TaskCreationDate, "VWBA_WFE_WORKITEM", EAddToClauses.Open, true);
		AddSelectConditionClauses(idTask, "TASK", EAddToClauses.Open, true);

		// Current user (assigned)
		AddSelectConditionClauses(idUser, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddLoginLikeClause(UserLoginName, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserFullName, sCurrentUserTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserPosition, sCurrentPositionTableAlias, EAddToClauses.Open, true);
		AddSelectConditionClauses(UserLocation, sCurrentLocationTableAlias, EAddToClauses.Open, true);

		// Creator
		AddSelectConditionClauses(idCreator, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddLoginLikeClause(CreatorLoginName, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddSelectConditionClauses(CreatorFullName, sCreatorUserTableAlias, EAddToClauses.Both, false);
		AddSelectConditionClauses(CreatorPosition, sCreatorPositionTableAlias, EAddToClauses.Both, false);

		// Previous task
		AddSelectConditionClauses(idPrevTask, "VWBA_WFE_WORKITEMCL", EAddToClauses.Both, false);
		AddSelectConditionClauses(wiSolutionDate, "VWBA_WFE_WORKITEMCL", EAddToClauses.Both, false);

		// Previously assigned
		AddSelectConditionClauses(idPrevAssigned, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddLoginLikeClause(PrevAssignedLoginName, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddSelectConditionClauses(PrevAssignedFullName, sPrevAssignedUserTableAlias, ePrevAddTo, false);
		AddSelectConditionClauses(PrevAssignedPosition, sPrevAssignedPositionTableAlias, ePrevAddTo, false);
	}

	/// <summary>
	/// Determines if a parameter needs a join to another table.
	/// </summary>
	/// <param name="oParam">The parameter definition</param>
	/// <returns>Returns True if the parameter has values, an output order
	/// or a sort order</returns>
	public boolean NeedsJoin(CQueryParam oParam)
	{
		boolean joinNeeded = false;

		if (oParam.get_Count() > 0 || (oParam.get_OutputOrder() & 255) > 0 || (oParam.get_SortOrder() & 255) > 0)
		{
			joinNeeded = true;
		}

		return joinNeeded;
	}
}
