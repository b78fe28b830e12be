// Replacement for the document library's com.aspose.words.NodeType: the members this application calls.
package com.aspose.words;

public final class NodeType {
    private NodeType() {
    }

    public static final int ANY = 0;
    public static final int PARAGRAPH = 8;
    public static final int FIELD_START = 16;
    public static final int FIELD_SEPARATOR = 17;
    public static final int FIELD_END = 18;
    public static final int RUN = 21;
}
