// Replacement for the document library's com.aspose.words.FieldEnd: the end character of a field.
package com.aspose.words;

import org.w3c.dom.Element;

public class FieldEnd extends Node {
    FieldEnd(Document doc, Element el) {
        super(doc, el);
    }

    @Override
    public int getNodeType() {
        return NodeType.FIELD_END;
    }
}
