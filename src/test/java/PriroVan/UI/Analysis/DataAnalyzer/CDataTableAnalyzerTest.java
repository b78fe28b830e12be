package PriroVan.UI.Analysis.DataAnalyzer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import system.Collections.Specialized.NameValueCollection;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Type;

public class CDataTableAnalyzerTest {

    @Test
    public void groupsRowsAndAggregatesTheMeasures() {
        DataTable source = new DataTable("Data");
        source.get_Columns().Add("Region", Type.GetType("System.String"));
        source.get_Columns().Add("Amount", Type.GetType("System.Int32"));
        Object[][] rows = { { "North", 10 }, { "South", 5 }, { "North", 30 }, { "South", 7 } };
        for (Object[] r : rows) {
            DataRow dr = source.NewRow();
            dr.set_Item("Region", r[0]);
            dr.set_Item("Amount", r[1]);
            source.get_Rows().Add(dr);
        }

        // Measures are written as Aggregate(Column). Result columns are named aggregate + "of" +
        // column in lower case, e.g. "sumofAmount". Groups are sorted by Region, so North comes
        // first.
        DataTable result = new CDataTableAnalyzer().SelectGroupByInto("SortedData", source,
                "Region, Sum(Amount), Count(Amount), Max(Amount)", "", "Region");

        assertEquals(2, result.get_Rows().get_Count());
        DataRow north = result.get_Rows().get_Item(0);
        assertEquals("North", north.get_Item("Region"));
        // North sums to 10 + 30 = 40.
        assertEquals(40.0, Convert.ToDouble(north.get_Item("sumofAmount")), 0.0);
        assertEquals(2, Convert.ToInt32(north.get_Item("countofAmount")));
        assertEquals(30, Convert.ToInt32(north.get_Item("maxofAmount")));
        // South sums to 5 + 7 = 12.
        assertEquals(12.0, Convert.ToDouble(result.get_Rows().get_Item(1).get_Item("sumofAmount")), 0.0);
    }

    @Test
    public void aMeasureWithoutAggregatesAddsNothingToTheSelectedMeasures() {
        NameValueCollection measures = new NameValueCollection();
        measures.Add("Amount", "Sum");
        // A measure with an empty aggregate adds nothing to the string, not even a separator.
        measures.Add("Quantity", "");

        assertEquals("Sum(Amount)", new CDataAnalyzer().GetSelectedMeasuresString(measures));
    }
}
