// Replacement for the outside tree view control's TreeNodeCollection (Ms.Web.UI.WebControls): the child nodes of a tree view or node.
package Ms.Web.UI.WebControls;

import java.util.ArrayList;

import system.Collections.IEnumerator;

public class TreeNodeCollection
{
    private final Object _owner;
    private final ArrayList<TreeNode> _nodes = new ArrayList<TreeNode>();

    TreeNodeCollection(Object owner)
    {
        _owner = owner;
    }

    public void Add(TreeNode node)
    {
        if (node == null)
            throw new system.ArgumentNullException("node");
        node.setParent(_owner);
        _nodes.add(node);
    }

    public void AddAt(int index, TreeNode node)
    {
        node.setParent(_owner);
        _nodes.add(index, node);
    }

    public void Remove(TreeNode node)
    {
        if (_nodes.remove(node))
            node.setParent(null);
    }

    public void RemoveAt(int index)
    {
        _nodes.remove(index).setParent(null);
    }

    public void Clear()
    {
        for (TreeNode n : _nodes)
            n.setParent(null);
        _nodes.clear();
    }

    public int IndexOf(TreeNode node)
    {
        for (int i = 0; i < _nodes.size(); i++)
            if (_nodes.get(i) == node)
                return i;
        return -1;
    }

    public TreeNode get_Item(int index)
    {
        return _nodes.get(index);
    }

    public int get_Count()
    {
        return _nodes.size();
    }

    public IEnumerator GetEnumerator()
    {
        return new system.Collections.ListEnumerator(new ArrayList<Object>(_nodes));
    }
}
