// Helper of the WebControls replacements (no .NET counterpart): colour and value formatting, data-source enumeration and event lists shared by the controls.
package system.Web.UI.WebControls;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import system.EventArgs;
import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Web.HttpUtility;

public final class RenderUtil
{
    private RenderUtil()
    {
    }

    // ------------------------------------------------------------ colours

    /** The HTML form of a colour value: a named colour's name, else #RRGGBB; null for an empty colour. */
    public static String ColorToHtml(Object color)
    {
        if (color == null)
            return null;
        if (color instanceof String)
            return ((String) color).length() == 0 ? null : (String) color;
        if (color instanceof system.Drawing.color)
        {
            system.Drawing.color c = (system.Drawing.color) color;
            if (c.get_IsEmpty())
                return null;
            String html = system.Drawing.ColorTranslator.ToHtml(c);
            return html == null || html.length() == 0 ? null : html;
        }
        if (color instanceof java.awt.Color)
            return hex(((java.awt.Color) color).getRGB());
        Object empty = call(color, "get_IsEmpty");
        if (Boolean.TRUE.equals(empty))
            return null;
        Object named = call(color, "get_IsNamedColor");
        if (Boolean.TRUE.equals(named))
        {
            Object name = call(color, "get_Name");
            if (name instanceof String && ((String) name).length() > 0)
                return (String) name;
        }
        Object argb = call(color, "ToArgb");
        if (argb instanceof Integer)
            return hex(((Integer) argb).intValue());
        Object r = call(color, "get_R"), g = call(color, "get_G"), b = call(color, "get_B");
        if (r instanceof Number && g instanceof Number && b instanceof Number)
            return hex((((Number) r).intValue() & 0xff) << 16 | (((Number) g).intValue() & 0xff) << 8 | (((Number) b).intValue() & 0xff));
        String s = color.toString();
        return s == null || s.length() == 0 ? null : s;
    }

    private static String hex(int argb)
    {
        return String.format("#%06X", argb & 0xffffff);
    }

    private static Object call(Object target, String name)
    {
        try
        {
            Method m = target.getClass().getMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        }
        catch (ReflectiveOperationException | RuntimeException e)
        {
            return null;
        }
    }

    // ------------------------------------------------------------ values

    /** A data value as text: "" for null and DBNull, else its .NET-style string form. */
    public static String ValueToString(Object value)
    {
        if (value == null || value instanceof system.DBNull)
            return "";
        return system.Convert.ToString(value);
    }

    /** Formats a data value with a composite format string such as "{0:d}"; no format gives its plain text. */
    public static String FormatValue(Object value, String format)
    {
        if (value == null || value instanceof system.DBNull)
            return "";
        if (format == null || format.length() == 0)
            return ValueToString(value);
        return HttpUtility.FormatComposite(format, new Object[] { value });
    }

    public static String Encode(String s)
    {
        return HttpUtility.HtmlEncode(s);
    }

    public static String AttributeEncode(String s)
    {
        return HttpUtility.HtmlAttributeEncode(s);
    }

    // ------------------------------------------------------------ data sources

    /** The items of a data source: a DataTable or DataSet gives its (first table's) default view's rows, else the enumerable's elements. */
    public static List<Object> Enumerate(Object dataSource)
    {
        List<Object> items = new ArrayList<Object>();
        if (dataSource == null)
            return items;
        Object src = ResolveList(dataSource);
        if (src instanceof system.Data.DataView)
        {
            system.Data.DataView v = (system.Data.DataView) src;
            int n = v.get_Count();
            for (int i = 0; i < n; i++)
                items.add(v.get_Item(i));
            return items;
        }
        if (src instanceof IEnumerable)
        {
            IEnumerator en = ((IEnumerable) src).GetEnumerator_IEnumerable();
            while (en.MoveNext_IEnumerator())
                items.add(en.get_Current_IEnumerator());
            return items;
        }
        if (src instanceof IEnumerator)
        {
            IEnumerator en = (IEnumerator) src;
            while (en.MoveNext_IEnumerator())
                items.add(en.get_Current_IEnumerator());
            return items;
        }
        if (src instanceof Iterable)
        {
            for (Object o : (Iterable<?>) src)
                items.add(o);
            return items;
        }
        if (src instanceof Object[])
        {
            for (Object o : (Object[]) src)
                items.add(o);
            return items;
        }
        if (src.getClass().isArray())
        {
            int n = java.lang.reflect.Array.getLength(src);
            for (int i = 0; i < n; i++)
                items.add(java.lang.reflect.Array.get(src, i));
            return items;
        }
        throw new system.Web.HttpException("The data source must be an IListSource, IEnumerable or IDataSource: " + src.getClass().getName());
    }

    /** A DataTable stands for its default view, a DataSet for its first table's. */
    public static Object ResolveList(Object dataSource)
    {
        if (dataSource instanceof system.Data.DataTable)
            return ((system.Data.DataTable) dataSource).get_DefaultView();
        if (dataSource instanceof system.Data.DataSet)
        {
            system.Data.DataSet ds = (system.Data.DataSet) dataSource;
            if (ds.get_Tables().get_Count() == 0)
                return new ArrayList<Object>();
            return ds.get_Tables().get_Item(0).get_DefaultView();
        }
        return dataSource;
    }

    /** Reads a field of a data item ("" or null field: the item itself). */
    public static Object Field(Object item, String field)
    {
        if (field == null || field.length() == 0 || field.equals("!"))
            return item;
        if (item == null)
            return null;
        return system.Web.UI.DataBinder.GetPropertyValue(item, field);
    }

    // ------------------------------------------------------------ events

    /** Calls each handler (a delegate) with (sender, e), in the order they were added. */
    public static void Raise(List<? extends system.Delegate> handlers, Object sender, EventArgs e)
    {
        for (system.Delegate h : new ArrayList<system.Delegate>(handlers))
            h.DynamicInvoke(new Object[] { sender, e });
    }

    /** Adds a handler to an event list (null is ignored). */
    public static <T extends system.Delegate> void Add(List<T> handlers, T h)
    {
        if (h != null)
            handlers.add(h);
    }

    /** Removes the last handler equal to h (same target and method). */
    public static <T extends system.Delegate> void Remove(List<T> handlers, T h)
    {
        if (h == null)
            return;
        for (int i = handlers.size() - 1; i >= 0; i--)
            if (handlers.get(i) == h || handlers.get(i).equals(h))
            {
                handlers.remove(i);
                return;
            }
    }
}
