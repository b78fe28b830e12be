// Replacement for .NET System.Text.RegularExpressions.GroupCollection: the members this application calls.
package system.Text.RegularExpressions;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class GroupCollection implements ICollection {
    private final Group[] groups;
    private final java.util.Map<String, Group> named;

    GroupCollection(Group[] groups, java.util.Map<String, Group> named) {
        this.groups = groups;
        this.named = named;
    }

    public int get_Count() {
        return groups.length;
    }

    /** Group by number; an unknown number gives an unmatched group, as in .NET. */
    public Group get_Item(int groupnum) {
        if (groupnum < 0 || groupnum >= groups.length) return Group.unmatched();
        // Numbers follow Java's left-to-right order; .NET numbers named groups after all unnamed
        // ones.
        return groups[groupnum];
    }

    public Group GetGroup(int groupnum) {
        return get_Item(groupnum);
    }

    /** Group by name (or by number written as text); unknown names give an unmatched group. */
    public Group get_Item(String groupname) {
        Group g = named.get(groupname);
        if (g != null) return g;
        try {
            return get_Item(Integer.parseInt(groupname));
        } catch (NumberFormatException e) {
            return Group.unmatched();
        }
    }

    public IEnumerator GetEnumerator() {
        return new ListEnumerator(groups);
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }
}
