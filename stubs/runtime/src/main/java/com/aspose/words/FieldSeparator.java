// Replacement for the document library's com.aspose.words.FieldSeparator: the separator character of a field.
package com.aspose.words;

import org.w3c.dom.Element;

public class FieldSeparator extends Node {
    FieldSeparator(Document doc, Element el) {
        super(doc, el);
    }

    @Override
    public int getNodeType() {
        return NodeType.FIELD_SEPARATOR;
    }
}
