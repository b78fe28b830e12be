/*
 * Turns a name-value list of request parameters into a configured work-item query, runs that query
 * with result caching, and localizes the returned data. configureQuery creates the query and sets
 * paging, then calls configWorkItemQuery. That method walks the keys twice: first for internal
 * fields mapped onto fixed query members, then for entity attribute parameters, adding user,
 * delegator, application and case-access restrictions in between. executeQuery reads the DataSet
 * cached under the query's cache key or runs the query, and both paths end in localizeDataSet.
 * configureQuery must run before executeQuery, because it sets the cache key that executeQuery
 * reads.
 */
package PriroVan.WFES.Query.Processor;

import PriroVan.Authorization.CUserAuthorization;
import PriroVan.Authorization.CUserAuthorizationManager;
import PriroVan.Cache.PriroVanCache;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.Organization.COrganizationVO;
import PriroVan.EntityManager.CAttribute;
import PriroVan.Organization.COrganizationManager;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CApplication;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CNoApplicationException;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.CQueryUserWithoutOrganizationException;
import PriroVan.WFES.Query.CWIQueryException;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.resources.LocaleCache;

import java.util.ArrayList;
import java.util.Locale;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.PropertyCollection;
import system.DateTime;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.TimeSpan;
import system.Xml.XmlConvert;
import system.exception;
import system.string;

/**
 * Processor for case queries that uses a CWorkItemQuery. The query's fixed members and entity
 * parameters are filled from form keys according to each key's two-character prefix.
 */
public class CasesQueryProcessor extends QueryProcessor
{
	/**
	 * Comma-separated idCase values from the last database query that returned more than one case
	 * row. It is reset to empty for smaller results and left untouched when the result comes from
	 * the cache.
	 */
	private StringBuilder m_sNavigationBarCases;
	/**
	 * When true, executeQuery skips the cache read and always runs the query, though a fresh
	 * result can still be stored in the cache.
	 */
	public boolean m_bIgnoreCache;

	/**
	 * Every call returns a new, unconfigured CWorkItemQuery, which configureQuery then casts back
	 * to its concrete type.
	 */
	@Override
	protected CBaseQuery getQuerySettings()
	{
		log.logParameters("GetQuerySettings");

		CBaseQuery query = new CWorkItemQuery();

		log.logReturnValue("GetQuerySettings", query);
		return query;
	}

	/**
	 * Private static final Logger object to be used to log messages
	 */
	private static final Logger log = LoggerFactory.getLogger(CasesQueryProcessor.class);

	/**
	 * Sets the query parameters
	 * 
	 * @param baseQuery the work item query to configure
	 * @param KeyValuesList NameValueCollection with query keys and query values
	 */
	protected void configWorkItemQuery(CBaseQuery baseQuery, NameValueCollection KeyValuesList)
	{

		// The stages run in an order that matters: folder detection, internal fields, user and
		// delegator filters, application restriction, root entity, entity attributes, and finally
		// default sorting. Entity parameters need the root entity set by SetRootEntity, so they
		// cannot be handled in the first pass.
		log.logParameters("ConfigWorkItemQuery", baseQuery, KeyValuesList);

		CWorkItemQuery WIQuery = null;
		WIQuery = (CWorkItemQuery) baseQuery;

		// Output order of the current parameter, where 0 means it is not shown as an output
		// column.
		byte iParamOutputOrder = 0;
		QueryParamInfo stParamInfo;
		String sPrefix = "";
		String sParam = "";
		boolean bAllUsers = false;
		boolean bSelectUser = false;
		String[] arrsValues = null;
		// Running index used for output and sort order. It starts at 100 and is increased after
		// each internal or entity key, so columns keep the order of their keys; for example, the
		// third such key gets 102 if it is an output or sort key.
		byte iKeyIdx = 100;

		if (KeyValuesList == null)
		{
			throw new CWIQueryException("Parameters list is empty");
		}

		boolean bIsWPFolder = false;
		IEnumerator keyEnumerator = null;
		// The helper may return an ordered key list; when it returns null, the collection's own
		// key order is used. The same choice is repeated for the second pass, so both passes see
		// the keys in the same order.
		arrayList keys = QueryProcessorUtil.setKeysArrayList(KeyValuesList);

		if (keys == null) {
			keyEnumerator = KeyValuesList.GetEnumerator();
		}
		else
		{
			keyEnumerator = keys.GetEnumerator();
		}

		// Pre-scan for the h_WPFolder key, compared case-insensitively. The flag changes how
		// single entity values are split in the second pass, so it must be known before any key is
		// processed.
		while (keyEnumerator.MoveNext_IEnumerator()) {
			String sKey = (String) keyEnumerator.get_Current_IEnumerator();
			if (string.Compare(sKey, "h_WPFolder", true) == 0)
			{
				bIsWPFolder = true;
			}
		}

		// Reset lets the same enumerator drive the first real pass after the pre-scan.
		keyEnumerator.Reset_IEnumerator();
		while (keyEnumerator.MoveNext_IEnumerator()) {
			String sKey = (String) keyEnumerator.get_Current_IEnumerator();

			arrsValues = KeyValuesList.GetValues(sKey);

			// Keys without usable values are skipped in both passes.
			if (!CBaseQuery.HasQueryValues(sKey, arrsValues))
			{
				continue;
			}

			// For these three keys a single value may hold a list. Encoded commas are turned back
			// into commas and the value is split, so "a,b" becomes two values.
			if ((string.Compare(sKey, "I_idWFClass", true) == 0
					|| string.Compare(sKey, "I_idApplication", true) == 0 || string.Compare(sKey, "I_CreatorLoginName", true) == 0)
					&& arrsValues.length == 1)
			{
				if (arrsValues[0].indexOf("%2c") > 0)
				{
					arrsValues[0] = arrsValues[0].replace("%2c", ",");
				}
				arrsValues = string.Split(arrsValues[0], new char[] { ',' });
			}

			// A key is a two-character prefix followed by a name in which double underscores stand
			// for dots; for example, I_idWFClass gives the prefix I_ and the name idWFClass, and
			// a__b becomes a.b.
			sPrefix = string.Substring(sKey, 0, 2);
			sParam = string.Replace(string.Substring(sKey, 2), "__", ".");

			if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
			{
				continue;
			}

			// Buscar si el parametro es interno o es externo
			stParamInfo = (QueryParamInfo) CBaseQuery.GetQueryParamInfoFromName(sPrefix, sParam).MemberwiseClone();
			// Only the internal, internal-output and internal-sort prefixes are handled in this
			// pass; every other prefix waits for the entity pass. The looked-up info is cloned, so
			// later changes do not touch the shared entry.
			if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternal)
					|| string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
					|| string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
			{
				// Output and sort keys take the running index as their output order, while plain
				// filter keys get 0.
				if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
						|| string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
				{
					iParamOutputOrder = iKeyIdx;
				}
				else
				{
					iParamOutputOrder = 0;
				}

				String sParamSort;
				// Sort direction applies only to sort keys, and their first value chooses it: the
				// descending marker gives descending, and any other value gives ascending.
				if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
				{
					sParamSort = MagicFormDefs.SortNone;
				}
				else
				{
					if (!string.op_Equality_Boolean(arrsValues[0], MagicFormDefs.SortDescending))
					{
						sParamSort = MagicFormDefs.SortAscending;
					}
					else
					{
						sParamSort = MagicFormDefs.SortDescending;
					}
				}
				if (stParamInfo.sPath != null)
				{
					InternalFieldType fieldType = null;
					try
					{
						// The parameter path is matched against InternalFieldType by its
						// upper-cased name. A path that is not an enum name is skipped without
						// advancing the key index.
						fieldType = InternalFieldType.valueOf(stParamInfo.sPath.toUpperCase());
					}
					catch (IllegalArgumentException ex)
					{
						// The enum doesn't have the given param
						continue;
					}
					switch (fieldType)
					{
					case IDCASE:
						addParamValues(WIQuery.get_idCase(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					case RADNUMBER:
						addParamValues(WIQuery.get_RadNumber(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					// These values switch case-state flags instead of adding filter values.
					// Aborted sets both the closed and aborted flags, and ALL sets open and closed
					// and stops reading further values.
					case PROCESSSTATE:

						for (String sValue : arrsValues)
						{
							if (string.op_Equality_Boolean(sValue, EProcessState.Running.ToString()))
							{
								WIQuery.set_OpenCases(true);
							}
							else if (string.op_Equality_Boolean(sValue, EProcessState.Completed.ToString()))
							{
								WIQuery.set_ClosedCases(true);
							}
							else if (string.op_Equality_Boolean(sValue, EProcessState.Aborted.ToString()))
							{
								WIQuery.set_ClosedCases(true);
								WIQuery.set_AbortedCases(true);
							}
							else if (string.op_Equality_Boolean(sValue, "ALL"))
							{
								WIQuery.set_ClosedCases(true);
								WIQuery.set_OpenCases(true);
								break; // All states selected

							}

						}

						break;
					// Each recognized state is added to the task-state list. ALL empties the list
					// and stops, leaving no state filter. For an output key the list is also
					// registered as an output column with no sort.
					case TASKSTATE:

						for (String sValue : arrsValues)
						{
							if (string.op_Equality_Boolean(sValue, ETaskState.ExtendedExpired.ToString()))
							{
								WIQuery.get_TaskState().Add(ETaskState.ExtendedExpired);
							}
							else if (string.op_Equality_Boolean(sValue, ETaskState.Expired.ToString()))
							{
								WIQuery.get_TaskState().Add(ETaskState.Expired);
							}
							else if (string.op_Equality_Boolean(sValue, ETaskState.ExpiresToday.ToString()))
							{
								WIQuery.get_TaskState().Add(ETaskState.ExpiresToday);
							}
							else if (string.op_Equality_Boolean(sValue, ETaskState.ExpiresInTheFuture.ToString()))
							{
								WIQuery.get_TaskState().Add(ETaskState.ExpiresInTheFuture);
							}
							else if (string.op_Equality_Boolean(sValue, "ALL"))
							{
								WIQuery.get_TaskState().Clear();
								break; // All states selected

							}
						}
						if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput))
						{
							addParamValues(WIQuery.get_TaskState(), (String[]) null,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, MagicFormDefs.SortNone);
						}
						break;
					case CREATIONDATE:
						addParamValues(WIQuery.get_CreationDate(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					case EXPIRYDATE:
						addParamValues(WIQuery.get_ExpiryDate(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					// A day count becomes an expiry-date range from the fixed year-1900 start to
					// today's midnight minus that many days, formatted with the UI culture's short
					// date pattern. For example, 3 gives an upper bound three days before today. A
					// count of 10000 or more sets both bounds to the 1900 start, and more than one
					// value is ignored.
					case EXPIREDDAYS:
						if (arrsValues.length == 1)
						{
							QueryParamInfo stFromParamInfo = (QueryParamInfo) CBaseQuery.GetQueryParamInfoFromName(sPrefix,
									"From.ExpiryDate").MemberwiseClone();
							QueryParamInfo stToParamInfo = (QueryParamInfo) CBaseQuery.GetQueryParamInfoFromName(sPrefix,
									"To.ExpiryDate").MemberwiseClone();
							DateTime dtFrom = new DateTime(1900, 1, 1, 0, 0, 0);
							DateTime now = (DateTime) DateTime.get_Now().MemberwiseClone();
							DateTime dtTo = new DateTime(now.get_Year(), now.get_Month(), now.get_Day(), 0, 0, 0);
							// A non-numeric count makes Convert.ToInt32 throw, which
							// configureQuery passes on through exception.GetException.
							if (Convert.ToInt32(arrsValues[0]) < 10000)
							{
								dtTo = (DateTime) dtTo.AddDays(-(Convert.ToInt32(arrsValues[0])))
										.MemberwiseClone();
							}
							else
							{
								dtTo = (DateTime) dtFrom.MemberwiseClone();
							}

							String[] arrValuesFrom = new String[1];
							DateTime dateFromValue = (DateTime) Convert
									.ToDateTime((DateTime) dtFrom.MemberwiseClone()).MemberwiseClone();
							arrValuesFrom[0] = dateFromValue.ToString(m_ciCurrentUICulture.get_DateTimeFormat()
									.get_ShortDatePattern());
							String[] arrValuesTo = new String[1];
							DateTime dateToValue = (DateTime) Convert
									.ToDateTime((DateTime) dtTo.MemberwiseClone()).MemberwiseClone();
							arrValuesTo[0] = dateToValue.ToString(m_ciCurrentUICulture.get_DateTimeFormat()
									.get_ShortDatePattern());

							addParamValues(WIQuery.get_ExpiryDate(), arrValuesFrom,
									(QueryParamInfo) stFromParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
							addParamValues(WIQuery.get_ExpiryDate(), arrValuesTo,
									(QueryParamInfo) stToParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						}
						break;
					case EXTENDEDEXPIRYDATE:
						addParamValues(WIQuery.get_ExtendedExpiryDate(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case TASKCREATIONDATE:
						addParamValues(WIQuery.get_TaskCreationDate(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case SOLUTIONDATE:
						addParamValues(WIQuery.get_SolutionDate(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDAPPLICATION:
						addParamValues(WIQuery.get_idApplication(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDCATEGORY:
						addParamValues(WIQuery.get_idCategory(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDWFCLASS:
						addParamValues(WIQuery.get_idWFClass(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDTASK:
						addParamValues(WIQuery.get_idTask(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					case IDPREVTASK:
						addParamValues(WIQuery.get_idPrevTask(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDUSER:
						addParamValues(WIQuery.get_idUser(), arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
								iParamOutputOrder, sParamSort);
						break;
					case USERLOGINNAME:
						addParamValues(WIQuery.get_UserLoginName(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case USERFULLNAME:
						addParamValues(WIQuery.get_UserFullName(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case USERPOSITION:
						addParamValues(WIQuery.get_UserPosition(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case USERLOCATION:
						addParamValues(WIQuery.get_UserLocation(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case IDCREATOR:
						addParamValues(WIQuery.get_idCreator(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case CREATORLOGINNAME:
						addParamValues(WIQuery.get_CreatorLoginName(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case CREATORFULLNAME:
						addParamValues(WIQuery.get_CreatorFullName(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					case CREATORPOSITION:
						addParamValues(WIQuery.get_CreatorPosition(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					// The previous-assignee fields act only as filters; output and sort keys for
					// them are ignored.
					case IDPREVASSIGNED:
						if (string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
								&& string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
						{
							addParamValues(WIQuery.get_idPrevAssigned(), arrsValues,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						}
						break;
					case PREVASSIGNEDLOGINNAME:
						if (string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
								&& string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
						{
							addParamValues(WIQuery.get_PrevAssignedLoginName(), arrsValues,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						}
						break;
					case PREVASSIGNEDFULLNAME:
						if (string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
								&& string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
						{
							addParamValues(WIQuery.get_PrevAssignedFullName(), arrsValues,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						}
						break;
					case PREVASSIGNEDPOSITION:
						if (string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
								&& string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
						{
							addParamValues(WIQuery.get_PrevAssignedPosition(), arrsValues,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						}
						break;
					// The work-item solution date is also filter-only and is always added with
					// output order 0 and no sort.
					case WISOLUTIONDATE:
						if (string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
								&& string.op_Inequality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
						{
							addParamValues(WIQuery.get_wiSolutionDate(), arrsValues,
									(QueryParamInfo) stParamInfo.MemberwiseClone(), (byte) 0, MagicFormDefs.SortNone);
						}
						break;
					// ALL marks an all-users query. Any other value replaces the user filter with
					// that whole value as a single entry. Both outcomes stop the current user from
					// being added later.
					case USERS:
						bAllUsers = string.op_Equality_Boolean(arrsValues[0], "ALL");
						if (string.op_Inequality_Boolean(arrsValues[0], "ALL"))
						{
							WIQuery.get_idUser().Clear();
							WIQuery.get_idUser().Add(ParseUserIDsQuery(arrsValues[0]));
							bSelectUser = true;
						}
						break;

					// Only the value USERINTERACTION limits the query to user-interaction tasks;
					// any other value turns that limit off.
					case TASKTYPES:
						WIQuery.set_bOnlyUserInteractionTasks(string.op_Equality_Boolean(arrsValues[0], "USERINTERACTION"));
						break;
					case ANCESTORPATH:
						addParamValues(WIQuery.get_AncestorPath(), arrsValues,
								(QueryParamInfo) stParamInfo.MemberwiseClone(), iParamOutputOrder, sParamSort);
						break;
					// Organization ids replace any earlier list, and each value must parse as an
					// integer.
					case ORGANIZATION:
						WIQuery.get_idOrganizations().Clear();
						for (String sOrgId : arrsValues)
						{
							WIQuery.get_idOrganizations().Add(new Int32(Convert.ToInt32(sOrgId)));
						}
						break;
					// All results are allowed only when the value is exactly "1".
					case ALLRESULTS:
						if (arrsValues[0].equals("1"))
						{
							WIQuery.set_AllowAllResults(true);
						}
						break;
					default:
						break;
					}
				}
				iKeyIdx++;
			}
		}

		// Adding users to the query
		WIQuery.set_IdQueryForm(CUtil.nullToInt(KeyValuesList.get_Item("h_idQueryForm")));
		boolean queryForCurrentUser = false;
		boolean bAddDelegators;
		bAddDelegators = false;
		WIQuery.set_DelegatesAdded(false);
		// With no explicit user choice, the current user is added as assignee for open cases,
		// unless a previous-assignee filter already exists. The current user is also added as
		// previous assignee for closed cases, and both may apply when ALL process states were
		// chosen.
		if (!(bAllUsers || bSelectUser))
		{
			if (WIQuery.get_OpenCases() && WIQuery.get_idPrevAssigned().get_Count() == 0)
			{
				WIQuery.get_idUser().Add(new Int32(super.getUserCredential().get_UserId()));
				bAddDelegators = true;
				queryForCurrentUser = true;
			}
			if (WIQuery.get_ClosedCases())
			{
				WIQuery.get_idPrevAssigned().Add(new Int32(super.getUserCredential().get_UserId()));
				queryForCurrentUser = true;
			}
		}
		else if (bSelectUser)
		{
			bAddDelegators = true;
		}
		// A case-access check by user id is added unless the query is for the current user's own
		// cases without a form. For example, a form query for the current user still gets the
		// check. Holders of the BAAdministrator role never get it.
		if ((!queryForCurrentUser || WIQuery.get_IdQueryForm() > 0)
				&& !super.getUserCredential().IsInRole_ICredential("BAAdministrator"))
		{
			WIQuery.setCaseAccessUserId(super.getUserCredential().get_UserId());
		}
		// Delegators are added after the current or selected user, using the delegator map's keys.
		// DelegatesAdded becomes true only if at least one delegator exists.
		if (bAddDelegators)
		{
			IDictionaryEnumerator idEnum = super.getUserCredential().get_Delegators().GetEnumerator();
			while (idEnum.MoveNext_IEnumerator())
			{
				WIQuery.get_idUser().Add(idEnum.get_Key_IDictionaryEnumerator());
				WIQuery.set_DelegatesAdded(true);
			}
		}

		// For a form query bound to an entity, the first application whose entity id equals
		// h_idEnt becomes the application filter. This is skipped when all-apps search was
		// requested or applications are already filtered.
		if (WIQuery.get_IdQueryForm() > 0 && KeyValuesList.get_Item("h_idEnt") != null)
		{
			boolean bAllApps = false;
			if (KeyValuesList.get_Item("h_AllAppsSearch") != null)
			{
				bAllApps = Convert.ToBoolean(KeyValuesList.get_Item("h_AllAppsSearch"));
			}

			int idEnt = Convert.ToInt32(KeyValuesList.get_Item("h_idEnt"));
			if (!bAllApps && WIQuery.get_idApplication().get_Count() == 0)
			{
				DataTable m_dtAppInfo = CApplicationUtils.GetApplicationData(-1);
				IEnumerator rowEnum = m_dtAppInfo.get_Rows().GetEnumerator();
				while (rowEnum.MoveNext_IEnumerator())
				{
					DataRow drApp = (DataRow) rowEnum.get_Current_IEnumerator();
					int idApp = Convert.ToInt32(drApp.get_Item("idApplication"));
					int idAppEnt = CApplicationUtils.GetApplicationEntity(idApp).get_Id();
					if (idEnt == idAppEnt)
					{
						WIQuery.get_idApplication().Add(idApp);
						break;
					}
				}
			}
		}

		// Restricting authorized Applications
		boolean bAllAppSearch = true;

		CUserAuthorizationManager userAuthorizationManager = CUserAuthorizationManager
				.GetUserAuthorizationManager();
		CUserAuthorization userAuthorization = userAuthorizationManager.GetUserAuthorization(super
				.getUserCredential());
		ArrayList<Integer> alAuthorizedApplications = userAuthorization.getAuthorizedApplications();
		// The application filter is then limited to the user's authorized applications.
		if (WIQuery.get_idApplication().get_Count() == 0)
		{
			// With no application, class or ancestor filter, every authorized application is
			// added. The exception is a form query by a user authorized for all installed
			// applications, which gets no application filter. bAllAppSearch turns false only when
			// at least one id is added.
			if (WIQuery.get_idWFClass().get_Count() == 0
					&& WIQuery.get_AncestorPath().get_Count() == 0
					&& (CApplication.getApplicationCount() != alAuthorizedApplications.size() || WIQuery
							.get_IdQueryForm() <= 0))
			{
				for (Integer idApp : alAuthorizedApplications)
				{
					bAllAppSearch = false;
					WIQuery.get_idApplication().Add(idApp);
				}
			}
		}
		else
		{
			// The existing filter is copied before clearing, and only authorized ids are added
			// back; for example, a request for {1,5} with authorized {1,2} leaves {1}.
			arrayList idApplicationCopy = (arrayList) WIQuery.get_idApplication()
					.get_Values().Clone();
			WIQuery.get_idApplication().Clear();

			IEnumerator enumerator = idApplicationCopy.GetEnumerator();

			while (enumerator.MoveNext_IEnumerator())
			{
				int idApp = Convert.ToInt32(enumerator.get_Current_IEnumerator());
				if (alAuthorizedApplications.contains(idApp))
				{
					WIQuery.get_idApplication().Add(idApp);
				}
			}
			// If no requested id is authorized, -1 is added, so the list is not left empty after
			// the restriction.
			if (WIQuery.get_idApplication().get_Count() == 0)
			{
				WIQuery.get_idApplication().Add(-1);
			}
		}
		// A user with no authorized applications gets a case filter holding only -1, which
		// replaces any requested case ids.
		if (alAuthorizedApplications.isEmpty())
		{
			WIQuery.get_idCase().Clear();
			WIQuery.get_idCase().Add(-1);
		}

		// Without a form, all-apps search is on when exactly one application exists, or when
		// several exist and no application filter remains; otherwise the query's current flag is
		// kept. With a form, h_AllAppsSearch counts only if no authorized applications were added
		// above.
		if (WIQuery.get_IdQueryForm() <= 0)
		{
			boolean allAppsSearch = false;

			if (CApplication.getApplicationCount() == 1)
			{
				allAppsSearch = true;
			}
			else
			{
				allAppsSearch = CApplication.getApplicationCount() > 1
						&& WIQuery.get_idApplication().get_Count() == 0 ? true : WIQuery
						.get_AllAppsSearch();
			}

			WIQuery.set_AllAppsSearch(allAppsSearch);
		}
		else if (KeyValuesList.get_Item("h_AllAppsSearch") != null)
		{
			WIQuery.set_AllAppsSearch(bAllAppSearch
					&& Convert.ToBoolean(KeyValuesList.get_Item("h_AllAppsSearch")));
		}

		// The root entity must be set here, because the entity pass reads get_IdRootEntity to type
		// and label attribute parameters.
		WIQuery.SetRootEntity();

		CQueryForm qf = null;
		if (WIQuery.get_IdQueryForm() > 0)
		{
			// The form is loaded once, only for form queries, and supplies the column headers.
			qf = new CQueryForm(WIQuery.get_IdQueryForm(), 0);
		}

		IEnumerator paramEnumerator = null;
		if (keys == null) {
			paramEnumerator = KeyValuesList.GetEnumerator();
		}
		else
		{
			paramEnumerator = keys.GetEnumerator();
		}
		while (paramEnumerator.MoveNext_IEnumerator())
		{
			String sKey = (String) paramEnumerator.get_Current_IEnumerator();

			arrsValues = KeyValuesList.GetValues(sKey);

			if (!CBaseQuery.HasQueryValues(sKey, arrsValues))
			{
				continue;
			}

			sPrefix = string.Substring(sKey, 0, 2);
			sParam = string.Replace(string.Substring(sKey, 2), "__", ".");

			if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxHidden))
			{
				continue;
			}

			stParamInfo = (QueryParamInfo) CBaseQuery.GetQueryParamInfoFromName(sPrefix, sParam)
					.MemberwiseClone();
			// This pass handles only keys with non-internal prefixes, which map to entity
			// attributes; every internal-prefix key was handled in the first pass.
			if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternal)
					&& !string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalOutput)
					&& !string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxInternalSort))
			{

				if (string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxOutput)
						|| string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort))
				{
					iParamOutputOrder = iKeyIdx;
				}
				else
				{
					iParamOutputOrder = 0;
				}

				String sParamSort;
				if (!string.op_Equality_Boolean(sPrefix, MagicFormDefs.pfxSort))
				{
					sParamSort = MagicFormDefs.SortNone;
				}
				else
				{
					if (!string.op_Equality_Boolean(arrsValues[0], MagicFormDefs.SortDescending))
					{
						sParamSort = MagicFormDefs.SortAscending;
					}
					else
					{
						sParamSort = MagicFormDefs.SortDescending;
					}
				}

				// Seteando QueryParam de los atributos de la entidad
				CQueryParam oParam = null;

				// Parameters are keyed by attribute path, so several keys for the same path, such
				// as filter, output and sort, build up on one CQueryParam, which is added to the
				// query only once.
				if (WIQuery.get_EntityParams().Contains(stParamInfo.sPath))
				{
					oParam = WIQuery.get_EntityParams().get_Item_CEntityQueryParamHashTable(stParamInfo.sPath);
				}
				else
				{
					oParam = new CQueryParam();
					oParam.set_AttributePath(stParamInfo.sPath);
					int iRootEntity = WIQuery.get_IdRootEntity();
					// Without a root entity, the data type comes from the name of the first
					// application row. When no application exists at all, CNoApplicationException
					// is thrown.
					if (iRootEntity == -1)
					{
						DataTable dtAppInfo = null;
						dtAppInfo = CApplicationUtils.GetApplicationData(-1);
						if (dtAppInfo == null || dtAppInfo.get_Rows().get_Count() == 0)
						{
							throw new CNoApplicationException();
						}

						String appName = Objectpeer.ToString(dtAppInfo.get_Rows().get_Item(0).get_Item("appname"));
						oParam.SetDataTypeFromPath(appName);
					}
					else
					{
						oParam.SetDataTypeFromPath(WIQuery.get_IdRootEntity());
					}

					// Form column headers are set only when the parameter is first created.
					if (WIQuery.get_IdQueryForm() > 0 && qf != null)
					{
						oParam.SetColumnHeaderFromPath(stParamInfo, qf.get_idForm(), WIQuery.get_IdRootEntity());
					}
				}

				// In folder mode a single value is a comma list of XML-encoded names, and each
				// name is decoded.
				if (bIsWPFolder && arrsValues.length == 1)
				{
					arrsValues = string.Split(arrsValues[0], new char[] { ',' });
					for (int iValue = 0; iValue < arrsValues.length; iValue++)
					{
						arrsValues[iValue] = XmlConvert.DecodeName(arrsValues[iValue]);

					}
				}

				DataType paramDataType = DataType.convertValue((byte) (int) oParam.get_DataType().value__);

				// A single value containing a comma is split only for text types, so values of
				// other types keep their commas; for example, "a,b" on a VARCHAR attribute becomes
				// two values.
				if (arrsValues.length == 1
						&& string.IndexOf(arrsValues[0], ",") != -1

						&& (paramDataType == DataType.VARCHAR || paramDataType == DataType.TEXT
								|| paramDataType == DataType.NVARCHAR || paramDataType == DataType.NTEXT))
				{
					arrsValues = string.Split(arrsValues[0], new char[] { ',' });
				}

				addParamValues(oParam, arrsValues, (QueryParamInfo) stParamInfo.MemberwiseClone(),
						iParamOutputOrder, sParamSort);

				if (!WIQuery.get_EntityParams().Contains(stParamInfo.sPath))
				{
					WIQuery.get_EntityParams().Add(oParam);
				}

				iKeyIdx++;
			}
		}

		// Setting navigation sort depending on Group By CaseNumber.
		String enableCaseNumberOrdering = Vision.Settings.CSettingsFactory.getSettings().get_Item_CAppSettings("EnableCaseNumberOrdering");
		// When the inherited sorted flag is set, EnableCaseNumberOrdering is present but not "1",
		// and GroupByCaseNumber is "1", the sort order and direction of RadNumber move to idCase
		// and RadNumber's sort is cleared.
		if (m_bSorted)
		{
			if (enableCaseNumberOrdering != null
					&& !enableCaseNumberOrdering.equals("1")
					&& "1".equals(Vision.Settings.CSettingsFactory.getSettings().get_Item_CAppSettings("GroupByCaseNumber")))
			{

				WIQuery.get_idCase().set_SortOrder_U0(WIQuery.get_RadNumber().get_SortOrder());
				WIQuery.get_idCase().set_SortAscending(WIQuery.get_RadNumber()
						.get_SortAscending());
				WIQuery.get_RadNumber().set_SortOrder_U0((byte) 0);
			}
		}
		else
		{
			// Unsorted queries sort first by RadNumber when EnableCaseNumberOrdering is "1", and
			// by idCase otherwise, including when the setting is missing.
			if (enableCaseNumberOrdering != null && enableCaseNumberOrdering.equals("1"))
			{
				WIQuery.get_RadNumber().set_SortOrder_U0((byte) 1);
			}
			else
			{
				WIQuery.get_idCase().set_SortOrder_U0((byte) 1);
			}
		}
	}

	/**
	 * Builds and configures the work item query from the request parameters
	 * 
	 * @param keyValueList NameValueCollection of the parameters used for params of the query
	 * @return CBaseQuery
	 */
	@Override
	public CBaseQuery configureQuery(NameValueCollection keyValueList)
	{
		log.logParameters("ConfigureQuery", keyValueList);

		CBaseQuery baseQuery = null;
		CWorkItemQuery WIQuery;
		WIQuery = (CWorkItemQuery) getQuerySettings();
		baseQuery = WIQuery;
		// TaskState is given output order 1 before any parameter is read, so TASKSTATE output keys
		// add to an existing column.
		WIQuery.get_TaskState().set_OutputOrder_U0((byte) 1);

		// Page defaults to 1 and page size to 10 when their keys are missing; a non-numeric value
		// makes Convert.ToInt32 throw before any query setup.
		int Page = keyValueList.Get("pag") != null ? Convert.ToInt32(keyValueList.Get("pag")) : 1;
		int pageSize = keyValueList.Get("h_PageSize") != null ? Convert.ToInt32(keyValueList
				.Get("h_PageSize")) : 10;

		boolean isCaseSearch = keyValueList.Get("h_CaseSearch") != null;

		WIQuery.set_Page(Page);
		WIQuery.set_PageSize(pageSize);
		WIQuery.setCaseSearch(isCaseSearch);

		// The page size is taken from the GRIDROWS setting
		if (Vision.Settings.CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS") != null && Vision.Settings.CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS").length() > 0)
		{
			WIQuery.set_PageSize(Integer.parseInt(Vision.Settings.CSettingsFactory.getSettings().get_Item_CAppSettings("GRIDROWS")));
		}
		else
		{
			// Either branch replaces the page size set from h_PageSize, and a missing or empty
			// GRIDROWS setting gives 10.
			WIQuery.set_PageSize(10);
		}

		// The extended expiry date becomes output column 9 only when extended duration is both
		// enabled and supported by the workflow manager.
		if (CWorkflowManager.get_ExtendedDurationEnabled()
				&& CWorkflowManager.WfManager.get_ExtendedDurationSupported())
		{
			WIQuery.get_ExtendedExpiryDate().set_OutputOrder_U0((byte) 9);
		}

		// Known query exceptions propagate unchanged, so callers can tell them apart. Any other
		// failure is passed through exception.GetException, and its result is thrown.
		try
		{
			configWorkItemQuery(
				baseQuery, keyValueList);
		}
		catch (CQueryUserWithoutOrganizationException ex)
		{
			throw ex;
		}
		catch (CWIQueryTooComplexException ex)
		{
			throw ex;
		}
		catch (CNoApplicationException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			exception innerEx = exception.GetException(ex);
			throw innerEx;
		}

		// The cache key is built from the raw parameter list and the user's id, only after
		// configuration succeeds. executeQuery uses this key for both the cache read and the cache
		// write.
		String sFullKey = QueryProcessorUtil.getCacheQueryStringKey(keyValueList,
				super.getUserCredential().get_UserId());
		baseQuery.setQueryCacheKey(sFullKey);

		log.logReturnValue("configureQuery", baseQuery);

		return baseQuery;
	}

	/**
	 * Executes the query and returns the resulting DataSet
	 * 
	 * @param baseQuery An CWorkItemQuery object with the query settings
	 * @param systemTimeCache int indicating the cache time for general queries
	 * @param queryTimeCache int indicating the cache time for predefined queries
	 * @return DataSet of the query result
	 */
	@Override
	public DataSet executeQuery(CBaseQuery baseQuery, int systemTimeCache, int queryTimeCache)
	{
		log.logParameters("ExecuteQuery", baseQuery);

		CWorkItemQuery WIQuery;
		WIQuery = (CWorkItemQuery) baseQuery;
		DataSet dsCase = null;
		String sFullKey = "";
		int iTimeOfSystemQueryResultsInCache = 0;
		int iTimeOfQueryFormsResultsInCache = 0;
		int iTimeOfQueryInCache = 0;
		int i = 0;
		COrganizationVO organization = null;
		TimeSpan cacheTime = null;
		DataRow drCase = null;
		IEnumerator caseRowsEnumerator = null;
		IDisposable disposableEnumerator = null;

		try
		{
			dsCase = null;
			sFullKey = baseQuery.getQueryCacheKey();
			iTimeOfSystemQueryResultsInCache = systemTimeCache;
			iTimeOfQueryFormsResultsInCache = queryTimeCache;

			// Non-empty TimeOfQueryFormResultsInCache and TimeOfSystemQueryResultsInCache app
			// settings override the cache times passed in as arguments.
			if (ConfigurationSettings.get_AppSettings().get_Item(
					"TimeOfQueryFormResultsInCache") != null
					&& string.get_Length(ConfigurationSettings.get_AppSettings().get_Item(
							"TimeOfQueryFormResultsInCache")) > 0)
			{
				iTimeOfQueryFormsResultsInCache = Convert
						.ToInt32(ConfigurationSettings.get_AppSettings().get_Item(
								"TimeOfQueryFormResultsInCache"));
			}

			if (ConfigurationSettings.get_AppSettings().get_Item(
					"TimeOfSystemQueryResultsInCache") != null
					&& string.get_Length(ConfigurationSettings.get_AppSettings().get_Item(
							"TimeOfSystemQueryResultsInCache")) > 0)
			{
				iTimeOfSystemQueryResultsInCache = Convert.ToInt32(ConfigurationSettings
						.get_AppSettings().get_Item("TimeOfSystemQueryResultsInCache"));
			}
			// Queries without a form use the system time, and form queries use the form time. The
			// value is in seconds, as the TimeSpan built below shows.
			if (WIQuery.get_IdQueryForm() <= 0)
			{
				iTimeOfQueryInCache = iTimeOfSystemQueryResultsInCache;
			}
			else
			{
				iTimeOfQueryInCache = iTimeOfQueryFormsResultsInCache;

			}
			// The cache is read only when it is not ignored and caching is enabled; a time of zero
			// or less disables both the read and the write.
			if (!m_bIgnoreCache && iTimeOfQueryInCache > 0
					&& PriroVanCache.getInstance().getGlobalData("QDS", sFullKey, true) != null)
			{
				dsCase = (DataSet) PriroVanCache.getInstance().getGlobalData("QDS", sFullKey, true);
			}
			if (dsCase == null)
			{
				boolean bMultiOrganizationEnabled = COrganizationManager.GetInstance()
						.isMultiOrganization();
				// In multi-organization mode, an empty organization filter is filled with all of
				// the user's organizations. A user with none raises
				// CQueryUserWithoutOrganizationException, even when organizations were passed as
				// parameters.
				if (bMultiOrganizationEnabled)
				{
					if (WIQuery.get_idOrganizations().get_Count() == 0)
					{
						WIQuery.get_idOrganizations().Clear();
						for (i = 0; i < super.getUserCredential().get_Organizations().get_Count(); i++)
						{
							organization = (COrganizationVO) super.getUserCredential()
									.get_Organizations().get_Item(i);
							WIQuery.get_idOrganizations().Add(new Int32(organization.get_Id()));
						}
					}
					if (super.getUserCredential().get_Organizations().get_Count() == 0)
					{
						throw new CQueryUserWithoutOrganizationException();
					}
				}
				dsCase = WIQuery.Query();
				// Si hay mas de un registro
				if (dsCase.get_Tables().get_Item("CASETABLE").get_Rows().get_Count() > 1)
				{
					// Actualizando Cache
					if (iTimeOfQueryInCache > 0)
					{
						// Only results with more than one case row are cached, for
						// iTimeOfQueryInCache seconds at low priority; for example, 300 keeps the
						// DataSet for five minutes.
						cacheTime = new TimeSpan(0, 0, iTimeOfQueryInCache);
						PriroVanCache.getInstance().setGlobalData("QDS", sFullKey, dsCase,
								(TimeSpan) cacheTime.MemberwiseClone(), CacheItemPriority.Low);
					}
					// The navigation list joins each case row's idCase with commas; for example,
					// rows 7, 9 and 12 give "7,9,12".
					m_sNavigationBarCases = new StringBuilder();
					caseRowsEnumerator = dsCase.get_Tables().get_Item("CASETABLE").get_Rows()
							.GetEnumerator();
					try
					{
						while (caseRowsEnumerator.MoveNext_IEnumerator())
						{
							drCase = (DataRow) caseRowsEnumerator.get_Current_IEnumerator();
							if (m_sNavigationBarCases.length() > 0)
							{
								m_sNavigationBarCases.append(",");
							}
							m_sNavigationBarCases.append(Objectpeer.ToString(drCase.get_Item(
									"idCase")));

						}
					}
					finally
					{
						// The enumerator is disposed in finally when it supports IDisposable, even
						// if reading a row fails.
						disposableEnumerator = (caseRowsEnumerator instanceof IDisposable) ? (IDisposable) caseRowsEnumerator : null;

						if (disposableEnumerator != null)
						{
							disposableEnumerator.Dispose_IDisposable();
						}
					}
				}
				else
				{
					m_sNavigationBarCases = new StringBuilder();
				}
			}
			else
			{
				// A cached DataSet is passed through GetPagedQuery, so paging is applied to the
				// cached result instead of running a new query.
				dsCase = WIQuery.GetPagedQuery(dsCase);
			}

			// Fresh and cached results are both localized, and the culture marker inside
			// localizeDataSet keeps the case table from being translated twice.
			localizeDataSet(dsCase, WIQuery);

			return dsCase;
		}
		catch (CQueryUserWithoutOrganizationException ex)
		{
			throw ex;
		}
		catch (CWIQueryTooComplexException ex)
		{
			throw ex;
		}
		catch (CNoApplicationException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			exception innerEx = exception.GetException(ex);
			throw innerEx;
		}
	}

	/**
	 * Returns the user ids query unchanged
	 * 
	 * @param sQuery user ids query
	 * @return the same user ids query
	 */
	private String ParseUserIDsQuery(String sQuery)
	{
		// The value is returned as given, and the USERS case adds the whole string as one
		// user-filter entry.
		return sQuery;
	}

	/**
	 * Rewrites result text for the user's locale: workflow class names, attribute column headers
	 * and related-entity display values in CASETABLE, then task names in TASKTABLE. Nothing
	 * happens when no languages are supported.
	 */
	protected void localizeDataSet(DataSet dsCase, CBaseQuery WIQuery)
	{
		Locale i18nLocale = LocaleCache.getUserI18NLocale();
		LocalizationManager lm = new LocalizationManager();
		int allLanguages = lm.getSupportedLanguages().size();
		boolean existsAttribId = false;
		int index = 0;

		if (allLanguages > 0)
		{
			ArrayList<String> alLocalizedColumns = new ArrayList<String>();

			// The culture extended property marks a DataSet whose case table has already been
			// localized. It is set before any change, so a cached DataSet is not translated again
			// on later calls.
			if (dsCase.get_ExtendedProperties().get_Item("culture") == null)
			{
				String name = CultureInfo.get_CurrentUICulture().get_Name();

				dsCase.get_ExtendedProperties().set_Item("culture", name);

				DataTable dtCases = dsCase.get_Tables().get_Item("CASETABLE");

				// Setting names in current language when needed:
				// - In Workflow Name
				if (dtCases.get_Columns().Contains("wfClsDisplayName"))
				{
					// Workflow class display names are translated by matching each row's
					// idWFClass.
					alLocalizedColumns.add("wfClsDisplayName");
					dtCases = DataTableLocalizator.getLocalizedDataTable(i18nLocale, dtCases,
							EMetadataType.WFCLASS, alLocalizedColumns, "idWFClass", false);
				}

				if(WIQuery.get_EntityParams() != null && WIQuery.get_EntityParams().get_Count() > 0)
				{
					ResourceManager resourceManager = new ResourceManager(i18nLocale);
				
				IEnumerator enumerator = WIQuery.get_EntityParams().get_Values()
						.GetEnumerator_IEnumerable();

				////For each Parameter (Attribute) that is also a visible column ---------------------------->>
				while (enumerator.MoveNext_IEnumerator())
				{
					CQueryParam oParam = (CQueryParam) enumerator.get_Current_IEnumerator();
					// Attribute localization needs a root entity, so every parameter is skipped
					// when there is none.
					if (WIQuery.get_IdRootEntity() > 0)
					{
						CAttribute oAtt = oParam.GetQueryAttribute(WIQuery.get_IdRootEntity());

						// The loop below searches for the column whose ATTRIBUTEID property equals
						// the attribute id. On a match it breaks, leaving index on that column for
						// the value step further down.
						existsAttribId = false;

						// Looking for the column of the attribute
						for (index = 0; index < dtCases.get_Columns().get_Count(); index++)
						{

							String attributeId = Objectpeer.ToString(dtCases.get_Columns().get_Item(index)
									.get_ExtendedProperties().get_Item("ATTRIBUTEID"));

							if (oAtt != null && attributeId.equals(Objectpeer.ToString(Integer.valueOf(oAtt.get_Id()))))
							{
								// Attribute column was found
								existsAttribId = true;
								break;
							}
						}

						// The column must also exist under the attribute's display name, because
						// that is the column whose header is changed.
						if (existsAttribId && oAtt != null
								&& dtCases.get_Columns().Contains(oAtt.get_DisplayName()))
						{
							////Setting header in current language when needed:
							// - In the current column
							if (oParam.get_ColumnHeader() != null
									&& oParam.get_ColumnHeader().isEmpty())
							{
								PropertyCollection extendedProperties = dtCases.get_Columns()
										.get_Item(oAtt.get_DisplayName()).get_ExtendedProperties();

								String attDisplayName = resourceManager
										.getMetadataResourceValue(EMetadataType.ATTRIB,
												"attribDisplayName", oAtt.get_Id(), oAtt
														.get_DisplayName());
								extendedProperties.set_Item("LocalizedColumnName", attDisplayName);
							}

							////Setting values in current language when needed:
							// - In the current column
							if (oAtt != null && oAtt.get_RelatedEntity() != null
									&& existsAttribId
									&& oAtt.get_RelatedEntity().get_DisplayAttrib() != null
									&& !oAtt.get_RelatedEntity().get_DisplayAttrib().isEmpty())
							{
								DataTable dtEntityData = oAtt.get_RelatedEntity().GetDataTable("*");

								IEnumerator entityDataEnumerator = dtEntityData.get_Rows()
										.GetEnumerator();
								while (entityDataEnumerator.MoveNext_IEnumerator())
								{
									try
									{
										//For each row that is related to the entity, localizing current column values 
										DataRow drEntityValue = (DataRow) entityDataEnumerator.get_Current_IEnumerator();

										String strColumn = Objectpeer.ToString(dtCases.get_Columns().get_Item(
												index));

										// Single quotes are doubled so the value can sit inside
										// the quoted Select filter; for example, x'y becomes the
										// filter [col]='x''y'.
										String diplayAttrib = Objectpeer.ToString(drEntityValue.get_Item(
												oAtt.get_RelatedEntity().get_DisplayAttrib())).replace("'", "''");

										String displayName = string.Format("[{0}] ASC", strColumn);

										// Select finds the case rows whose column equals this
										// entity row's display value, sorted ascending on that
										// column.
										DataRow[] drRows = dtCases.Select(string.Format(
												"[{0}]='{1}'", strColumn, diplayAttrib), displayName);

										if (drRows != null && drRows.length > 0)
										{
											// The localized value is looked up by entity id,
											// attribute name and the entity row's surrogate key,
											// with the first matching case's current text as the
											// default. It is then written to every matching case
											// row.
											CAttribute attrib = oAtt.get_RelatedEntity()
													.get_Attributes().get_Item_CAttributesHashTable(
															oAtt.get_RelatedEntity().get_DisplayAttrib());
											int idEntity = attrib.get_IdEnt();
											String attribName = attrib.get_Name();
											int surrogateKeyColumn = Convert.ToInt32(drEntityValue.get_Item(
													oAtt.get_RelatedEntity().get_SurrogateKey()));
											String defaultValue = Objectpeer.ToString(drRows[0].get_Item(strColumn));

											String sLocalizedEntityValue = resourceManager
													.getAttributeResourceValue(idEntity, attribName,
															surrogateKeyColumn, defaultValue);

											for (DataRow drSelectedCase : drRows)
											{
												drSelectedCase.set_Item(strColumn,
														sLocalizedEntityValue);
											}
										}

									}
									catch (Exception e)
									{
										// If current value could not be replaced, leave it with default values
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
				}
			}

			// Task table localization sits outside the culture check, so it runs on every call,
			// replacing CurrentTask with the task display name found by idTask.
			if (dsCase.get_Tables().Contains("TASKTABLE"))
			{
				// The column list is shared with the case-table step, so it is emptied before
				// reuse.
				alLocalizedColumns.clear();
				DataTable dtTasks = dsCase.get_Tables().get_Item("TASKTABLE");

				if (dtTasks.get_Columns().Contains("CurrentTask"))
				{
					alLocalizedColumns.add("CurrentTask");

					dtTasks = DataTableLocalizator.getLocalizedDataTableByColumn(i18nLocale,
							dtTasks, EMetadataType.TASK, "tskDisplayName", "idTask",
							"CurrentTask", false);
				}
			}
		}
	}
}
