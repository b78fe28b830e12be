// Replacement for the document library's com.aspose.words.Run (a run of text with one formatting): the members this application calls.
package com.aspose.words;

import org.w3c.dom.Element;

public class Run extends Node {
    Run(Document doc, Element el) {
        super(doc, el);
    }

    @Override
    public int getNodeType() {
        return NodeType.RUN;
    }

    @Override
    public String getText() {
        return Ooxml.text(el);
    }

    /** Replaces the run's text, keeping its formatting. */
    public void setText(String value) {
        Ooxml.setRunText(el, value == null ? "" : value);
    }
}
