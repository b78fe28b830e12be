// Replacement for .NET System.Web.UI.IPostBackDataHandler: the hooks through which the page hands posted form values to controls.
package system.Web.UI;

import system.Collections.Specialized.NameValueCollection;

public interface IPostBackDataHandler
{
    /** Reads this control's posted value (postDataKey is its UniqueID); returns true when the value changed. */
    boolean LoadPostData(String postDataKey, NameValueCollection postCollection);

    /** Raises the control's change event (called after Load for every control whose LoadPostData returned true). */
    void RaisePostDataChangedEvent();
}
