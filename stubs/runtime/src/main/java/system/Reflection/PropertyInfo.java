// Replacement for .NET System.Reflection.PropertyInfo (a get_X/set_X accessor pair, or a public field): the members this application calls.
package system.Reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PropertyInfo {
    private final String name;
    private final Class<?> declaringClass;
    private final Method getter;
    private final Method setter;
    private final Field field;

    private PropertyInfo(String name, Class<?> c, Method getter, Method setter, Field field) {
        this.name = name;
        this.declaringClass = c;
        this.getter = getter;
        this.setter = setter;
        this.field = field;
    }

    /** The property of the class: get_Name()/set_Name(v) (also getName/isName/setName), else a public field; null if none. */
    public static PropertyInfo find(Class<?> c, String name) {
        Method g = null, s = null;
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String n : new String[] { "get_" + name, "get" + cap, "is" + cap }) {
            try {
                g = c.getMethod(n);
                break;
            } catch (NoSuchMethodException e) {
                // next
            }
        }
        for (Method m : c.getMethods()) {
            if ((m.getName().equals("set_" + name) || m.getName().equals("set" + cap)) && m.getParameterCount() == 1) {
                s = m;
                break;
            }
        }
        Field f = null;
        // A public field counts as a property here, while .NET's GetProperty returns null for a
        // field.
        if (g == null && s == null) {
            try {
                f = c.getField(name);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
        return new PropertyInfo(name, c, g, s, f);
    }

    public String get_Name() {
        return name;
    }

    public system.Type get_DeclaringType() {
        return system.Type.FromClass(declaringClass);
    }

    /** The value of the property on the object, primitives boxed as in .NET (index arguments are not supported). */
    public Object GetValue(Object obj, Object[] index) {
        if (index != null && index.length > 0) throw new system.NotSupportedException("Indexed properties are not supported.");
        if (getter != null) return MethodBase.boxResult(getter.getReturnType(), MethodBase.call(() -> getter.invoke(obj)));
        if (field != null) return MethodBase.boxResult(field.getType(), MethodBase.call(() -> field.get(obj)));
        throw new system.ArgumentException("Property get method not found.");
    }

    public void SetValue(Object obj, Object value, Object[] index) {
        if (index != null && index.length > 0) throw new system.NotSupportedException("Indexed properties are not supported.");
        if (setter != null) {
            Object v = MethodBase.adapt(setter.getParameterTypes()[0], value);
            MethodBase.call(() -> setter.invoke(obj, v));
            return;
        }
        if (field != null) {
            Object v = MethodBase.adapt(field.getType(), value);
            MethodBase.call(() -> {
                field.set(obj, v);
                return null;
            });
            return;
        }
        throw new system.ArgumentException("Property set method not found.");
    }
}
