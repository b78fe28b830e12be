// Replacement for the spreadsheet library's com.aspose.cells.ListObjectCollection: the members this application calls.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFTable;

/** The tables of a worksheet. */
public class ListObjectCollection implements Iterable<ListObject> {
    private final Worksheet ws;

    ListObjectCollection(Worksheet ws) {
        this.ws = ws;
    }

    private List<XSSFTable> tables() {
        return ws.sheet.getTables();
    }

    public int getCount() {
        return tables().size();
    }

    public ListObject get(int index) {
        return new ListObject(tables().get(index));
    }

    @Override
    public Iterator<ListObject> iterator() {
        List<ListObject> l = new ArrayList<ListObject>();
        for (XSSFTable t : tables()) {
            l.add(new ListObject(t));
        }
        return l.iterator();
    }

    public void removeAt(int index) {
        ws.sheet.removeTable(tables().get(index));
    }

    /** Adds a table over the area; its index is returned. Header cells are filled when empty. */
    public int add(int startRow, int startColumn, int endRow, int endColumn, boolean hasHeaders) {
        if (hasHeaders) {
            XSSFRow header = ws.sheet.getRow(startRow);
            if (header == null) {
                header = ws.sheet.createRow(startRow);
            }
            for (int c = startColumn; c <= endColumn; c++) {
                if (header.getCell(c) == null || header.getCell(c).toString().isEmpty()) {
                    header.createCell(c).setCellValue("Column" + (c - startColumn + 1));
                }
            }
        }
        AreaReference area = new AreaReference(new CellReference(startRow, startColumn), new CellReference(endRow, endColumn),
                SpreadsheetVersion.EXCEL2007);
        XSSFTable t = ws.sheet.createTable(area);
        t.getCTTable().setHeaderRowCount(hasHeaders ? 1 : 0);
        return tables().indexOf(t);
    }
}
