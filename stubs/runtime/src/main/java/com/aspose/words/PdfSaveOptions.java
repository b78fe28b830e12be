// Replacement for the document library's com.aspose.words.PdfSaveOptions: the members this application calls.
package com.aspose.words;

/** Options of a PDF save; the text renderer records them but lays out text only. */
public class PdfSaveOptions {
    private int compliance;
    private int jpegQuality = 95;
    private boolean useHighQualityRendering;

    public PdfSaveOptions() {
    }

    public int getCompliance() {
        return compliance;
    }

    public void setCompliance(int value) {
        compliance = value;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int value) {
        jpegQuality = value;
    }

    public boolean getUseHighQualityRendering() {
        return useHighQualityRendering;
    }

    public void setUseHighQualityRendering(boolean value) {
        useHighQualityRendering = value;
    }
}
