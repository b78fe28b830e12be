// Replacement for .NET System.Web.UI.DataBinder: evaluates a property path on a data item (row view, row, dictionary, object), with optional formatting.
package system.Web.UI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import system.Web.HttpException;
import system.Web.HttpUtility;

public final class DataBinder
{
    private DataBinder()
    {
    }

    /** Evaluates "Name", "A.B" or "Name[key]" on the container. */
    public static Object Eval(Object container, String expression)
    {
        if (container == null)
            throw new system.ArgumentNullException("container");
        if (expression == null || expression.trim().length() == 0)
            throw new system.ArgumentNullException("expression");
        Object current = container;
        for (String part : expression.trim().split("\\."))
        {
            if (current == null || current instanceof system.DBNull)
                return current;
            int br = part.indexOf('[');
            if (br >= 0)
            {
                String name = part.substring(0, br).trim();
                if (name.length() > 0)
                    current = GetPropertyValue(current, name);
                String index = part.substring(br + 1, part.lastIndexOf(']')).trim();
                current = GetIndexedPropertyValue(current, index);
            }
            else
                current = GetPropertyValue(current, part.trim());
        }
        return current;
    }

    /** Evaluates the expression and formats the value with a composite format such as "page.aspx?id={0}". */
    public static String Eval(Object container, String expression, String format)
    {
        Object value = Eval(container, expression);
        if (value == null || value instanceof system.DBNull)
            return "";
        if (format == null || format.length() == 0)
            return value.toString();
        return HttpUtility.FormatComposite(format, new Object[] { value });
    }

    public static Object GetIndexedPropertyValue(Object container, String index)
    {
        boolean quoted = index.length() >= 2 && (index.charAt(0) == '"' || index.charAt(0) == '\'');
        String key = quoted ? index.substring(1, index.length() - 1) : index;
        if (!quoted)
        {
            try
            {
                int i = Integer.parseInt(key);
                if (container instanceof Object[])
                    return ((Object[]) container)[i];
                Method m = findMethod(container.getClass(), "get_Item", int.class);
                if (m != null)
                    return invoke(m, container, Integer.valueOf(i));
            }
            catch (NumberFormatException e)
            {
                // a name, not a position
            }
        }
        Object v = itemByName(container, key);
        if (v != NOT_FOUND)
            return v;
        // .NET throws ArgumentException when there is no indexer; this stub throws HttpException.
        throw new HttpException("DataBinder.Eval: '" + container.getClass().getName() + "' does not allow indexed access.");
    }

    private static final Object NOT_FOUND = new Object();

    public static Object GetPropertyValue(Object container, String propName)
    {
        Class<?> c = container.getClass();
        // a column or key of a row, row view or dictionary
        Object v = itemByName(container, propName);
        if (v != NOT_FOUND)
            return v;
        for (Method m : c.getMethods())
        {
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()))
                continue;
            String n = m.getName();
            if (n.equalsIgnoreCase("get_" + propName) || n.equalsIgnoreCase("get" + propName) || n.equalsIgnoreCase("is" + propName))
                return invoke(m, container);
        }
        // Public fields are read here, though .NET's type descriptors expose only properties.
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields())
                if (f.getName().equalsIgnoreCase(propName) && Modifier.isPublic(f.getModifiers()))
                {
                    try
                    {
                        return f.get(container);
                    }
                    catch (IllegalAccessException e)
                    {
                        break;
                    }
                }
        throw new HttpException("DataBinder.Eval: '" + c.getName() + "' does not contain a property with the name " + propName + ".");
    }

    private static Object itemByName(Object container, String name)
    {
        if (container instanceof java.util.Map)
        {
            java.util.Map<?, ?> map = (java.util.Map<?, ?>) container;
            if (map.containsKey(name))
                return map.get(name);
            return NOT_FOUND;
        }
        Method m = findMethod(container.getClass(), "get_Item", String.class);
        if (m == null)
            return NOT_FOUND;
        try
        {
            m.setAccessible(true);
            return m.invoke(container, name);
        }
        catch (IllegalAccessException | InvocationTargetException e)
        {
            return NOT_FOUND;
        }
        catch (RuntimeException e)
        {
            return NOT_FOUND;
        }
    }

    private static Method findMethod(Class<?> c, String name, Class<?> param)
    {
        try
        {
            return c.getMethod(name, param);
        }
        catch (NoSuchMethodException e)
        {
            if (param == String.class)
            {
                try
                {
                    return c.getMethod(name, Object.class);
                }
                catch (NoSuchMethodException e2)
                {
                    return null;
                }
            }
            return null;
        }
    }

    private static Object invoke(Method m, Object target, Object... args)
    {
        try
        {
            m.setAccessible(true);
            return m.invoke(target, args);
        }
        catch (IllegalAccessException e)
        {
            throw new HttpException("DataBinder.Eval: cannot read " + m.getName(), e);
        }
        catch (InvocationTargetException e)
        {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new HttpException("DataBinder.Eval: " + m.getName() + " failed", t);
        }
    }
}
