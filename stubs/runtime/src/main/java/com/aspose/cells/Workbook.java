// Replacement for the spreadsheet library's com.aspose.cells.Workbook: the members this application calls, on Apache POI (XSSF).
package com.aspose.cells;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.aspose.pdf.kit.TextPdfWriter;

/** An Excel (.xlsx) workbook. */
public class Workbook {
    final XSSFWorkbook wb;

    public Workbook(InputStream stream) throws Exception {
        // Only .xlsx input opens, since XSSF reads OOXML alone; the library also opens .xls and
        // other formats.
        this.wb = new XSSFWorkbook(stream);
    }

    public Workbook(String fileName) throws Exception {
        try (InputStream in = new FileInputStream(fileName)) {
            this.wb = new XSSFWorkbook(in);
        }
    }

    public WorksheetCollection getWorksheets() {
        return new WorksheetCollection(this);
    }

    /** Recalculates every formula. */
    public void calculateFormula() {
        wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
    }

    /** Saves as PDF when the name ends in .pdf, otherwise as .xlsx. */
    public void save(String fileName) throws Exception {
        try (OutputStream out = new FileOutputStream(fileName)) {
            if (fileName.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                writePdf(out);
            } else {
                wb.write(out);
            }
        }
    }

    /**
     * The options are not read, so compliance has no effect here, unlike the library.
     */
    public void save(OutputStream stream, PdfSaveOptions options) throws Exception {
        writePdf(stream);
    }

    public void save(OutputStream stream, int saveFormat) throws Exception {
        if (saveFormat == SaveFormat.PDF) {
            writePdf(stream);
        } else {
            wb.write(stream);
        }
    }

    /** The cell texts of each sheet (as displayed) as a table per sheet. */
    private void writePdf(OutputStream out) throws IOException {
        TextPdfWriter w = new TextPdfWriter(true);
        DataFormatter fmt = new DataFormatter();
        FormulaEvaluator ev = wb.getCreationHelper().createFormulaEvaluator();
        for (int s = 0; s < wb.getNumberOfSheets(); s++) {
            XSSFSheet sheet = wb.getSheetAt(s);
            List<List<String>> rows = new ArrayList<List<String>>();
            int maxCol = 0;
            for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
                XSSFRow row = sheet.getRow(r);
                List<String> cells = new ArrayList<String>();
                if (row != null) {
                    for (int c = 0; c < row.getLastCellNum(); c++) {
                        cells.add(row.getCell(c) == null ? "" : fmt.formatCellValue(row.getCell(c), ev));
                    }
                }
                while (!cells.isEmpty() && cells.get(cells.size() - 1).isEmpty()) {
                    cells.remove(cells.size() - 1);
                }
                maxCol = Math.max(maxCol, cells.size());
                rows.add(cells);
            }
            while (!rows.isEmpty() && rows.get(rows.size() - 1).isEmpty()) {
                rows.remove(rows.size() - 1);
            }
            if (maxCol == 0) {
                continue;
            }
            w.paragraph(sheet.getSheetName());
            w.table(rows);
        }
        w.save(out);
    }
}
