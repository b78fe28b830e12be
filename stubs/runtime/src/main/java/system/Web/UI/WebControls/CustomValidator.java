// Replacement for .NET System.Web.UI.WebControls.CustomValidator: validates through the page's ServerValidate handlers.
package system.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

public class CustomValidator extends BaseValidator
{
    private final List<ServerValidateEventHandler> _serverValidate = new ArrayList<ServerValidateEventHandler>();

    public CustomValidator()
    {
    }

    /**
     * Stored but never rendered here; .NET passes it to the client validation script.
     */
    public String get_ClientValidationFunction() { return viewStateString("ClientValidationFunction", ""); }
    public void set_ClientValidationFunction(String value) { get_ViewState().set_Item("ClientValidationFunction", value); }

    public void add_ServerValidate(ServerValidateEventHandler h) { RenderUtil.Add(_serverValidate, h); }
    public void remove_ServerValidate(ServerValidateEventHandler h) { RenderUtil.Remove(_serverValidate, h); }

    /** Raises ServerValidate; the handlers set IsValid on the arguments. */
    public boolean OnServerValidate(String value)
    {
        ServerValidateEventArgs args = new ServerValidateEventArgs(value, true);
        RenderUtil.Raise(_serverValidate, this, args);
        return args.get_IsValid();
    }

    /** With a control to validate, an empty value passes without asking the handlers. */
    protected boolean EvaluateIsValid()
    {
        String value = "";
        String id = get_ControlToValidate();
        if (id.length() > 0)
        {
            value = GetControlValidationValue(id);
            if (value == null || value.trim().length() == 0)
                return true;
        }
        return OnServerValidate(value);
    }
}
