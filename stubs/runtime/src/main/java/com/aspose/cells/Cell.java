// Replacement for the spreadsheet library's com.aspose.cells.Cell: the members this application calls.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;

/** One cell, addressed by row and column (both from 0). */
public class Cell {
    private final Worksheet sheet;
    private final int row;
    private final int column;

    Cell(Worksheet sheet, int row, int column) {
        this.sheet = sheet;
        this.row = row;
        this.column = column;
    }

    private XSSFCell poi(boolean create) {
        XSSFRow r = sheet.sheet.getRow(row);
        if (r == null) {
            if (!create) {
                return null;
            }
            r = sheet.sheet.createRow(row);
        }
        XSSFCell c = r.getCell(column);
        if (c == null && create) {
            c = r.createCell(column);
        }
        return c;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** The A1-style name. */
    public String getName() {
        return new CellReference(row, column).formatAsString();
    }

    public Worksheet getWorksheet() {
        return sheet;
    }

    /** The value: String, Double, Boolean or java.util.Date; null for an empty cell. */
    public Object getValue() {
        XSSFCell c = poi(false);
        if (c == null) {
            return null;
        }
        CellType t = c.getCellType() == CellType.FORMULA ? c.getCachedFormulaResultType() : c.getCellType();
        switch (t) {
            case STRING:
                return c.getStringCellValue();
            case NUMERIC:
                return DateUtil.isCellDateFormatted(c) ? (Object) c.getDateCellValue() : (Object) c.getNumericCellValue();
            case BOOLEAN:
                return c.getBooleanCellValue();
            case ERROR:
                return c.getErrorCellString();
            default:
                return null;
        }
    }

    /** The value as displayed ("" for an empty cell). */
    public String getStringValue() {
        XSSFCell c = poi(false);
        // Without an evaluator, a formula cell gives its formula text, not the displayed result
        // the library returns.
        return c == null ? "" : new DataFormatter().formatCellValue(c);
    }

    /** Puts text; with isConverted, numeric and boolean text becomes a number or boolean. */
    public void putValue(String value, boolean isConverted) {
        XSSFCell c = poi(true);
        if (value == null) {
            c.setBlank();
            return;
        }
        // Date text stays text, unlike the library's conversion.
        if (isConverted) {
            String v = value.trim();
            if (!v.isEmpty() && v.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
                c.setCellValue(Double.parseDouble(v));
                return;
            }
            if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false")) {
                c.setCellValue(Boolean.parseBoolean(v));
                return;
            }
        }
        c.setCellValue(value);
    }

    public void putValue(String value) {
        putValue(value, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Cell && ((Cell) o).sheet.equals(sheet) && ((Cell) o).row == row && ((Cell) o).column == column;
    }

    @Override
    public int hashCode() {
        return row * 16411 + column;
    }
}
