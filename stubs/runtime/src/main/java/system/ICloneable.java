// Replacement for .NET System.ICloneable: the members this application calls.
package system;

public interface ICloneable {
    Object Clone_ICloneable();
}
