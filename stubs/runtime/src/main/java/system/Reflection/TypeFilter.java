// Replacement for .NET System.Reflection.TypeFilter (delegate bool (Type m, object filterCriteria)): the members this application calls.
package system.Reflection;

public class TypeFilter extends system.MulticastDelegate {

    public TypeFilter() {
    }

    public TypeFilter(Object target, MethodInfo method) {
        super(target, method);
    }

    public boolean Invoke(system.Type m, Object filterCriteria) {
        Object r = DynamicInvoke(new Object[] { m, filterCriteria });
        if (r instanceof system.BOolean) return ((system.BOolean) r).value;
        return Boolean.TRUE.equals(r);
    }
}
