package PriroVan.UI.Analysis.DataAnalyzer;

import java.util.ArrayList;
import java.util.List;

import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Objectpeer;
import system.Type;

/**
 * Group-by over a DataTable: selects the rows that pass a filter, sorted by the group-by fields,
 * and folds each run of rows with equal group-by values into one row of a new table. A field is
 * "Column" or "aggregate(Column)", optionally followed by an alias; the aggregates are first,
 * last, count, sum, avg, min and max, and an aggregate field without alias is named
 * aggregate + "of" + Column (e.g. sumofAmount).
 */
public class CDataTableAnalyzer extends Objectpeer
{
	public static final String AN_iNET = "prirovan.ui.analysis";

	public CDataTableAnalyzer()
	{
	}

	/**
	 * @param sTableName name of the new table
	 * @param sourceTable the rows to group
	 * @param sFieldList comma separated fields of the new table
	 * @param sRowFilter filter expression of the rows taken (may be empty)
	 * @param sGroupBy comma separated group-by columns
	 * @return DataTable one row per group
	 */
	public DataTable SelectGroupByInto(String sTableName, DataTable sourceTable, String sFieldList, String sRowFilter, String sGroupBy)
	{
		List<FieldInfo> fields = ParseGroupByFieldList(sFieldList);
		DataTable dt = CreateGroupByTable(sTableName, sourceTable, fields);
		InsertGroupByInto(dt, sourceTable, fields, sRowFilter, sGroupBy);
		return dt;
	}

	/**
	 * Source column types are kept, except that count becomes Int32 and sum and avg become Double.
	 * A missing source column throws, unless the field is a count.
	 */
	public DataTable CreateGroupByTable(String sTableName, DataTable sourceTable, List<FieldInfo> fields)
	{
		DataTable dt = new DataTable(sTableName);
		for (FieldInfo field : fields)
		{
			DataColumn dc = sourceTable.get_Columns().get_Item(field.FieldName);
			// a count needs no column of its own: count(Counter) counts the rows of each group
			if (dc == null && !"count".equals(field.Aggregate))
				throw new IllegalArgumentException("Field '" + field.FieldName + "' not found in the table.");
			// For a count of an absent column the type is null here, but it is then replaced by
			// Int32.
			Type type = dc == null ? null : dc.get_DataType();
			if ("count".equals(field.Aggregate))
				type = Type.GetType("System.Int32");
			else if ("avg".equals(field.Aggregate) || "sum".equals(field.Aggregate))
				type = Type.GetType("System.Double");
			dt.get_Columns().Add(field.FieldAlias, type);
		}
		return dt;
	}

	public void InsertGroupByInto(DataTable destTable, DataTable sourceTable, List<FieldInfo> fields, String sRowFilter, String sGroupBy)
	{
		List<FieldInfo> groupBy = ParseGroupByFieldList(sGroupBy == null ? "" : sGroupBy);
		// Rows are folded only while adjacent rows match, so they must come sorted by the group-by
		// columns. Unsorted, one group would give several rows.
		DataRow[] rows = sourceTable.Select(sRowFilter == null ? "" : sRowFilter, sGroupBy == null ? "" : sGroupBy);
		DataRow lastSourceRow = null;
		DataRow destRow = null;
		int rowCount = 0;
		double[] sums = new double[fields.size()];
		for (DataRow sourceRow : rows)
		{
			boolean sameRow = false;
			if (lastSourceRow != null)
			{
				sameRow = true;
				for (FieldInfo field : groupBy)
				{
					if (!ColumnEqual(lastSourceRow.get_Item(field.FieldName), sourceRow.get_Item(field.FieldName)))
					{
						sameRow = false;
						break;
					}
				}
				// A group's row is added only when the next group starts; the last group is added
				// after the loop.
				if (!sameRow)
					destTable.get_Rows().Add(destRow);
			}
			// Each new group starts with a fresh row, count and sums, so no totals carry over from
			// the previous group.
			if (!sameRow)
			{
				destRow = destTable.NewRow();
				rowCount = 0;
				sums = new double[fields.size()];
			}
			rowCount++;
			for (int i = 0; i < fields.size(); i++)
			{
				FieldInfo field = fields.get(i);
				String aggregate = field.Aggregate == null ? "" : field.Aggregate;
				// Count reads no column, which is why its column may be absent from the source
				// table.
				Object value = "count".equals(aggregate) ? null : sourceRow.get_Item(field.FieldName);
				switch (aggregate)
				{
					case "":
					case "last":
						// Fields without an aggregate take the value of the group's last row, the
						// same as last.
						destRow.set_Item(field.FieldAlias, value);
						break;
					case "first":
						if (rowCount == 1)
							destRow.set_Item(field.FieldAlias, value);
						break;
					case "count":
						destRow.set_Item(field.FieldAlias, Integer.valueOf(rowCount));
						break;
					case "sum":
						// Null values are left out of the sum, but avg still divides by every row.
						// For example, 2, null and 4 give sum 6.0 and avg 2.0.
						if (!isNull(value))
							sums[i] += Convert.ToDouble(value);
						destRow.set_Item(field.FieldAlias, Double.valueOf(sums[i]));
						break;
					case "avg":
						if (!isNull(value))
							sums[i] += Convert.ToDouble(value);
						destRow.set_Item(field.FieldAlias, Double.valueOf(sums[i] / rowCount));
						break;
					case "max":
						// The first row sets the value even when it is null; Max then replaces a
						// null with the next value.
						destRow.set_Item(field.FieldAlias, rowCount == 1 ? value : Max(destRow.get_Item(field.FieldAlias), value));
						break;
					case "min":
						destRow.set_Item(field.FieldAlias, rowCount == 1 ? value : Min(destRow.get_Item(field.FieldAlias), value));
						break;
					default:
						throw new IllegalArgumentException("Unknown aggregate '" + field.Aggregate + "'.");
				}
			}
			lastSourceRow = sourceRow;
		}
		if (destRow != null)
			destTable.get_Rows().Add(destRow);
	}

	/** Parses "Column [alias]" and "aggregate(Column) [alias]" items separated by commas. */
	public List<FieldInfo> ParseGroupByFieldList(String sFieldList)
	{
		List<FieldInfo> fields = new ArrayList<FieldInfo>();
		if (sFieldList == null || sFieldList.trim().length() == 0)
			return fields;
		for (String item : sFieldList.split(","))
		{
			String text = item.trim();
			if (text.length() == 0)
				continue;
			FieldInfo field = new FieldInfo();
			// A field has at most one alias after white space, e.g. "sum(Amount) Total" names the
			// column Total.
			String[] parts = text.split("\\s+");
			if (parts.length > 2)
				throw new IllegalArgumentException("Too many spaces in field definition: '" + text + "'.");
			if (parts.length == 2)
				field.FieldAlias = parts[1];
			// "sum(Amount)" splits into "sum" and "Amount)", and the ")" is removed. Nested
			// brackets give three parts and are rejected.
			String[] agg = parts[0].split("\\(");
			if (agg.length == 1)
			{
				field.FieldName = agg[0].trim();
			}
			else if (agg.length == 2)
			{
				field.Aggregate = agg[0].trim().toLowerCase();
				field.FieldName = agg[1].replace(")", "").trim();
			}
			else
			{
				throw new IllegalArgumentException("Invalid field definition: '" + text + "'.");
			}
			if (field.FieldAlias == null)
				field.FieldAlias = field.Aggregate == null ? field.FieldName : field.Aggregate + "of" + field.FieldName;
			fields.add(field);
		}
		return fields;
	}

	/** Two column values are equal when both are null or they are equal. */
	public boolean ColumnEqual(Object a, Object b)
	{
		if (isNull(a) && isNull(b))
			return true;
		if (isNull(a) || isNull(b))
			return false;
		// Values are also compared by their text, so values of different types with the same text,
		// such as 1 and "1", fall into one group.
		return a.equals(b) || Objectpeer.ToString(a).equals(Objectpeer.ToString(b));
	}

	private static boolean isNull(Object o)
	{
		return o == null || o instanceof DBNull;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b)
	{
		// Numbers are compared as doubles, so an Integer and a Double can be compared.
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		if (a instanceof Comparable && a.getClass().isInstance(b))
			return ((Comparable) a).compareTo(b);
		return Double.compare(Convert.ToDouble(a), Convert.ToDouble(b));
	}

	public Object Max(Object a, Object b)
	{
		if (isNull(a))
			return b;
		if (isNull(b))
			return a;
		// On a tie the current value a is kept.
		return compare(a, b) >= 0 ? a : b;
	}

	public Object Min(Object a, Object b)
	{
		if (isNull(a))
			return b;
		if (isNull(b))
			return a;
		return compare(a, b) <= 0 ? a : b;
	}
}
