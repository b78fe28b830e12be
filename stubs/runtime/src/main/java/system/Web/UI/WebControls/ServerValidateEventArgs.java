// Replacement for .NET System.Web.UI.WebControls.ServerValidateEventArgs: the value a custom validator checks and the verdict its handlers give.
package system.Web.UI.WebControls;

import system.EventArgs;

public class ServerValidateEventArgs extends EventArgs
{
    private final String _value;
    private boolean _isValid;

    public ServerValidateEventArgs(String value, boolean isValid)
    {
        _value = value;
        _isValid = isValid;
    }

    public String get_Value()
    {
        return _value;
    }

    public boolean get_IsValid()
    {
        return _isValid;
    }

    public void set_IsValid(boolean value)
    {
        _isValid = value;
    }
}
