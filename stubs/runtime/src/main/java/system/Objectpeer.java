// Replacement for .NET System.Object (static helpers and base class of converted classes): the members this application calls.
package system;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class Objectpeer {

    public Objectpeer() {
    }

    /** .NET Object.ToString() default: the full type name. */
    @Override
    public String toString() {
        return getClass().getName();
    }

    /** Dispose(): the base class holds no resources, so there is nothing to release; subclasses override it. */
    public void Dispose() {
    }

    /** Shallow copy of this object (Object.MemberwiseClone). */
    public Object MemberwiseClone() {
        return shallowCopy(this);
    }

    // ---------------------------------------------------------------- static helpers

    /** Object.Equals(a, b): same reference, or both non-null and a.Equals(b). */
    public static boolean Equals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return instanceEquals(a, b);
    }

    /** a.Equals(b) with .NET semantics: an own Equals(Object) method wins over java equals. */
    static boolean instanceEquals(Object a, Object b) {
        if (a instanceof Objectpeer) {
            try {
                Method m = a.getClass().getMethod("Equals", Object.class);
                if (!Modifier.isStatic(m.getModifiers()) && !m.getDeclaringClass().getName().startsWith("system.")) {
                    return Boolean.TRUE.equals(m.invoke(a, b));
                }
            } catch (NoSuchMethodException e) {
                // fall through
            } catch (Exception e) {
                throw exception.GetException(e);
            }
        }
        if (NetFormat.isIntegralValue(a) && NetFormat.isIntegralValue(b)
                && Type.FromClass(a.getClass()).equals(Type.FromClass(b.getClass()))) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a.equals(b);
    }

    /** Object.Finalize(): the base implementation does nothing. */
    public static void Finalize(Object o) {
    }

    /** o.GetHashCode(). */
    public static int getHashCode(Object o) {
        if (o == null) throw new NullReferenceException("Object reference not set to an instance of an object.");
        return o.hashCode();
    }

    /** o.GetType(). */
    public static Type GetType(Object o) {
        if (o == null) throw new NullReferenceException("Object reference not set to an instance of an object.");
        if (o instanceof TypeCode) {
            // the converter passes a TypeCode constant where C# wrote typeof(...) of that code
            return Type.fromTypeCode((int) ((TypeCode) o).value__);
        }
        return Type.FromClass(o.getClass());
    }

    /** o.MemberwiseClone() called through the base class. */
    public static Object MemberwiseClone(Object o) {
        return shallowCopy(o);
    }

    /**
     * The C# == operator on two object operands: reference equality, except for the value-like
     * operands the converter routes here (enum values, types, DBNull).
     */
    public static boolean op_Equals(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        // Unlike C#'s == on object operands, which compares references only, these operand kinds
        // compare by value here.
        if (a instanceof Enum && b instanceof Enum) return a.equals(b);
        if (a instanceof Type && b instanceof Type) return a.equals(b);
        if (a instanceof DBNull && b instanceof DBNull) return true;
        if (a instanceof ValueType && b instanceof ValueType) return a.equals(b);
        return false;
    }

    /** o.ToString(): the .NET text of the value (null throws as in .NET). */
    public static String ToString(Object o) {
        if (o == null) throw new NullReferenceException("Object reference not set to an instance of an object.");
        return NetFormat.toNetString(o, null);
    }

    /** this.ToString() on an object of an own class: its Java text. */
    public String ToString() {
        return toString();
    }

    // ---------------------------------------------------------------- shallow copy

    static Object shallowCopy(Object o) {
        if (o == null) return null;
        Class<?> c = o.getClass();
        if (c.isArray()) {
            int n = java.lang.reflect.Array.getLength(o);
            Object copy = java.lang.reflect.Array.newInstance(c.getComponentType(), n);
            System.arraycopy(o, 0, copy, 0, n);
            return copy;
        }
        if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character
                || o instanceof DBNull || o instanceof Type) {
            return o;
        }
        try {
            Object copy = allocate(c);
            for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(o));
                }
            }
            return copy;
        } catch (Exception e) {
            throw new NotSupportedException("Cannot clone " + c.getName() + ": " + e);
        }
    }

    private static Object allocate(Class<?> c) throws Exception {
        try {
            // Unlike .NET's MemberwiseClone, which never runs a constructor, a parameterless
            // constructor runs here before the fields are copied, so its side effects happen.
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException e) {
            // no parameterless constructor: allocate without running one
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object unsafe = f.get(null);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, c);
        }
    }
}
