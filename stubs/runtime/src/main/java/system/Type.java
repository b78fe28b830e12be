// Replacement for .NET System.Type (over a Java class, with .NET names for the built-in types): the members this application calls.
package system;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A type is identified by its .NET full name ("System.String", "System.Int32", or the converted
 * class name for the application's own classes); one instance exists per name.
 */
public final class Type implements java.io.Serializable {

    private final String fullName;
    private final Class<?> javaClass;
    private final int typeCode;

    private static final Map<String, Type> BY_NAME = new ConcurrentHashMap<>();
    private static final Map<String, String> JAVA_TO_NET = new HashMap<>();
    private static final Map<String, Class<?>> NET_TO_CLASS = new HashMap<>();
    private static final Map<String, Integer> NET_TYPECODE = new HashMap<>();
    private static final Map<String, Class<?>[]> NET_MATCHES = new HashMap<>();

    private static void builtin(String net, int code, Class<?> main, String stubName, Class<?>... more) {
        NET_TO_CLASS.put(net, main);
        NET_TYPECODE.put(net, code);
        List<Class<?>> all = new ArrayList<>();
        all.add(main);
        for (Class<?> c : more) all.add(c);
        NET_MATCHES.put(net, all.toArray(new Class<?>[0]));
        for (Class<?> c : all) JAVA_TO_NET.put(c.getName(), net);
        if (stubName != null) JAVA_TO_NET.put(stubName, net);
    }

    static {
        builtin("System.String", 18, String.class, "system.string", string.class);
        builtin("System.Int32", 9, Integer.class, "system.Int32", int.class, Int32.class);
        builtin("System.Int64", 11, Long.class, "system.Int64", long.class, Int64.class);
        builtin("System.Int16", 7, Short.class, "system.Int16", short.class, Int16.class);
        builtin("System.Byte", 6, Byte.class, "system.BYte", byte.class, BYte.class);
        builtin("System.SByte", 5, Byte.class, "system.SByte");
        builtin("System.UInt16", 8, Integer.class, "system.UInt16");
        builtin("System.UInt32", 10, Long.class, "system.UInt32");
        builtin("System.UInt64", 12, java.math.BigInteger.class, "system.UInt64");
        builtin("System.Boolean", 3, Boolean.class, "system.BOolean", boolean.class, BOolean.class);
        builtin("System.Double", 14, Double.class, "system.DOuble", double.class, DOuble.class);
        builtin("System.Single", 13, Float.class, "system.Single", float.class, Single.class);
        builtin("System.Decimal", 15, java.math.BigDecimal.class, "system.Decimal", Decimal.class);
        builtin("System.DateTime", 16, DateTime.class, "system.DateTime", java.util.Date.class,
                java.sql.Timestamp.class, java.sql.Date.class, java.sql.Time.class);
        builtin("System.Char", 4, Character.class, "system.Char", char.class, Char.class);
        builtin("System.Guid", 1, java.util.UUID.class, "system.Guid", Guid.class);
        builtin("System.TimeSpan", 1, TimeSpan.class, "system.TimeSpan");
        builtin("System.DBNull", 2, DBNull.class, "system.DBNull");
        builtin("System.Object", 1, Object.class, "system.object", object.class);
        builtin("System.Type", 1, Type.class, "system.Type");
        builtin("System.Byte[]", 1, byte[].class, "system.BYte[]");
        builtin("System.Void", 0, void.class, "system.Void");
        // Java bytes and Integer/Long stand for Byte, Int32 and Int64, not for the unsigned types
        JAVA_TO_NET.put(Byte.class.getName(), "System.Byte");
        JAVA_TO_NET.put(byte.class.getName(), "System.Byte");
        JAVA_TO_NET.put(Integer.class.getName(), "System.Int32");
        JAVA_TO_NET.put(Long.class.getName(), "System.Int64");
    }

    private Type(String fullName, Class<?> javaClass) {
        this.fullName = fullName;
        this.javaClass = javaClass;
        Integer code = NET_TYPECODE.get(fullName);
        int tc = code != null ? code : 1;
        if (javaClass != null && Enum.class.isAssignableFrom(javaClass) && javaClass != Enum.class) tc = 9;
        this.typeCode = tc;
    }

    private static Type intern(String fullName, Class<?> c) {
        return BY_NAME.computeIfAbsent(fullName, n -> new Type(n, c));
    }

    // ---------------------------------------------------------------- factories

    /** The Type of a Java class (built-in classes get their .NET type). */
    public static Type FromClass(Class<?> c) {
        if (c == null) return null;
        String net = JAVA_TO_NET.get(c.getName());
        if (net != null) return intern(net, NET_TO_CLASS.get(net));
        if (java.util.Date.class.isAssignableFrom(c)) return intern("System.DateTime", DateTime.class);
        if (c.isArray()) {
            Type elem = FromClass(c.getComponentType());
            return intern(elem.fullName + "[]", c);
        }
        return intern(c.getName().replace('$', '+'), c);
    }

    static Type fromTypeCode(int code) {
        for (Map.Entry<String, Integer> e : NET_TYPECODE.entrySet()) {
            if (e.getValue() == code && code != 1 && code != 0) return intern(e.getKey(), NET_TO_CLASS.get(e.getKey()));
        }
        return intern("System.Object", Object.class);
    }

    /** Type.GetTypeFromHandle(typeof handle): the handle holds the converted (Java) class name. */
    public static Type GetTypeFromHandle(RuntimeTypeHandle handle) {
        if (handle == null) return null;
        String name = handle.name;
        String net = JAVA_TO_NET.get(name);
        if (net != null) return intern(net, NET_TO_CLASS.get(net));
        Type t = byName(name);
        if (t != null) return t;
        // a type that no class stands for: known by name only
        return intern(name, null);
    }

    /** Type.GetType(name, assembly): by .NET full name or class name; null when not found. */
    public static Type GetType(String typeName, String assemblyName) {
        if (typeName == null) throw new ArgumentNullException("typeName");
        return byName(typeName.trim());
    }

    public static Type GetType(String typeName) {
        return GetType(typeName, null);
    }

    /** Type.GetType(name, throwOnError). */
    public static Type GetType(String typeName, boolean throwOnError) {
        Type t = GetType(typeName, (String) null);
        // Throws system.exception here; .NET throws TypeLoadException.
        if (t == null && throwOnError) throw new exception("Could not load type '" + typeName + "'.");
        return t;
    }

    private static Type byName(String name) {
        int comma = name.indexOf(',');
        // The assembly part after the first comma is dropped here; .NET loads the type from the
        // named assembly.
        if (comma > 0) name = name.substring(0, comma).trim();
        if (NET_TO_CLASS.containsKey(name)) return intern(name, NET_TO_CLASS.get(name));
        // Built-in names also match regardless of case here, though .NET's GetType(name) is
        // case-sensitive.
        for (String net : NET_TO_CLASS.keySet()) {
            if (net.equalsIgnoreCase(name)) return intern(net, NET_TO_CLASS.get(net));
        }
        String javaNet = JAVA_TO_NET.get(name);
        if (javaNet != null) return intern(javaNet, NET_TO_CLASS.get(javaNet));
        if (name.endsWith("[]")) {
            Type elem = byName(name.substring(0, name.length() - 2));
            if (elem == null || elem.javaClass == null) return null;
            return FromClass(java.lang.reflect.Array.newInstance(elem.javaClass, 0).getClass());
        }
        Class<?> c = loadClass(name);
        if (c == null) c = loadClass(name.replace('+', '$'));
        return c == null ? null : FromClass(c);
    }

    private static Class<?> loadClass(String name) {
        ClassLoader[] loaders = {Thread.currentThread().getContextClassLoader(), Type.class.getClassLoader()};
        for (ClassLoader l : loaders) {
            if (l == null) continue;
            try {
                return Class.forName(name, false, l);
            } catch (ClassNotFoundException | LinkageError e) {
                // try the next loader
            }
        }
        return null;
    }

    /** Type.GetTypeCode(type). */
    public static TypeCode GetTypeCode(Type type) {
        if (type == null) return TypeCode.Empty;
        return new TypeCode((long) type.typeCode);
    }

    // ---------------------------------------------------------------- members

    /** The Java class that stands for this type (null when none does). */
    public Class<?> getJavaClass() {
        return javaClass;
    }

    /** Whether a Java class is (one of the classes standing for) this type or a subtype. */
    public boolean matchesJavaClass(Class<?> c) {
        Class<?>[] m = NET_MATCHES.get(fullName);
        if (m != null) {
            for (Class<?> k : m) if (k == c) return true;
            return false;
        }
        return javaClass != null && (c == javaClass);
    }

    public String get_FullName() {
        return fullName;
    }

    public String get_Name() {
        int i = Math.max(fullName.lastIndexOf('.'), fullName.lastIndexOf('+'));
        return i >= 0 ? fullName.substring(i + 1) : fullName;
    }

    public String get_Namespace() {
        String n = fullName;
        int plus = n.indexOf('+');
        if (plus >= 0) n = n.substring(0, plus);
        int i = n.lastIndexOf('.');
        return i >= 0 ? n.substring(0, i) : null;
    }

    /**
     * Only the full name here; .NET appends the assembly name, version, culture and public key
     * token.
     */
    public String get_AssemblyQualifiedName() {
        return fullName;
    }

    public boolean get_IsEnum() {
        return javaClass != null && Enum.class.isAssignableFrom(javaClass) && javaClass != Enum.class;
    }

    public boolean get_IsArray() {
        return fullName.endsWith("[]");
    }

    public boolean get_IsInterface() {
        return javaClass != null && javaClass.isInterface();
    }

    public boolean get_IsClass() {
        return javaClass != null && !javaClass.isInterface() && !get_IsValueType();
    }

    public boolean get_IsPrimitive() {
        int c = typeCode;
        return c >= 3 && c <= 14;
    }

    public boolean get_IsValueType() {
        return (typeCode >= 3 && typeCode <= 16) || fullName.equals("System.TimeSpan") || fullName.equals("System.Guid")
                || (javaClass != null && ValueType.class.isAssignableFrom(javaClass));
    }

    public boolean get_IsAbstract() {
        return javaClass != null && Modifier.isAbstract(javaClass.getModifiers());
    }

    public boolean get_IsPublic() {
        return javaClass == null || Modifier.isPublic(javaClass.getModifiers());
    }

    public Type get_BaseType() {
        if (javaClass == null || javaClass.isInterface()) return null;
        Class<?> s = javaClass.getSuperclass();
        if (s == null || fullName.equals("System.Object")) return null;
        // Built-in value types yield their Java superclass here, for example java.lang.Number for
        // System.Int32; .NET gives System.ValueType.
        return FromClass(s);
    }

    public Type GetElementType() {
        if (!get_IsArray()) return null;
        return javaClass != null ? FromClass(javaClass.getComponentType()) : byName(fullName.substring(0, fullName.length() - 2));
    }

    /** Type.IsAssignableFrom(c): a value of type c can be stored in this type. */
    public boolean IsAssignableFrom(Type c) {
        if (c == null) return false;
        if (c == this) return true;
        if (javaClass == null || c.javaClass == null) return false;
        if (javaClass == Object.class) return true;
        // Types sharing a Java class, such as System.UInt32 and System.Int64, count as assignable
        // here; .NET says false.
        return javaClass.isAssignableFrom(c.javaClass);
    }

    public boolean IsSubclassOf(Type c) {
        return c != null && c != this && c.IsAssignableFrom(this) && !c.get_IsInterface();
    }

    public boolean IsInstanceOfType(Object o) {
        return o != null && IsAssignableFrom(Objectpeer.GetType(o));
    }

    public Type[] GetInterfaces() {
        List<Type> out = new ArrayList<>();
        if (javaClass != null) collectInterfaces(javaClass, out);
        return out.toArray(new Type[0]);
    }

    private static void collectInterfaces(Class<?> c, List<Type> out) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Class<?> i : k.getInterfaces()) {
                Type t = FromClass(i);
                if (!out.contains(t)) out.add(t);
                collectInterfaces(i, out);
            }
        }
    }

    /** The parameterless or matching public constructor's new instance (Activator.CreateInstance). */
    Object newInstance(Object[] args) {
        if (javaClass == null) throw new TypeLoadException("Could not load type '" + fullName + "'.");
        try {
            if (args == null || args.length == 0) {
                // Non-public parameterless constructors are used too here; .NET's
                // Activator.CreateInstance(Type) throws MissingMethodException for them.
                Constructor<?> k = javaClass.getDeclaredConstructor();
                k.setAccessible(true);
                return k.newInstance();
            }
            for (Constructor<?> k : javaClass.getConstructors()) {
                if (argumentsFit(k.getParameterTypes(), args)) return k.newInstance(adapt(k.getParameterTypes(), args));
            }
            throw new MissingMethodException("Constructor on type '" + fullName + "' not found.");
        } catch (NoSuchMethodException e) {
            throw new MissingMethodException("No parameterless constructor defined for type '" + fullName + "'.");
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Throws system.exception here; .NET throws TargetInvocationException with the same
            // message.
            throw new exception("Exception has been thrown by the target of an invocation.", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new MemberAccessException(e.toString());
        }
    }

    static boolean argumentsFit(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            Object a = args[i];
            Class<?> p = params[i];
            if (a == null) {
                if (p.isPrimitive()) return false;
                continue;
            }
            if (!box(p).isInstance(a) && !(Number.class.isAssignableFrom(box(p)) && a instanceof Number)) return false;
        }
        return true;
    }

    static Object[] adapt(Class<?>[] params, Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            Class<?> p = box(params[i]);
            if (a instanceof Number && !p.isInstance(a) && Number.class.isAssignableFrom(p)) {
                Number n = (Number) a;
                if (p == Integer.class) a = n.intValue();
                else if (p == Long.class) a = n.longValue();
                else if (p == Short.class) a = n.shortValue();
                else if (p == Byte.class) a = n.byteValue();
                else if (p == Double.class) a = n.doubleValue();
                else if (p == Float.class) a = n.floatValue();
            }
            out[i] = a;
        }
        return out;
    }

    static Class<?> box(Class<?> p) {
        if (!p.isPrimitive()) return p;
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == boolean.class) return Boolean.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        if (p == char.class) return Character.class;
        return p;
    }

    /** Public method with the given name (the first declared one; ambiguity is not checked). */
    Method findMethod(String name, Type[] types) {
        if (javaClass == null) return null;
        for (Method m : javaClass.getMethods()) {
            if (!m.getName().equals(name)) continue;
            if (types == null) return m;
            Class<?>[] ps = m.getParameterTypes();
            if (ps.length != types.length) continue;
            boolean ok = true;
            for (int i = 0; i < ps.length && ok; i++) {
                ok = types[i] != null && (types[i].matchesJavaClass(ps[i]) || (types[i].javaClass != null && ps[i] == types[i].javaClass));
            }
            if (ok) return m;
        }
        return null;
    }

    Constructor<?> findConstructor(Type[] types) {
        if (javaClass == null) return null;
        for (Constructor<?> k : javaClass.getConstructors()) {
            Class<?>[] ps = k.getParameterTypes();
            if (ps.length != types.length) continue;
            boolean ok = true;
            for (int i = 0; i < ps.length && ok; i++) {
                ok = types[i] != null && (types[i].matchesJavaClass(ps[i]) || (types[i].javaClass != null && ps[i] == types[i].javaClass));
            }
            if (ok) return k;
        }
        return null;
    }

    /** Type.GetMethod(name): the public method of that name; AmbiguousMatchException when overloaded. */
    public system.Reflection.MethodInfo GetMethod(String name) {
        if (name == null) throw new ArgumentNullException("name");
        if (javaClass == null) return null;
        Method found = null;
        for (Method m : javaClass.getMethods()) {
            if (!m.getName().equals(name)) continue;
            if (found != null && !java.util.Arrays.equals(found.getParameterTypes(), m.getParameterTypes())) {
                // Throws system.exception here; .NET throws AmbiguousMatchException.
                throw new exception("Ambiguous match found.");
            }
            if (found == null) found = m;
        }
        return found == null ? null : new system.Reflection.MethodInfo(found);
    }

    /** Type.GetMethod(name, types): the public method with exactly those parameter types, or null. */
    public system.Reflection.MethodInfo GetMethod(String name, Type[] types) {
        if (name == null) throw new ArgumentNullException("name");
        if (types == null) throw new ArgumentNullException("types");
        Method m = findMethod(name, types);
        return m == null ? null : new system.Reflection.MethodInfo(m);
    }

    /** Type.GetConstructor(types): the public constructor with exactly those parameter types, or null. */
    public system.Reflection.ConstructorInfo GetConstructor(Type[] types) {
        if (types == null) throw new ArgumentNullException("types");
        Constructor<?> k = findConstructor(types);
        return k == null ? null : new system.Reflection.ConstructorInfo(k);
    }

    /** Type.GetProperty(name): the public property (get_X/set_X accessors or field), or null. */
    public system.Reflection.PropertyInfo GetProperty(String name) {
        if (name == null) throw new ArgumentNullException("name");
        if (javaClass == null) return null;
        return system.Reflection.PropertyInfo.find(javaClass, name);
    }

    /** Type.FindInterfaces(filter, criteria): the implemented interfaces the filter accepts. */
    public Type[] FindInterfaces(system.Reflection.TypeFilter filter, Object filterCriteria) {
        if (filter == null) throw new ArgumentNullException("filter");
        List<Type> out = new ArrayList<>();
        for (Type t : GetInterfaces()) {
            if (filter.Invoke(t, filterCriteria)) out.add(t);
        }
        return out.toArray(new Type[0]);
    }

    public boolean Equals(Type other) {
        return other == this || (other != null && other.fullName.equals(fullName));
    }

    public boolean Equals(Object other) {
        return other instanceof Type && Equals((Type) other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Type && ((Type) other).fullName.equals(fullName);
    }

    @Override
    public int hashCode() {
        return fullName.hashCode();
    }

    public int GetHashCode() {
        return hashCode();
    }

    public String ToString() {
        return fullName;
    }

    @Override
    public String toString() {
        return fullName;
    }

    /** One Type per name, also for a Type read back from view state. */
    private Object readResolve() {
        Type known = BY_NAME.putIfAbsent(fullName, this);
        return known == null ? this : known;
    }
}
