// Replacement for .NET System.Collections.IComparer: the members this application calls.
package system.Collections;

public interface IComparer {
    int Compare_IComparer(Object x, Object y);
}
