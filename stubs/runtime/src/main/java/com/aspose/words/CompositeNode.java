// Replacement for the document library's com.aspose.words.CompositeNode (paragraphs, tables, cells): the members this application calls.
package com.aspose.words;

import org.w3c.dom.Element;

public class CompositeNode extends Node {
    CompositeNode(Document doc, Element el) {
        super(doc, el);
    }

    @Override
    public int getNodeType() {
        // Only paragraphs get their own type; tables, rows, cells and the body all report
        // NodeType.ANY, whereas Aspose.Words gives each its own type.
        return Ooxml.isW(el, "p") ? NodeType.PARAGRAPH : NodeType.ANY;
    }

    private void checkChild(Node refChild) {
        if (refChild != null && refChild.el.getParentNode() != el) {
            throw new IllegalArgumentException("The reference node is not a child of this node.");
        }
    }

    /** Inserts (or moves) newChild right after refChild; at the start when refChild is null. */
    public Node insertAfter(Node newChild, Node refChild) {
        checkChild(refChild);
        org.w3c.dom.Node next;
        if (refChild == null) {
            next = el.getFirstChild();
            while (next != null && (Ooxml.isW(next, "pPr") || Ooxml.isW(next, "rPr"))) {
                next = next.getNextSibling();
            }
        } else {
            next = refChild.el.getNextSibling();
        }
        if (newChild.el == next) {
            return newChild;
        }
        el.insertBefore(newChild.el, next);
        return newChild;
    }

    /** Inserts (or moves) newChild right before refChild; at the end when refChild is null. */
    public Node insertBefore(Node newChild, Node refChild) {
        checkChild(refChild);
        el.insertBefore(newChild.el, refChild == null ? null : refChild.el);
        return newChild;
    }

    public Node appendChild(Node newChild) {
        return insertBefore(newChild, null);
    }

    public Node getFirstChild() {
        for (org.w3c.dom.Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !Ooxml.isW(n, "pPr") && !Ooxml.isW(n, "rPr") && !Ooxml.isW(n, "tblPr")
                    && !Ooxml.isW(n, "trPr") && !Ooxml.isW(n, "tcPr") && !Ooxml.isW(n, "tblGrid")) {
                return wrap(doc, n);
            }
        }
        return null;
    }

    public NodeCollection getChildNodes(int nodeType, boolean isDeep) {
        return NodeCollection.of(doc, el, nodeType, isDeep);
    }
}
