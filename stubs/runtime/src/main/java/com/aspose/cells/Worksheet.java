// Replacement for the spreadsheet library's com.aspose.cells.Worksheet: the members this application calls.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFSheet;

public class Worksheet {
    final Workbook book;
    final XSSFSheet sheet;

    Worksheet(Workbook book, XSSFSheet sheet) {
        this.book = book;
        this.sheet = sheet;
    }

    public Cells getCells() {
        return new Cells(this);
    }

    /** The sheet's position in the workbook, from 0. */
    public int getIndex() {
        return book.wb.getSheetIndex(sheet);
    }

    public String getName() {
        return sheet.getSheetName();
    }

    public ListObjectCollection getListObjects() {
        return new ListObjectCollection(this);
    }

    public PictureCollection getPictures() {
        return new PictureCollection(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Worksheet && ((Worksheet) o).sheet == sheet;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(sheet);
    }
}
