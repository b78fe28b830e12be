// Replacement for .NET System.Reflection.ConstructorInfo: the members this application calls.
package system.Reflection;

import java.lang.reflect.Constructor;

public class ConstructorInfo extends MethodBase {
    private final Constructor<?> ctor;

    public ConstructorInfo(Constructor<?> ctor) {
        if (ctor == null) throw new system.ArgumentNullException("ctor");
        this.ctor = ctor;
        try {
            ctor.setAccessible(true);
        } catch (RuntimeException e) {
            // public constructors stay callable
        }
    }

    /** A new instance; exceptions of the constructor arrive wrapped in TargetInvocationException. */
    public Object Invoke(Object[] parameters) {
        final Object[] args = adapt(ctor.getParameterTypes(), parameters);
        return call(() -> ctor.newInstance(args));
    }

    @Override
    public String get_Name() {
        return ".ctor";
    }

    @Override
    public Class<?> getDeclaringClass() {
        return ctor.getDeclaringClass();
    }

    public Constructor<?> getConstructor() {
        return ctor;
    }
}
