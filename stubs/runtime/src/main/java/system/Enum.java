// Replacement for .NET System.Enum (base of the converted enumerations): the members this application calls.
package system;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A converted enumeration is a subclass with public static fields of its own type (the members)
 * and the numeric value in {@link #value__}.
 */
public class Enum extends ValueType implements IComparable, Comparable<Enum>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** The underlying numeric value. */
    public long value__;

    /** The enumeration's type. */
    public final transient Type type;

    public Enum() {
        this.type = Type.FromClass(getClass());
    }

    public Enum(long value) {
        this.value__ = value;
        this.type = Type.FromClass(getClass());
    }

    // ---------------------------------------------------------------- instance members

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        return ((Enum) obj).value__ == value__;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value__);
    }

    /** Enum.Equals(object): same enumeration type and value. */
    public boolean Equals(Object obj) {
        return equals(obj);
    }

    public Type GetType() {
        return Type.FromClass(getClass());
    }

    @Override
    public Object MemberwiseClone() {
        return create(getClass(), value__);
    }

    /** The member name, the comma-separated flag names, or the number when no member matches. */
    @Override
    public String toString() {
        return ToString();
    }

    public String ToString() {
        return nameOf(getClass(), value__);
    }

    /** Enum.ToString(format): "G"/"F" names, "D" decimal, "X" hexadecimal. */
    public String ToString(String format) {
        // "F" passes the same flags test as "G" here, whereas .NET's "F" joins flag names even
        // without [Flags].
        if (format == null || format.isEmpty() || format.equalsIgnoreCase("G") || format.equalsIgnoreCase("F")) {
            return ToString();
        }
        if (format.equalsIgnoreCase("D")) return Long.toString(value__);
        if (format.equalsIgnoreCase("X")) {
            // This always gives 8 digits of the low 32 bits, whereas .NET pads to the underlying
            // type's width, giving 16 for Int64.
            String s = Integer.toHexString((int) value__).toUpperCase();
            while (s.length() < 8) s = "0" + s;
            return s;
        }
        throw new FormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
    }

    public String ToString(IFormatProvider provider) {
        return ToString();
    }

    public int ToInt32_IConvertible(Object provider) {
        return (int) value__;
    }

    public long ToInt64_IConvertible(Object provider) {
        return value__;
    }

    public int GetHashCode() {
        return hashCode();
    }

    @Override
    public int compareTo(Enum o) {
        return Long.compare(value__, o.value__);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj.getClass() != getClass()) {
            throw new ArgumentException("Object must be the same type as the enum. The type passed in was '"
                    + obj.getClass().getName() + "'; the enum type was '" + getClass().getName() + "'.");
        }
        return compareTo((Enum) obj);
    }

    // ---------------------------------------------------------------- member tables

    private static final Map<Class<?>, TreeMap<Long, String>> MEMBERS = new ConcurrentHashMap<>();

    /** value -> first declared member name, ordered by value. */
    static TreeMap<Long, String> members(Class<?> c) {
        return MEMBERS.computeIfAbsent(c, k -> {
            TreeMap<Long, String> m = new TreeMap<>((a, b) -> Long.compareUnsigned(a, b));
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.getType() != k) continue;
                try {
                    Object v = f.get(null);
                    if (v instanceof Enum) m.putIfAbsent(((Enum) v).value__, f.getName());
                } catch (IllegalAccessException e) {
                    // skip
                }
            }
            return m;
        });
    }

    private static List<String> allNames(Class<?> c) {
        List<String> names = new ArrayList<>();
        TreeMap<Long, List<String>> byValue = new TreeMap<>((a, b) -> Long.compareUnsigned(a, b));
        for (Field f : c.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (!Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.getType() != c) continue;
            try {
                Object v = f.get(null);
                if (v instanceof Enum) byValue.computeIfAbsent(((Enum) v).value__, x -> new ArrayList<>()).add(f.getName());
            } catch (IllegalAccessException e) {
                // skip
            }
        }
        for (List<String> l : byValue.values()) names.addAll(l);
        return names;
    }

    static String nameOf(Class<?> c, long value) {
        TreeMap<Long, String> m = members(c);
        String n = m.get(value);
        if (n != null) return n;
        // flag combination: every set bit covered by members, listed by descending value
        if (value > 0) {
            long rest = value;
            List<String> parts = new ArrayList<>();
            for (Map.Entry<Long, String> e : m.descendingMap().entrySet()) {
                long v = e.getKey();
                if (v != 0 && (rest & v) == v) {
                    parts.add(0, e.getValue());
                    rest &= ~v;
                }
            }
            // Names are joined only when the members look like flags, meaning all single bits and
            // at least three of them; .NET joins only for [Flags] enumerations.
            if (rest == 0 && parts.size() > 1 && isFlagsLike(m)) return String.join(", ", parts);
        }
        return Long.toString(value);
    }

    /** Members that are all single bits (at least three of them) mark a flags enumeration. */
    private static boolean isFlagsLike(TreeMap<Long, String> m) {
        int powers = 0;
        for (long v : m.keySet()) {
            if (v == 0) continue;
            if (Long.bitCount(v) != 1) return false;
            powers++;
        }
        return powers >= 3;
    }

    /** The (long), (int) or parameterless constructor of each enumeration class. */
    private static final ClassValue<Constructor<?>> CTORS = new ClassValue<Constructor<?>>() {
        @Override
        protected Constructor<?> computeValue(Class<?> c) {
            for (Class<?>[] params : new Class<?>[][] {{long.class}, {int.class}, {}}) {
                try {
                    Constructor<?> k = c.getDeclaredConstructor(params);
                    k.setAccessible(true);
                    return k;
                } catch (NoSuchMethodException e) {
                    // try the next form
                }
            }
            return null;
        }
    };

    /** An instance of enumeration class c with the given value. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> c, long value) {
        Constructor<?> k = CTORS.get(c);
        if (k == null) throw new ArgumentException("Cannot create a value of enumeration " + c.getName() + ".");
        try {
            Class<?>[] p = k.getParameterTypes();
            if (p.length == 1 && p[0] == long.class) return (T) k.newInstance(value);
            if (p.length == 1) return (T) k.newInstance((int) value);
            T t = (T) k.newInstance();
            ((Enum) t).value__ = value;
            return t;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw exception.GetException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new ArgumentException("Cannot create a value of enumeration " + c.getName() + ": " + e, e);
        }
    }

    private static Class<?> enumClass(Type enumType) {
        if (enumType == null) throw new ArgumentNullException("enumType");
        Class<?> c = enumType.getJavaClass();
        if (c == null || !Enum.class.isAssignableFrom(c)) throw new ArgumentException("Type provided must be an Enum.", "enumType");
        return c;
    }

    private static long numericValue(Object value) {
        if (value instanceof Enum) return ((Enum) value).value__;
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character) return (Character) value;
        if (value instanceof Char) return ((Char) value).value;
        throw new ArgumentException("The value passed in must be an enum base or an underlying type for an enum, such as an Int32.", "value");
    }

    // ---------------------------------------------------------------- static members

    /** Enum.GetName(type, value): the member name with that value, or null. */
    public static String GetName(Type enumType, Object value) {
        Class<?> c = enumClass(enumType);
        if (value == null) throw new ArgumentNullException("value");
        return members(c).get(numericValue(value));
    }

    /** Enum.GetNames(type): member names ordered by value. */
    public static String[] GetNames(Type enumType) {
        return allNames(enumClass(enumType)).toArray(new String[0]);
    }

    /** Enum.GetValues(type): member values ordered by value. */
    public static array GetValues(Type enumType) {
        Class<?> c = enumClass(enumType);
        List<Object> values = new ArrayList<>();
        for (String n : allNames(c)) {
            try {
                values.add(c.getField(n).get(null));
            } catch (Exception e) {
                throw new ArgumentException(e.toString());
            }
        }
        Object arr = java.lang.reflect.Array.newInstance(c, values.size());
        for (int i = 0; i < values.size(); i++) java.lang.reflect.Array.set(arr, i, values.get(i));
        return new array((Object[]) arr);
    }

    /** Enum.GetUnderlyingType(type): the converted enumerations hold Int32 values. */
    public static Type GetUnderlyingType(Type enumType) {
        Class<?> c = enumClass(enumType);
        // This is worked out from the member values, giving Int64 only when a member falls outside
        // Int32; .NET returns the declared type, such as Byte.
        for (long v : members(c).keySet()) {
            if (v > Integer.MAX_VALUE || v < Integer.MIN_VALUE) return Type.FromClass(Long.class);
        }
        return Type.FromClass(Integer.class);
    }

    /** Enum.IsDefined(type, value): value is a member, a member's number or a member's name. */
    public static boolean IsDefined(Type enumType, Object value) {
        Class<?> c = enumClass(enumType);
        if (value == null) throw new ArgumentNullException("value");
        if (value instanceof String) return allNames(c).contains(value);
        if (value instanceof Enum && value.getClass() != c) {
            throw new ArgumentException("Object must be the same type as the enum. The type passed in was '"
                    + value.getClass().getName() + "'; the enum type was '" + c.getName() + "'.");
        }
        // Any numeric type is accepted here, whereas .NET throws unless the number's type matches
        // the underlying type.
        return members(c).containsKey(numericValue(value));
    }

    public static Object Parse(Type enumType, String value) {
        return Parse(enumType, value, false);
    }

    /** Enum.Parse(type, text, ignoreCase): a name, comma-separated names, or a number. */
    public static Object Parse(Type enumType, String value, boolean ignoreCase) {
        Class<?> c = enumClass(enumType);
        if (value == null) throw new ArgumentNullException("value");
        String v = value.trim();
        if (v.isEmpty()) throw new ArgumentException("Must specify valid information for parsing in the string.", "value");
        char first = v.charAt(0);
        if (Character.isDigit(first) || first == '-' || first == '+') {
            try {
                return create(c, Long.parseLong(v.startsWith("+") ? v.substring(1) : v));
            } catch (NumberFormatException e) {
                // fall through to names
            }
        }
        long result = 0;
        for (String part : v.split(",")) {
            String p = part.trim();
            boolean found = false;
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) || !Modifier.isPublic(mod) || f.getType() != c) continue;
                if (ignoreCase ? f.getName().equalsIgnoreCase(p) : f.getName().equals(p)) {
                    try {
                        result |= ((Enum) f.get(null)).value__;
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                    found = true;
                    break;
                }
            }
            if (!found) throw new ArgumentException("Requested value '" + p + "' was not found.");
        }
        return create(c, result);
    }

    /** Enum.ToObject(type, value): the enumeration value with that number. */
    public static Object ToObject(Type enumType, Object value) {
        Class<?> c = enumClass(enumType);
        if (value == null) throw new ArgumentNullException("value");
        // A floating-point value is truncated here, whereas .NET rejects it with
        // ArgumentException.
        return create(c, numericValue(value));
    }

    public static Object ToObject(Type enumType, int value) {
        return create(enumClass(enumType), value);
    }

    public static Object ToObject(Type enumType, long value) {
        return create(enumClass(enumType), value);
    }

    /** Enum.Format(type, value, format). */
    public static String Format(Type enumType, Object value, String format) {
        Class<?> c = enumClass(enumType);
        // A null format gives names and a null value gives ArgumentException here, whereas .NET
        // throws ArgumentNullException for both.
        return ((Enum) create(c, numericValue(value))).ToString(format);
    }
}
