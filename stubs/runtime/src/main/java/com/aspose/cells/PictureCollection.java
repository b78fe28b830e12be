// Replacement for the spreadsheet library's com.aspose.cells.PictureCollection: the members this application calls.
package com.aspose.cells;

import java.io.InputStream;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** The pictures of a worksheet. */
public class PictureCollection {
    private final Worksheet ws;

    PictureCollection(Worksheet ws) {
        this.ws = ws;
    }

    /** Adds the picture with its top-left corner at the cell, in its own size; returns its index. */
    public int add(int upperLeftRow, int upperLeftColumn, InputStream stream) throws Exception {
        byte[] data = IOUtils.toByteArray(stream);
        int type = XSSFWorkbook.PICTURE_TYPE_JPEG;
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            type = XSSFWorkbook.PICTURE_TYPE_PNG;
        } else if (data.length > 2 && data[0] == 'G' && data[1] == 'I') {
            type = XSSFWorkbook.PICTURE_TYPE_GIF;
        } else if (data.length > 2 && data[0] == 'B' && data[1] == 'M') {
            type = XSSFWorkbook.PICTURE_TYPE_BMP;
        }
        int idx = ws.book.wb.addPicture(data, type);
        XSSFDrawing drawing = ws.sheet.createDrawingPatriarch();
        ClientAnchor anchor = ws.book.wb.getCreationHelper().createClientAnchor();
        anchor.setRow1(upperLeftRow);
        anchor.setCol1(upperLeftColumn);
        XSSFPicture pic = drawing.createPicture(anchor, idx);
        pic.resize();
        return drawing.getShapes().size() - 1;
    }
}
