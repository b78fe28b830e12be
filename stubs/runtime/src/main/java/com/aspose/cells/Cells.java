// Replacement for the spreadsheet library's com.aspose.cells.Cells: the members this application calls.
package com.aspose.cells;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.CellCopyPolicy;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/** The cells of one worksheet. */
public class Cells {
    private final Worksheet ws;

    Cells(Worksheet ws) {
        this.ws = ws;
    }

    private XSSFSheet sheet() {
        return ws.sheet;
    }

    public Cell get(String name) {
        CellReference ref = new CellReference(name);
        return new Cell(ws, ref.getRow(), ref.getCol());
    }

    public Cell get(int row, int column) {
        return new Cell(ws, row, column);
    }

    /**
     * The next cell after {@code previous} (row by row; from the start when null) whose text
     * matches: as a regular expression with RegexKey, else as text, anywhere in the cell or as
     * its whole content depending on the look-at type. Null when there is none.
     */
    public Cell find(String what, Cell previous, FindOptions options) {
        // Look-in type and search direction are not read: the search always runs forward from
        // previous, whereas the library honours both.
        Pattern p = options != null && options.getRegexKey() ? Pattern.compile(what) : null;
        int lookAt = options == null ? 0 : options.getLookAtType();
        int startRow = previous == null ? 0 : previous.getRow();
        int startCol = previous == null ? -1 : previous.getColumn();
        XSSFSheet s = sheet();
        for (int r = Math.max(startRow, s.getFirstRowNum()); r <= s.getLastRowNum(); r++) {
            XSSFRow row = s.getRow(r);
            if (row == null) {
                continue;
            }
            for (int c = 0; c < row.getLastCellNum(); c++) {
                if (r == startRow && c <= startCol) {
                    continue;
                }
                XSSFCell cell = row.getCell(c);
                if (cell == null) {
                    continue;
                }
                Cell candidate = new Cell(ws, r, c);
                Object v = candidate.getValue();
                if (v == null) {
                    continue;
                }
                String text = v instanceof String ? (String) v : candidate.getStringValue();
                if (matches(text, what, p, lookAt)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static boolean matches(String text, String what, Pattern p, int lookAt) {
        if (p != null) {
            Matcher m = p.matcher(text);
            return m.find();
        }
        switch (lookAt) {
            case 1: return text.startsWith(what);
            case 2: return text.endsWith(what);
            case 3: return text.equals(what);
            default: return text.contains(what);
        }
    }

    /** Inserts an empty row at the index, moving the rows below down. */
    public void insertRow(int rowIndex) {
        XSSFSheet s = sheet();
        if (rowIndex <= s.getLastRowNum()) {
            s.shiftRows(rowIndex, s.getLastRowNum(), 1, true, false);
        }
        s.createRow(rowIndex);
    }

    /** Deletes the row at the index, moving the rows below up. */
    public void deleteRow(int rowIndex) {
        XSSFSheet s = sheet();
        XSSFRow row = s.getRow(rowIndex);
        if (row != null) {
            s.removeRow(row);
        }
        if (rowIndex < s.getLastRowNum()) {
            s.shiftRows(rowIndex + 1, s.getLastRowNum(), -1, true, false);
        }
    }

    /** Copies a row (values, styles, formulas) of the source cells onto a row here. */
    public void copyRow(Cells source, int sourceRowIndex, int destinationRowIndex) {
        CellCopyPolicy policy = new CellCopyPolicy();
        XSSFRow src = source.sheet().getRow(sourceRowIndex);
        XSSFRow dst = sheet().getRow(destinationRowIndex);
        if (dst == null) {
            dst = sheet().createRow(destinationRowIndex);
        }
        if (src == null) {
            return;
        }
        dst.copyRowFrom(src, policy);
    }

    public int getMaxRow() {
        return sheet().getLastRowNum();
    }
}
