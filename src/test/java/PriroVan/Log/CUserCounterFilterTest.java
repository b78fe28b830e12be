package PriroVan.Log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import system.BOolean;
import system.DBNull;
import system.DateTime;
import system.Int32;
import system.RuntimeTypeHandle;
import system.Type;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Data.DataView;
import system.Data.DataViewRowState;

public class CUserCounterFilterTest {

    private static Type type(String name) {
        return Type.GetTypeFromHandle(new RuntimeTypeHandle(name));
    }

    /**
     * Rows are out of id order and mix case in domain and name, and one has no lastLogin. This
     * makes sorting, case-insensitive matching and null ordering visible.
     */
    private static DataTable users() {
        DataTable dt = new DataTable("USERS");
        dt.get_Columns().Add("idUser", type("system.Int32"));
        dt.get_Columns().Add("userName", type("system.string"));
        dt.get_Columns().Add("domain", type("system.string"));
        dt.get_Columns().Add("lastLogin", type("system.DateTime"));
        dt.get_Columns().Add("enabled", type("system.BOolean"));
        Object[][] rows = {
            {3, "carla", "CORP", new DateTime(2021, 3, 1), true},
            {1, "ana", "corp", new DateTime(2020, 1, 15), true},
            {4, "-", "-", null, false},
            {2, "Bruno", "corp", new DateTime(2021, 7, 9), false},
        };
        for (Object[] r : rows) {
            DataRow dr = dt.NewRow();
            dr.set_Item("idUser", new Int32((Integer) r[0]));
            dr.set_Item("userName", r[1]);
            dr.set_Item("domain", r[2]);
            // A missing date is stored as DBNull, not Java null.
            dr.set_Item("lastLogin", r[3] == null ? DBNull.Value : r[3]);
            dr.set_Item("enabled", new BOolean((Boolean) r[4]));
            dt.get_Rows().Add(dr);
        }
        // Every row becomes Unchanged here, so row-state counts later on see only the test's own
        // edits.
        dt.AcceptChanges();
        return dt;
    }

    private static String column(DataTable dt, String col) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dt.get_Rows().get_Count(); i++) {
            // Cell values are joined with commas, for example "1,2,3,4".
            sb.append(i == 0 ? "" : ",").append(dt.get_Rows().get_Item(i).get_Item(col));
        }
        return sb.toString();
    }

    @Test
    public void filterDataTableSelectsAndSortsLikeTheUserCountJob() {
        DataTable dt = users();
        // the job's re-sort after adding placeholder users: by id, all rows, schema kept
        DataTable byId = CUserCounter.FilterDataTable(dt, "", "idUser ASC");
        assertEquals("1,2,3,4", column(byId, "idUser"));
        // The copy keeps all five columns, and an empty filter keeps every row.
        assertEquals(5, byId.get_Columns().get_Count());
        // text comparisons ignore case (DataTable.CaseSensitive is false); nulls sort first
        assertEquals("3,2,1", column(CUserCounter.FilterDataTable(dt, "domain = 'corp' AND idUser <> 4", "userName DESC"), "idUser"));
        // A null filter behaves like an empty one.
        assertEquals("4,1,3,2", column(CUserCounter.FilterDataTable(dt, null, "lastLogin"), "idUser"));
        // Id 2 (disabled, 2021-07-09) and id 3 (carla, 2021-03-01) match. Id 4 drops out because a
        // null lastLogin fails the date comparison.
        assertEquals("2,3", column(CUserCounter.FilterDataTable(dt,
                "lastLogin >= #2021-01-01# AND (enabled = false OR userName LIKE 'c*')", "idUser"), "idUser"));
        assertEquals("1,2", column(CUserCounter.FilterDataTable(dt, "idUser IN (1,2) AND lastLogin IS NOT NULL", "idUser"), "idUser"));
    }

    @Test
    public void viewsFollowRowChangesAndRowStates() {
        DataTable dt = users();
        // The view re-evaluates its filter and sort whenever rows change.
        DataView dv = new DataView(dt, "enabled = true", "userName ASC", DataViewRowState.CurrentRows);
        assertEquals(2, dv.get_Count());
        assertEquals("ana", dv.get_Item(0).get_Item("userName"));
        dt.Select("idUser = 2")[0].set_Item("enabled", new BOolean(true));
        dt.Select("idUser = 1")[0].Delete();
        // Enabling id 2 adds Bruno and deleting id 1 removes ana. The count stays 2, but the first
        // name changes.
        assertEquals(2, dv.get_Count());
        assertEquals("Bruno", dv.get_Item(0).get_Item("userName"));
        assertEquals(1, dt.Select(null, null, new DataViewRowState(16L)).length);  // ModifiedCurrent
        assertEquals(1, dt.Select(null, null, new DataViewRowState(8L)).length);   // Deleted
        // COUNT skips the deleted row: 4 - 1 = 3.
        assertEquals(3L, ((Number) dt.Compute("COUNT(idUser)", "")).longValue());
        // Rolling back restores the deleted row and the old enabled value, and the view follows.
        dt.RejectChanges();
        assertEquals(2, dv.get_Count());
        assertEquals("ana", dv.get_Item(0).get_Item("userName"));
    }
}
