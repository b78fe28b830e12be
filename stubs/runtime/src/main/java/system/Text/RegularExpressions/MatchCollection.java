// Replacement for .NET System.Text.RegularExpressions.MatchCollection (all successive matches): the members this application calls.
package system.Text.RegularExpressions;

import java.util.ArrayList;
import java.util.regex.Matcher;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class MatchCollection implements ICollection {
    private final ArrayList<Match> matches = new ArrayList<>();

    MatchCollection(Regex regex, String input, int startat) {
        if (startat < 0 || startat > input.length()) throw new system.ArgumentOutOfRangeException("startat", "Start index cannot be less than 0 or greater than input length.");
        Matcher m = regex.compiled.matcher(input);
        if (!m.find(startat)) return;
        // Finds every match up front; .NET's collection finds them lazily as it is read.
        do {
            matches.add(Match.of(regex, input, m));
        } while (m.find());
    }

    public int get_Count() {
        return matches.size();
    }

    public Match get_Item(int i) {
        if (i < 0 || i >= matches.size()) throw new system.ArgumentOutOfRangeException("i", "Specified argument was out of the range of valid values.");
        return matches.get(i);
    }

    /** Enumerates the Match objects in order. */
    public IEnumerator GetEnumerator() {
        return new ListEnumerator(matches);
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }
}
