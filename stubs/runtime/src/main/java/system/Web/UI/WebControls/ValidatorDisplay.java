// Replacement for .NET System.Web.UI.WebControls.ValidatorDisplay: how a validator's message takes space on the page.
package system.Web.UI.WebControls;

public enum ValidatorDisplay
{
    None, Static, Dynamic;

    public final int value__ = ordinal();
}
