// Replacement for .NET System.Collections.IEnumerable: the members this application calls.
package system.Collections;

public interface IEnumerable {
    IEnumerator GetEnumerator_IEnumerable();
}
