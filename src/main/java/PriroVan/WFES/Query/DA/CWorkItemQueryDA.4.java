package PriroVan.WFES.Query.DA;

import PriroVan.WFES.Query.CFilterRange;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.EClauseType;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import system.BYte;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.DateTime;
import system.Decimal;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.TimeSpan;
import system.string;

public class /// Work item operations related.
	CWorkItemQueryDA extends Objectpeer implements IDisposable
{
	///#region variables

	///open items select fields
	public SortedList m_slOpenSelect;
	///closed items select fields
	public SortedList m_slClosedSelect;
	///order by fields
	public SortedList m_slOrder;
	///open items where clause
	public system.Text.StringBuilder m_sbOpenWhere;
	///closed items where clause
	public system.Text.StringBuilder m_sbClosedWhere;
	///open items select fields per application
	public hashtable m_htslOpenAppSelect;
	///closed items select fields per application
	public hashtable m_htslClosedAppSelect;
	///open items where clause per application
	public hashtable m_htsbOpenAppWhere;
	///closed items where clause per application
	public hashtable m_htsbClosedAppWhere;

	///#endregion

	private String TrimFieldAlias(String sTableName, String sFieldName ,java.util.HashSet<String> htAliases){

	    	// Aliases are capped at 26 characters, table and field joined by an underscore.
	    	final int MAX_FIELDALIAS_LENGTH = 26;
	    	String sFieldAlias = sTableName + "_" + sFieldName;
	    	if(sFieldAlias.length() > MAX_FIELDALIAS_LENGTH) {
	    		// With a short table name only the field is cut. For example, table "ORDERS" (6)
	    		// and a 25-character field make 32 characters; the field is cut to 26 - 1 - 6 =
	    		// 19, giving exactly 26.
	    		if(sTableName.length() <= 10){
	    			sFieldName = sFieldName.substring(0,MAX_FIELDALIAS_LENGTH - 1 - sTableName.length());
	    		}
	    		else if(sFieldName.length() <= 15){
	    			sTableName = sTableName.substring(0,MAX_FIELDALIAS_LENGTH - 1 - sFieldName.length());
	    		}
	    		else{
	    			sTableName = sTableName.substring(0,10);
	    			sFieldName = sFieldName.substring(0,15);
	    		}
	    	}
	    	sFieldAlias = sTableName + "_" + sFieldName;
	    	int iModifier = 1;
	    	// On a clash the last character is replaced by a counter, so "AB_CD" becomes "AB_C1",
	    	// then "AB_C2". From 10 on, one character gives way to two digits, so the alias can
	    	// exceed 26. The returned alias is not added to htAliases here; the caller keeps that
	    	// set.
	    	while(htAliases.contains(sFieldAlias)){
	    		sFieldAlias = sFieldAlias.substring(0,sFieldAlias.length() - 1) + iModifier;
				iModifier++;
	    	}
	    	return sFieldAlias;
	    }
	
	public /// A string with the escaped value.
	/// Escape a value in order to avoid problems in SQL Syntax
	/// A value to escape
	/// Data type of the given value
	String EscapeValue(Object oValue, EDataType eDataType)
	{
		///String
		String flagText = null;
		String result = "";
		// Quotes are doubled so the value can sit inside a quoted SQL literal, e.g. O'Neil becomes
		// O''Neil. The result carries no surrounding quotes.
		if (eDataType.value__ == 15L)
		{
			result = string.Replace(Objectpeer.ToString(oValue), "'", "''");		
			return result;
		}		
		
		// Flags are written as 0 or 1 rather than true or false.
		if (eDataType.value__ == 5L)
		{
			///Boolean.
			if(!Convert.ToBoolean(oValue)) 
				flagText = "0";
			else 
				flagText = "1";
			result = flagText;
			return result;
		}
		
		// Every other type is passed through as its plain string form, unescaped.
		result = Objectpeer.ToString(oValue);
		
		return result;
	}
	
	public /// Add a clause to the given builders (open and/or closed) when applies. It does not complete field aliases in clause.
	/// Sql clause to add
	/// EClauseType
	/// CQueryParam
	void AddClauseToBuilders(String sClause, EClauseType eClauseType, CQueryParam oParam, boolean bAllAppsSearch, CQueryParam idApps)
	{
		String sortSuffix = null;
		String orderText = null;
		int iAliasPos = 0;
		
		///Multiapp
		int idApp = 0;
		DataRow drApp = null;
		String sAppName = "";
		EClauseType typeCopy = new EClauseType();
		EClauseType appTypeCopy = new EClauseType();
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		///Single application search, or clause type 3 which is always added to the main builders.
		if((!bAllAppsSearch && (idApps == null || idApps.get_Count() == 1))||eClauseType.value__ == 3L)
		{
			typeCopy = (EClauseType) eClauseType.MemberwiseClone();
			switch((int) typeCopy.value__)
			{
					///
					///Select
					///
				
				case 1:
					// The open and closed variants differ only in the <PV> alias: PV for open
					// items and PVCL for closed ones. Both lists are keyed by the same output
					// order.
					m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", "PV"));
					m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", "PVCL"));
					break;
					
					///
					/// Where clause
					///
				case 2:
					

					///
					/// Add the where clause to the builders. Replace pv alias by PV and PVCL resprectively
					///
					Run.run(m_sbOpenWhere.Append(string.Replace(sClause, "<PV>", "PV")));
					Run.run(m_sbClosedWhere.Append(string.Replace(sClause, "<PV>", "PVCL")));
					
					break;
				case 3:
					

					///
					/// Join. Add the alias after " AS " to the order by list
					///            			        					            
					iAliasPos = string.IndexOf(sClause, " AS ");
					
					///desc?
					if(!(oParam.get_SortAscending()))
					{
						sortSuffix = " DESC";
					}
					else
					{
						sortSuffix = "";
					}
					
					orderText = string.Concat(string.Substring(sClause, iAliasPos + 4), sortSuffix);
					
					///Add the order.
					m_slOrder.Add(new BYte(oParam.get_SortOrder()), orderText);
					
					///
					/// If the param has no output order, the join clause is still added to the select
					/// with the next internal index.
					/// 
					if(!bAllAppsSearch && (oParam.get_OutputOrder() & 255) <= 0)
					{
						m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), string.Replace(sClause, "<PV>", "PV"));
						m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), string.Replace(sClause, "<PV>", "PVCL"));
					}					
					break;
					
				default :
					
					break;
			}
			
		}
		
		///Multiapp.
		
		///Should search also in other applications?
		if(bAllAppsSearch||(idApps != null && idApps.get_Count() > 1))
		{
			// Each application gets its own aliases, PV or PVCL followed by the application name.
			// Its per-application list and builder must already be in the hashtables under the
			// application id.
			HashMap<Integer, String> applications = getApplicationsMap(bAllAppsSearch, idApps);
			for (Map.Entry<Integer, String> application : applications.entrySet()) 
			{
				idApp = application.getKey();
				sAppName = application.getValue();

				// Unlike the main builders, multi-application joins add no order-by entry and test
				// the full output order against 0.
				appTypeCopy = (EClauseType) eClauseType.MemberwiseClone();
				switch((int) appTypeCopy.value__)
				{
					case 1:
						//Add this value to the application select
						((SortedList)(SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp))).Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", string.Concat("PV", sAppName)));
						((SortedList)(SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp))).Add(new BYte(oParam.get_OutputOrder()), string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName)));
						break;
					case 2:
						Run.run(((system.Text.StringBuilder)(system.Text.StringBuilder)m_htsbOpenAppWhere.get_Item(new Int32(idApp))).Append(string.Replace(sClause, "<PV>", string.Concat("PV", sAppName))));
						Run.run(((system.Text.StringBuilder)(system.Text.StringBuilder)m_htsbClosedAppWhere.get_Item(new Int32(idApp))).Append(string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName))));
						break;
					case 3:
						///Include as select join clause when the param has no output order.
						if(oParam.get_OutputOrder() == 0)
						{
							((SortedList)(SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp))).Add(new BYte(GetNextInternalIndex((SortedList)(SortedList)m_htslOpenAppSelect.get_Item(new Int32(idApp)))), string.Replace(sClause, "<PV>", string.Concat("PV", sAppName)));
							((SortedList)(SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp))).Add(new BYte(GetNextInternalIndex((SortedList)(SortedList)m_htslClosedAppSelect.get_Item(new Int32(idApp)))), string.Replace(sClause, "<PV>", string.Concat("PVCL", sAppName)));
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	public /// A string with where clasue 
	/// Helper for creating IN clause
	String GetInClause(CQueryParam oParam, String sColName)
	{
		///String
		String notKeyword = null;
		String clause = "";
		
		if(!oParam.get_Include())
		{
			notKeyword = "NOT";
		}
		else
		{
			notKeyword = "";
		}
		// The values are emitted as a comma-separated list of SQL parameters. Every clause ends in
		// " AND " so clauses can be chained, and the caller strips the last one.
		clause = string.Format("{0} {1} IN({2}) AND ", sColName, notKeyword, string.Join(",", GetSQLParameterArray(oParam.get_Values(), oParam.get_DataType(), oParam.get_MaxLength(), false)));
		return clause;
	}
	
	protected /// Clause
	/// Helper for creating IN clause with the "**" placeholder for the fixed values
	String GetInFixedClause(CQueryParam oParam, String sColName)
	{
		// "**" is a placeholder that the fixed values replace later.
		return string.Format("{0} {1} IN({2}) AND ", sColName, oParam.get_Include()?"":"NOT", "**");
	}
	
	public /// A string with where clasue 
	/// Helper for creating like clause
	String GetLikeClause(CQueryParam oParam, String sColName)
	{
		///String
		String notKeyword = null;
		///StringBuilder.
		system.Text.StringBuilder sbList = null;
		String sItem = "";
		String clause = "";
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		// Each item becomes "(col LIKE value%) OR ". The capacity is an estimate of about 10
		// characters per item.
		sbList = new system.Text.StringBuilder("( ", oParam.get_Count() * 10 + 10);
		{
			///Run through items inserting a LIKE expression for each one
			enumerator = oParam.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					
					///Current like as string.
					sItem = enumerator.get_Current_IEnumerator().toString();
					
					///Like expresion.
					Run.run(sbList.Append("("));
					Run.run(sbList.Append(sColName));
					
					if(!oParam.get_Include())
					{
						notKeyword = " NOT";
					}
					else
					{
						notKeyword = "";
					}
					Run.run(sbList.Append(string.Concat(notKeyword, " LIKE ")));
					
					// The % is appended only at the end, so this is a starts-with match.
					Run.run(sbList.Append(GetSQLParameter(string.Concat(sItem, "%"), oParam.get_DataType(), oParam.get_MaxLength())));
					
					
					Run.run(sbList.Append(") OR "));
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator:null;
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}		}	
	
		///Remove last OR.
		clause = sbList.Remove(sbList.get_Length() - 4, 4).Append(" ) AND ").ToString();
		
		return clause;
	}
	
	public /// A string with where clasue 
	/// Helper for creating range clause
	String GetRangeClause(CQueryParam oParam, String sColName)
	{
		///String
		String toOperator = null;
		Object toAppend = null;
		String fromOperator = null;
		Object fromAppend = null;
		String notOperator = null;
		system.Text.StringBuilder sbList = null;
		CFilterRange Range = null;
		DateTime dtFrom = new DateTime();
		DateTime dtTo = new DateTime();
		///String
		String result = "";
		IEnumerator enumerator = null;
		TimeSpan fromTime = new TimeSpan();
		TimeSpan toTime = new TimeSpan();
		IDisposable disposable = null;
		// Capacity is estimated at about 60 characters per range.
		sbList = new system.Text.StringBuilder("( ", oParam.get_Count() * 60 + 10);
		{
			///Run through ranges inserting > < >= <= or BETWEEN.
			enumerator = oParam.GetEnumerator();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					Range = (CFilterRange)((CFilterRange)enumerator.get_Current_IEnumerator());
					
					
					///Particular cases like: [-1 , value] ó [value , -1].
					if((((oParam.get_DataType().value__ == 6L)||(oParam.get_DataType().value__ == 7L))||(oParam.get_DataType().value__ == 8L)) && Decimal.op_Equality_Boolean(((Decimal)SysInfo.unbox("System.Decimal", Range.get_From())),new Decimal(-1,-1,-1,true,(byte)0)))
					{
						
						///[-1 , value]
						///-1 hasta [value] >
						Run.run(sbList.Append("("));
						Run.run(sbList.Append(sColName));
						if(!oParam.get_Include())
						{
							toOperator = ">";
						}
						else
						{
							toOperator = "<=";
						}
						toAppend = sbList.Append(toOperator);
						Run.run(sbList.Append(GetSQLParameter(Range.get_To(), oParam.get_DataType(), oParam.get_MaxLength())));
						Run.run(sbList.Append(") OR "));
						
					}
					else
					{
						// A To of -1 means no upper bound. Only "col >= From" is emitted, or "col
						// < From" when excluding.
						if((((oParam.get_DataType().value__ == 6L)||(oParam.get_DataType().value__ == 7L))||(oParam.get_DataType().value__ == 8L)) && Decimal.op_Equality_Boolean(((Decimal)SysInfo.unbox("System.Decimal", Range.get_To())),new Decimal(-1,-1,-1,false,(byte)0)))
						{
							
							///[value , -1]
							///[value] hasta -1
							Run.run(sbList.Append("("));
							Run.run(sbList.Append(sColName));
							if(!oParam.get_Include())
							{
								fromOperator = "<";
							}
							else
							{
								fromOperator = ">=";
							}
							fromAppend = sbList.Append(fromOperator);
							Run.run(sbList.Append(GetSQLParameter(Range.get_From(), oParam.get_DataType(), oParam.get_MaxLength())));
							Run.run(sbList.Append(") OR "));
							
						}
						else
						{
							
							///General case: BETWEEN from AND to.
							///Open expresion.
							Run.run(sbList.Append("("));
							Run.run(sbList.Append(sColName));
							if(!oParam.get_Include())
								notOperator = " NOT";
							else
								notOperator = "";
							
							Run.run(sbList.Append(notOperator));
							
							///From part of between.
							Run.run(sbList.Append(" BETWEEN "));
							
							Object fromValue = Range.get_From();
							// A From date with no time part is taken from midnight.
							if((fromValue instanceof DateTime?(DateTime)fromValue:null) != null)
							{
								///Has a value, has date format, needed to check if has time or not.
								dtFrom = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", Range.get_From())).MemberwiseClone();
								fromTime = (TimeSpan)dtFrom.get_TimeOfDay().MemberwiseClone();
								
								///Date format.
								if(fromTime.get_TotalSeconds() > 0.0000)
									Run.run(sbList.Append(GetSQLParameter(dtFrom, EDataType.DateTime)));
								else
									Run.run(sbList.Append(GetSQLParameter(new DateTime(dtFrom.get_Year(), dtFrom.get_Month(), dtFrom.get_Day(), 0, 0, 0), EDataType.DateTime)));
								
							}
							else
							{
								///From Value.
								Run.run(sbList.Append(GetSQLParameter(Range.get_From(), oParam.get_DataType(), oParam.get_MaxLength())));
							}
							Run.run(sbList.Append(" AND "));
							
							///To part of between.
							
							Object toValue = Range.get_To();
							if((toValue instanceof DateTime?(DateTime)toValue:null) != null)
							{
								dtTo = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", Range.get_To())).MemberwiseClone();
								
								///Has a value, has date format, needed to check if has time or not.
								toTime = (TimeSpan)dtTo.get_TimeOfDay().MemberwiseClone();
								
								
								
								///Date format.
								if(toTime.get_TotalSeconds() > 0.0000)
									Run.run(sbList.Append(GetSQLParameter(dtTo, EDataType.DateTime)));
								else
									Run.run(sbList.Append(GetSQLParameter(new DateTime(dtTo.get_Year(), dtTo.get_Month(), dtTo.get_Day(), 23, 59, 59), EDataType.DateTime)));
							}
							else
							{
								Run.run(sbList.Append(GetSQLParameter(Range.get_To(), oParam.get_DataType(), oParam.get_MaxLength())));
							}
							Run.run(sbList.Append(") OR "));
						}
					}
				}
			}
			finally
			{
				disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator:null;
				if (disposable != null)
					disposable.Dispose_IDisposable();
			}		}	
	
		///Remove last OR.
		result = sbList.Remove(sbList.get_Length() - 4, 4).Append(" ) AND ").ToString();
		
		///
		/// Return where clause.
		///
		return result;
	}
	
}
