// Replacement for .NET System.ComponentModel.IContainer: the members this application calls.
package system.ComponentModel;

/**
 * This has none of the Add, Remove or Components members of .NET IContainer.
 */
public interface IContainer extends system.IDisposable {
}
