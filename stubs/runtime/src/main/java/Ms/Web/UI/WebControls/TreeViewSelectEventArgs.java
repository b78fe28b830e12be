// Replacement for the outside tree view control's TreeViewSelectEventArgs (Ms.Web.UI.WebControls): the previous and new selected node indexes.
package Ms.Web.UI.WebControls;

import system.EventArgs;

public class TreeViewSelectEventArgs extends EventArgs
{
    private final String _oldNode;
    private final String _newNode;

    public TreeViewSelectEventArgs(String oldNode, String newNode)
    {
        _oldNode = oldNode;
        _newNode = newNode;
    }

    public String get_OldNode()
    {
        return _oldNode;
    }

    public String get_NewNode()
    {
        return _newNode;
    }
}
