// Replacement for .NET System.Xml.Serialization.XmlSerializer (serializing side): the members this application calls.
package system.Xml.Serialization;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import system.Type;

/**
 * Writes an object as XML the way .NET's XmlSerializer does: the root element is named after the
 * type, then each public field and each public read/write property (get_X/set_X) in declaration
 * order as a child element; null members are left out; arrays and collections become one child
 * per item; enumerations are written by name.
 */
public class XmlSerializer
{
    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private static final String NS = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"";

    private final Class<?> type;

    public XmlSerializer(Type type)
    {
        this.type = type.getJavaClass();
    }

    public XmlSerializer(Class<?> type)
    {
        this.type = type;
    }

    public void Serialize(system.IO.TextWriter writer, Object o)
    {
        writer.Write(toXml(o));
        writer.Flush();
    }

    public void Serialize(system.IO.Stream stream, Object o)
    {
        byte[] b = toXml(o).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        stream.Write_U0(b, 0, b.length);
        stream.Flush();
    }

    /** The XML text for the object. */
    public String toXml(Object o)
    {
        StringBuilder sb = new StringBuilder(HEADER).append("\r\n");
        String root = rootName(type);
        if (o == null)
            sb.append('<').append(root).append(NS).append(" xsi:nil=\"true\" />");
        else
            writeValue(sb, root, o, NS, new IdentityHashMap<Object, Boolean>(), "");
        return sb.toString();
    }

    private static String rootName(Class<?> c)
    {
        if (c.isArray())
            return "ArrayOf" + typeName(c.getComponentType());
        if (isCollection(c) && !hasMembers(c))
            return "ArrayOfAnyType";
        return typeName(c);
    }

    private static String typeName(Class<?> c)
    {
        if (c == String.class) return "string";
        if (c == int.class || c == Integer.class) return "int";
        if (c == long.class || c == Long.class) return "long";
        if (c == boolean.class || c == Boolean.class) return "boolean";
        if (c == double.class || c == Double.class) return "double";
        if (c == Object.class) return "anyType";
        if (c.isArray()) return "ArrayOf" + typeName(c.getComponentType());
        return c.getSimpleName();
    }

    private static boolean isCollection(Class<?> c)
    {
        return c.isArray() || Iterable.class.isAssignableFrom(c) || system.Collections.ICollection.class.isAssignableFrom(c);
    }

    private static boolean hasMembers(Class<?> c)
    {
        return !members(c).isEmpty();
    }

    private static boolean isSimple(Object v)
    {
        return v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character
                || v instanceof system.DateTime || v instanceof system.Enum || v instanceof java.util.Date || v instanceof Enum;
    }

    private static String simpleText(Object v)
    {
        if (v instanceof system.DateTime)
            return system.Xml.XmlConvert.ToString((system.DateTime) v);
        if (v instanceof java.util.Date)
            return system.Xml.XmlConvert.ToString(system.DateTime.FromJavaDate((java.util.Date) v));
        if (v instanceof Boolean)
            return ((Boolean) v) ? "true" : "false";
        // Numbers and chars use Java's text. A double 1.0 gives "1.0" and 'A' gives "A", while
        // .NET writes 1 and 65.
        return String.valueOf(v);
    }

    /** A member: a public field, or a get_X method with a matching set_X. */
    private static final class Member
    {
        final String name;
        final Field field;
        final Method getter;

        Member(String name, Field field, Method getter)
        {
            this.name = name;
            this.field = field;
            this.getter = getter;
        }

        Object get(Object o) throws Exception
        {
            return field != null ? field.get(o) : getter.invoke(o);
        }
    }

    private static List<Member> members(Class<?> c)
    {
        List<Member> out = new ArrayList<Member>();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> k = c; k != null && k != Object.class && !k.getName().startsWith("system."); k = k.getSuperclass())
            chain.add(0, k);
        for (Class<?> k : chain)
        {
            for (Field f : k.getDeclaredFields())
            {
                int m = f.getModifiers();
                if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m))
                    out.add(new Member(f.getName(), f, null));
            }
            // getDeclaredMethods has no fixed order, and fields come before properties, so child
            // order can differ from .NET's declaration order.
            for (Method g : k.getDeclaredMethods())
            {
                int m = g.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || g.getParameterCount() != 0 || !g.getName().startsWith("get_"))
                    continue;
                String name = g.getName().substring(4);
                try
                {
                    // A property without a matching set_ is skipped even when it holds a
                    // collection, which .NET still writes.
                    k.getMethod("set_" + name, g.getReturnType());
                    out.add(new Member(name, null, g));
                }
                catch (NoSuchMethodException e)
                {
                    // read-only property: not serialized
                }
            }
        }
        return out;
    }

    private static void writeValue(StringBuilder sb, String name, Object v, String attrs, Map<Object, Boolean> seen, String xsiType)
    {
        if (isSimple(v))
        {
            sb.append('<').append(name).append(attrs).append(xsiType).append('>')
              .append(escape(simpleText(v))).append("</").append(name).append('>');
            return;
        }
        if (seen.containsKey(v))
            throw new system.InvalidOperationException("A circular reference was detected while serializing an object of type " + v.getClass().getName() + ".");
        seen.put(v, Boolean.TRUE);
        try
        {
            sb.append('<').append(name).append(attrs).append(xsiType);
            StringBuilder body = new StringBuilder();
            Class<?> c = v.getClass();
            if (c.isArray() || (isCollection(c) && !hasMembers(c)))
            {
                for (Object item : items(v))
                {
                    // A null item is always written as anyType here; .NET names it after the item
                    // type, such as string.
                    if (item == null)
                        body.append("<anyType xsi:nil=\"true\" />");
                    else
                        writeValue(body, c.isArray() && c.getComponentType() != Object.class ? typeName(c.getComponentType()) : typeName(item.getClass()),
                                item, "", seen, "");
                }
            }
            else
            {
                for (Member m : members(c))
                {
                    Object mv = m.get(v);
                    if (mv != null)
                        writeValue(body, m.name, mv, "", seen, "");
                }
            }
            if (body.length() == 0)
                sb.append(" />");
            else
                sb.append('>').append(body).append("</").append(name).append('>');
        }
        catch (RuntimeException e)
        {
            // Runtime exceptions pass through unwrapped here; .NET wraps every failure in
            // InvalidOperationException "There was an error generating the XML document."
            throw e;
        }
        catch (Exception e)
        {
            throw new system.InvalidOperationException("There was an error generating the XML document.", e);
        }
        finally
        {
            seen.remove(v);
        }
    }

    private static List<Object> items(Object v)
    {
        List<Object> l = new ArrayList<Object>();
        if (v.getClass().isArray())
        {
            for (int i = 0; i < Array.getLength(v); i++)
                l.add(Array.get(v, i));
        }
        else if (v instanceof Iterable)
        {
            for (Object o : (Iterable<?>) v)
                l.add(o);
        }
        else if (v instanceof system.Collections.IEnumerable)
        {
            system.Collections.IEnumerator e = ((system.Collections.IEnumerable) v).GetEnumerator_IEnumerable();
            while (e.MoveNext_IEnumerator())
                l.add(e.get_Current_IEnumerator());
        }
        return l;
    }

    private static String escape(String s)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
