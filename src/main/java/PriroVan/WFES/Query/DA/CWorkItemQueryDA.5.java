package PriroVan.WFES.Query.DA;

import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.CQueryParam;
import PriroVan.WFES.Query.CWIQueryException;
import PriroVan.WFES.Query.EAddToClauses;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.WFES.Query.SQLQueryParam;
import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;
import system.BYte;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.arrayList;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CWorkItemQueryDA extends Objectpeer implements IDisposable 
{
	public system.Text.StringBuilder m_sbOpenFromJoin;
	public system.Text.StringBuilder m_sbClosedFromJoin;
	
	public system.Text.StringBuilder m_sbOpenWhere;
	public system.Text.StringBuilder m_sbClosedWhere;
	
	public SortedList m_slOpenSelect;
	public SortedList m_slTaskSelect;
	public SortedList m_slClosedSelect;
	
	/** SortedList where the order expressions of the query are added (byte=Sort Order, String=Order expression).
	 *  It's declared as a SortedList, so the query ordering columns can be added in the desired order. */
	public SortedList m_slOrder;
	
	/** ArrayList of SQLQueryParam objects for the parameters referenced in the query */
	public arrayList m_arrSQLParam;
	
	public void AddLoginLikeClause(CQueryParam oParam, String sTableName, EAddToClauses eAddTo, boolean bIsTaskParam){
		String ret = null;
		String sSort= null;
		String sProperty1 = null;
		String sEQ = null;
		String sLike = null;
		String select = null;
		String sConcatSymbol = "";
		String sLogin = "";
		String sEmpty = "";
		String[] loginComposition = null;
		system.Text.StringBuilder arrWhere = null;
		system.Text.StringBuilder sb;
		IEnumerator itEnumerator1;
		IDisposable oIDisposable;
		
		//Delimiter between domain and user name
		String[] loginName= null;
		char [] stringSeparators = null;
		//Get the concatenation symbol
		sConcatSymbol = string.ToString(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider( ).get_Item("ConcatSymbol"));
		
		// Select expression, Common for all Searchs
		loginComposition = new String[5];
		loginComposition[0] = "{0}.domain ";
		loginComposition[1] = sConcatSymbol;
		loginComposition[2] = " '\\' ";
		loginComposition[3] = sConcatSymbol;
		loginComposition[4] = " {0}.userName AS {1}";
		
		// {0} is the table name (it may still be the <TableName> placeholder, replaced later per
		// open or closed query) and {1} the display alias; the result reads "T.domain || '\' ||
		// T.userName AS alias" for a provider whose symbol is ||.
		ret = string.Format(string.Concat(loginComposition), sTableName,
				(oParam.get_DisplayAttribAlias()));
		
		//If Output order is specified
		if ((oParam.get_OutputOrder() & 0xFF) > 0){
			if(!bIsTaskParam)
			{
				//Add the Select expression for open queries (1) and/or closed queries (2), or both (3)
				if( eAddTo.value__ == 1L || eAddTo.value__ == 3L)
					m_slOpenSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASE"));
				
				if( eAddTo.value__ == 2L || eAddTo.value__ == 3L)
					m_slClosedSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASECL"));
			}
			else
				m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), string.Replace(ret,"<TableName>","WFCASE"));
		}
		
		
		//If Sort order is specified
		if ((oParam.get_SortOrder() & 0xFF) > 0 ){
			if (oParam.get_SortAscending()) 
				sSort = "";
			else
				sSort = " DESC";
			
			//Add to order list
			m_slOrder.Add(new BYte(oParam.get_SortOrder()), 
					string.Concat(oParam.get_DisplayAttribAlias(), sSort));
			// If we are working with a task attribute or the attribute is not displayed, also include a Select expression
			if (bIsTaskParam||oParam.get_OutputOrder() == 0){
				if(bIsTaskParam)
					select = string.Format("MIN({0}.domain + '\\' + {0}.userName) AS {1}",
							string.Replace(sTableName,"<TableName>","WFCASE"), oParam.get_DisplayAttribAlias());				 
				else
					select = string.Replace(ret,"<TableName>","WFCASE");
				// GetNextInternalIndex supplies the key for columns added only for sorting, so
				// they do not collide with user output orders.
				m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), select);	 
				if(bIsTaskParam)
					select= string.Concat("NULL AS ",oParam.get_DisplayAttribAlias());						
				else
					select = string.Replace(ret,"<TableName>","WFCASECL");
				m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), select);
			}
			// The task select also needs the alias for the ORDER BY unless it is already output
			// there.
			if(!bIsTaskParam||oParam.get_OutputOrder() == 0)
			// Include Select Expression
			{			 
				select = string.Replace(ret,"<TableName>","WFCASE");
				m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), select);
			} 
		}
		
		//Outer stringbuilder that will store the overall clause
		arrWhere = new system.Text.StringBuilder();		
		
		//For each search condition
		itEnumerator1 = oParam.GetEnumerator();
		try{
			while(itEnumerator1.MoveNext_IEnumerator()){
				sb = new system.Text.StringBuilder ();
				sLogin = itEnumerator1.get_Current_IEnumerator().toString();
				
				//If we search for the users NOT included in the list
				if (!oParam.get_Include()){
					sEQ		= " <> ";
					sLike	= " NOT LIKE ";  
				}
				else{
					sEQ		= " = ";
					sLike	= " LIKE ";  
				}
				
				stringSeparators= new char[1];
				stringSeparators[0]='\\';
				loginName = string.Split(sLogin, stringSeparators);
				
				
				switch( loginName.length ) {
				
				 case 1:
					 //Delimiter character does not exist: compare only the user name
					 sb.Append("(");
					 sb.Append(sTableName); 
					 sb.Append(".userName");
					 //Depending on the search type, we can choose between LIKE or EQUALS
					 //We also append the wildcard if necessary.
					 if (oParam.get_SearchType().value__ != 1L)
						 sProperty1 = sLike;
					 else
						 sProperty1 = sEQ;
					 sb.Append(sProperty1);
					 
					 if (oParam.get_SearchType().value__ != 1L)
						 sSort = "%";
					 else
						 sSort = sEmpty;
					 
					 sb.Append(GetSQLParameter(string.Concat(loginName[0], sSort),oParam.get_DataType(),oParam.get_MaxLength()));
					 sb.Append(") OR ");
					 break;					
				
				 case 2:
					 // If the delimiter exists, the domain is compared with an equal clause
					 // and the user name with LIKE or EQUALS depending on the search type
					 sb.Append("(");
					 sb.Append(sTableName);
					 sb.Append(".domain");
					 // The domain is always compared with "=" even when get_Include is false; only
					 // the user name comparison is negated.
					 sb.Append(" = ");						
					 sb.Append(GetSQLParameter(loginName[0], oParam.get_DataType(), oParam.get_MaxLength()));
					 sb.Append(" AND ");
					 sb.Append(sTableName); 
					 sb.Append(".userName");
					 
					 //Depending on the search type, we can choose between LIKE or EQUALS
					 //We also append the wildcard if necessary.
					 if (oParam.get_SearchType().value__ != 1L)
						 sProperty1 = sLike;
					 else
						 sProperty1 = sEQ;
					 sb.Append(sProperty1);
					 sb.Append("");						
					 
					 if (oParam.get_SearchType().value__ != 1L)
						 sSort = "%";
					 else
						 sSort = sEmpty;
					 
					 sb.Append(GetSQLParameter(string.Concat(loginName[1], sSort),oParam.get_DataType(),oParam.get_MaxLength()));
					 sb.Append(") OR ");
					 break;
					
				default:
					throw new CWIQueryException(CResources.GetResourceString("CWorkItemQueryDA_InvalidUser",
							"CQueryDA - invalid format for user login."));				
				}
				
				if (sb.get_Length()>0)
					arrWhere.Append(sb.ToString());
				 
			}//Next
		}finally {
			// The enumerator is disposed only if it implements IDisposable, also when a malformed
			// login throws.
			oIDisposable = itEnumerator1 instanceof IDisposable ? (IDisposable)itEnumerator1 : null;
			if (oIDisposable != null)
				oIDisposable.Dispose_IDisposable();
		}
 		 
 		//If the number of characters in the stringbuilder are greater than zero, then there is a Where clause
 		if (arrWhere.get_Length() <= 0)
 			return;			
	 
 		//Add the cluster	( xxxxx OR xxxxx OR ) => Remove the Last OR
 		arrWhere.Insert(0, "( ").Remove(arrWhere.get_Length()-4, 4).Append(" ) AND ");
	 
 		//If the condition should be considered for the open queries
 			if (eAddTo.value__ == 1L || eAddTo.value__ == 3L)
 				m_sbOpenWhere.Append(arrWhere.Replace("<TableName>", "WFCASE").ToString());
 		//If the condition should be considered for the closed queries
 			if (eAddTo.value__ == 2L || eAddTo.value__ == 3L)
 				m_sbClosedWhere.Append(arrWhere.Replace("<TableName>", "WFCASECL").ToString());
	}
	

	
	/**
	 * Adds to the open queries' where clause the conditions for the requested task states,
	 * comparing the state column with the current date and time.
	 */
	public void AddTaskStateClause(CQueryParam oParam, String sTableName){
		
		int NumDays=0;
		
		String sClause = null;
		String sOperator=null;
		
		DateTime ddtNowDateBegin = null;
		DateTime ddtNowDateEnd = null;
		DateTime ddtNow = null;
		DateTime ddtNextMonday;
		
		//Stores the conditions of the where clause
		system.Text.StringBuilder arrWhere = null;
		String sField = "";
		
		IEnumerator oStateEnumerator = null;
		IDisposable oIDisposable;
		
		ETaskState tState;
		
		//If Output Order is specified
		if ((oParam.get_OutputOrder() & 0xFF) > 0){
			//Add final mapping clause to the list Select
			sClause = string.Format("{0}.{1}", sTableName,
					oParam.get_DisplayAttrib());
			m_slTaskSelect.Add(new BYte(oParam.get_OutputOrder()), sClause);
		}
		
		//Outer StringBuilder that will store the overall clause
		arrWhere = new system.Text.StringBuilder();

		oStateEnumerator = oParam.GetEnumerator();
		try{
			while (oStateEnumerator.MoveNext_IEnumerator()){
				tState = (ETaskState)((ETaskState)SysInfo.unbox("PriroVan.WFES.Query.ETaskState", oStateEnumerator.get_Current_IEnumerator())).MemberwiseClone();
				
				ddtNow = (DateTime)DateTime.get_Now().MemberwiseClone();		

				// Days until the end of the week: DayOfWeek runs from 0 (Sunday) to 6, so a
				// Wednesday (3) gives 7 - 3 = 4, and Sunday gives 0.
				if(ddtNow.get_DayOfWeek().value__ != 0L){
					 NumDays=7- ((byte)(int)ddtNow.get_DayOfWeek().value__ & 0xFF);
				}
				else{
					NumDays=0;//Sunday
				}

				ddtNextMonday=ddtNow.AddDays(NumDays);
				// These steps clear hours, minutes and seconds, leaving ddtNextMonday at the start
				// of that day (any fraction of a second is kept); the result is not read by the
				// cases below.
				ddtNextMonday=ddtNextMonday.AddHours(0-ddtNextMonday.get_Hour());
				ddtNextMonday=ddtNextMonday.AddMinutes(0-ddtNextMonday.get_Minute());
				ddtNextMonday=ddtNextMonday.AddSeconds(0-ddtNextMonday.get_Second());

				ddtNowDateBegin = new DateTime(ddtNow.get_Year(),ddtNow.get_Month(),ddtNow.get_Day(),0,0,0);
				// End of today to the second, e.g. 23:59:59; case 2 uses the range from now up to
				// this time.
				ddtNowDateEnd = new DateTime(ddtNow.get_Year(),ddtNow.get_Month(),ddtNow.get_Day(),23,59,59);

				sField = string.Format("{0}.{1}", sTableName, 
							oParam.get_AttributePath());
				
				// The switch reads only value__, so a clone is enough to select the state.
				tState=(ETaskState)tState.MemberwiseClone();
				switch ((int) tState.value__){
					case 1:
						
						// With extended durations the field must be before now while the extended
						// estimated date is either unset or not yet passed; otherwise only the
						// field is compared with now.
						if (((CWorkflowManager.WfManager.get_ExtendedDurationSupported()
								&& CWorkflowManager.get_ExtendedDurationEnabled()))){
							
							sOperator = " < ";
							
							arrWhere.Append("(");
							arrWhere.Append(sField);
							arrWhere.Append(sOperator);
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" AND (");
							arrWhere.Append("wiExtEstimatedSolutionDate IS NULL OR ");
							arrWhere.Append("wiExtEstimatedSolutionDate");
							arrWhere.Append(" >= ");
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append("))");
							arrWhere.Append(" OR ");
						}
						else{
							
							sOperator = " < ";
							arrWhere.Append(sField);
							arrWhere.Append(sOperator);
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" OR ");
						}
						break;
						
					case 2:
						
						arrWhere.Append("(");
						arrWhere.Append(sField);
						arrWhere.Append(" BETWEEN ");
						arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
						arrWhere.Append(" AND ");
						arrWhere.Append(this.GetSQLParameter(ddtNowDateEnd, EDataType.DateTime));
						arrWhere.Append(") OR ");
						break;
						
					case 5:
						// Without extended duration support this state adds no condition; if it is
						// the only state requested the where clause is left empty.
						if (((CWorkflowManager.WfManager.get_ExtendedDurationSupported()))){
							
							arrWhere.Append("wiExtEstimatedSolutionDate");
							arrWhere.Append(" < ");
							arrWhere.Append(this.GetSQLParameter(ddtNow, EDataType.DateTime));
							arrWhere.Append(" OR ");
						}
						break;						
						
					case 7:
						
						sOperator = " > ";
						
						arrWhere.Append("(");
						arrWhere.Append(sField);
						arrWhere.Append(sOperator);
						// Begin of today plus one day is midnight tomorrow, so only dates strictly
						// after the end of today match.
						arrWhere.Append(this.GetSQLParameter(ddtNowDateBegin.AddDays(1.0), EDataType.DateTime));
						arrWhere.Append(") OR ");
						break;
						
					default:
						break;
	
				}//End Switch
			}//Next
		}finally {
			oIDisposable = oStateEnumerator instanceof IDisposable ? (IDisposable)oStateEnumerator : null;
			if (oIDisposable != null)
				oIDisposable.Dispose_IDisposable();
		}
		//Check if the Where Clause exists
		if (arrWhere.get_Length()<=0)
			return;
								
		//Add the cluster	( xxxxx OR xxxxx OR ) => Remove the Last OR
		arrWhere.Insert(0, "( ").Remove(arrWhere.get_Length()-4, 4).Append(" ) AND ");

		//Add the where condition to the open queries
		m_sbOpenWhere.Append(arrWhere.ToString());
	}
	

	//Add a clause that relates the argument with the list of categories	
	public void BuildCategoryClauses(CQueryParam idx, int iAppMaxLevel, boolean bAppClausesAdded ) {
		String sClause = null;
		String sCatTable = null;
		String sOperator = null;
		String sFirst = null;
		String sSelectOrderBy = null;

		int iCatLevel, iValue, iCatQueryLevel, iAppCurrentMaxLevel, iAppMaxLevelInList;		
		system.Text.StringBuilder arraySBWhere = null;
		system.Text.StringBuilder arraySBFrom = null;
		system.Text.StringBuilder arraySBOrder = null;
		IEnumerator arregloCategorias;
		IDisposable oIDisposable;

		// Open Select Clause
		iAppMaxLevelInList = iAppMaxLevel;
		iAppMaxLevelInList--;

		arraySBWhere = new system.Text.StringBuilder();
		
		// When the application clauses were already added, the CATEGORY join is assumed present
		// and is not repeated.
		if (!bAppClausesAdded)
			sFirst = "INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory ";
		else
			sFirst = "";

		arraySBFrom = new system.Text.StringBuilder(sFirst);
		arraySBOrder = new system.Text.StringBuilder();
		
		// Add the SELECT AS workflow Name
		arraySBWhere.Append(string.Concat("cast(WFCLASS.idWfClass as varchar(100)) AS ", QueryConsts.WorkflowPathColumn));

		// Add order as first parameter
		arraySBOrder.Append("catDisplayName1");
		if (!idx.get_SortAscending()) 
			sSelectOrderBy = " DESC";
		else
			sSelectOrderBy = "";

		arraySBOrder.Append(sSelectOrderBy);

		// Now add the Respective Relations FROM and also add the order
		String sCatLevelTableName = "CATEGORY";
		
		// One LEFT OUTER JOIN per parent level, aliased CAT{n}, so each category can be chained to
		// its parent; with iAppMaxLevel 4 the loop joins CAT2 then CAT1.
		for (iValue = iAppMaxLevelInList - 1; iValue > 0; iValue--) {
			String sCurCatLevelForeignTable = sCatLevelTableName;
			
			sCatLevelTableName = string.Concat("CAT", new Int32(iValue));
			
			//Add the JOIN for this table		
			arraySBFrom.Append("LEFT OUTER JOIN CATEGORY ").Append(sCatLevelTableName).Append(" ON ")
					.Append(sCurCatLevelForeignTable).Append(".idParentCategory = ").Append(sCatLevelTableName)
					.Append(".idCategory ");

			//Add the name mapped to the joined table
			arraySBOrder.Append(", ").Append("catDisplayName").Append(iAppMaxLevel - iValue);
			if (!idx.get_SortAscending()) 
				sSelectOrderBy = " DESC";
			else
				sSelectOrderBy = "";
			arraySBOrder.Append(sSelectOrderBy);
		}

		if ((idx.get_OutputOrder() & 0xFF) > 0) {
			m_slOpenSelect.Add(new BYte(idx.get_OutputOrder()), arraySBWhere.ToString());
			m_slClosedSelect.Add(new BYte(idx.get_OutputOrder()), arraySBWhere.ToString());
		}

		m_sbOpenFromJoin.Append(arraySBFrom.Replace("<TableName>", "WFCASE").ToString());
		m_sbClosedFromJoin.Append(arraySBFrom.Replace("<TableName>",
				"WFCASECL").ToString());

		// Add a where condition for each category
		arregloCategorias = idx.GetEnumerator();
		try {
			while (arregloCategorias.MoveNext_IEnumerator()) {
				// Extract the value from the array
				iValue = ((Int32)SysInfo.unbox("System.Int32", arregloCategorias.get_Current_IEnumerator())).value;

				iAppCurrentMaxLevel = CApplicationUtils.GetMaxLevelInAppFromCategory(iValue);
				iCatLevel = CApplicationUtils.GetLevelFromCategory(iValue);

				// if the CatQueryLevel is greater than zero, then it should use the
				// alias tables
				iCatQueryLevel = iAppCurrentMaxLevel - iCatLevel - 1;

				if (iCatQueryLevel > 0) 
					sCatTable = string.Concat("CAT", Int32.ToString(iCatQueryLevel));					
				else				
					sCatTable = "CATEGORY";								

				if (!idx.get_Include()) 
					sOperator = "<>";
				else 
					sOperator = "=";				

				// Each category adds its own "AND" condition to both the open and closed where
				// clauses, so several categories must all match.
				sClause = string.Format("{0}.idCategory {1} {2} AND ", sCatTable, sOperator, GetSQLParameter(new Int32(iValue), EDataType.Int));

				// Add the WHERE condition
				m_sbOpenWhere.Append(sClause);

				m_sbClosedWhere.Append(sClause);
			}
		} finally {
			oIDisposable = arregloCategorias instanceof IDisposable ? (IDisposable)arregloCategorias : null;
			if (oIDisposable != null) {
				oIDisposable.Dispose_IDisposable();
			}
		}

		if ((idx.get_SortOrder() & 0xFF) > 0) {
			// Now add the Order By Expression
			m_slOrder.Add(new BYte(idx.get_SortOrder()), arraySBOrder.ToString());	
			
			// Add the SELECT AS workflow Name if the column is not displayed
			if (idx.get_OutputOrder() == 0){
				m_slOpenSelect.Add(new BYte(GetNextInternalIndex(m_slOpenSelect)), arraySBWhere.ToString());
				m_slClosedSelect.Add(new BYte(GetNextInternalIndex(m_slClosedSelect)), arraySBWhere.ToString());
			}
			
			// The task select always gets the workflow path column when sorting by category,
			// whatever the output order.
			m_slTaskSelect.Add(new BYte(GetNextInternalIndex(m_slTaskSelect)), arraySBWhere.ToString());	
		}
	}
	

	public String GetSQLParameter(Object oValue, EDataType oType){
		String sSQLParameterName = "";
		String ret = "";
		
		//Generate a name for the parameter
		sSQLParameterName = string.Concat("@QP", new Int32(m_arrSQLParam.get_Count()));
		
		//Add the parameter to the collection of SQL parameters
		m_arrSQLParam.Add(new SQLQueryParam(oType, oValue));
		
		ret = sSQLParameterName;
		return ret;
	}
	
	
	public String GetSQLParameter(Object oValue, EDataType oType, int iMaxSize){
		String sSQLParameterName = "";
		String ret = "";
		
		//Generate a name for the parameter		
		sSQLParameterName = string.Concat("@QP", new Int32(m_arrSQLParam.get_Count()));		
		
		//Add the parameter to the collection of SQL parameters		
		m_arrSQLParam.Add(new SQLQueryParam(oType, iMaxSize, oValue));
		
		ret = sSQLParameterName;
		return ret;
	}
}
