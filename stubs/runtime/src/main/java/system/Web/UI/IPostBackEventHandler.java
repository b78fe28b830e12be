// Replacement for .NET System.Web.UI.IPostBackEventHandler: the hook through which the page raises the click/command of the control that posted back.
package system.Web.UI;

public interface IPostBackEventHandler
{
    void RaisePostBackEvent(String eventArgument);
}
