// Replacement for .NET System.Web.UI.CompiledTemplateBuilder: an ITemplate that runs the page's build method into the container.
package system.Web.UI;

public class CompiledTemplateBuilder implements ITemplate
{
    private final BuildTemplateMethod _buildTemplateMethod;

    public CompiledTemplateBuilder(BuildTemplateMethod buildTemplateMethod)
    {
        _buildTemplateMethod = buildTemplateMethod;
    }

    public void InstantiateIn(Control container)
    {
        _buildTemplateMethod.Invoke(container);
    }
}
