// Replacement for .NET System.IFormatProvider: the members this application calls.
package system;

public interface IFormatProvider {
    /** Returns an object that provides formatting services for the given type, or null. */
    default Object GetFormat(Type formatType) {
        return null;
    }
}
