// Replacement for the document library's com.aspose.words.FieldStart: the members this application calls.
package com.aspose.words;

import org.w3c.dom.Element;

/** The start character of a field. */
public class FieldStart extends Node {
    FieldStart(Document doc, Element el) {
        super(doc, el);
    }

    @Override
    public int getNodeType() {
        return NodeType.FIELD_START;
    }

    /** The type named by the field code (see {@link FieldType}). */
    public int getFieldType() {
        return FieldType.fromCode(Fields.code(el));
    }
}
