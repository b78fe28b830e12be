// Replacement for the spreadsheet library's com.aspose.cells.SaveFormat: the members this application calls.
package com.aspose.cells;

public final class SaveFormat {
    private SaveFormat() {
    }

    public static final int XLSX = 6;
    public static final int PDF = 13;
}
