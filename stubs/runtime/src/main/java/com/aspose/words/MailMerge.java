// Replacement for the document library's com.aspose.words.MailMerge: the members this application calls.
package com.aspose.words;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.w3c.dom.Element;

/**
 * Fills MERGEFIELD fields from a data source. Fields "TableStart:X" and "TableEnd:X" mark a region
 * that is repeated for each record of the source named X (whole table rows when the marks are in
 * one table). Fields named "Image:X" take a picture from the bytes of column X.
 */
public class MailMerge {
    private static final String TABLE_START = "TableStart:";
    private static final String TABLE_END = "TableEnd:";
    private static final String IMAGE = "Image:";

    private final Document doc;

    MailMerge(Document doc) {
        this.doc = doc;
    }

    /** Merges the first record into the fields outside regions. */
    public void execute(IMailMergeDataSource dataSource) throws Exception {
        // Only the first record is merged, whereas Aspose.Words repeats the document for every
        // record.
        if (!dataSource.moveNext()) {
            return;
        }
        int depth = 0;
        for (Fields.FieldInfo f : Fields.in(doc.body())) {
            if (!f.isMergeField()) {
                continue;
            }
            String name = f.mergeName();
            if (name.startsWith(TABLE_START)) {
                depth++;
                continue;
            }
            if (name.startsWith(TABLE_END)) {
                depth = Math.max(0, depth - 1);
                continue;
            }
            if (depth == 0) {
                mergeField(f, dataSource);
            }
        }
    }

    /** Repeats the region named by the source's table name once per record. */
    public void executeWithRegions(IMailMergeDataSource dataSource) throws Exception {
        String table = dataSource.getTableName();
        while (true) {
            Fields.FieldInfo start = null;
            Fields.FieldInfo end = null;
            for (Fields.FieldInfo f : Fields.in(doc.body())) {
                if (!f.isMergeField()) {
                    continue;
                }
                String n = f.mergeName();
                if (start == null && n.equalsIgnoreCase(TABLE_START + table)) {
                    start = f;
                } else if (start != null && n.equalsIgnoreCase(TABLE_END + table)) {
                    end = f;
                    break;
                }
            }
            if (start == null || end == null) {
                return;
            }
            List<org.w3c.dom.Node> region = region(start.start, end.start);
            org.w3c.dom.Node anchor = region.get(0);
            org.w3c.dom.Node parent = anchor.getParentNode();
            while (dataSource.moveNext()) {
                List<org.w3c.dom.Node> copies = new ArrayList<org.w3c.dom.Node>();
                for (org.w3c.dom.Node n : region) {
                    org.w3c.dom.Node c = n.cloneNode(true);
                    parent.insertBefore(c, anchor);
                    copies.add(c);
                }
                for (org.w3c.dom.Node c : copies) {
                    if (c instanceof Element) {
                        for (Fields.FieldInfo f : Fields.in((Element) c)) {
                            if (!f.isMergeField()) {
                                continue;
                            }
                            String n = f.mergeName();
                            // getChildDataSource is never called: nested region marks stay and
                            // their fields are merged from this source, whereas Aspose.Words takes
                            // a child source for them.
                            if (n.equalsIgnoreCase(TABLE_START + table) || n.equalsIgnoreCase(TABLE_END + table)) {
                                Fields.remove(f);
                            } else if (!n.startsWith(TABLE_START) && !n.startsWith(TABLE_END)) {
                                mergeField(f, dataSource);
                            }
                        }
                    }
                }
            }
            for (org.w3c.dom.Node n : region) {
                if (n.getParentNode() != null) {
                    n.getParentNode().removeChild(n);
                }
            }
        }
    }

    /** Removes the merge fields left in the document. */
    public void deleteFields() throws Exception {
        for (Fields.FieldInfo f : Fields.in(doc.body())) {
            if (f.isMergeField() && f.start.getParentNode() != null) {
                Fields.remove(f);
            }
        }
    }

    /** The nodes to repeat: table rows, paragraphs or runs from the start mark to the end mark. */
    private static List<org.w3c.dom.Node> region(Element startRun, Element endRun) {
        List<org.w3c.dom.Node> startChain = new ArrayList<org.w3c.dom.Node>();
        for (org.w3c.dom.Node n = startRun; n != null; n = n.getParentNode()) {
            startChain.add(n);
        }
        org.w3c.dom.Node common = null;
        org.w3c.dom.Node endChild = endRun;
        for (org.w3c.dom.Node n = endRun; n != null; n = n.getParentNode()) {
            if (startChain.contains(n)) {
                common = n;
                break;
            }
            endChild = n;
        }
        List<org.w3c.dom.Node> out = new ArrayList<org.w3c.dom.Node>();
        if (common == null) {
            return out;
        }
        if (Ooxml.isW(common, "tr")) {
            out.add(common);
            return out;
        }
        org.w3c.dom.Node startChild = startChain.get(Math.max(0, startChain.indexOf(common) - 1));
        if (common == startRun) {
            out.add(startRun);
            return out;
        }
        for (org.w3c.dom.Node n = startChild; n != null; n = n.getNextSibling()) {
            out.add(n);
            if (n == endChild) {
                break;
            }
        }
        return out;
    }

    private void mergeField(Fields.FieldInfo f, IMailMergeDataSource ds) throws Exception {
        String name = f.mergeName();
        boolean image = name.startsWith(IMAGE);
        String column = image ? name.substring(IMAGE.length()) : name;
        Object[] value = new Object[1];
        if (!ds.getValue(column, value)) {
            return;
        }
        if (image) {
            // Only a non-empty byte array gives a picture; Aspose.Words also accepts an image
            // stream.
            if (value[0] instanceof byte[] && ((byte[]) value[0]).length > 0) {
                insertPicture(f.start, (byte[]) value[0]);
            }
            Fields.remove(f);
            return;
        }
        Fields.replaceWithText(f, value[0] == null ? "" : value[0].toString());
    }

    /** Adds the picture in a new run right before the element. */
    private void insertPicture(Element before, byte[] data) throws Exception {
        java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        if (img == null) {
            return;
        }
        int type = pictureType(data);
        XWPFParagraph tmp = doc.xwpf().createParagraph();
        try {
            XWPFRun run = tmp.createRun();
            int emuPerPixel = 9525;
            run.addPicture(new ByteArrayInputStream(data), type, "image", img.getWidth() * emuPerPixel, img.getHeight() * emuPerPixel);
            org.w3c.dom.Node r = run.getCTR().getDomNode();
            before.getParentNode().insertBefore(r, before);
        } finally {
            doc.xwpf().removeBodyElement(doc.xwpf().getPosOfParagraph(tmp));
        }
    }

    private static int pictureType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') {
            return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG;
        }
        if (d.length > 2 && d[0] == 'G' && d[1] == 'I') {
            return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_GIF;
        }
        if (d.length > 2 && d[0] == 'B' && d[1] == 'M') {
            return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_BMP;
        }
        return org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_JPEG;
    }
}
