// Replacement for .NET System.Collections.Specialized.HybridDictionary (dictionary, optionally case-insensitive on string keys): the members this application calls.
package system.Collections.Specialized;

import system.Collections.CaseInsensitiveComparer;
import system.Collections.CaseInsensitiveHashCodeProvider;
import system.Collections.hashtable;

public class HybridDictionary extends ListDictionary {
    private static final long serialVersionUID = 1L;

    public HybridDictionary() {
        this(0, false);
    }

    public HybridDictionary(boolean caseInsensitive) {
        this(0, caseInsensitive);
    }

    public HybridDictionary(int initialSize) {
        this(initialSize, false);
    }

    public HybridDictionary(int initialSize, boolean caseInsensitive) {
        super(caseInsensitive
                ? new hashtable(initialSize, new CaseInsensitiveHashCodeProvider(), new CaseInsensitiveComparer(java.util.Locale.ROOT))
                : new hashtable(initialSize));
    }

}
