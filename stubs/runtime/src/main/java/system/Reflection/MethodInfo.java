// Replacement for .NET System.Reflection.MethodInfo (a method bound for reflective calls and delegates): the members this application calls.
package system.Reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MethodInfo extends MethodBase {
    private final Method method;

    public MethodInfo(Method method) {
        if (method == null) throw new system.ArgumentNullException("method");
        this.method = method;
        try {
            method.setAccessible(true);
        } catch (RuntimeException e) {
            // public methods of exported classes stay callable
        }
    }

    /**
     * The method of the given name and parameter types, declared by the class (or the class of the
     * given object) or inherited; null when there is none.
     */
    public static MethodInfo GetMethodInfo(Object classOrInstance, String name, Class<?>[] parameterTypes) {
        if (classOrInstance == null) throw new system.ArgumentNullException("type");
        Class<?> c = classOrInstance instanceof Class ? (Class<?>) classOrInstance : classOrInstance.getClass();
        Method m = find(c, name, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return m == null ? null : new MethodInfo(m);
    }

    /** Public, then declared (any access) up the class hierarchy; then by name and compatible parameters. */
    static Method find(Class<?> c, String name, Class<?>[] params) {
        try {
            return c.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            // look further
        }
        // Non-public methods are found too, where .NET's GetMethod without binding flags returns
        // only public ones.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException e) {
                // look further
            }
        }
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.getParameterCount() != params.length) continue;
                Class<?>[] p = m.getParameterTypes();
                boolean ok = true;
                // A null parameter type matches any type here, while .NET's GetMethod throws
                // ArgumentNullException for a null entry.
                for (int i = 0; i < p.length && ok; i++) ok = params[i] == null || box(p[i]).isAssignableFrom(box(params[i]));
                if (ok) return m;
            }
        }
        return null;
    }

    static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    /**
     * Calls the method on the target (null for a static method); its exceptions arrive wrapped in
     * TargetInvocationException. A primitive result comes back boxed as in .NET (Int32, BOolean, ...).
     */
    public Object Invoke(Object obj, Object[] parameters) {
        if (!Modifier.isStatic(method.getModifiers())) {
            if (obj == null) throw new TargetException("Non-static method requires a target.");
            if (!method.getDeclaringClass().isInstance(obj)) throw new TargetException("Object does not match target type.");
        }
        final Object[] args = adapt(method.getParameterTypes(), parameters);
        return boxResult(method.getReturnType(), call(() -> method.invoke(obj, args)));
    }

    @Override
    public String get_Name() {
        return method.getName();
    }

    @Override
    public Class<?> getDeclaringClass() {
        return method.getDeclaringClass();
    }

    /** The Java method this stands for. */
    public Method getMethod() {
        return method;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MethodInfo && ((MethodInfo) o).method.equals(method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }

    @Override
    public String toString() {
        return method.getReturnType().getSimpleName() + " " + method.getName();
    }
}
