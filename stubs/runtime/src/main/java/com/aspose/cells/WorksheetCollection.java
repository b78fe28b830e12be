// Replacement for the spreadsheet library's com.aspose.cells.WorksheetCollection: the members this application calls.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorksheetCollection implements Iterable<Worksheet> {
    private final Workbook book;

    WorksheetCollection(Workbook book) {
        this.book = book;
    }

    public int getCount() {
        return book.wb.getNumberOfSheets();
    }

    public Worksheet get(int index) {
        return new Worksheet(book, book.wb.getSheetAt(index));
    }

    public Worksheet get(String name) {
        return book.wb.getSheet(name) == null ? null : new Worksheet(book, book.wb.getSheet(name));
    }

    @Override
    public Iterator<Worksheet> iterator() {
        List<Worksheet> l = new ArrayList<Worksheet>();
        for (int i = 0; i < getCount(); i++) {
            l.add(get(i));
        }
        return l.iterator();
    }
}
