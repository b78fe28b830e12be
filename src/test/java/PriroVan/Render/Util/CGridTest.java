package PriroVan.Render.Util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.function.Function;

import org.junit.Test;

import PriroVan.Defs.IGrid;
import PriroVan.Defs.IHttpRequest;
import PriroVan.Defs.IHttpServerUtility;
import PriroVan.Defs.ISite;
import system.Collections.Specialized.NameValueCollection;
import system.Data.DataTable;

/** The grids of the forms (this package) and of the pages (WFBase), grouped on a column. */
public class CGridTest
{
    @Test
    public void groupedGridHeadsEachGroup()
    {
        assertEquals(2, groupHeaders(site -> new CGrid(site)));
    }

    @Test
    public void groupedPageGridHeadsEachGroup()
    {
        assertEquals(2, groupHeaders(site -> new PriroVan.ServerFacade.Implementation.UI.WFBase.CGrid(site, null)));
    }

    /** How many group headers the grid writes for three rows in two groups, grouped on their first column. */
    private static int groupHeaders(Function<ISite, IGrid> newGrid)
    {
        StringBuilder html = new StringBuilder();
        ISite site = (ISite) Proxy.newProxyInstance(CGridTest.class.getClassLoader(), new Class<?>[] {ISite.class, IHttpRequest.class, IHttpServerUtility.class}, (p, m, a) -> {
            if (m.getName().equals("RespWrite_ISite"))
                html.append(a[0]);
            Class<?> type = m.getReturnType();
            return type.isInstance(p) ? p : type == NameValueCollection.class ? new NameValueCollection()
                : m.getName().startsWith("UrlEncode") ? a[0] : type == String.class ? "" : null;
        });
        DataTable data = new DataTable();
        data.get_Columns().Add("kind");
        data.get_Columns().Add("name");
        data.get_Rows().Add(new Object[] {"A", "one"});
        data.get_Rows().Add(new Object[] {"A", "two"});
        data.get_Rows().Add(new Object[] {"B", "three"});
        IGrid grid = newGrid.apply(site);
        grid.set_GroupColumn_IGrid(0);
        grid.Draw_IGrid(data);
        return html.toString().split("\u2022", -1).length - 1;
    }
}
