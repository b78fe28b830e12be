// Replacement for .NET System.Collections.IEnumerator: the members this application calls.
package system.Collections;

public interface IEnumerator {
    Object get_Current_IEnumerator();

    boolean MoveNext_IEnumerator();

    void Reset_IEnumerator();
}
