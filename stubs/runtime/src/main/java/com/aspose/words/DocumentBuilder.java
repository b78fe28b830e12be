// Replacement for the document library's com.aspose.words.DocumentBuilder: the members this application calls.
package com.aspose.words;

import java.util.List;

import org.w3c.dom.Element;

/** Inserts content before its current node. */
public class DocumentBuilder {
    private final Document doc;
    private Node current;

    public DocumentBuilder(Document doc) {
        this.doc = doc;
    }

    public Document getDocument() {
        return doc;
    }

    /** Moves the cursor to the node: what is inserted next goes right before it. */
    public void moveTo(Node node) {
        current = node;
    }

    public Node getCurrentNode() {
        return current;
    }

    /**
     * Inserts a field (start, code, separator, result, end) at the cursor. A MERGEFIELD shows
     * "«name»" as its result until it is merged.
     */
    public void insertField(String fieldCode) {
        Element ref;
        Element parent;
        // Without moveTo the field goes at the end of the last paragraph; Aspose.Words starts the
        // cursor at the start of the document.
        if (current != null && current.el.getParentNode() != null) {
            ref = current.el;
            parent = (Element) ref.getParentNode();
        } else {
            List<Element> ps = Ooxml.descendants(doc.body(), "p");
            if (ps.isEmpty()) {
                Element p = doc.body().getOwnerDocument().createElementNS(Ooxml.W, "w:p");
                doc.body().insertBefore(p, Ooxml.child(doc.body(), "sectPr"));
                ps.add(p);
            }
            parent = ps.get(ps.size() - 1);
            ref = null;
        }
        Element format = ref != null && Ooxml.isW(ref, "r") ? ref : null;
        org.w3c.dom.Document d = parent.getOwnerDocument();
        String code = fieldCode.trim();
        String result = "";
        if (FieldType.fromCode(code) == FieldType.FIELD_MERGE_FIELD) {
            Fields.FieldInfo probe = new Fields.FieldInfo();
            probe.code.append(code);
            result = "\u00ab" + probe.mergeName() + "\u00bb";
        }
        Element resultRun = Ooxml.newRun(d, format);
        Ooxml.setRunText(resultRun, result);
        Element[] runs = new Element[] {
            Ooxml.fieldCharRun(d, format, "begin"),
            Ooxml.instrRun(d, format, " " + code + " "),
            Ooxml.fieldCharRun(d, format, "separate"),
            resultRun,
            Ooxml.fieldCharRun(d, format, "end") };
        for (Element r : runs) {
            parent.insertBefore(r, ref);
        }
    }

    public void insertField(Object fieldCode) {
        insertField(String.valueOf(fieldCode));
    }
}
