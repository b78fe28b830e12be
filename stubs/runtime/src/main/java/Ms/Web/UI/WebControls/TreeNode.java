// Replacement for the outside tree view control's TreeNode (Ms.Web.UI.WebControls): a node with id, text, expanded state and child nodes, for the members this code calls.
package Ms.Web.UI.WebControls;

public class TreeNode
{
    private String _id = "";
    private String _text = "";
    private boolean _expanded;
    private String _navigateUrl = "";
    private String _nodeData = "";
    private Object _parent;
    private final TreeNodeCollection _nodes = new TreeNodeCollection(this);

    public TreeNode()
    {
    }

    public String get_ID() { return _id; }
    public void set_ID(String value) { _id = value == null ? "" : value; }
    public String get_Text() { return _text; }
    public void set_Text(String value) { _text = value == null ? "" : value; }
    public boolean get_Expanded() { return _expanded; }
    public void set_Expanded(boolean value) { _expanded = value; }
    public String get_NavigateUrl() { return _navigateUrl; }
    public void set_NavigateUrl(String value) { _navigateUrl = value == null ? "" : value; }
    public String get_NodeData() { return _nodeData; }
    public void set_NodeData(String value) { _nodeData = value == null ? "" : value; }

    public TreeNodeCollection get_Nodes()
    {
        return _nodes;
    }

    /** The parent node, or the tree view for a top-level node (null when not in a tree). */
    public Object get_Parent()
    {
        return _parent;
    }

    void setParent(Object parent)
    {
        _parent = parent;
    }

    /** The tree view this node belongs to. */
    public TreeView get_ParentTreeView()
    {
        Object p = _parent;
        while (p instanceof TreeNode)
            p = ((TreeNode) p)._parent;
        return p instanceof TreeView ? (TreeView) p : null;
    }

    /** The node's position path: the indexes from the top level down, joined by '.' ("0.2.1"). */
    public String GetNodeIndex()
    {
        StringBuilder sb = new StringBuilder();
        TreeNode n = this;
        while (n != null)
        {
            TreeNodeCollection owner = n.ownerCollection();
            int i = owner == null ? 0 : owner.IndexOf(n);
            sb.insert(0, sb.length() == 0 ? Integer.toString(i) : i + ".");
            n = n._parent instanceof TreeNode ? (TreeNode) n._parent : null;
        }
        return sb.toString();
    }

    private TreeNodeCollection ownerCollection()
    {
        if (_parent instanceof TreeNode)
            return ((TreeNode) _parent)._nodes;
        if (_parent instanceof TreeView)
            return ((TreeView) _parent).get_Nodes();
        return null;
    }

    public String ToString()
    {
        return _text;
    }

    public String toString()
    {
        return _text;
    }

    // ------------------------------------------------------------ state

    /** {id, text, expanded, navigateUrl, nodeData, children[]} */
    Object SaveState()
    {
        Object[] kids = new Object[_nodes.get_Count()];
        for (int i = 0; i < kids.length; i++)
            kids[i] = _nodes.get_Item(i).SaveState();
        return new Object[] { _id, _text, Boolean.valueOf(_expanded), _navigateUrl, _nodeData, kids };
    }

    static TreeNode FromState(Object state)
    {
        Object[] s = (Object[]) state;
        TreeNode n = new TreeNode();
        n._id = (String) s[0];
        n._text = (String) s[1];
        n._expanded = ((Boolean) s[2]).booleanValue();
        n._navigateUrl = (String) s[3];
        n._nodeData = (String) s[4];
        for (Object k : (Object[]) s[5])
            n._nodes.Add(FromState(k));
        return n;
    }
}
