// Replacement for .NET System.Web.UI.ITemplate: a template that builds its controls into a container.
package system.Web.UI;

public interface ITemplate
{
    void InstantiateIn(Control container);
}
