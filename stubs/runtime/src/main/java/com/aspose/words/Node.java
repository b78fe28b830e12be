// Replacement for the document library's com.aspose.words.Node over a WordprocessingML element: the members this application calls.
package com.aspose.words;

import org.w3c.dom.Element;

/** A node of a {@link Document}; two Node objects are equal when they stand for the same element. */
public class Node {
    final Document doc;
    final Element el;

    Node(Document doc, Element el) {
        this.doc = doc;
        this.el = el;
    }

    static Node wrap(Document doc, org.w3c.dom.Node n) {
        if (!(n instanceof Element)) {
            return null;
        }
        Element e = (Element) n;
        if (Ooxml.isW(e, "r")) {
            String fc = Ooxml.fieldCharType(e);
            if ("begin".equals(fc)) {
                return new FieldStart(doc, e);
            }
            if ("separate".equals(fc)) {
                return new FieldSeparator(doc, e);
            }
            if ("end".equals(fc)) {
                return new FieldEnd(doc, e);
            }
            return new Run(doc, e);
        }
        if (Ooxml.isW(e, "p") || Ooxml.isW(e, "tbl") || Ooxml.isW(e, "tr") || Ooxml.isW(e, "tc") || Ooxml.isW(e, "body")
                || Ooxml.isW(e, "hyperlink") || Ooxml.isW(e, "smartTag") || Ooxml.isW(e, "sdt") || Ooxml.isW(e, "sdtContent")) {
            return new CompositeNode(doc, e);
        }
        return new Node(doc, e);
    }

    private static boolean isProperty(org.w3c.dom.Node n) {
        return Ooxml.isW(n, "pPr") || Ooxml.isW(n, "rPr") || Ooxml.isW(n, "tblPr") || Ooxml.isW(n, "trPr")
                || Ooxml.isW(n, "tcPr") || Ooxml.isW(n, "tblGrid") || Ooxml.isW(n, "sectPr");
    }

    /**
     * Nodes other than runs, field characters and the composites answer ANY here, while in the
     * library every node reports its own specific type.
     */
    public int getNodeType() {
        return NodeType.ANY;
    }

    public Document getDocument() {
        return doc;
    }

    public Node getNextSibling() {
        org.w3c.dom.Node n = el.getNextSibling();
        while (n != null && (!(n instanceof Element) || isProperty(n))) {
            n = n.getNextSibling();
        }
        return wrap(doc, n);
    }

    public Node getPreviousSibling() {
        org.w3c.dom.Node n = el.getPreviousSibling();
        while (n != null && (!(n instanceof Element) || isProperty(n))) {
            n = n.getPreviousSibling();
        }
        return wrap(doc, n);
    }

    public CompositeNode getParentNode() {
        org.w3c.dom.Node p = el.getParentNode();
        return p instanceof Element ? new CompositeNode(doc, (Element) p) : null;
    }

    public Range getRange() {
        return new Range(doc, el);
    }

    /** The node's text (field codes and field characters included). */
    public String getText() {
        return Ooxml.text(el);
    }

    /**
     * Plain text of the node. For a field code run, the whole code (which may be split over
     * several runs), trimmed.
     */
    public String toTxt() throws Exception {
        if (Ooxml.isW(el, "r") && Ooxml.child(el, "instrText") != null) {
            StringBuilder sb = new StringBuilder(Ooxml.text(el));
            for (org.w3c.dom.Node n = el.getNextSibling(); n != null; n = n.getNextSibling()) {
                if (!Ooxml.isW(n, "r")) {
                    continue;
                }
                if (Ooxml.fieldCharType((Element) n) != null || Ooxml.child(n, "instrText") == null) {
                    break;
                }
                sb.append(Ooxml.text((Element) n));
            }
            return sb.toString().trim();
        }
        return Ooxml.displayText(el).trim();
    }

    /** A copy of the node, not yet in the document tree. */
    public Node deepClone(boolean isCloneChildren) {
        Element copy;
        if (isCloneChildren || Ooxml.isW(el, "r")) {
            copy = (Element) el.cloneNode(true);
        } else {
            copy = (Element) el.cloneNode(false);
            for (org.w3c.dom.Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (isProperty(c)) {
                    copy.appendChild(c.cloneNode(true));
                }
            }
        }
        return wrap(doc, copy);
    }

    /** Takes the node out of its parent. */
    public void remove() {
        org.w3c.dom.Node p = el.getParentNode();
        if (p != null) {
            p.removeChild(el);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node && ((Node) o).el == el;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(el);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getText() + "]";
    }
}
