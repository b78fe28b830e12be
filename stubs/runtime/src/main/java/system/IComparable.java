// Replacement for .NET System.IComparable: the members this application calls.
package system;

public interface IComparable {
    int CompareTo_IComparable(Object obj);
}
