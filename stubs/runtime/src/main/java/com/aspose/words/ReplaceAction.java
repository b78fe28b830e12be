// Replacement for the document library's com.aspose.words.ReplaceAction: the members this application calls.
package com.aspose.words;

public final class ReplaceAction {
    private ReplaceAction() {
    }

    public static final int REPLACE = 0;
    public static final int SKIP = 1;
    public static final int STOP = 2;
}
