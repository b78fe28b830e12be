// Replacement for .NET System.Text.RegularExpressions.CaptureCollection: the members this application calls.
package system.Text.RegularExpressions;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

/** The captures of a group; java.util.regex keeps only the last capture of a repeated group. */
public class CaptureCollection implements ICollection {
    private final Capture[] captures;

    CaptureCollection(Capture[] captures) {
        this.captures = captures;
    }

    public int get_Count() {
        return captures.length;
    }

    public Capture get_Item(int i) {
        if (i < 0 || i >= captures.length) throw new system.ArgumentOutOfRangeException("i", "Specified argument was out of the range of valid values.");
        return captures[i];
    }

    public IEnumerator GetEnumerator() {
        return new ListEnumerator(captures);
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }
}
