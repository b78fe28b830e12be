// Replacement for the spreadsheet library's com.aspose.cells.PdfSaveOptions: the members this application calls.
package com.aspose.cells;

public class PdfSaveOptions {
    private int compliance;

    public PdfSaveOptions() {
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int value) {
        compliance = value;
    }
}
