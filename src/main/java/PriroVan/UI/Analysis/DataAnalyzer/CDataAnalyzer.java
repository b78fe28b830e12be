/*
 * Turns a DataTable into a grouped summary. BindData stores the caller's dimensions, measures and
 * filters in fields. It sorts the columns into dimensions (non-numeric) and measures (numeric,
 * plus "Counter") and copies the table, keeping only the chosen columns. For each date filter it
 * adds year, quarter, month and day columns and builds a filter expression. It then passes the
 * column list, filter and group-by list to CDataTableAnalyzer.SelectGroupByInto.
 * ReduceAndConvertTable and GetFinalSelectedDimensions read fields that BindData sets, so they
 * assume BindData has already filled them.
 */
package PriroVan.UI.Analysis.DataAnalyzer;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.IndexOutOfRangeException;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Threading.thread;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CDataAnalyzer extends Objectpeer
{
	/**
	 * Holds lower-case column names that are never offered as dimensions or measures.
	 * IsExcludedColumn lower-cases the name before the lookup, but ReduceAndConvertTable looks up
	 * the raw column name.
	 */
	public arrayList m_excludedColumns;

	public CDataAnalyzer()
	{
		initializeExcludedColumns();
	}
	
	/**
	 * Replaces the list each time it is called, so any names added earlier are lost; the
	 * constructor calls it once.
	 */
	public void initializeExcludedColumns()
	{
		m_excludedColumns = new arrayList();
		m_excludedColumns.Add("radnumber");
		m_excludedColumns.Add("idwfclass");
		m_excludedColumns.Add("idcase");
		m_excludedColumns.Add("baworkflowpath");
		m_excludedColumns.Add("graphicquery");
		m_excludedColumns.Add("idapplevel1");
		m_excludedColumns.Add("idapplevel2");
		m_excludedColumns.Add("caseclosed");
		m_excludedColumns.Add("idapplication");
		m_excludedColumns.Add("idcategory1");
	}

	/**
	 * The match ignores case only because the column name is lower-cased and every list entry is
	 * already lower-case.
	 */
	public boolean IsExcludedColumn(DataColumn dCol)
	{
		String sColName = "";

		sColName = string.ToLower(dCol.get_ColumnName());
		return m_excludedColumns.Contains(sColName);
	}

	/**
	 * Joins the non-empty entries with ", ". For example, ["Region", "", "Status"] gives "Region,
	 * Status", and an empty list gives "".
	 */
	public String GetSelectedDimensionsString(List<String> selectedDimensions)
	{
		String sDimensions = "";

		for (String sDimension : selectedDimensions)
		{
			if (string.get_Length(sDimension) <= 0)
				continue;
			sDimensions = string.Concat(sDimensions, sDimension, ", ");
		}

		// Removes the trailing ", " left by the loop, which is two characters.
		if (string.get_Length(sDimensions) > 0)
			sDimensions = string.Substring(sDimensions, 0, string.get_Length(sDimensions) - 2);

		return sDimensions;
	}

	/**
	 * Each key is a column and each of its values is an aggregate function. Key "Amount" with
	 * values "Sum" and "Avg" gives "Sum(Amount), Avg(Amount)". GetValues returns each value stored
	 * under the key separately.
	 */
	public String GetSelectedMeasuresString(NameValueCollection nvSelectedMeasures)
	{
		String sMeasures = "";
		String measure = "";
		String sKey = "";
		String sValue = "";
		String[] allKeys = (String[]) null;
		String[] values = (String[]) null;
		String[] keys = (String[]) null;
		String[] valuesArray = (String[]) null;
		int i = 0;
		int j = 0;

		sMeasures = "";
		measure = "";

		allKeys = nvSelectedMeasures.get_AllKeys();

		keys = allKeys;
		for (i = 0; i < keys.length; i++)
		{
			sKey = keys[i];
			// Reset for every key, so a key that is skipped adds no text from the key before it.
			measure = "";
			if (nvSelectedMeasures.get_Item(sKey) != null)
			{
				if (string.get_Length(nvSelectedMeasures.get_Item(sKey)) > 0)
				{
					// Keys with a null or empty value add no measure text.
					measure = "";
					values = nvSelectedMeasures.GetValues(sKey);

					valuesArray = values;
					for (j = 0; j < valuesArray.length; j++)
					{
						sValue = valuesArray[j];
						measure = string.Concat(measure, string.Format("{0}({1})", sValue, sKey));
						measure = string.Concat(measure, ", ");
					}
				}
			}

			sMeasures = string.Concat(sMeasures, measure);
		}

		// Strips the final ", " so the list ends with the last expression.
		if (string.get_Length(sMeasures) > 0)
			sMeasures = string.Remove(sMeasures, string.get_Length(sMeasures) - 2, 2);

		return sMeasures;
	}

	/**
	 * Splits the comma-separated field and trims each name. After BindData the field may hold
	 * derived names such as "OrderDate_Y". An empty field gives an empty list.
	 */
	public arrayList GetFinalSelectedDimensions()
	{
		arrayList finalSelectedDimensions = null;
		String[] dimensions = (String[]) null;
		String[] dimensionsArray = (String[]) null;
		String sDimension = "";
		char[] separators = (char[]) null;
		int i = 0;

		finalSelectedDimensions = new arrayList();

		if (string.get_Length(m_sFinalSelectedDimensions) > 0)
		{
			separators = new char[1];
			separators[0] = ',';
			dimensions = string.Split(m_sFinalSelectedDimensions, separators);

			dimensionsArray = dimensions;
			
			for (i = 0; i < dimensionsArray.length; i++)
			{
				sDimension = dimensionsArray[i];
				finalSelectedDimensions.Add(string.Trim(sDimension));
			}
		}

		return finalSelectedDimensions;
	}

	/**
	 * A column is a measure only if its CLR type name starts with "Int" or equals Decimal, Money
	 * or Double. Every other non-excluded column is a dimension, including DateTime, String,
	 * Boolean, Single and UInt32.
	 */
	public arrayList ExtractAllDimensions(DataTable table)
	{
		arrayList allDimensions = null;
		DataColumn dCol = null;
		IEnumerator columns = null;
		String dataTypeName = "";

		allDimensions = new arrayList();
		columns = table.get_Columns().GetEnumerator();
		while (columns.MoveNext_IEnumerator())
		{
			dCol = (DataColumn) columns.get_Current_IEnumerator();

			if (IsExcludedColumn(dCol))
				continue;

			// This is the short type name, for example "Int32" or "DateTime".
			dataTypeName = dCol.get_DataType().get_Name();
			if (!(dataTypeName.startsWith("Int") || dataTypeName.equalsIgnoreCase("Decimal")
					|| dataTypeName.equalsIgnoreCase("Money") || dataTypeName.equalsIgnoreCase("Double")))
			{
				allDimensions.Add(dCol.get_ColumnName());
			}
		}

		return allDimensions;
	}

	/**
	 * Uses the same numeric test as ExtractAllDimensions but keeps the numeric columns instead.
	 * "Counter" is always the first entry, even when the table has no numeric columns.
	 */
	public arrayList ExtractAllMeasures(DataTable table)
	{
		arrayList allMeasures = null;
		DataColumn dCol = null;
		IEnumerator columns = null;
		IDisposable disposable = null;

		allMeasures = new arrayList();
		allMeasures.Add("Counter");

		columns = table.get_Columns().GetEnumerator();
		try
		{
			while (columns.MoveNext_IEnumerator())
			{
				dCol = (DataColumn) columns.get_Current_IEnumerator();
				if (IsExcludedColumn(dCol))
					continue;
				if (string.StartsWith(dCol.get_DataType().get_Name(), "Int")
						|| string.Equals(dCol.get_DataType().get_Name(), "Decimal")
						|| string.Equals(dCol.get_DataType().get_Name(), "Money")
						|| string.Equals(dCol.get_DataType().get_Name(), "Double"))
				{
					allMeasures.Add(dCol.get_ColumnName());
				}
			}
		}
		finally
		{
			// Runs in finally, so the enumerator is disposed even if the loop throws, but only
			// when it implements IDisposable.
			disposable = columns instanceof IDisposable ? (IDisposable) columns : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}

		return allMeasures;
	}
	
	/**
	 * Works on a copy and reads column names from the original table. Removing columns from the
	 * copy therefore does not disturb the enumeration. An excluded column is dropped even if it
	 * was selected. Any other column stays only if it is a selected dimension or has an entry in
	 * m_SelectedMeasures.
	 */
	public DataTable ReduceAndConvertTable(DataTable table)
	{
		DataTable dtReduced = null;
		DataColumn dc = null;
		IEnumerator columns = null;
		IDisposable disposable = null;

		dtReduced = table.Copy();
		// Cuts the time of day from the selected date dimensions, so rows from the same day fall
		// into one group.
		dtReduced = RemoveTimeToDateTimeColumns(dtReduced, m_SelectedDimensions);

		columns = table.get_Columns().GetEnumerator();
		try
		{
			while (columns.MoveNext_IEnumerator())
			{
				dc = (DataColumn) columns.get_Current_IEnumerator();
				if (m_excludedColumns.Contains(dc.get_ColumnName()))
					RemoveColumn(dtReduced, dc.get_ColumnName());
				else if (!m_SelectedDimensions.contains(dc.get_ColumnName()))
					if (m_SelectedMeasures.Get(dc.get_ColumnName()) == null)
						RemoveColumn(dtReduced, dc.get_ColumnName());
			}
		}
		finally
		{
			disposable = columns instanceof IDisposable ? (IDisposable) columns : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}

		try
		{
			// Clears the copy's child relations, then calls AcceptChanges to commit the date edits
			// so the rows are no longer marked as modified.
			dtReduced.get_ChildRelations().Clear();
			dtReduced.AcceptChanges();
		}
		catch (IndexOutOfRangeException caught)
		{
			Run.run(caught);
		}

		return dtReduced;
	}
	
	/**
	 * Changes the given table in place and returns the same instance. Only listed columns that
	 * exist and have type System.DateTime are touched; for example, a value at 14:30 becomes
	 * midnight of the same day.
	 */
	public DataTable RemoveTimeToDateTimeColumns(DataTable table, List<String> columns)
	{
		arrayList dateTimeColumns = null;
		int i = 0;
		DataRow dr = null;
		String sDateColumn = "";
		IEnumerator dateTimeEnumerator = null;
		IDisposable disposable = null;
		DateTime dateValue = new DateTime();

		dateTimeColumns = new arrayList();

		for (String sColumn : columns)
		{
			if (table.get_Columns().Contains(sColumn))
			{
				if (string.Equals(table.get_Columns().get_Item(sColumn).get_DataType()
						.get_FullName(), "System.DateTime"))
				{
					dateTimeColumns.Add(sColumn);
				}
			}
		}

		// If none of the listed columns is a date column, the rows are not visited.
		if (dateTimeColumns.get_Count() > 0)
		{
			for (i = 0; i < table.get_Rows().get_Count(); i++)
			{
				dr = table.get_Rows().get_Item(i);
				dateTimeEnumerator = dateTimeColumns.GetEnumerator();
				try
				{
					while (dateTimeEnumerator.MoveNext_IEnumerator())
					{
						sDateColumn = (String) dateTimeEnumerator.get_Current_IEnumerator();
						// DBNull and null cells are left as they are.
						if (!Objectpeer.op_Equals(dr.get_Item(sDateColumn), DBNull.Value))
						{
							if (dr.get_Item(sDateColumn) != null)
							{
								// Unboxes the cell and writes back get_Date(), which keeps the
								// calendar day and drops the time.
								dateValue = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", dr.get_Item(sDateColumn)))
										.MemberwiseClone();
								dr.set_Item(sDateColumn, dateValue.get_Date());
							}
						}
					}
				}
				finally
				{
					disposable = dateTimeEnumerator instanceof IDisposable ? (IDisposable) dateTimeEnumerator : null;
					if (disposable != null)
						disposable.Dispose_IDisposable();
				}
			}
		}

		return table;
	}

	/**
	 * If the collection reports that the column cannot be removed, the method returns quietly and
	 * the column stays.
	 */
	public void RemoveColumn(DataTable table, String sColumnName)
	{
		if (!table.get_Columns().CanRemove(table.get_Columns().get_Item(sColumnName)))
			return;
		table.get_Columns().Remove(sColumnName);
	}

	/**
	 * Returns a two-item list: item 0 is the filter expression and item 1 is the rewritten
	 * dimension string. A filter on a DateTime column becomes a date range and adds derived _Y,
	 * _M, optional _Q and _D columns. A filter on a String or Boolean column becomes an "in" list,
	 * and filters on other types are ignored. Any DateTime column still without a _Y column then
	 * gets one.
	 */
	public arrayList AddCalculatedColumnsAndBuildFilters(DataTable table, hashtable htFilters, String sDimensions)
	{
		String sFilter = "";
		String sKey = "";
		String sValue = "";
		String sItems = "";
		String sItem = "";
		String fullTypeName = "";
		String dataTypeName = "";
		CultureInfo currentCulture = null;
		CultureInfo ci = null;
		IDictionaryEnumerator iEnumerator = null;
		String[] sValues = (String[]) null;
		String[] items = (String[]) null;
		int iColCount = 0;
		int i = 0;
		int index = 0;
		DataColumn dc = null;
		arrayList valuesToReturn = null;
		char[] separators = (char[]) null;

		sFilter = "";

		// Saves the thread culture, then installs a copy of the UI culture with an MM/dd/yyyy
		// short date pattern. The substring offsets below assume that layout: month at positions
		// 1–2, day at 4–5 and year at 7–10. GetDateFilter also writes its #date# literals with it.
		// The finally block restores the saved culture.
		currentCulture = thread.get_CurrentThread().get_CurrentCulture();
		ci = (CultureInfo) CultureInfo.get_CurrentUICulture().Clone();
		
		ci.get_DateTimeFormat().set_ShortDatePattern("MM/dd/yyyy");
		thread.get_CurrentThread().set_CurrentCulture(ci);
		try
		{
			if (htFilters.get_Count() > 0)
			{
				iEnumerator = htFilters.GetEnumerator();
				while (iEnumerator.MoveNext_IEnumerator())
				{
					sKey = Objectpeer.ToString(iEnumerator.get_Key_IDictionaryEnumerator());
					sValue = Objectpeer.ToString(iEnumerator.get_Value_IDictionaryEnumerator());

					if (!table.get_Columns().Contains(sKey))
						continue;
					if ((fullTypeName = table.get_Columns().get_Item(sKey).get_DataType().get_FullName()) == null)
						continue;
					dataTypeName = string.IsInterned(fullTypeName);
					if (dataTypeName.equals("System.DateTime"))
					{
						// GetDateFilter returns the rewritten dimension string through ByrefPtr,
						// and it is copied back here.
						ByrefPtr sDimensionsRef = new ByrefPtr(sDimensions);
						sFilter = string.Concat(sFilter, GetDateFilter(sDimensions, sDimensionsRef, sKey, sValue));
						sDimensions = (String) sDimensionsRef.obj;

						table.get_Columns().Add(
								CreateDataColumn(string.Concat(sKey, "_Y"), Type
										.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")), string.Format(
										"SUBSTRING(Convert([{0}], 'System.String'), 7, 4)", sKey), table, sKey));
						table.get_Columns().Add(
								CreateDataColumn(string.Concat(sKey, "_M"), Type
										.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")), string.Format(
										"SUBSTRING(Convert([{0}], 'System.String'), 1, 2)", sKey), table, sKey));
						// The _Q expression refers to [key_M], so the _M column must already be
						// added before this one.
						if (string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item(
								"GraphicAnalysis.DateRangeByQuart"), "1"))
						{
							// (m-1)/3 minus its fractional part ((m-1)%3)/3.0 leaves the whole
							// number of (m-1)/3, and +1 turns that into the quarter. Month 5 gives
							// 4/3 − 1/3 + 1 = 2.
							table.get_Columns().Add(
									CreateDataColumn(string.Concat(sKey, "_Q"), Type
											.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")), string.Format(
											"((([{0}_M]-1)/3) - ((([{0}_M]-1)%3)/3.0))+1", sKey), table, sKey));
						}
						table.get_Columns().Add(
								CreateDataColumn(string.Concat(sKey, "_D"), Type
										.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")), string.Format(
										"SUBSTRING(Convert([{0}], 'System.String'), 4, 2)", sKey), table, sKey));
					}
					else if (dataTypeName.equals("System.String") || dataTypeName.equals("System.Boolean"))
					{
						// The value is split on commas and each non-empty item is quoted. For
						// example, "Open,Closed" becomes "[Status] in ('Open','Closed') and ".
						separators = new char[1];
						separators[0] = ',';
						sValues = string.Split(sValue, separators);
						sItems = "";

						items = sValues;
						for (index = 0; index < items.length; index++)
						{
							sItem = items[index];
							if (sItem != null)
							{
								// quotes are doubled so the value stays a literal in the filter expression
								if (string.get_Length(sItem) > 0)
									sItems = string.Concat(sItems, string.Format("'{0}',", string.Replace(sItem, "'", "''")));
							}
						}

						if (string.get_Length(sItems) > 0)
						{
							// Drops the comma after the last quoted item.
							sItems = string.Remove(sItems, string.get_Length(sItems) - 1, 1);
							sFilter = string.Concat(sFilter, string.Format("[{0}] in ({1}) and ", sKey, sItems));
						}
					}
				}
			}

			// The count is taken before the loop, so it covers only the columns that existed at
			// this point and not the _Y columns added inside it.
			iColCount = table.get_Columns().get_Count();

			for (i = 0; i < iColCount; i++)
			{
				dc = table.get_Columns().get_Item(i);

				if (string.Equals(dc.get_DataType().get_FullName(), "System.DateTime")
						&& !table.get_Columns().Contains(string.Concat(dc.get_ColumnName(), "_Y")))
				{
					// Replaces every occurrence of the column name in the dimension string. For
					// example, "Region, OrderDate" becomes "Region, OrderDate_Y", so the group
					// uses the year. Columns already given a _Y by a filter are skipped.
					sDimensions = string.Replace(sDimensions, dc.get_ColumnName(), string.Concat(dc.get_ColumnName(),
							"_Y"));
					table.get_Columns().Add(
							CreateDataColumn(string.Concat(dc.get_ColumnName(), "_Y"), Type
									.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")), string.Format(
									"SUBSTRING(Convert([{0}], 'System.String'), 7, 4)", dc.get_ColumnName()), table,
									dc.get_ColumnName()));
				}
			}
		}
		finally
		{
			thread.get_CurrentThread().set_CurrentCulture(currentCulture);
		}

		// The last clause ends with " and ", which is five characters, and this strips it.
		if (string.get_Length(sFilter) > 0)
		{
			sFilter = string.Remove(sFilter, string.get_Length(sFilter) - 5, 5);
		}

		valuesToReturn = new arrayList();
		valuesToReturn.Add(sFilter);
		valuesToReturn.Add(sDimensions);
		return valuesToReturn;
	}

	/**
	 * sValue holds a year, optionally followed by "_"-separated parts. In quarter mode the
	 * accepted forms are "year", "year_Qn" and "year_Qn_Mm"; otherwise they are "year" and a
	 * three-part form whose middle part is ignored. Any other part count throws. Returns
	 * "[key]>=#start# and [key]<=#end# and ". It writes a dimension string to sDimensionsRef in
	 * which the key is replaced by the derived columns one level below the filter.
	 */
	public String GetDateFilter(String sDimensions, ByrefPtr sDimensionsRef, String sKey, String sValue)
	{
		String sFilter = "";
		String result = "";
		String[] sDimensionFilter = (String[]) null;
		String[] quarterParts = (String[]) null;
		String[] monthParts = (String[]) null;
		String[] dayParts = (String[]) null;
		int iYear = 0;
		int iQuart = 0;
		int iMonthsToAdd = 0;
		int iMonth = 0;
		int monthNumber = 0;
		int partCount = 0;
		int partCountNoQuart = 0;
		DateTime dtStartDate = new DateTime();
		DateTime dtEndDate = new DateTime();
		DateTime nextQuarterStart = new DateTime();
		DateTime nextMonthStart = new DateTime();
		DateTime nextMonthStartNoQuart = new DateTime();
		char[] underscore = (char[]) null;

		sFilter = "";

		underscore = new char[1];
		underscore[0] = '_';
		sDimensionFilter = string.Split(sValue, underscore);

		iYear = Convert.ToInt32(sDimensionFilter[0]);

		// The default range is the whole year, which a filter with only a year part keeps.
		dtStartDate = new DateTime(iYear, 1, 1);
		dtEndDate = new DateTime(iYear, 12, 31);

		if (string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item(
				"GraphicAnalysis.DateRangeByQuart"), "1"))
		{
			partCount = sDimensionFilter.length;

			switch (partCount)
			{
				case 1:
					sDimensions = string.Replace(sDimensions, sKey, string.Concat(sKey, "_Y, ", sKey, "_Q"));
					break;
				case 2:
					iQuart = Convert.ToInt32(string.Replace(string.ToString(sDimensionFilter[1]), "Q", ""));
					// For quarter 3 this adds 6 months, so the range starts on July 1. The end is
					// the start of the next quarter minus one day, which is September 30.
					iMonthsToAdd = (iQuart - 1) * 3;

					quarterParts = new String[6];
					quarterParts[0] = sKey;
					quarterParts[1] = "_Y, ";
					quarterParts[2] = sKey;
					quarterParts[3] = "_Q, ";
					quarterParts[4] = sKey;
					quarterParts[5] = "_M";

					sDimensions = string.Replace(sDimensions, sKey, string.Concat(quarterParts));
					dtStartDate = (DateTime) dtStartDate.AddMonths(iMonthsToAdd).MemberwiseClone();
					nextQuarterStart = (DateTime) dtStartDate.AddMonths(3).MemberwiseClone();
					dtEndDate = (DateTime) nextQuarterStart.AddDays(-1.0).MemberwiseClone();
					break;
				case 3:
					monthParts = new String[8];
					monthParts[0] = sKey;
					monthParts[1] = "_Y, ";
					monthParts[2] = sKey;
					monthParts[3] = "_Q, ";
					monthParts[4] = sKey;
					monthParts[5] = "_M, ";
					monthParts[6] = sKey;
					monthParts[7] = "_D";

					sDimensions = string.Replace(sDimensions, sKey, string.Concat(monthParts));

					// The quarter part is not used here; the range is the month named in part 2.
					// For example, "M7" gives July 1 to July 31.
					iMonth = Convert.ToInt32(string.Replace(sDimensionFilter[2], "M", ""));
					dtStartDate = new DateTime(iYear, iMonth, 1);
					nextMonthStart = (DateTime) dtStartDate.AddMonths(1).MemberwiseClone();
					dtEndDate = (DateTime) nextMonthStart.AddDays(-1.0).MemberwiseClone();
					break;
				default:
					throw new exception("Wrong Filter for dimension");
			}
		}
		else
		{
			partCountNoQuart = sDimensionFilter.length;

			switch (partCountNoQuart)
			{
				case 1:
					sDimensions = string.Replace(sDimensions, sKey, string.Concat(sKey, "_Y, ", sKey, "_M"));
					break;
				case 3:
					dayParts = new String[6];
					dayParts[0] = sKey;
					dayParts[1] = "_Y, ";
					dayParts[2] = sKey;
					dayParts[3] = "_M, ";
					dayParts[4] = sKey;
					dayParts[5] = "_D";
					sDimensions = string.Replace(sDimensions, sKey, string.Concat(dayParts));

					monthNumber = Convert.ToInt32(string.Replace(sDimensionFilter[2], "M", ""));
					dtStartDate = new DateTime(iYear, monthNumber, 1);
					nextMonthStartNoQuart = (DateTime) dtStartDate.AddMonths(1).MemberwiseClone();
					dtEndDate = (DateTime) nextMonthStartNoQuart.AddDays(-1.0).MemberwiseClone();
					break;
				default:
					throw new exception("Wrong Filter for dimension");
			}
		}

		// ToShortDateString follows the thread culture, which the caller has set to MM/dd/yyyy.
		// The trailing " and " is removed by the caller after all filters are joined.
		sFilter = string.Format(" [{0}]>=#{1}# and [{0}]<=#{2}# and ", sKey, dtStartDate.ToShortDateString(),
				dtEndDate.ToShortDateString());

		result = sFilter;
		sDimensionsRef.obj = sDimensions;

		return result;
	}

	/**
	 * Grouping runs only when the table has rows and both the dimension and measure strings are
	 * non-empty. Otherwise the method returns table.Clone(), which has the columns but no rows.
	 * The select list is the dimensions followed by the measures, and the dimensions alone are the
	 * group-by list.
	 */
	public DataTable BindData(DataTable table, List selectedDimensions, NameValueCollection selectedMeasures,
			hashtable dimensionsFilters)
	{
		String sMeasures = "";
		String sFilter = "";
		CDataTableAnalyzer dtAnalyzed = null;
		arrayList filtersToApply = null;

		m_table = table;
		if (table.get_Rows().get_Count() > 0)
		{
			m_sFinalSelectedDimensions = "";
			sMeasures = "";

			m_SelectedDimensions = new ArrayList<String>();
			m_SelectedMeasures = new NameValueCollection();
			m_DimensionsFilters = new hashtable();
			dtAnalyzed = new CDataTableAnalyzer();

			m_SelectedDimensions = selectedDimensions;
			m_sFinalSelectedDimensions = GetSelectedDimensionsString(m_SelectedDimensions);
			m_DimensionsFilters = dimensionsFilters;
			m_SelectedMeasures = selectedMeasures;
			sMeasures = GetSelectedMeasuresString(m_SelectedMeasures);

			m_AllDimensions = ExtractAllDimensions(table);
			m_AllMeasures = ExtractAllMeasures(table);
			if (string.get_Length(m_sFinalSelectedDimensions) > 0 && string.get_Length(sMeasures) > 0)
			{
				table = ReduceAndConvertTable(table);

				filtersToApply = AddCalculatedColumnsAndBuildFilters(table, m_DimensionsFilters,
						m_sFinalSelectedDimensions);
				sFilter = Objectpeer.ToString(filtersToApply.get_Item(0));
				// The dimension string is replaced with the rewritten one, so grouping and
				// GetFinalSelectedDimensions use derived names such as "OrderDate_Y".
				m_sFinalSelectedDimensions = Objectpeer.ToString(filtersToApply.get_Item(1));

				table = dtAnalyzed.SelectGroupByInto("SortedData", table, string.Concat(m_sFinalSelectedDimensions,
						", ", sMeasures), sFilter, m_sFinalSelectedDimensions);
		
				return table;
			}
		}

		return table.Clone();
	}

	/**
	 * Builds a computed column. It copies the root column's "ColumnName" and "ColumnIndex"
	 * extended properties only when both are present, so derived columns carry the same metadata
	 * as the column they come from.
	 */
	public DataColumn CreateDataColumn(String columnName, Type dataType, String expression, DataTable table,
			String sRootColumnName)
	{
		DataColumn dcTemp = null;

		dcTemp = new DataColumn(columnName, dataType, expression);

		if (table.get_Columns().get_Item(sRootColumnName).get_ExtendedProperties().get_Count() > 0
				&& table.get_Columns().get_Item(sRootColumnName).get_ExtendedProperties().get_Item("ColumnName") != null
				&& table.get_Columns().get_Item(sRootColumnName).get_ExtendedProperties().get_Item("ColumnIndex") != null)
		{
			dcTemp.get_ExtendedProperties().Add(
					"ColumnName",
					table.get_Columns().get_Item(sRootColumnName).get_ExtendedProperties()
							.get_Item("ColumnName"));
			dcTemp.get_ExtendedProperties().Add(
					"ColumnIndex",
					table.get_Columns().get_Item(sRootColumnName).get_ExtendedProperties()
							.get_Item("ColumnIndex"));
		}

		return dcTemp;
	}

	public static final String AN_iNET = "prirovan.ui.analysis";
	public arrayList m_AllMeasures;
	public arrayList m_AllDimensions;
	public List<String> m_SelectedDimensions;
	public NameValueCollection m_SelectedMeasures;
	/**
	 * Holds a comma-separated dimension list, which BindData overwrites with the rewritten names
	 * after filtering.
	 */
	public String m_sFinalSelectedDimensions;
	public hashtable m_DimensionsFilters;
	/**
	 * Holds the table last passed to BindData, even when that table had no rows.
	 */
	public DataTable m_table;
}
