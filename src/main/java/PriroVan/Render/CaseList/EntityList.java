/*
 * Builds the grid columns for a case list that runs entity queries; the constructor sets the query
 * type to ENTITIES, and the graphic query links hook is left empty. Column setup gathers every
 * column of the case table, plus the task table when the data set has one. Columns are kept in a
 * sorted list keyed by their output order, skipping order 0 and the hidden value 127. Each kept
 * column is then turned into a CGridColumn with a caption, an ordering flag and a data type, and
 * added to the grid returned by getGDI().
 */
package PriroVan.Render.CaseList;

import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.ISite;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryConsts;

import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.BYte;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataSet;
import system.Data.PropertyCollection;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class EntityList extends CaseList {
	
	private static final Logger log = LoggerFactory.getLogger(EntityList.class);

	public EntityList(ISite pageContext) {
		super(pageContext);
		super.setQueryType(QueryType.ENTITIES);
	}

	/**
	 * Overrides the base hook with an empty body, so entity lists add no graphic query links.
	 */
	@Override
	protected void addGraphicQueryLinks(DataSet dsCases) {
		// Do nothing!
	}
	
	/**
	 * Every column in the chosen tables must carry the output order property, or the whole call
	 * fails before any grid column is added.
	 */
	private void addGridColumns(DataSet dsData)
	{
		log.logParameters("addGridColumns", dsData);
		
		byte iColIdx = 0;
		
		String[] arrsTables = (String[]) null;
		Object selectedTables = null;
		
		DataColumn dcCol = null;
		DataColumn dcSorted = null;
		
		int fakeOutputOrder = 0;
		
		int i = 0;
		
		IDictionaryEnumerator enumCols = null;
		
		CGridColumn gcCol = null;
		
		String sTable = "";
		
		SortedList stCols = null;
		
		//-- Order columns by their output order
		
		stCols = new SortedList();
		
		// The case table is always read; the task table is read only when the data set contains
		// one.
		if (!dsData.get_Tables().Contains(QueryConsts.TaskTable)) 
		{
			//-- Take columns only from the case table
			String[] caseOnly = (String[]) null;
			caseOnly = new String[1];
			caseOnly[0] = QueryConsts.CaseTable;
			selectedTables = caseOnly;
		} 
		else 
		{
			String[] caseAndTask = (String[]) null;
			caseAndTask = new String[2];
			caseAndTask[0] = QueryConsts.CaseTable;
			caseAndTask[1] = QueryConsts.TaskTable;
			selectedTables = caseAndTask;
		}
		
		arrsTables = (String[]) selectedTables;

		String[] tableList = (String[]) null;
		tableList = arrsTables;
		for (i = 0; i < tableList.length; i++) 
		{
			sTable = tableList[i];
			
			IEnumerator colEnum = dsData.get_Tables().get_Item(sTable).get_Columns().GetEnumerator();
			IDisposable disposable = null;
			try 
			{
				while(colEnum.MoveNext_IEnumerator()) 
				{
					dcCol = (DataColumn)colEnum.get_Current_IEnumerator();
					
					if(dcCol.get_ExtendedProperties().ContainsKey(QueryConsts.OutputOrderProperty))
					{
						// Output order value that is never shown
						fakeOutputOrder = 127;
						
						// The byte is signed in Java, so comparisons mask it with 0xff: a stored
						// order of 200 arrives as -56 and masks back to 200, which passes the
						// check, while 0 or 127 is skipped.
						iColIdx = ((BYte) SysInfo.unbox("System.Byte", dcCol.get_ExtendedProperties().get_Item(QueryConsts.OutputOrderProperty))).value;
						// Add the column if its output order is neither 0 nor the hidden value
						if (((iColIdx&0xff) > 0) && (iColIdx&0xff) != (fakeOutputOrder&0xffffffffL)) 
						{
							stCols.Add(new BYte(iColIdx), dcCol);
						}
					} 
					else
					{
						// Throwing here stops the loop, but the finally block still disposes the
						// enumerator.
						throw new ApplicationException(string.Concat("Column without output order: ", dcCol.get_ColumnName()));
					}
				}
			} 
			finally 
			{
				// The enumerator is disposed only when it implements IDisposable, whether the loop
				// ended normally or threw.
				disposable = colEnum instanceof IDisposable ? (IDisposable) colEnum : null;
				if(disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}			
		}
		
		// Columns come back in the sorted list's key order, so the grid's column order follows the
		// output order values and not the table order.
		enumCols = stCols.GetEnumerator();
		while (enumCols.MoveNext_IEnumerator()) 
		{
			iColIdx = ((BYte) SysInfo.unbox("System.Byte", enumCols.get_Key_IDictionaryEnumerator())).value;
			
			dcSorted = (DataColumn) enumCols.get_Value_IDictionaryEnumerator();
			
			// Create the column with the case renderer object
			PropertyCollection pc = dcSorted.get_ExtendedProperties();
			String sColumHeader = "";
			if(pc.ContainsKey(QueryConsts.ColumnHeaderProperty))
			{
				Object o = pc.get_Item(QueryConsts.ColumnHeaderProperty);
				sColumHeader = Objectpeer.ToString(o);
			}
			// An absent or empty header property falls back to the caption the base class gives
			// for the column name.
			if(string.op_Equality_Boolean(sColumHeader, ""))
			{
				sColumHeader = super.getColumnCaption(dcSorted.get_ColumnName());
			}

			// The masked value keeps the grid index in 0..255, matching the order value that was
			// used as the sort key.
			gcCol = new CGridColumn(iColIdx&0xff, dcSorted.get_ColumnName(), sColumHeader, dcSorted);
			
			// Columns flagged to ignore the link header cannot be used for ordering
			if(pc.ContainsKey(QueryConsts.IgnoreLinkHeader))
			{
				// The null check comes before Convert.ToBoolean, so a present but null flag leaves
				// ordering enabled.
				if(pc.get_Item(QueryConsts.IgnoreLinkHeader) != null && Convert.ToBoolean(pc.get_Item(QueryConsts.IgnoreLinkHeader))) 
				{
					gcCol.set_AllowOrdering(false);
				}
			}
			
			//-- Set the data type to the column
			if(pc.ContainsKey(QueryConsts.AttributeDataTypeProperty))
			{
				if(pc.get_Item(QueryConsts.AttributeDataTypeProperty) != null) 
				{
					gcCol.set_DataType((EDataType) SysInfo.unbox("Vision.Defs.EDataType", pc.get_Item(QueryConsts.AttributeDataTypeProperty)));
				}
			}
			
			// Add the column to the grid
			super.getGDI().AddColumn(gcCol);
			
		}		
	}	
	
	
	/**
	 * The query argument is not used; only the data set decides the columns.
	 */
	@Override
	protected void addGridColumns(DataSet dsData, CBaseQuery baseQuery)
	{
		log.logParameters("addGridColumns", dsData, baseQuery);
		
		addGridColumns(dsData);
	}
}
