// Replacement for the document library's com.aspose.words.NodeCollection: the members this application calls.
package com.aspose.words;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/** A snapshot of nodes of one type, in document order. */
public class NodeCollection implements Iterable<Node> {
    private final List<Node> nodes;

    private NodeCollection(List<Node> nodes) {
        this.nodes = nodes;
    }

    static NodeCollection of(Document doc, Element root, int nodeType, boolean deep) {
        List<Node> out = new ArrayList<Node>();
        if (deep) {
            collect(doc, root, nodeType, out);
        } else {
            for (Element c : Ooxml.childElements(root)) {
                Node n = Node.wrap(doc, c);
                if (n != null && (nodeType == NodeType.ANY || n.getNodeType() == nodeType)) {
                    out.add(n);
                }
            }
        }
        // Nodes added or removed after this call are not reflected here, unlike the library's live
        // collection.
        return new NodeCollection(out);
    }

    private static void collect(Document doc, Element e, int nodeType, List<Node> out) {
        for (Element c : Ooxml.childElements(e)) {
            Node n = Node.wrap(doc, c);
            if (n != null && (nodeType == NodeType.ANY || n.getNodeType() == nodeType)) {
                out.add(n);
            }
            collect(doc, c, nodeType, out);
        }
    }

    public int getCount() {
        return nodes.size();
    }

    public Node get(int index) {
        return nodes.get(index);
    }

    @Override
    public Iterator<Node> iterator() {
        return nodes.iterator();
    }

    public Node[] toArray() {
        return nodes.toArray(new Node[0]);
    }
}
