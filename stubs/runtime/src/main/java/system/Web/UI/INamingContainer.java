// Replacement for .NET System.Web.UI.INamingContainer: marks a control that starts a new ID scope, as this code uses it.
package system.Web.UI;

public interface INamingContainer
{
}
