package PriroVan.bpm.defs;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree holding a content value, its parent and its ordered children.
 */
public class TreeNode<T> {

    private T content;
    private TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    /**
     * This is the live list. Adding to it directly leaves the child's parent unset, which addChild
     * would set.
     */
    public List<TreeNode<T>> getChildren() {
        return children;
    }

    /** Appends the child and makes this node its parent. */
    public void addChild(TreeNode<T> child) {
        // The child stays in any earlier parent's list; only its parent reference moves here.
        child.parent = this;
        children.add(child);
    }
}
