// Replacement for the document library's com.aspose.words.Document: the members this application calls, on Apache POI (XWPF).
package com.aspose.words;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.w3c.dom.Element;

import com.aspose.pdf.kit.TextPdfWriter;

/** A Word (.docx) document. */
public class Document extends CompositeNode {
    private final XWPFDocument xdoc;

    public Document(String fileName) throws Exception {
        this(read(fileName));
    }

    public Document(InputStream stream) throws Exception {
        this(new XWPFDocument(stream));
    }

    private Document(XWPFDocument xdoc) {
        super(null, (Element) xdoc.getDocument().getBody().getDomNode());
        this.xdoc = xdoc;
        normalize();
    }

    private static XWPFDocument read(String fileName) throws IOException {
        try (InputStream in = new FileInputStream(fileName)) {
            return new XWPFDocument(in);
        }
    }

    XWPFDocument xwpf() {
        return xdoc;
    }

    Element body() {
        return el;
    }

    @Override
    public Document getDocument() {
        return this;
    }

    /** Spelling marks go, and simple fields become complex ones, as the document model holds them. */
    private void normalize() {
        for (Element e : Ooxml.descendants(el, "proofErr")) {
            e.getParentNode().removeChild(e);
        }
        for (Element fs : Ooxml.descendants(el, "fldSimple")) {
            org.w3c.dom.Document d = fs.getOwnerDocument();
            String instr = fs.getAttributeNS(Ooxml.W, "instr");
            List<Element> content = Ooxml.childElements(fs);
            Element format = content.isEmpty() ? null : content.get(0);
            org.w3c.dom.Node parent = fs.getParentNode();
            parent.insertBefore(Ooxml.fieldCharRun(d, format, "begin"), fs);
            parent.insertBefore(Ooxml.instrRun(d, format, instr), fs);
            parent.insertBefore(Ooxml.fieldCharRun(d, format, "separate"), fs);
            for (Element c : content) {
                parent.insertBefore(c, fs);
            }
            parent.insertBefore(Ooxml.fieldCharRun(d, format, "end"), fs);
            parent.removeChild(fs);
        }
    }

    // ------------------------------------------------------------------ tree

    @Override
    public Range getRange() {
        return new Range(this, el);
    }

    @Override
    public NodeCollection getChildNodes(int nodeType, boolean isDeep) {
        return NodeCollection.of(this, el, nodeType, isDeep);
    }

    public MailMerge getMailMerge() {
        return new MailMerge(this);
    }

    /** A full, independent copy. */
    public Document deepClone() {
        try {
            return new Document(new ByteArrayInputStream(toDocx()));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot copy the document: " + e.getMessage(), e);
        }
    }

    @Override
    public Node deepClone(boolean isCloneChildren) {
        // The argument is ignored and children are always copied, whereas Aspose.Words copies only
        // the node itself when it is false.
        return deepClone();
    }

    // ------------------------------------------------------------------ save

    private byte[] toDocx() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        xdoc.write(out);
        return out.toByteArray();
    }

    /** Saves as PDF when the name ends in .pdf, otherwise as .docx. */
    public void save(String fileName) throws Exception {
        try (OutputStream out = new FileOutputStream(fileName)) {
            if (fileName.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                writePdf(out);
            } else {
                // Any other extension gives .docx here, whereas Aspose.Words picks the format from
                // the extension, such as .doc or .rtf.
                out.write(toDocx());
            }
        }
    }

    public void save(OutputStream stream, PdfSaveOptions options) throws Exception {
        // The options are ignored here, unlike Aspose.Words.
        writePdf(stream);
    }

    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat == SaveFormat.PDF) {
            writePdf(stream);
        } else {
            // Every format but PDF is written as .docx.
            stream.write(toDocx());
        }
    }

    /** The visible text of paragraphs and tables as a PDF (layout, fonts and images are not reproduced). */
    private void writePdf(OutputStream out) throws IOException {
        TextPdfWriter w = new TextPdfWriter(false);
        for (Element block : Ooxml.childElements(el)) {
            writeBlock(w, block);
        }
        w.save(out);
    }

    private static void writeBlock(TextPdfWriter w, Element block) throws IOException {
        if (Ooxml.isW(block, "p")) {
            w.paragraph(Ooxml.displayText(block));
        } else if (Ooxml.isW(block, "tbl")) {
            List<List<String>> rows = new ArrayList<List<String>>();
            for (Element tr : Ooxml.childElements(block)) {
                if (!Ooxml.isW(tr, "tr")) {
                    continue;
                }
                List<String> cells = new ArrayList<String>();
                for (Element tc : Ooxml.childElements(tr)) {
                    if (!Ooxml.isW(tc, "tc")) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (Element p : Ooxml.descendants(tc, "p")) {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append(Ooxml.displayText(p));
                    }
                    cells.add(sb.toString());
                }
                rows.add(cells);
            }
            w.table(rows);
        } else if (Ooxml.isW(block, "sdt")) {
            Element content = Ooxml.child(block, "sdtContent");
            if (content != null) {
                for (Element c : Ooxml.childElements(content)) {
                    writeBlock(w, c);
                }
            }
        }
    }
}
