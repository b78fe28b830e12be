package PriroVan.WFES.Query.DA;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EClauseType;
import java.util.HashMap;
import java.util.Map;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

/**
 * Builds per-query SQL fragments (select, join, where, group, order) and keeps them per
 * application in hashtables keyed by Int32 app id, plus one set of single-application builders.
 */
public class CWorkItemQueryDA extends Objectpeer implements IDisposable
{
	public SortedList m_slOpenSelect;
	public SortedList m_slTaskSelect;
	public SortedList m_slClosedSelect;
	public SortedList m_slOrder;
	public system.Text.StringBuilder m_sbOpenSelect;
	public system.Text.StringBuilder m_sbClosedSelect;
	public system.Text.StringBuilder m_sbOpenGroup;
	public system.Text.StringBuilder m_sbClosedGroup;
	public system.Text.StringBuilder m_sbOrder;
	public hashtable m_htslOpenAppSelect;
	public hashtable m_htslClosedAppSelect;
	public hashtable m_htslTaskSelect;
	public hashtable m_htsbOpenAppSelect;
	public hashtable m_htsbClosedAppSelect;
	public hashtable m_htsbOpenAppGroup;
	public hashtable m_htsbClosedAppGroup;
	public hashtable m_htsbOpenAppJoin;
	public hashtable m_htsbClosedAppJoin;
	public hashtable m_htsbOpenAppWhere;
	public hashtable m_htsbClosedAppWhere;
	
	protected String m_sOriginalApplicationClause = "";
	protected String m_sFixedApplicationClause = "";

	/**
	 * Appends the select, join, where and group fragments stored for idApp to sbSQL, open or
	 * closed set by bOpenCases. Returns the map of short alias to original alias made while
	 * rewriting the select list.
	 */
	public NameValueCollection AddAppClause(system.Text.StringBuilder sbSQL, int idApp, boolean bOpenCases)
	{
		Object joinObj = null;
		Object selectObj = null;
		Object whereObj = null;
		Object whereValue = null;
		Object appendedWhere = null;
		Object groupObj = null;
		system.Text.StringBuilder sbToAdd = null; // Esto es para asignar temporalmente lo del hashtable y solo hacer un cast
		NameValueCollection nvcNames=null;
		NameValueCollection result=null;
		
		nvcNames = new NameValueCollection();

		// Agregamos el select (hay que cambiar algunos alias)
		if (!bOpenCases) {
			selectObj = m_htsbClosedAppSelect.get_Item(new Int32(idApp));
			sbToAdd = selectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) selectObj : null;
		}
		else {
			selectObj = m_htsbOpenAppSelect.get_Item(new Int32(idApp));
			sbToAdd = selectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) selectObj : null;
		}
		// Long select aliases are swapped for short ones here, and nvcNames is filled so result
		// columns can be renamed back later.
		sbSQL.Append(ReplaceSelectColumnAliases(sbToAdd, nvcNames));

		// Agregamos el join
		if (!bOpenCases) {
			joinObj = m_htsbClosedAppJoin.get_Item(new Int32(idApp));
			sbToAdd = joinObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) joinObj : null;
		}
		else {
			joinObj = m_htsbOpenAppJoin.get_Item(new Int32(idApp));
			sbToAdd = joinObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) joinObj : null;
		}
		sbSQL.Append(sbToAdd);

		// Agregamos el where
		if (!bOpenCases) {
			whereObj = m_htsbClosedAppWhere.get_Item(new Int32(idApp));
			sbToAdd = whereObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) whereObj : null;
		}
		else {
			whereObj = m_htsbOpenAppWhere.get_Item(new Int32(idApp));
			sbToAdd = whereObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) whereObj : null;
		}

		
		// An empty where builder adds nothing, so the query keeps no WHERE keyword.
		if (sbToAdd.get_Length() > 0)
		{
			// A fragment that already starts with "WHERE " is used as it stands. Otherwise it is a
			// list of conditions, each ending in a connector, that still needs the keyword.
			if (!string.op_Inequality_Boolean(string.Substring(sbToAdd.ToString(), 0, 6), "WHERE "))
				whereValue = sbToAdd;
			else
			{
				if(m_sOriginalApplicationClause.length()>0)
				{
					// "**" in the fixed clause is the spot for the application id. With idApp 7,
					// "**" becomes "7" before it replaces the original clause in the conditions.
					String fixedAppsClause=string.Replace(m_sFixedApplicationClause, "**", String.valueOf(idApp));
					sbToAdd.Replace(m_sOriginalApplicationClause, fixedAppsClause);
				}
				
				// Se antepone el WHERE y se quita el conector final
				whereValue=sbToAdd.Insert(0, "WHERE ").Remove(sbToAdd.get_Length()-5, 4);
			}
			
			// Before this append, the conditions get "WHERE " in front and four characters are cut
			// from five before the end. For example "a=1 AND " becomes "WHERE a=1 AND ", then "
			// AND" is removed, giving "WHERE a=1 ". The stored builder itself is changed.
			appendedWhere = sbSQL.Append(whereValue);
		}
		

		// Agregamos el group
		if (!bOpenCases) {
			groupObj = m_htsbClosedAppGroup.get_Item(new Int32(idApp));
			sbToAdd = groupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) groupObj : null;
		}
		else {
			groupObj = m_htsbOpenAppGroup.get_Item(new Int32(idApp));
			sbToAdd = groupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) groupObj : null;
		}
		sbSQL.Append(sbToAdd);

		result=nvcNames;
		return result;
	}

	/**
	 * Rewrites an ORDER BY list so that original aliases are replaced by the short aliases
	 * recorded in nvcNames. The result carries its own "ORDER BY " header and a trailing space.
	 */
	public system.Text.StringBuilder ReplaceOrderByColumnAliases(system.Text.StringBuilder sbOrderBy, NameValueCollection nvcNames)
	{
		system.Text.StringBuilder resp = null;
		system.Text.StringBuilder result = null;
		boolean isNotFirst = false;
		boolean desc=false;
		String[] columns=null;
		String[] aliases=null;
		String rawClause = "";
		String clause="";
		int i = 0;
		int idx=0;
		String[] columnsCopy=null;
		char[] separators=null;
		
		// With no aliases or an empty order, the same builder is returned unchanged, header
		// included.
		if(nvcNames==null || nvcNames.get_Keys().get_Count()<=0 || sbOrderBy.get_Length()==0) // Si no hay aliases o esta vacio devolver sin cambiar ni agregar nada
		{
    		result=sbOrderBy;
    		return result;
		}
		resp = new system.Text.StringBuilder();
		Run.run(resp.Append("ORDER BY "));

		isNotFirst = false;

		// Agregamos los Columns (Si hay nombres largos hay que cambiar por los alias correspondientes)
		separators = new char[1];
		separators[0] = ',';
		columns = string.Split(sbOrderBy.ToString(),separators);

		aliases = new String[nvcNames.get_Keys().get_Count()];

		columnsCopy = columns;
		for (idx = 0;idx < columnsCopy.length; idx++)
		{
			rawClause = columnsCopy[idx];
			clause=string.Trim(rawClause);
			// The DESC flag is noted and stripped so the bare column can match an alias. It is put
			// back after the possibly replaced name.
			desc=string.IndexOf(clause, " DESC")!=-1;
			clause=string.Replace(clause, " DESC", "");
			if (isNotFirst)
				Run.run(resp.Append(", "));
			else
			{
				// Only the first item carries the "ORDER BY" keyword of the input, so it is
				// removed there to avoid writing it twice.
				clause=string.Trim(string.Replace(clause, "ORDER BY", ""));
				isNotFirst = true;
			}
			for (i = 0; i < nvcNames.get_Keys().get_Count(); i++)
			{
				// nvcNames maps short alias to original alias, so this is a reverse lookup by
				// value. The first match wins, and an unmatched column is kept as is.
				if(string.op_Equality_Boolean(nvcNames.get_Item(nvcNames.get_Keys().get_Item(i)), clause))
				{
					clause = nvcNames.get_Keys().get_Item(i);
					break;
				}
			}
			Run.run(resp.Append(clause));
			if(desc)
				Run.run(resp.Append(" DESC"));
		}

		Run.run( resp.Append(" "));
		
		result=resp;
		return result;
	}

	/**
	 * Rebuilds a comma-separated select list. Any alias after " AS " that is longer than the
	 * provider's MaxDbIdLength becomes A__0, A__1 and so on, numbered in order of appearance.
	 */
	public system.Text.StringBuilder ReplaceSelectColumnAliases(system.Text.StringBuilder sbSelect, NameValueCollection nvcNames)
	{
		system.Text.StringBuilder resp = null;
		system.Text.StringBuilder result = null;
		boolean isNotFirst = false;
		int paramCount = 0, maxDbIdLength = 0;
		String aliasToken = "", alias = "", clause = "", columnName = "", newAlias = "", rawClause = "";
		String[] columns=null;
		int pos=0;
		int idx=0;
		String[] columnsCopy=null;
		char[] separators=null;
		
		resp = new system.Text.StringBuilder();
		// The caller's collection is emptied first, so it holds only the aliases of this select.
		nvcNames.Clear();
		isNotFirst = false;
		paramCount = 0;
		maxDbIdLength = Convert.ToInt32(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("MaxDbIdLength"));
		aliasToken = " AS ";

		// Agregamos los Columns (Si hay nombres largos hay que cambiar por los alias correspondientes)
		separators = new char[1];
		separators[0] = ',';
		// Items are split on every comma, so a comma inside a column expression would split it in
		// two.
		columns = string.Split(sbSelect.ToString(),separators);

		columnsCopy = columns;
		for (idx = 0;idx < columnsCopy.length; idx++)
		{
			rawClause = columnsCopy[idx];
			if (isNotFirst)
				Run.run(resp.Append(", "));
			else
				isNotFirst = true;
			clause=string.Trim(rawClause);
			pos = string.IndexOf(clause, aliasToken);
			if (pos != -1)
			{
				alias = string.Substring(clause, pos + string.get_Length(aliasToken)); // El alias empieza despues del " AS "
				// Aliases within the limit are copied unchanged and take no number. For example,
				// with a limit of 30, only the aliases over 30 characters use up A__0, A__1.
				if (string.get_Length(alias) > maxDbIdLength)
				{
					columnName = string.Substring(clause, 0, pos);
					newAlias = string.Concat("A__", Int32.ToString(paramCount));
					Run.run(resp.Append(columnName));
					Run.run(resp.Append(aliasToken));
					Run.run(resp.Append(newAlias));

					// This short-to-original mapping is what the two Replace*ColumnAliases methods
					// later use to rename and reorder.
					nvcNames.Add(newAlias, alias); // Alias nuevo -> alias original
					paramCount++;
				}
				else Run.run(resp.Append(clause));
			}
			else Run.run(resp.Append(clause));
		}

		Run.run(resp.Append(" "));

		result=resp;
		return result;
	}

	/**
	 * Renames result columns from short aliases back to their original names, without the
	 * provider's enclosing characters. A null map leaves the table untouched.
	 */
	public void ReplaceSelectColumnAliases(DataTable dtTable, NameValueCollection nvcNames)
	{
		char beginEnclose = '\0', endEnclose = '\0';
		String tempAlias = "", newColumnName = "";
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		// retireramos los Aliases para los nombres reales
		if (nvcNames == null)
			return;
		beginEnclose = string.get_Chars(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("BeginEnclose"), 0);
		endEnclose = string.get_Chars(get_oDataProvider().get_DatabaseProperties_IDataProvider().get_Item("EndEnclose"), 0);
		
		enumerator=nvcNames.get_Keys().GetEnumerator();
		try
		{
			while(enumerator.MoveNext_IEnumerator())
			{
				// O sea es Alias -> Campo
				tempAlias = (String)(String)enumerator.get_Current_IEnumerator();
				newColumnName = nvcNames.get_Item(tempAlias);
				// newColumnName es el nombre real; se le quitan los delimitadores si los tiene
				if (string.get_Chars(newColumnName, 0) == beginEnclose && string.get_Chars(newColumnName, string.get_Length(newColumnName) - 1) == endEnclose)
					newColumnName = string.Substring(newColumnName, 1, string.get_Length(newColumnName) - 2);
				// Renombramos la columna con el nombre real
				dtTable.get_Columns().get_Item(tempAlias).set_ColumnName(newColumnName);
			}
		}
		finally
		{
			disposable=enumerator instanceof IDisposable ? (IDisposable)enumerator : (IDisposable)null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}
	}

	/**
	 * Fills the select, group and order builders from the sorted clause lists. With all
	 * applications, or a number of applications other than exactly one, each application's
	 * builders are filled. Otherwise the single-application builders are used.
	 */
	public void BuildSelectGroupOrderClauses(boolean bAllAppsSearch, boolean bTaskSelect, CQueryParam idApps)
	{
		Object firstSelect = null;
		Object secondSelect = null;
		boolean isGroupClause=false;
		String valueToAdd=null;
		Object openSelectForApp = null;
		Object secondSelectForApp = null;
		boolean isGroupValue=false;
		SortedList[] arrClauseList=null;
		SortedList[] appClauseLists=null;
		SortedList[] clauseLists=null;
		SortedList[] appLists=null;
		system.Text.StringBuilder[] arrClauseString=null;
		system.Text.StringBuilder[] appBuilders=null;
		system.Text.StringBuilder[] builders=null;
		system.Text.StringBuilder[] appBuildersTmp=null;
		EClauseType[] arrClauseType=null;
		EClauseType[] appClauseTypes=null;
		EClauseType[] typesArr=null;
		EClauseType[] appTypes=null;
		int iListIdx = 0, iValueIdx = 0, idApp = 0;
		int appIdx=0, valueIdx=0, iOrderIdx=0;
		
		String[] arrClauseValues=null;
		String[] appValues=null;
		String[] arrOrderValues=null;
		String sValue = "", sValueToAdd = "";
		String appValue = "", appValueToAdd = "";
		String orderValue = "";
		
		DataRow drApp = null;
		IEnumerator valuesEnum=null;
		IEnumerator valuesEnum2=null;
		IEnumerator appValuesEnum=null;
		IEnumerator orderEnum=null;
		IDisposable disposable1=null;
		IDisposable disposable2=null;
		IDisposable disposable3=null;
		IDisposable disposable4=null;
		
		if (bAllAppsSearch || (idApps != null && idApps.get_Count() != 1))
		{
			HashMap<Integer, String> applications=getApplicationsMap(bAllAppsSearch, idApps);
			
			for (Map.Entry<Integer, String> application : applications.entrySet())
			{
				idApp = application.getKey();
				
				appLists=new SortedList[4];
				
				if (!bTaskSelect) {
					Object openAppSelect = m_htslOpenAppSelect.get_Item(new Int32(idApp));
					openSelectForApp = openAppSelect instanceof SortedList ? (SortedList) openAppSelect : null;
				}
				else {
					Object taskAppSelect = m_htslTaskSelect.get_Item(new Int32(idApp));
					openSelectForApp = taskAppSelect instanceof SortedList ? (SortedList) taskAppSelect : null;
				}
				
				// Slots 0 and 2 take the same open or task list, and slots 1 and 3 the same closed
				// list. The same values feed both a select builder and a group builder.
				appLists[0]=(SortedList)openSelectForApp;
				
				Object closedAppSelect = m_htslClosedAppSelect.get_Item(new Int32(idApp));
				appLists[1] = closedAppSelect instanceof SortedList ? (SortedList) closedAppSelect : null;
				if (!bTaskSelect) {
					Object openAppSelect2 = m_htslOpenAppSelect.get_Item(new Int32(idApp));
					secondSelectForApp = openAppSelect2 instanceof SortedList ? (SortedList) openAppSelect2 : null;
				}
				else {
					Object taskAppSelect2 = m_htslTaskSelect.get_Item(new Int32(idApp));
					secondSelectForApp = taskAppSelect2 instanceof SortedList ? (SortedList) taskAppSelect2 : null;
				}
				
				appLists[2] = (SortedList) secondSelectForApp;
				
				Object closedAppSelect2 = m_htslClosedAppSelect.get_Item(new Int32(idApp));
				appLists[3] = closedAppSelect2 instanceof SortedList ? (SortedList) closedAppSelect2 : null;
				appClauseLists=appLists;
				
				appBuildersTmp=new system.Text.StringBuilder[4];
				
				Object openAppSelectObj = m_htsbOpenAppSelect.get_Item(new Int32(idApp));
				appBuildersTmp[0]= openAppSelectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) openAppSelectObj : null;
				
				Object closedAppSelectObj = m_htsbClosedAppSelect.get_Item(new Int32(idApp));
				appBuildersTmp[1]= closedAppSelectObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) closedAppSelectObj : null;
				
				Object openAppGroupObj = m_htsbOpenAppGroup.get_Item(new Int32 (idApp));
				appBuildersTmp[2]= openAppGroupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) openAppGroupObj : null;
				
				Object closedAppGroupObj = m_htsbClosedAppGroup.get_Item(new Int32(idApp));
				appBuildersTmp[3]= closedAppGroupObj instanceof system.Text.StringBuilder ? (system.Text.StringBuilder) closedAppGroupObj : null;
				
				appBuilders=appBuildersTmp;
				
				appTypes=new EClauseType[4];
				appTypes[0]=EClauseType.Select;
				appTypes[1]=EClauseType.Select;
				appTypes[2]=EClauseType.Group;
				appTypes[3]=EClauseType.Group;
				appClauseTypes=appTypes;

				for (appIdx = 0; appIdx < appClauseLists.length; appIdx++)
				{
					appValues = new String[appClauseLists[appIdx].get_Count()];
	
					valueIdx = 0;
					
					appValuesEnum=appClauseLists[appIdx].get_Values().GetEnumerator_IEnumerable();
					try
					{
						while(appValuesEnum.MoveNext_IEnumerator())
						{
							appValue = (String)(String)appValuesEnum.get_Current_IEnumerator();
							// The type of value is chosen by which builder is being filled. A
							// value is a group value only for the open or closed group builder of
							// this application.
							if(!Objectpeer.op_Equals(appBuilders[appIdx], (system.Text.StringBuilder)m_htsbOpenAppGroup.get_Item(new Int32(idApp)))) // No es el group abierto
								isGroupValue=appBuilders[appIdx]==(system.Text.StringBuilder)m_htsbClosedAppGroup.get_Item(new Int32(idApp));
							else isGroupValue = true; // No es el Select
							appValueToAdd=GetClauseValueToAdd(appValue, isGroupValue);
							if (string.get_Length(appValueToAdd) == 0)
								continue;
							appValues[valueIdx++] = appValueToAdd;
						}
					}
					finally
					{
						disposable2=appValuesEnum instanceof IDisposable ? (IDisposable)appValuesEnum : (IDisposable) null;
						if (disposable2 != null)
							disposable2.Dispose_IDisposable();
					}
					
					// The builder is cleared and refilled, so calling this again rebuilds the
					// clause instead of appending to it.
					Run.run(appBuilders[appIdx].Remove(0, appBuilders[appIdx].get_Length()));
					Run.run(appBuilders[appIdx].Append(GetClauseHeader(appClauseTypes[appIdx])));
					// Only the first valueIdx entries are joined, so values that came back empty
					// leave no gaps or stray commas.
					Run.run(appBuilders[appIdx].Append(string.Join(", ", appValues, 0, valueIdx))); // No incluir los nulos o vacios
					Run.run(appBuilders[appIdx].Append(" "));
				}
			}

			// Armamos el order comun a todas las apps
			if (m_slOrder.get_Count() > 0 && !bTaskSelect)
			{
				// The order is shared by every application and appended to m_sbOrder. Task selects
				// get no order.
				arrOrderValues = new String[m_slOrder.get_Count()];

				iOrderIdx = 0;

				orderEnum=m_slOrder.get_Values().GetEnumerator_IEnumerable();
				try
				{
					while(orderEnum.MoveNext_IEnumerator())
					{
						orderValue = (String)(String)orderEnum.get_Current_IEnumerator();
						arrOrderValues[iOrderIdx++] = orderValue;
					}
				}
				finally
				{
					disposable4=orderEnum instanceof IDisposable ? (IDisposable)orderEnum : (IDisposable)null;
					if (disposable4 != null)
						disposable4.Dispose_IDisposable();
				}

				Run.run(m_sbOrder.Append(" ORDER BY "));
				Run.run(m_sbOrder.Append(string.Join(", ", arrOrderValues)));
			}
		}
   		else // Es para estilo una sola App
		{
   			// Single-application case. It uses the same four select and group slots as above, plus
   			// a fifth for the order.
   			clauseLists=new SortedList[5];
   			if (!bTaskSelect)
   				firstSelect = m_slOpenSelect;
   			else firstSelect = m_slTaskSelect;
   			clauseLists[0] = (SortedList)firstSelect;
   			
   			clauseLists[1] = m_slClosedSelect;
   			
   			if (!bTaskSelect)
   				secondSelect = m_slOpenSelect;
   			else secondSelect = m_slTaskSelect;
   			clauseLists[2] = (SortedList)secondSelect;
   			
   			clauseLists[3] = m_slClosedSelect;
   			clauseLists[4] = m_slOrder;
   			
   			arrClauseList=clauseLists;
   			

   			builders=new system.Text.StringBuilder[5];
   			builders[0]=m_sbOpenSelect;
   			builders[1]=m_sbClosedSelect;
   			builders[2]=m_sbOpenGroup;
   			builders[3]=m_sbClosedGroup;
   			builders[4]=m_sbOrder;
   			arrClauseString=builders;
   			
   			typesArr=new EClauseType[5];
   			typesArr[0]=EClauseType.Select;
   			typesArr[1]=EClauseType.Select;
   			typesArr[2]=EClauseType.Group;
   			typesArr[3]=EClauseType.Group;
   			typesArr[4]=EClauseType.Order;
   			arrClauseType=typesArr;
   			

			for (iListIdx = 0; iListIdx < arrClauseList.length; iListIdx++)
			{
				arrClauseValues = new String[arrClauseList[iListIdx].get_Count()];

				iValueIdx = 0;

				// An empty list leaves its builder exactly as it was, with no header.
				if (arrClauseList[iListIdx].get_Count() > 0)
				{
										
					valuesEnum=arrClauseList[iListIdx].get_Values().GetEnumerator_IEnumerable();
					try
					{
						while(valuesEnum.MoveNext_IEnumerator())
						{
							sValue = (String)(String)valuesEnum.get_Current_IEnumerator();
							if(!Objectpeer.op_Equals(arrClauseString[iListIdx], m_sbOpenGroup)) // No es el group abierto
								isGroupClause=arrClauseString[iListIdx]==m_sbClosedGroup;
							else  isGroupClause = true; // No es el Select
							valueToAdd=GetClauseValueToAdd(sValue, isGroupClause);
							sValueToAdd=valueToAdd;
							if (string.get_Length(sValueToAdd) == 0)
								continue;
							arrClauseValues[iValueIdx++] = sValueToAdd;
						}
					}
					finally
					{
						disposable1=valuesEnum instanceof IDisposable ? (IDisposable)valuesEnum : (IDisposable)null;
						if (disposable1 != null)
							disposable1.Dispose_IDisposable();
					}

					Run.run(arrClauseString[iListIdx].Remove(0, arrClauseString[iListIdx].get_Length()));
					Run.run(arrClauseString[iListIdx].Append(GetClauseHeader(arrClauseType[iListIdx])));
					Run.run(arrClauseString[iListIdx].Append(string.Join(", ", arrClauseValues, 0, iValueIdx))); // No incluir los nulos o vacios
					Run.run(arrClauseString[iListIdx].Append(" "));
				}
			}

		}
	}

}
