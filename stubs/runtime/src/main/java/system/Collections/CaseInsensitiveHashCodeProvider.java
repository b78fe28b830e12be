// Replacement for .NET System.Collections.CaseInsensitiveHashCodeProvider (partner of CaseInsensitiveComparer in hashtable): the members this application calls.
package system.Collections;

public class CaseInsensitiveHashCodeProvider implements IHashCodeProvider, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int GetHashCode_IHashCodeProvider(Object obj) {
        if (obj == null) throw new system.ArgumentNullException("obj");
        // Invariant lower case, unlike .NET's current-culture default.
        if (obj instanceof String) return ((String) obj).toLowerCase(java.util.Locale.ROOT).hashCode();
        return obj.hashCode();
    }
}
