// Replacement for the document library's com.aspose.words.SaveFormat: the members this application calls.
package com.aspose.words;

public final class SaveFormat {
    private SaveFormat() {
    }

    public static final int UNKNOWN = 0;
    public static final int DOCX = 20;
    public static final int PDF = 40;
}
