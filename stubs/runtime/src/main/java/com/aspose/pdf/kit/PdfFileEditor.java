// Replacement for the PDF library's com.aspose.pdf.kit.PdfFileEditor: the members this application calls, on PDFBox.
package com.aspose.pdf.kit;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;

/** Joins PDF documents with PDFBox. */
public class PdfFileEditor {
    public PdfFileEditor() {
    }

    /** Appends the documents in order and writes the result; true on success. */
    public boolean concatenate(InputStream[] inputs, OutputStream output) throws Exception {
        PDFMergerUtility merger = new PDFMergerUtility();
        for (InputStream in : inputs) {
            merger.addSource(in);
        }
        merger.setDestinationStream(output);
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        return true;
    }
}
