package PriroVan.documenttemplates.xlsx;

import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.bpm.documenttemplates.ByteValue;
import PriroVan.bpm.documenttemplates.IDocument;
import PriroVan.bpm.documenttemplates.IDocumentTemplateServer;
import PriroVan.bpm.documenttemplates.IValue;
import PriroVan.bpm.documenttemplates.ImageTag;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.StringValue;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.documenttemplates.TabledValue;
import PriroVan.bpm.documenttemplates.TabledValueRow;
import PriroVan.bpm.documenttemplates.xlsx.XlsxDocument;
import PriroVan.bpm.documenttemplates.xlsx.XlsxDocumentTemplate;

import com.aspose.cells.Cell;
import com.aspose.cells.FindOptions;
import com.aspose.cells.ListObject;
import com.aspose.cells.ListObjectCollection;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

public class XlsxDocumentTemplateServer extends XlsxDocumentTemplate implements IDocumentTemplateServer {

    private String templateName;
    private List<NamedTag> workbookTags = new ArrayList<NamedTag>();
    private String tmpFilePath;

    @Override
    public IDocument replaceTags(Map<NamedTag, IValue> tagWithValues) throws Exception {
        ifNotLoadRaiseException();
        ifNullRaiseException(tagWithValues);
        prepareDocument(tagWithValues);

        //load a new template to edit it
        Workbook newDocument = cloneWorkbook();

        replaceSimpleTags(newDocument, tagWithValues);
        replaceTabledTags(newDocument, tagWithValues);

        newDocument.calculateFormula();

        XlsxDocument newXlsxDocument = new XlsxDocument();
        newXlsxDocument.load(newDocument);

        return newXlsxDocument;
        
    }

    @Override
    public String getTemplateName() {
        return templateName;
    }

    @Override
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    private Workbook cloneWorkbook() throws Exception {            
        // The template is saved to a temp file only once and reused. A new file is written only if
        // the path is unset or the file has been deleted.
        if (tmpFilePath == null || !new File(tmpFilePath).exists()) {
            tmpFilePath = String.format("%s%s.xlsx", BAFileUtil.getTempDirectory(), UUID.randomUUID().toString());
            document.save(tmpFilePath);
        }

        // Each call loads a separate workbook from the saved file, so replacements never change
        // the loaded template document.
        return new Workbook(tmpFilePath);        
    }

    private void prepareDocument(Map<NamedTag, IValue> tagWithValues) throws Exception {
        // Template tags are found only on the first call and cached for all later replacements on
        // this instance.
        if (workbookTags.isEmpty()) {
            for (NamedTag tag : findTags()) {
                workbookTags.add(tag);
            }
        }

        //verify tags and set properties that are found into a template
        verifyTagsProperties(tagWithValues.keySet());
    }

    private void verifyTagsProperties(Collection<NamedTag> tags) {
        for (NamedTag tag : tags) {
            //fill all properties
            copyTagProperties(tag, workbookTags);
            if (tag instanceof TabledTag) {
                TabledTag tabledTag = (TabledTag) tag;
                verifyTagsProperties(Arrays.asList(tabledTag.getColumns()));
            }
        }
    }

    /**
     * The outer loop stops once a nested column matches, but the method still returns false then.
     * Only a top-level name match returns true.
     */
    private boolean copyTagProperties(NamedTag target, List<NamedTag> lookupTags) {
        for (NamedTag tag : lookupTags) {
            if (tag.getTagName().equals(target.getTagName())) {
                // The caller's tag properties (sheet, cell, start-cell, end-cell) are replaced
                // with the ones found in the template.
                target.getProperties().clear();
                target.getProperties().putAll(tag.getProperties());
                return true;
            }

            if (tag instanceof TabledTag) {
                TabledTag tabledTag = (TabledTag) tag;
                if (copyTagProperties(target, Arrays.asList(tabledTag.getColumns()))) {
                    break;
                }
            }
        }

        return false;
    }

    /**
     * Replace the simple tags, array simple tags is empty
     *
     * @param workbook Aspose workbook
     * @param tagWithValues TaggedValues to replace
     */
    private void replaceSimpleTags(Workbook workbook, Map<NamedTag, IValue> tagWithValues) throws Exception {
        Iterator iteraWorksheet = workbook.getWorksheets().iterator();        
        while (iteraWorksheet.hasNext()) {            
            Worksheet sheet = (Worksheet) iteraWorksheet.next();
            
            Iterator iteraTagsKey = tagWithValues.keySet().iterator();            
            while (iteraTagsKey.hasNext()) {
                NamedTag tagsKey = (NamedTag) iteraTagsKey.next();
                
                // The "sheet" property must already be set by prepareDocument. A tag with no
                // "sheet" property throws NullPointerException here.
                boolean validTag = tagsKey.getProperties().get("sheet").equals("" + sheet.getIndex())
                        && (tagsKey instanceof LiteralTag || tagsKey instanceof ImageTag);
                
                if (validTag) {
                    replaceTag(sheet, tagsKey, tagWithValues.get(tagsKey), 0, 0);
                }
            }
        }
    }

    /**
     * Replace a simple tag.
     *
     * @param sheet Worksheet pre prepared to be concedered in a replacing
     * @param nTag Tag to replace
     * @param tagValue Tag value to replace
     * @param rowSum Rows to sum in a particular tag row place.
     * @param columnSum Column to sum in a particular tag column place
     * @throws Exception
     */
    private void replaceTag(Worksheet sheet, NamedTag nTag, IValue tagValue, int rowSum, int columnSum) throws Exception {
        //cargo la celda en la que tengo el tag segun las coordenadas que traigo
        Cell cell = sheet.getCells().get(nTag.getProperties().get("cell"));

        //calculamos si en el caso anterior la tabla se expandio del tama?o original, para poder ubicar el tag con el tama?o actual 
        if (rowSum > 0 || columnSum > 0) {
            // Offsets are added to the stored cell position, so rows inserted above by a table can
            // be skipped without changing the tag's own "cell" property.
            cell = sheet.getCells().get(cell.getRow() + rowSum, cell.getColumn() + columnSum);
        }

        //cargo el tag a reemplazar, con la definicion de los delimitadores que se cargaron
        String lookupValue = String.format("%s(\\s)*%s(\\s)*%s",
                convertToRegexString(tagType.getOpenTag()), nTag.getTagName(),
                convertToRegexString(tagType.getCloseTag()));

        //remplazo en el lugar adecuado y dejo todo configurado para que se calculen los tama?os
        //de las columnas
        changeCellValue(cell, lookupValue, tagValue);
    }

    private Map<NamedTag, IValue> getTabledTagsInMap(Map<NamedTag, IValue> tagWithValues, String sheetIndex) {
        Map<NamedTag, IValue> tabledTagsMap = new HashMap<NamedTag, IValue>();

        Iterator iteraTagsKey = tagWithValues.keySet().iterator();        
        while (iteraTagsKey.hasNext()) {
            NamedTag tagsKey = (NamedTag) iteraTagsKey.next();
            boolean validTag = tagsKey.getProperties().get("sheet").equals(sheetIndex) && (tagsKey instanceof TabledTag);
            if (validTag) {
                 tabledTagsMap.put(tagsKey, tagWithValues.get(tagsKey));                
            }            
        }
        return tabledTagsMap;
    }

    /**
     * Replace the tabled tags.
     *
     * @param workbook
     * @param tagWithValues
     * @throws Exception
     */
    private void replaceTabledTags(Workbook workbook, Map<NamedTag, IValue> tagWithValues) throws Exception {
        //elimino todas las palabras reservadas foreach y End para evitar problemas con los tags
        removeReservedWords(workbook);

        Iterator iteraWorksheet = workbook.getWorksheets().iterator();        
        while (iteraWorksheet.hasNext()) {         
            Worksheet sheet = (Worksheet) iteraWorksheet.next();
            Map<NamedTag, IValue> tabledTagsMap = getTabledTagsInMap(tagWithValues, "" + sheet.getIndex());
                       
            Iterator iteraTagsKey = tabledTagsMap.keySet().iterator();
            while (iteraTagsKey.hasNext()) {
                NamedTag tagsKey = (NamedTag) iteraTagsKey.next();

                TabledTag tabledTag = (TabledTag) tagsKey;
                TabledValue tabledValue = (TabledValue) tabledTagsMap.get(tagsKey);

                //Variables usada para poder aumentar el tama?o del rango a modificar para cada renglon procesado en la tabla
                int rowsAdded = replaceTabledTag(sheet, tabledTag, tabledValue);

                // Tables below this one are moved down so later iterations find their template
                // rows. The map is a HashMap, so tables are not processed in a fixed order.
                fixCellPositionsByRowsAdded(tabledTagsMap, tabledTag, rowsAdded);
            }
        }
    }

    /**
     * Replace a table tag with his values.
     *
     * @param worksheet Aspose worksheet.
     * @param tag Tabled tag to replace.
     * @param value Tabled value to replace
     * @return Number of rows added.
     * @throws Exception
     */
    private int replaceTabledTag(Worksheet worksheet, TabledTag tag, TabledValue value) throws Exception {        
        int rowCount = 0;

        //cargo la celda inicial y final para saber el rango de celdas a modificar
        Cell startRowTemplate = worksheet.getCells().get(tag.getProperties().get("start-cell"));
        Cell finishRowTemplate = worksheet.getCells().get(tag.getProperties().get("end-cell"));

        int columnIndex;
        if (value.getRows().length > 0) {
            // Each value row inserts a copy of the template row above it, so the template row
            // keeps moving down one row. After 3 value rows it sits 3 rows below its start, and it
            // is then deleted.
            for (TabledValueRow row : value.getRows()) {                                
                // Insert an extra row at @Template row                
                worksheet.getCells().insertRow(startRowTemplate.getRow());
                // Copy row to @Template row                
                worksheet.getCells().copyRow(worksheet.getCells(), startRowTemplate.getRow(), startRowTemplate.getRow() - 1);
                
                for (columnIndex = 0; columnIndex < tag.getColumns().length; columnIndex++) {
                    NamedTag innerTag = tag.getColumns()[columnIndex];
                    //verifico que tipo de tag tengo
                    if (innerTag instanceof TabledTag) {
                        //cuando el tag es una tabla tengo que recursar y cargar los datos en la misma tabla 
                        //obviamente con los datos del value de las columnas que corresponden a una tabla
                        replaceTabledTag(worksheet, (TabledTag) innerTag, (TabledValue) row.getCells()[columnIndex]);
                    }

                    //reemplazo el simple tag que viene como columna de una tabla, siempre y cuando sea una tabla porque 
                    //puede venir vacio pero seria error
                    replaceTag(worksheet, innerTag, row.getCells()[columnIndex], rowCount, 0);
                }
                rowCount++;
            }

            //remove row at @Template row            
            worksheet.getCells().deleteRow(startRowTemplate.getRow());
            adjustTableStyle(worksheet, startRowTemplate, finishRowTemplate, rowCount);
        } else {
            //remplazo las columnas simples como campos comunes y de una es mas rapido porque la tabla no tiene valores
            for (columnIndex = 0; columnIndex < tag.getColumns().length; columnIndex++) {
                NamedTag innerTag = tag.getColumns()[columnIndex];
                // An empty table clears its column tags in place and adds no rows.
                replaceTag(worksheet, innerTag, new StringValue(""), 0, 0);
            }
        }

        return rowCount;
    }

    /**
     * Fix cell row positions for others tables than must be changed
     *
     * @param tabledTagsMap
     * @param modifyTag
     * @param rowsAdded
     */
    private void fixCellPositionsByRowsAdded(Map<NamedTag, IValue> tabledTagsMap, TabledTag modifyTag, int rowsAdded) {
        //verified if the table changes the size of the document
        if (rowsAdded > 0) {
            String startRowModifyTemplate = modifyTag.getProperties().get("start-cell");
            Iterator iteraTabledTagsKey = tabledTagsMap.keySet().iterator();
            while (iteraTabledTagsKey.hasNext()) {
                NamedTag namedTag = (NamedTag) iteraTabledTagsKey.next();
                 TabledTag tabledTag = (TabledTag) namedTag;               

                String startRowTemplate = tabledTag.getProperties().get("start-cell");

                // Only tables that start below the modified table are moved. Tables that start on
                // the same row or above keep their positions.
                if (isRowAfterRow(startRowModifyTemplate, startRowTemplate)) {
                    String finishRowTemplate = tabledTag.getProperties().get("end-cell");
                    tabledTag.getProperties().put("start-cell", addRowsToCellName(startRowTemplate, rowsAdded));
                    tabledTag.getProperties().put("end-cell", addRowsToCellName(finishRowTemplate, rowsAdded));
                    for (NamedTag innerTag : tabledTag.getColumns()) {
                        String rowTemplate = innerTag.getProperties().get("cell");
                        innerTag.getProperties().put("cell", addRowsToCellName(rowTemplate, rowsAdded));
                    }
                }
            }
        }
    }

    private boolean isRowAfterRow(String baseCell, String newCell) {
        // Keeps only the digits of an A1-style name, so "AB12" gives row 12. Only row numbers are
        // compared, never columns.
        int baseRow = Integer.parseInt(baseCell.replaceAll("\\D", ""));
        int newRow = Integer.parseInt(newCell.replaceAll("\\D", ""));
        return baseRow < newRow;
    }

    private String addRowsToCellName(String cellName, int rowsAdded) {
        String column = cellName.replaceAll("\\d", "");
        int row = Integer.parseInt(cellName.replaceAll("\\D", ""));

        // Subtracts one because the template row was deleted. For example, "B5" with 3 value rows
        // becomes "B7".
        return column + (row + rowsAdded - 1);
    }

    private void adjustTableStyle(Worksheet worksheet, Cell startRowTemplate, Cell finishRowTemplate, int numberRowsAded) {
        //first get table found
        int position = 0;
        ListObject worksheetTable = null;
        ListObjectCollection worksheetTables = worksheet.getListObjects();
        int tstyle;
        
        Iterator iteraWorksheetTables = worksheetTables.iterator();
        while (iteraWorksheetTables.hasNext()) {
            ListObject table = (ListObject) iteraWorksheetTables.next();
             
            // The first list object that covers the whole template range is used. position is its
            // index, which removeAt uses later.
            if (table.getStartRow() <= startRowTemplate.getRow() && table.getEndRow() >= finishRowTemplate.getRow()
                    && table.getStartColumn() <= startRowTemplate.getColumn() && table.getEndColumn() >= finishRowTemplate.getColumn()) {
                worksheetTable = table;
                break;
            }
            position++;
        }

        if (worksheetTable != null) {
            int rowIndex = worksheetTable.getStartRow();
            int columnIndex = worksheetTable.getStartColumn();
            int columnFinish = worksheetTable.getEndColumn();
            
            tstyle = worksheetTable.getTableStyleType();
            // The table has headers when the template row is below the table's first row.
            boolean hasHeaders = startRowTemplate.getRow() - numberRowsAded > worksheetTable.getStartRow();
            worksheet.getListObjects().removeAt(position);
            // The table is rebuilt so it ends at the last inserted row, and then the saved style
            // is applied again to the new last entry.
            worksheet.getListObjects().add(rowIndex, columnIndex, startRowTemplate.getRow() - 1, columnFinish, hasHeaders);
            worksheet.getListObjects().get(worksheet.getListObjects().getCount() - 1).setTableStyleType(tstyle);                    
        }
    }

    /**
     * Change the value of a cell.
     *
     * @param cell Aspose cell to change value
     * @param lookupValue string to replace
     * @param newValue new value to change in a cell
     * @throws Exception Any exception.
     */
    private void changeCellValue(Cell cell, String lookupValue, IValue newValue) throws Exception {
        if (newValue instanceof StringValue) {
            StringValue stringValue = (StringValue) newValue;
            // The replacement text is quoted, so "$" or "\" in a value is kept literally.
            String newstringValue = cell.getStringValue().replaceAll(lookupValue, Matcher.quoteReplacement(stringValue.getValue()));
            cell.putValue(newstringValue, true);
        } else if (newValue instanceof ByteValue) {
            byte[] imageData = ((ByteValue) newValue).getValue();
            // A null or empty image leaves the cell text, including the tag, unchanged.
            if (imageData != null && imageData.length > 0) {
                //load the image
                ByteArrayInputStream imageMemory = new ByteArrayInputStream(imageData);
                cell.getWorksheet().getPictures().add(cell.getRow(), cell.getColumn(), imageMemory);
                //remove the string value
                cell.putValue("", true);
            }
        }
    }

    /**
     * Remove reserved words to avoid errors in a replacing.
     *
     * @param workbook Aspose Workbook
     */
    private void removeReservedWords(Workbook workbook) {
        Cell previousCell = null;
        String regularExpression = createRegexByTagTypeReservedWords();

        //regex search over cell values
        FindOptions findOptions = new FindOptions();
        findOptions.setLookAtType(3);
        findOptions.setLookInType(1);
        // The search continues from previousCell, which is reset for each worksheet.
        findOptions.setSearchNext(true);
        findOptions.setRegexKey(true);
                
        Iterator iteraWorksheet = workbook.getWorksheets().iterator();                
        while (iteraWorksheet.hasNext()) {
            Worksheet workSheet = (Worksheet) iteraWorksheet.next();
            previousCell = null;

            Cell cellFound;
            while (true) {
                //Get cell                
                cellFound = workSheet.getCells().find(regularExpression.toString(), previousCell, findOptions);
                if (cellFound == null) {
                    break;
                }
                previousCell = cellFound;
                //Get value
                String innerValue = cellFound.getValue().toString();
                // Only the reserved-word markers are removed, so other text in the cell stays.
                String newValue = innerValue.replaceAll(regularExpression, "");

                //Set value
                cellFound.putValue(newValue, true);
            }
        }
    }

    /**
     * Create a regular expresion to find the reserved words using the current tags types.
     *
     * @return Regex using to find reserved words.
     */
    protected String createRegexByTagTypeReservedWords() {
        //put the tag delimeters in a regular expresion
        String openTag = convertToRegexString(tagType.getOpenTag());
        String closeTag = convertToRegexString(tagType.getCloseTag());
        // Matches an open tag followed by either "Foreach:" and a list of word characters, commas,
        // spaces and Latin-1 letters, or by "End", and then a close tag.
        return String.format("%s((\\s)*Foreach(\\s)*:([\\w,\\s\\xC0-\\xFF])*|(\\s)*End(\\s)*)%s", openTag, closeTag);
    }
}
