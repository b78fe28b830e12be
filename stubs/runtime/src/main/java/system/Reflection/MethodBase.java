// Replacement for .NET System.Reflection.MethodBase (a method or constructor of a type): the members this application calls.
package system.Reflection;

public abstract class MethodBase {
    /** The name of the method ("ctor" names a constructor, as .NET's ".ctor"). */
    public abstract String get_Name();

    /** The Java class that declares the member. */
    public abstract Class<?> getDeclaringClass();

    public system.Type get_DeclaringType() {
        Class<?> c = getDeclaringClass();
        return c == null ? null : system.Type.FromClass(c);
    }

    @Override
    public String toString() {
        return get_Name();
    }

    /** Runs a reflective call with .NET semantics: an exception thrown by the member is wrapped in TargetInvocationException. */
    static Object call(java.util.concurrent.Callable<Object> c) {
        try {
            return c.call();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause() != null ? e.getCause() : e;
            throw new TargetInvocationException("Exception has been thrown by the target of an invocation.", t);
        } catch (IllegalArgumentException e) {
            throw new system.ArgumentException("Object of the given type cannot be converted to the parameter type: " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
            throw new system.MemberAccessException(e.getMessage());
        } catch (InstantiationException e) {
            throw new system.MemberAccessException("Cannot create an instance of an abstract class: " + e.getMessage());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw system.exception.GetException(e);
        }
    }

    /** A primitive result boxed as .NET boxes it (int to Int32, boolean to BOolean, ...). */
    static Object boxResult(Class<?> declared, Object v) {
        if (v == null || !declared.isPrimitive()) return v;
        if (declared == int.class) return new system.Int32((Integer) v);
        if (declared == boolean.class) return new system.BOolean((Boolean) v);
        if (declared == long.class) return new system.Int64((Long) v);
        if (declared == short.class) return new system.Int16((Short) v);
        if (declared == byte.class) return new system.BYte((Byte) v);
        if (declared == double.class) return new system.DOuble((Double) v);
        if (declared == float.class) return new system.Single((Float) v);
        if (declared == char.class) return new system.Char((Character) v);
        return v;
    }

    /** Adapts .NET-style argument values to the Java parameter types (boxed .NET numbers to primitives). */
    static Object[] adapt(Class<?>[] params, Object[] args) {
        if (args == null) args = new Object[0];
        if (params.length != args.length)
            throw new TargetParameterCountException("Parameter count mismatch.");
        Object[] r = args.clone();
        for (int i = 0; i < params.length; i++) r[i] = adapt(params[i], r[i]);
        return r;
    }

    static Object adapt(Class<?> p, Object a) {
        if (a == null || p.isInstance(a)) return a;
        if (p.isPrimitive() || Number.class.isAssignableFrom(p) || p == Boolean.class || p == Character.class) {
            Object v = a;
            if (a instanceof system.BOolean) v = ((system.BOolean) a).value;
            if (a instanceof system.Char) v = ((system.Char) a).value;
            if (v instanceof Number) {
                Number n = (Number) v;
                // Narrowing happens silently here (a long 5000000000 becomes the int 705032704),
                // where .NET's Invoke accepts only widening conversions and throws
                // ArgumentException.
                if (p == int.class || p == Integer.class) return n.intValue();
                if (p == long.class || p == Long.class) return n.longValue();
                if (p == short.class || p == Short.class) return n.shortValue();
                if (p == byte.class || p == Byte.class) return n.byteValue();
                if (p == double.class || p == Double.class) return n.doubleValue();
                if (p == float.class || p == Float.class) return n.floatValue();
            }
            return v;
        }
        return a;
    }
}
