// Replacement for .NET System.Collections.ICollection: the members this application calls.
package system.Collections;

public interface ICollection extends IEnumerable {
    int get_Count_ICollection();
}
