// Replacement for .NET System.Collections.IHashCodeProvider: the members this application calls.
package system.Collections;

public interface IHashCodeProvider {
    int GetHashCode_IHashCodeProvider(Object obj);
}
