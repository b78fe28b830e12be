// Replacement for .NET System.Activator: the members this application calls.
package system;

public final class activator {

    private activator() {
    }

    /** Activator.CreateInstance(type): the parameterless constructor. */
    public static Object CreateInstance(Type type) {
        if (type == null) throw new ArgumentNullException("type");
        return type.newInstance(null);
    }

    /** Activator.CreateInstance(type, args): the public constructor the arguments fit. */
    public static Object CreateInstance(Type type, Object[] args) {
        if (type == null) throw new ArgumentNullException("type");
        return type.newInstance(args);
    }
}
