// Helper of the document-library replacements: lays out plain text blocks and simple tables as a PDF with PDFBox.
package com.aspose.pdf.kit;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Writes paragraphs (word-wrapped) and tables (equal columns, wrapped cells, grid lines) onto A4
 * pages. It renders text content only; layout, fonts and images of the source are not reproduced.
 */
public class TextPdfWriter {
    private static final float MARGIN = 50f;
    private static final float FONT_SIZE = 10f;
    private static final float LEADING = 13f;
    private static final float CELL_PAD = 3f;

    private final PDDocument doc = new PDDocument();
    private final PDFont font;
    private final boolean unicode;
    private PDPage page;
    private PDPageContentStream cs;
    private float y;
    private final PDRectangle size;

    public TextPdfWriter(boolean landscape) throws IOException {
        size = landscape ? new PDRectangle(PDRectangle.A4.getHeight(), PDRectangle.A4.getWidth()) : PDRectangle.A4;
        File ttf = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        if (ttf.isFile()) {
            font = PDType0Font.load(doc, ttf);
            unicode = true;
        } else {
            font = PDType1Font.HELVETICA;
            unicode = false;
        }
    }

    private float width() {
        return size.getWidth() - 2 * MARGIN;
    }

    private void newPage() throws IOException {
        if (cs != null) {
            cs.close();
        }
        page = new PDPage(size);
        doc.addPage(page);
        cs = new PDPageContentStream(doc, page);
        y = size.getHeight() - MARGIN;
    }

    private void ensure(float height) throws IOException {
        if (cs == null || y - height < MARGIN) {
            newPage();
        }
    }

    private String clean(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\t') {
                sb.append("    ");
            } else if (c < 32) {
                continue;
            } else if (unicode) {
                sb.append(c);
            } else {
                sb.append(c < 256 ? c : '?');
            }
        }
        String r = sb.toString();
        if (unicode) {
            StringBuilder ok = new StringBuilder();
            for (int i = 0; i < r.length(); ) {
                int cp = r.codePointAt(i);
                String ch = new String(Character.toChars(cp));
                try {
                    font.encode(ch);
                    ok.append(ch);
                } catch (IOException | IllegalArgumentException e) {
                    ok.append('?');
                }
                i += Character.charCount(cp);
            }
            r = ok.toString();
        }
        return r;
    }

    private float textWidth(String s) throws IOException {
        return font.getStringWidth(s) / 1000f * FONT_SIZE;
    }

    /** Splits the text into lines no wider than the width (line breaks in the text are kept). */
    private List<String> wrap(String text, float maxWidth) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (String para : text.split("\r\n|\r|\n|\u000b", -1)) {
            String p = clean(para);
            if (p.isEmpty()) {
                lines.add("");
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : p.split(" ", -1)) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (textWidth(candidate) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                String w = word;
                while (textWidth(w) > maxWidth && w.length() > 1) {
                    int n = w.length() - 1;
                    while (n > 1 && textWidth(w.substring(0, n)) > maxWidth) {
                        n--;
                    }
                    lines.add(w.substring(0, n));
                    w = w.substring(n);
                }
                line.append(w);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private void drawText(String s, float x, float baseline) throws IOException {
        if (s.isEmpty()) {
            return;
        }
        cs.beginText();
        cs.setFont(font, FONT_SIZE);
        cs.newLineAtOffset(x, baseline);
        cs.showText(s);
        cs.endText();
    }

    /** A paragraph of text. */
    public void paragraph(String text) throws IOException {
        for (String line : wrap(text, width())) {
            ensure(LEADING);
            y -= LEADING;
            drawText(line, MARGIN, y + 3);
        }
        y -= 4;
    }

    /** A table: rows of cell texts, equal column widths. */
    public void table(List<List<String>> rows) throws IOException {
        int cols = 0;
        for (List<String> r : rows) {
            cols = Math.max(cols, r.size());
        }
        if (cols == 0) {
            return;
        }
        float colWidth = width() / cols;
        for (List<String> r : rows) {
            List<List<String>> cellLines = new ArrayList<List<String>>();
            int maxLines = 1;
            for (int c = 0; c < cols; c++) {
                String t = c < r.size() && r.get(c) != null ? r.get(c) : "";
                List<String> ls = wrap(t, colWidth - 2 * CELL_PAD);
                cellLines.add(ls);
                maxLines = Math.max(maxLines, ls.size());
            }
            float rowHeight = maxLines * LEADING + 2 * CELL_PAD;
            ensure(Math.min(rowHeight, size.getHeight() - 2 * MARGIN));
            float top = y;
            for (int c = 0; c < cols; c++) {
                float x = MARGIN + c * colWidth;
                float ly = top - CELL_PAD;
                for (String l : cellLines.get(c)) {
                    ly -= LEADING;
                    if (ly < MARGIN) {
                        break;
                    }
                    drawText(l, x + CELL_PAD, ly + 3);
                }
                cs.addRect(x, Math.max(MARGIN, top - rowHeight), colWidth, Math.min(rowHeight, top - MARGIN));
            }
            cs.stroke();
            y = top - rowHeight;
        }
        y -= 4;
    }

    /** Writes the PDF (at least one page) and closes the writer. */
    public void save(OutputStream out) throws IOException {
        if (cs == null) {
            newPage();
        }
        cs.close();
        doc.save(out);
        doc.close();
    }
}
