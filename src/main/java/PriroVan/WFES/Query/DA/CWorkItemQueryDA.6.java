package PriroVan.WFES.Query.DA;

import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.WFES.Query.CEntityQueryParamHashTable;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.SQLQueryParam;
import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CWorkItemQueryDA extends Objectpeer implements IDisposable
{
	public SortedList m_slOpenSelect;
	public SortedList m_slTaskSelect;
	public SortedList m_slClosedSelect;
	public system.Text.StringBuilder m_sbOpenSelect;
	public system.Text.StringBuilder m_sbClosedSelect;
	public system.Text.StringBuilder m_sbOpenFromJoin;
	public system.Text.StringBuilder m_sbClosedFromJoin;
	public system.Text.StringBuilder m_sbOpenWhere;
	public system.Text.StringBuilder m_sbClosedWhere;
	public system.Text.StringBuilder m_sbOpenGroup;
	public system.Text.StringBuilder m_sbClosedGroup;
	public hashtable m_htslOpenAppSelect;
	public hashtable m_htslTaskSelect;
	public hashtable m_htslClosedAppSelect;
	public hashtable m_htsbOpenAppSelect;
	public hashtable m_htsbClosedAppSelect;
	public hashtable m_htsbOpenAppJoin;
	public hashtable m_htsbClosedAppJoin;
	public hashtable m_htsbOpenAppWhere;
	public hashtable m_htsbClosedAppWhere;
	public hashtable m_htsbOpenAppGroup;
	public hashtable m_htsbClosedAppGroup;
	public arrayList m_arrSQLParam;

	public void SetAppClauseLists(CQueryParam idApps)
	{
		int idApp = 0;

		// Prepare clause lists to use for all Apps
		m_htslOpenAppSelect = new hashtable();
		m_htslTaskSelect = new hashtable();
		m_htslClosedAppSelect = new hashtable();
		m_htsbOpenAppSelect = new hashtable();
		m_htsbClosedAppSelect = new hashtable();
		m_htsbOpenAppJoin = new hashtable();
		m_htsbClosedAppJoin = new hashtable();
		m_htsbOpenAppWhere = new hashtable();
		m_htsbClosedAppWhere = new hashtable();
		m_htsbOpenAppGroup = new hashtable();
		m_htsbClosedAppGroup = new hashtable();

		/* Get all applications and create their clause lists */
		HashMap<Integer, String> applications = getApplicationsMap(true, idApps);
		for (Map.Entry<Integer, String> application : applications.entrySet())
		{
			idApp = application.getKey();
			// Each application gets its own clone of the base select list and its own copies of
			// the join and where text, so later appends for one application never leak into
			// another. The base lists and builders must therefore be filled before this runs, and
			// a duplicate key from the map would make Add fail.
			m_htslOpenAppSelect.Add(new Int32(idApp), m_slOpenSelect.Clone());
			m_htslClosedAppSelect.Add(new Int32(idApp), m_slClosedSelect.Clone());
			m_htslTaskSelect.Add(new Int32(idApp), m_slTaskSelect.Clone());
			m_htsbOpenAppJoin.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbOpenFromJoin.ToString()));
			m_htsbClosedAppJoin.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbClosedFromJoin.ToString()));
			m_htsbOpenAppWhere.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbOpenWhere.ToString()));
			m_htsbClosedAppWhere.Add(new Int32(idApp), new system.Text.StringBuilder(m_sbClosedWhere.ToString()));
			// Select and group builders start empty per application, unlike join and where, which
			// start from the shared base text.
			m_htsbOpenAppSelect.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbClosedAppSelect.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbOpenAppGroup.Add(new Int32(idApp), new system.Text.StringBuilder());
			m_htsbClosedAppGroup.Add(new Int32(idApp), new system.Text.StringBuilder());

		}
	}

	public NameValueCollection AddAppClause(system.Text.StringBuilder sbSQL, boolean bOpenCases)
	{
		/**
		  Appends the select, join, where and group clauses of open or closed cases
		  @param [out]     : String containing clause
		  @param [in]        bOpenCases = true to Open Cases, false to closed cases
		  @returns names collection created
		 */
		NameValueCollection nvcNames = new NameValueCollection();
		// Select and from join
		sbSQL.Append(bOpenCases ? ReplaceSelectColumnAliases(m_sbOpenSelect, nvcNames) : ReplaceSelectColumnAliases(m_sbClosedSelect, nvcNames));
		sbSQL.Append(bOpenCases ? m_sbOpenFromJoin : m_sbClosedFromJoin);
		// Where
		system.Text.StringBuilder sbToAdd = bOpenCases ? m_sbOpenWhere : m_sbClosedWhere;
		// When the accumulated where text does not already start with "WHERE ", the prefix is
		// inserted and four characters are removed just before the end, which drops a trailing
		// connector left by the appended conditions. Both edits act on the shared m_sbOpenWhere or
		// m_sbClosedWhere builder itself, so a second call sees the prefixed text and skips the
		// edit. A builder shorter than six characters makes the Substring call fail.
		sbSQL.Append(sbToAdd.get_Length() > 0 && (string.op_Inequality_Boolean(string.Substring(sbToAdd.ToString(), 0, 6), "WHERE ")) ? sbToAdd.Insert(0, "WHERE ").Remove(sbToAdd.get_Length() - 5, 4) : sbToAdd);
		// Grouping
		sbSQL.Append(bOpenCases ? m_sbOpenGroup : m_sbClosedGroup);
		return nvcNames;
	}

	public void BuildEntityClauses(CEntityQueryParamHashTable htEntityQueryParam, boolean bAllAppsSearch, int idRootEntity, CQueryParam idApps)
	{
		String sRootTable = null;
		String sFormerTable = null;
		String sFormerTableKey = null;
		String sJoinAlias = null;
		String sFormerTableApp = null;
		String sFormerTableKeyApp = null;
		String sJoinAliasApp = null;
		CEntity oRootEntity = null;
		CEntity oEntity = null;
		CEntity oFormerEntity = null;
		CQueryParam oParam = null;
		String sAlias = "";
		String sPart = "";
		String sIntermediateAlias = "";
		String sPathPart = "";
		String sFormerAlias = "";
		String sIntermediateAliasApp = "";
		String[] arrPath = null;
		CFact oFact = null;
		CFact oFact2 = null;
		IEnumerator htEntityEnumerator = null;
		char aDotSeparator[] =
		{'.'};
		FactRelationType relationType = new FactRelationType();
		FactRelationType relationType2 = new FactRelationType();
		IDisposable disposable = null;

		// Get Root Entity
		oRootEntity = null;
		// Single-root mode is used only when the search is not across all applications and at most
		// one application id is given. Any other case builds per-application clause lists instead,
		// and the same test is repeated for every parameter further down.
		if (!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))
		{
			oRootEntity = CEntityManager.GetEntity(idRootEntity);
			// A type value of 0 marks an entity whose table is the "<PV>" prefix plus its name;
			// other entities use their own source table.
			if (oRootEntity.get_Type().value__ == 0)
			{
				sRootTable = string.Concat("<PV>", oRootEntity.get_Name());
			}
			else
			{
				sRootTable = oRootEntity.get_Source();
			}
			// The root table is joined to the case table on idCase, so every later path join hangs
			// off this one.
			addJoinClause(sRootTable, oRootEntity.get_SurrogateKey(), "<TableName>", "idCase", true, EAddToClauses.Both);
		}
		else
		{
			// Prepare clause lists to use for all Apps
			SetAppClauseLists(idApps);
		}

		// Work with every CQueryParam (search)
		HashSet<String> htAliases = new HashSet<String>();
		htEntityEnumerator = htEntityQueryParam.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (htEntityEnumerator.MoveNext_IEnumerator())
			{
				oParam = (CQueryParam)htEntityEnumerator.get_Current_IEnumerator();
				sAlias = "";
				// Divide attribute path by each part
				arrPath = string.Split(oParam.get_AttributePath(), aDotSeparator);
				// Assign oEntity, a CEntity
				oEntity = null;
				oFormerEntity = null;
				// Each parameter's path starts again from the root entity. In the
				// multi-application branch the root is null here and is filled in from the first
				// application in the map.
				oFormerEntity = oRootEntity;

				if (!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))
				{
					if (arrPath.length > 1)
					{
						int iPart = 0;
						// Build JOINs for path to the entity to search
						for (String sPart_loopVar : arrPath)
						{
							iPart++;
							sPart = sPart_loopVar;
							// The last path part is the searched attribute itself, so a path of
							// "A.B.C" creates joins for A and B only.
							if (iPart < arrPath.length)
							{ // note: the last part is the searched attribute itself
								if (oFormerEntity.get_Attributes().ContainsKey(sPart))
								{
									oEntity = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();
									// Create a JOIN
									// Source table name
									if (oFormerEntity.get_Type().value__ == 0)
									{
										sFormerTable = string.Concat("<PV>", oFormerEntity.get_Name());
									}
									else
									{
										sFormerTable = oFormerEntity.get_Source();
									}
									// Source table key name
									if (!oFormerEntity.get_Attributes().Contains(sPart))
									{
										sFormerTableKey = oFormerEntity.get_SurrogateKey();
									}
									else
									{
										sFormerTableKey = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_Source();
									}
									// The join is made required only when the parameter carries
									// values to filter on. A parameter with no values, used just
									// for output, does not remove rows.
									sJoinAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sFormerTable, sFormerTableKey, oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

									sAlias = sJoinAlias;
									oFormerEntity = oEntity;
								}
								else
								{
									// Could be a reference to a fact
									if (oFormerEntity.get_Facts().ContainsKey(sPart))
									{
										oFact = oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart);
										// The relation type is cloned so that reading its value
										// cannot change the fact's own instance. Value 1 joins
										// straight to the right entity, 2 goes through the fact
										// table and then to the right entity, and 3 is rejected.
										// Any other value falls through and leaves oEntity as it
										// was.
										relationType = ((FactRelationType)oFact.get_RelationType().MemberwiseClone());
										switch ((int)relationType.value__)
										{
											case 1:
												// Get right entity
												oEntity = oFact.get_RightEntity();
												// JOIN to the right entity
												sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart).get_Source(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, (String)null), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

												break;

											case 2:
												// Get right entity
												oEntity = oFact.get_RightEntity();
												// JOIN to the fact table
												sIntermediateAlias = addJoinClause(oFact.get_Source(), null, oFormerEntity.get_SurrogateKey(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, (String)null), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);
												// JOIN again to the right entity
												sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sIntermediateAlias, oEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, EAddToClauses.Both);

												break;

											case 3:
												throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact", "Cannot Search 1-1 Facts"), oParam.get_AttributePath()));

										}

										// Columns reached through a fact are neither sorted nor
										// output, so a multi-row fact join cannot drive ordering.
										oParam.set_SortOrder_U0((byte)0);
										oParam.set_OutputOrder_U0((byte)0);
										oFormerEntity = oEntity;
									}
									else
									{ /* No tiene fact */
										throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath", "Invalid Entity Path"), oFormerEntity.get_Name(), oParam.get_AttributePath()));
									}
								}
							}
						}
					}
					else
					{
						oEntity = oRootEntity;
					}
				}
				else
				{
					// Get all applications to include them in Join
					HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);
					for (Map.Entry<Integer, String> application : applications.entrySet())
					{
						// Every application's own "<PV>" table is joined to the case table under
						// that application's key. sAlias ends up holding the alias returned for
						// the last application the map yields, and the path joins below build on
						// that alias.
						sAlias = addJoinClause("<PV>" + application.getValue(), null, "idCase", EntityKeyType.Identity, (String[])null, "<TableName>", "idCase", true, application.getKey());

						// Get app root entity
						if (oFormerEntity == null)
						{
							oFormerEntity = CEntityManager.GetEntity(application.getValue());
						}
					}

					if (arrPath.length > 1)
					{
						int iPart = 0;
						// Build JOINs for path to the entity to search
						for (String sPathPart_loopVar : arrPath)
						{
							sPathPart = sPathPart_loopVar;
							iPart++;
							if (iPart < arrPath.length)
							{ // note: the last part is the searched attribute itself
								if (oFormerEntity.get_Attributes().ContainsKey(sPathPart))
								{
									oEntity = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPathPart).get_RelatedEntity();


									// The former alias is kept before the loop because sAlias is
									// overwritten on each application pass, while every
									// application must join from the same previous alias.
									sFormerAlias = sAlias;
									for (Map.Entry<Integer, String> application : applications.entrySet())
									{
										// Create a JOIN
										// Source table name
										if (oFormerEntity.get_Type().value__ == 0)
										{
											// For a type 0 entity the alias of the previous join
											// is used as the source table rather than a "<PV>"
											// name, because each application's table was joined
											// under its own alias.
											sFormerTableApp = sFormerAlias;
										}
										else
										{
											sFormerTableApp = oFormerEntity.get_Source();
										}
										// Source table key name
										if (!oFormerEntity.get_Attributes().Contains(sPathPart))
										{
											sFormerTableKeyApp = oFormerEntity.get_SurrogateKey();
										}
										else
										{
											sFormerTableKeyApp = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPathPart).get_Source();
										}
										sJoinAliasApp = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sFormerTableApp, sFormerTableKeyApp, oParam.get_Values().get_Count() > 0, application.getKey());

										sAlias = sJoinAliasApp;
									}
									oFormerEntity = oEntity;
								}
								else
								{
									// Could be a reference to a fact
									if (oFormerEntity.get_Facts().ContainsKey(sPathPart))
									{
										oFact2 = oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPathPart);
										relationType2 = ((FactRelationType)oFact2.get_RelationType().MemberwiseClone());
										switch ((int)relationType2.value__)
										{
											case 1:
												// Get right entity
												oEntity = oFact2.get_RightEntity();

												for (Map.Entry<Integer, String> application : applications.entrySet())
												{
													// JOIN to the right entity
													sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPathPart).get_Source(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, sAlias), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

												}

												break;

											case 2:
												// Get right entity
												oEntity = oFact2.get_RightEntity();

												for (Map.Entry<Integer, String> application : applications.entrySet())
												{
													// JOIN to the fact table
													sIntermediateAliasApp = addJoinClause(oFact2.get_Source(), null, oFormerEntity.get_SurrogateKey(), EntityKeyType.Identity, (String[])null, GetFactLeftEntitySource(oFormerEntity, sAlias), oFormerEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

													// JOIN again to the right entity
													sAlias = addJoinClause(oEntity.get_Source(), oEntity.getEntityKeySource(), oEntity.get_SurrogateKey(), oEntity.get_SurrogateKeyType(), oEntity.get_KeyAttributeColumns(), sIntermediateAliasApp, oEntity.get_SurrogateKey(), oParam.get_Values().get_Count() > 0, application.getKey());

												}

												break;

											case 3:
												throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_CannotSearchSSFact", "Cannot Search 1-1 Facts"), oParam.get_AttributePath()));

										}

										oParam.set_SortOrder_U0((byte)0);
										oParam.set_OutputOrder_U0((byte)0);
										oFormerEntity = oEntity;
									}
									else
									{ /* No tiene fact */
										throw new ApplicationException(string.Format(CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath", "Invalid Entity Path"), oFormerEntity.get_Name(), oParam.get_AttributePath()));
									}
								}
							}
						}
					}
					else
					{
						oEntity = oFormerEntity;
					}
				}

				// The last path part is the column that gets selected or filtered. sAlias is empty
				// when the path has one part in single-root mode.
				addSelectConditionClauses(oEntity, sAlias, arrPath[arrPath.length -1], oParam, bAllAppsSearch, htAliases, idApps);
			}
		}
		finally
		{
			// The enumerator is disposed only if it supports IDisposable, and this runs even when
			// a path error throws partway through the parameters.
			disposable = (IDisposable)((htEntityEnumerator instanceof IDisposable) ? htEntityEnumerator : null);
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
	}

	public String GetFactLeftEntitySource(CEntity oLeftEntity, String sCurrentAppName)
	{
		String sKeySource = null;
		String sLeftSource = null;
		String sAppName = null;
		String sResult = "";

		// For a type 0 left entity the table is "<PV>" plus the given application name, falling
		// back to the entity's own name when that name is empty. For other entities the result is
		// the source concatenated with the key source, where surrogate key type 4 takes the entity
		// key source and any other type repeats the source.
		if (oLeftEntity.get_Type().value__ == 0)
		{
			if (CUtil.isEmpty(sCurrentAppName))
			{
				sAppName = oLeftEntity.get_Name();
			}
			else
			{
				sAppName = sCurrentAppName;
			}
			sResult = string.Concat("<PV>", sAppName);
		}
		else
		{
			if (oLeftEntity.get_SurrogateKeyType().value__ == 4)
			{
				sKeySource = oLeftEntity.getEntityKeySource();
			}
			else
			{
				sKeySource = oLeftEntity.get_Source();
			}
			sLeftSource = string.Concat(oLeftEntity.get_Source(), sKeySource);
			sResult = sLeftSource;
		}
		return sResult;
	}

	public String FormatAliasLength(String sAlias)
	{
		String sResult = "";
		// The limit comes from the default data provider's "MaxDbIdLength" property, and Convert
		// fails if that property is missing or not numeric.
		sResult = FormatAliasLength(sAlias, Convert.ToInt32(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength")));
		return sResult;
	}

	public String FormatAliasLength(String sAlias, int iLength)
	{
		String sAliasTrimmed = null;
		String sResult = "";

		// Aliases of the limit length or longer are cut to exactly iLength characters. With a
		// limit of 30, a 34-character alias keeps its first 30. Two long aliases that share a
		// prefix can therefore end up identical.
		if (string.get_Length(sAlias) >= iLength)
		{
			sAliasTrimmed = string.Substring(sAlias, 0, iLength);
		}
		else
		{
			sAliasTrimmed = sAlias;
		}
		sResult = sAliasTrimmed;
		return sResult;
	}

	// Builds one placeholder (@QPn) per value and registers each value as a query parameter
	public String[] GetSQLParameterArray(arrayList arrValues, EDataType eDataType, int iMaxLength, boolean upper)
	{
		String sParamValue = null;
		String[] arrParamValues = null;
		String[] arrResult = null;
		int iParamIdx = 0;

		arrParamValues = new String[arrValues.get_Count()];
		for (iParamIdx = 0; iParamIdx < arrValues.get_Count(); iParamIdx++)
		{
			// Placeholder numbers continue from the count already held in m_arrSQLParam, so they
			// stay unique across calls. If two values are passed when three parameters already
			// exist, this gives @QP3 and @QP4. A placeholder and its value are added in the same
			// step, so index n always matches @QPn.
			sParamValue = "@QP" + m_arrSQLParam.get_Count();
			// When upper is set, UPPER wraps the placeholder, not the stored value.
			sParamValue = upper ? "UPPER(" + sParamValue + ")" : sParamValue;
			arrParamValues[iParamIdx] = sParamValue;
			m_arrSQLParam.Add(new SQLQueryParam(eDataType, iMaxLength, arrValues.get_Item(iParamIdx)));
		}

		arrResult = arrParamValues;
		return arrResult;
	}

}
