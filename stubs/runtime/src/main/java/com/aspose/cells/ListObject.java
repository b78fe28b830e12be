// Replacement for the spreadsheet library's com.aspose.cells.ListObject (a worksheet table): the members this application calls.
package com.aspose.cells;

import org.apache.poi.xssf.usermodel.XSSFTable;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleInfo;

/** A table on a worksheet. Style numbers: 0-20 Light1-21, 21-48 Medium1-28, 49-59 Dark1-11, 60 none/custom. */
public class ListObject {
    final XSSFTable table;

    ListObject(XSSFTable table) {
        this.table = table;
    }

    public int getStartRow() {
        return table.getStartRowIndex();
    }

    public int getEndRow() {
        return table.getEndRowIndex();
    }

    public int getStartColumn() {
        return table.getStartColIndex();
    }

    public int getEndColumn() {
        return table.getEndColIndex();
    }

    public int getTableStyleType() {
        CTTableStyleInfo info = table.getCTTable().getTableStyleInfo();
        String name = info == null ? null : info.getName();
        if (name == null) {
            return 60;
        }
        try {
            if (name.startsWith("TableStyleLight")) {
                return Integer.parseInt(name.substring(15)) - 1;
            }
            if (name.startsWith("TableStyleMedium")) {
                return 20 + Integer.parseInt(name.substring(16));
            }
            if (name.startsWith("TableStyleDark")) {
                return 48 + Integer.parseInt(name.substring(14));
            }
        } catch (NumberFormatException e) {
            return 60;
        }
        return 60;
    }

    public void setTableStyleType(int value) {
        String name;
        if (value >= 0 && value <= 20) {
            name = "TableStyleLight" + (value + 1);
        } else if (value >= 21 && value <= 48) {
            name = "TableStyleMedium" + (value - 20);
        } else if (value >= 49 && value <= 59) {
            name = "TableStyleDark" + (value - 48);
        } else {
            name = null;
        }
        CTTableStyleInfo info = table.getCTTable().getTableStyleInfo();
        if (name == null) {
            if (info != null) {
                table.getCTTable().unsetTableStyleInfo();
            }
            return;
        }
        if (info == null) {
            info = table.getCTTable().addNewTableStyleInfo();
            info.setShowRowStripes(true);
        }
        info.setName(name);
    }
}
