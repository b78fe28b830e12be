// Replacement for the outside tree view control (Ms.Web.UI.WebControls.TreeView): a tree of nodes rendered as nested lists of links that post back to expand/collapse a node or select it (raising SelectedIndexChange); nodes and selection are kept in view state.
package Ms.Web.UI.WebControls;

import java.util.ArrayList;
import java.util.List;

import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IPostBackEventHandler;
import system.Web.UI.WebControls.RenderUtil;
import system.Web.UI.WebControls.WebControl;

public class TreeView extends WebControl implements IPostBackEventHandler
{
    private final TreeNodeCollection _nodes = new TreeNodeCollection(this);
    private final List<SelectEventHandler> _selectedIndexChange = new ArrayList<SelectEventHandler>();
    private String _selectedNodeIndex = "0";
    private boolean _autoPostBack;

    public TreeView()
    {
        super("div");
    }

    public TreeNodeCollection get_Nodes()
    {
        return _nodes;
    }

    public boolean get_AutoPostBack()
    {
        return _autoPostBack;
    }

    public void set_AutoPostBack(boolean value)
    {
        _autoPostBack = value;
    }

    /** The selected node's index path ("0", "1.3" ...). */
    public String get_SelectedNodeIndex()
    {
        return _selectedNodeIndex;
    }

    public void set_SelectedNodeIndex(String value)
    {
        _selectedNodeIndex = value == null || value.length() == 0 ? "0" : value;
    }

    /** The node at an index path, null when there is none. */
    public TreeNode GetNodeFromIndex(String index)
    {
        if (index == null || index.length() == 0)
            return null;
        TreeNodeCollection level = _nodes;
        TreeNode node = null;
        for (String part : index.split("\\."))
        {
            int i;
            try
            {
                i = Integer.parseInt(part.trim());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
            if (level == null || i < 0 || i >= level.get_Count())
                return null;
            node = level.get_Item(i);
            level = node.get_Nodes();
        }
        return node;
    }

    public void add_SelectedIndexChange(SelectEventHandler h) { RenderUtil.Add(_selectedIndexChange, h); }
    public void remove_SelectedIndexChange(SelectEventHandler h) { RenderUtil.Remove(_selectedIndexChange, h); }

    public void OnSelectedIndexChange(TreeViewSelectEventArgs e)
    {
        RenderUtil.Raise(_selectedIndexChange, this, e);
    }

    /** "s:index" selects a node (raising SelectedIndexChange when it changes), "e:index" expands or collapses it. */
    public void RaisePostBackEvent(String eventArgument)
    {
        if (eventArgument == null || eventArgument.length() < 2 || eventArgument.charAt(1) != ':')
            return;
        String index = eventArgument.substring(2);
        TreeNode node = GetNodeFromIndex(index);
        if (node == null)
            return;
        if (eventArgument.charAt(0) == 'e')
            node.set_Expanded(!node.get_Expanded());
        else if (eventArgument.charAt(0) == 's')
        {
            String old = _selectedNodeIndex;
            _selectedNodeIndex = index;
            if (!old.equals(index))
                OnSelectedIndexChange(new TreeViewSelectEventArgs(old, index));
        }
    }

    // ------------------------------------------------------------ view state

    public Object SaveViewState()
    {
        Object own = super.SaveViewState();
        Object[] nodes = new Object[_nodes.get_Count()];
        for (int i = 0; i < nodes.length; i++)
            nodes[i] = _nodes.get_Item(i).SaveState();
        return new Object[] { own, nodes, _selectedNodeIndex, Boolean.valueOf(_autoPostBack) };
    }

    public void LoadViewState(Object savedState)
    {
        if (savedState == null)
            return;
        Object[] s = (Object[]) savedState;
        super.LoadViewState(s[0]);
        _nodes.Clear();
        for (Object n : (Object[]) s[1])
            _nodes.Add(TreeNode.FromState(n));
        _selectedNodeIndex = (String) s[2];
        _autoPostBack = ((Boolean) s[3]).booleanValue();
    }

    // ------------------------------------------------------------ rendering

    protected void RenderContents(HtmlTextWriter writer)
    {
        renderLevel(writer, _nodes, 0);
    }

    private void renderLevel(HtmlTextWriter writer, TreeNodeCollection nodes, int depth)
    {
        for (int i = 0; i < nodes.get_Count(); i++)
        {
            TreeNode n = nodes.get_Item(i);
            String index = n.GetNodeIndex();
            writer.Write("<div style=\"white-space:nowrap;padding-left:" + (depth * 16) + "px\">");
            if (n.get_Nodes().get_Count() > 0)
            {
                writer.Write("<a style=\"text-decoration:none;font-family:monospace\" href=\"" + postBack("e:" + index) + "\">");
                writer.Write(n.get_Expanded() ? "-" : "+");
                writer.Write("</a>&nbsp;");
            }
            else
                writer.Write("<span style=\"font-family:monospace\">&nbsp;</span>&nbsp;");
            boolean selected = index.equals(_selectedNodeIndex);
            if (n.get_NavigateUrl().length() > 0)
                writer.Write("<a href=\"" + RenderUtil.AttributeEncode(ResolveUrl(n.get_NavigateUrl())) + "\">");
            else
                writer.Write("<a href=\"" + postBack("s:" + index) + "\"" + (selected ? " style=\"font-weight:bold\"" : "") + ">");
            writer.Write(n.get_Text());
            writer.Write("</a></div>");
            writer.WriteLine();
            if (n.get_Expanded() && n.get_Nodes().get_Count() > 0)
                renderLevel(writer, n.get_Nodes(), depth + 1);
        }
    }

    private String postBack(String argument)
    {
        if (get_Page() == null)
            return "#";
        return RenderUtil.AttributeEncode(get_Page().GetPostBackClientHyperlink(this, argument));
    }
}
