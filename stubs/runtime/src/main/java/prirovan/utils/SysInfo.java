// Replacement for the converter helper prirovan.utils.SysInfo (unboxing to a named value type): the members this application calls.
package prirovan.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * unbox(typeName, o) does what a .NET unboxing cast "(T) o" does for the converted value types:
 * the object comes back as an instance of the class standing for the named type ("System.Int32"
 * is system.Int32, "A.B+C" is the nested class A.B$C), converting a Java boxed value, date or
 * enumeration value where the type stands for one. A null object throws NullReferenceException,
 * an object of another kind InvalidCastException.
 */
public final class SysInfo {
    private static final Map<String, String> SYSTEM_NAMES = new HashMap<String, String>();

    static {
        SYSTEM_NAMES.put("System.Boolean", "system.BOolean");
        SYSTEM_NAMES.put("System.Byte", "system.BYte");
        SYSTEM_NAMES.put("System.Double", "system.DOuble");
        SYSTEM_NAMES.put("System.String", "java.lang.String");
        SYSTEM_NAMES.put("System.Object", "java.lang.Object");
    }

    private static final Map<String, Class<?>> CACHE = new java.util.concurrent.ConcurrentHashMap<String, Class<?>>();

    private SysInfo() {
    }

    public static Object unbox(String typeName, Object o) {
        // Null throws here even when the named type is System.String or System.Object, where a
        // .NET cast of null simply gives null.
        if (o == null) {
            throw new system.NullReferenceException("Object reference not set to an instance of an object.");
        }
        Class<?> target = resolve(typeName);
        if (target.isInstance(o)) {
            return o;
        }
        Object converted = convert(target, o);
        if (converted == null) {
            throw new system.InvalidCastException("Specified cast is not valid: " + o.getClass().getName() + " to " + typeName + ".");
        }
        return converted;
    }

    private static Class<?> resolve(String typeName) {
        Class<?> c = CACHE.get(typeName);
        if (c != null) {
            return c;
        }
        String javaName = SYSTEM_NAMES.get(typeName);
        if (javaName == null) {
            javaName = typeName.startsWith("System.") ? "system." + typeName.substring(7) : typeName;
            javaName = javaName.replace('+', '$');
        }
        ClassLoader[] loaders = { Thread.currentThread().getContextClassLoader(), SysInfo.class.getClassLoader() };
        for (ClassLoader l : loaders) {
            if (l == null) {
                continue;
            }
            try {
                c = Class.forName(javaName, true, l);
                CACHE.put(typeName, c);
                return c;
            } catch (ClassNotFoundException e) {
                // next loader
            }
        }
        throw new system.TypeLoadException("Could not load type '" + typeName + "'.");
    }

    private static Object convert(Class<?> target, Object o) {
        Long integral = null;
        if (o instanceof system.Enum) {
            integral = ((system.Enum) o).value__;
        } else if (o instanceof Byte || o instanceof Short || o instanceof Integer || o instanceof Long
                || o instanceof system.Int16 || o instanceof system.Int32 || o instanceof system.Int64) {
            integral = ((Number) o).longValue();
        } else if (o instanceof Character) {
            integral = (long) (Character) o;
        }
        if (system.Enum.class.isAssignableFrom(target)) {
            return integral == null ? null : enumValue(target, integral);
        }
        if (target == system.Int32.class && integral != null) {
            // A wider integral value is cut to 32 bits here, so a boxed long 4294967297 gives 1,
            // where a .NET unboxing cast from long to int throws InvalidCastException.
            return new system.Int32(integral.intValue());
        }
        if (target == system.BYte.class && integral != null) {
            return new system.BYte(integral.byteValue());
        }
        if (target == system.BOolean.class && o instanceof Boolean) {
            return new system.BOolean((Boolean) o);
        }
        if (target == system.Decimal.class) {
            if (o instanceof BigDecimal) {
                return new system.Decimal((BigDecimal) o);
            }
            if (o instanceof java.math.BigInteger) {
                return new system.Decimal(new BigDecimal((java.math.BigInteger) o));
            }
            if (integral != null) {
                return new system.Decimal(integral.longValue());
            }
            if (o instanceof Double || o instanceof Float) {
                return new system.Decimal(BigDecimal.valueOf(((Number) o).doubleValue()));
            }
            return null;
        }
        if (target == system.DateTime.class && o instanceof java.util.Date) {
            return system.DateTime.FromJavaDate((java.util.Date) o);
        }
        if (target == system.DateTime.class && o instanceof java.time.LocalDateTime) {
            return system.DateTime.FromJavaDate(java.sql.Timestamp.valueOf((java.time.LocalDateTime) o));
        }
        if (target == system.DateTime.class && o instanceof java.time.LocalDate) {
            return system.DateTime.FromJavaDate(java.sql.Date.valueOf((java.time.LocalDate) o));
        }
        if (target.isPrimitive() || Number.class.isAssignableFrom(target) || target == Boolean.class) {
            return javaBoxed(target, o, integral);
        }
        return null;
    }

    private static Object javaBoxed(Class<?> target, Object o, Long integral) {
        if ((target == Integer.class || target == int.class) && integral != null) {
            return integral.intValue();
        }
        if ((target == Long.class || target == long.class) && integral != null) {
            return integral;
        }
        if ((target == Boolean.class || target == boolean.class) && o instanceof system.BOolean) {
            return ((system.BOolean) o).value;
        }
        return null;
    }

    /** The enumeration's declared constant with this value, or a new value of the type. */
    private static Object enumValue(Class<?> target, long value) {
        for (Field f : target.getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && f.getType() == target) {
                try {
                    Object v = f.get(null);
                    if (v != null && ((system.Enum) v).value__ == value) {
                        return v;
                    }
                } catch (IllegalAccessException e) {
                    // skip
                }
            }
        }
        try {
            Constructor<?> ctor = target.getConstructor(long.class);
            return ctor.newInstance(value);
        } catch (ReflectiveOperationException e) {
            try {
                Object v = target.getConstructor().newInstance();
                ((system.Enum) v).value__ = value;
                return v;
            } catch (ReflectiveOperationException e2) {
                throw new system.InvalidCastException("Cannot make a value of " + target.getName() + ": " + e2.getMessage());
            }
        }
    }
}
