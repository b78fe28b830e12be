/*
 * Fills a Word template through Aspose mail merge. On the first replaceTags call, prepareDocument
 * records which tag names appear in the map and which of them are images, calls findTags, and then
 * clears the flag so later calls skip this step. Each call works on a deep clone of the loaded
 * document. It runs a plain merge for literal and image values and then one region merge for each
 * tabled or listed tag. It deletes any merge fields left unfilled and returns the result wrapped
 * in a DocxDocument.
 */
package PriroVan.documenttemplates.docx;

import PriroVan.bpm.documenttemplates.IDocument;
import PriroVan.bpm.documenttemplates.IDocumentTemplateServer;
import PriroVan.bpm.documenttemplates.IValue;
import PriroVan.bpm.documenttemplates.ImageTag;
import PriroVan.bpm.documenttemplates.ListedTag;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.documenttemplates.TabledValue;
import PriroVan.bpm.documenttemplates.TabledValueRow;
import PriroVan.bpm.documenttemplates.docx.DocxDocument;
import PriroVan.bpm.documenttemplates.docx.DocxDocumentTemplate;

import com.aspose.words.Document;
import com.aspose.words.IMailMergeDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocxDocumentTemplateServer extends DocxDocumentTemplate implements IDocumentTemplateServer {

    private String templateName;
    /**
     * True until the first replaceTags call, so the tag set of that first map decides which fields
     * are prepared for all later calls.
     */
    private boolean generateMergeFields;

    public DocxDocumentTemplateServer() {
        super();
        this.useOriginal = true;
        this.generateMergeFields = true;
    }

    @Override
    public IDocument replaceTags(Map<NamedTag, IValue> tagWithValues) throws Exception {

        this.ifNotLoadRaiseException();
        this.ifNullRaiseException(tagWithValues);

        if (generateMergeFields)
            prepareDocument(tagWithValues);

        // The merge and the field deletion change only this copy, so the loaded template stays
        // intact for the next call.
        Document newDocument = document.deepClone();

        IMailMergeDataSource basicValues = getStringValuesDataSource(tagWithValues);
        IMailMergeDataSource[] tabledValues = getTabledValuesDataSource(tagWithValues);

        // The plain merge runs once with the single-row literal and image source, before any
        // region merge.
        newDocument.getMailMerge().execute(basicValues);

        for (IMailMergeDataSource table : tabledValues) {

            newDocument.getMailMerge().executeWithRegions(table);
        }

        // Fields whose values were empty never got data, because those values were skipped or
        // padded with null, so they are removed here instead of remaining in the output.
        newDocument.getMailMerge().deleteFields();

        DocxDocument newDocxDocument = new DocxDocument();
        newDocxDocument.load(newDocument);

        return newDocxDocument;
    }

    /*
     * Used to indicate which tags are present in the receive map and will load only that ones
     */
    private void prepareDocument(Map<NamedTag, IValue> tagWithValues) throws Exception {

        List<String> tagsLoaded = new ArrayList<String>();
        List<String> imageTags = new ArrayList<String>();

        // Column tags are named "Table.Column". For example, table "Items" with columns "Name" and
        // an ImageTag "Photo" adds "Items.Name" and "Items.Photo" to the loaded list, and
        // "Items.Photo" to the image list.
        for (NamedTag rootTag : tagWithValues.keySet()) {

            if (rootTag instanceof TabledTag) {
                TabledTag tabledTag = (TabledTag) rootTag;

                for (NamedTag columnTag : tabledTag.getColumns()) {

                    if (columnTag instanceof ImageTag) {
                        imageTags.add(rootTag.getTagName() + "." + columnTag.getTagName());
                    }

                    tagsLoaded.add(rootTag.getTagName() + "." + columnTag.getTagName());
                }
            } else {

                if (rootTag instanceof ImageTag) {
                    imageTags.add(rootTag.getTagName());
                }

                tagsLoaded.add(rootTag.getTagName());
            }
        }

        this.setTagsToExplicitLoad(tagsLoaded);
        this.setImageTags(imageTags);
        findTags();

        this.generateMergeFields = false;
    }

    /*
     * Returns a datasource with non tabled values
     */
    private IMailMergeDataSource getStringValuesDataSource(Map<NamedTag, IValue> tagWithValues) {

        // The source holds a single row: each non-empty literal or image value becomes one column
        // with one value.
        PrirovanMailMergeDataSource dataSource = new PrirovanMailMergeDataSource("stringValues");

        for (NamedTag tag : tagWithValues.keySet()) {

            if (tag instanceof LiteralTag || tag instanceof ImageTag) {
                String columnName = tag.toTextForm()[0];
                IValue iValue = tagWithValues.get(tag);

                // An empty value adds no column, so getValue reports no value for that field and
                // deleteFields later removes it. If every value is empty, the source has no rows.
                if (!iValue.isEmpty()) {
                    dataSource.addColumn(columnName);
                    dataSource.addValue(columnName, iValue.getValue());
                }
            }
        }

        return dataSource;
    }

    private IMailMergeDataSource[] getTabledValuesDataSource(Map<NamedTag, IValue> tagWithValues) {

        List<IMailMergeDataSource> dataSources = new ArrayList<IMailMergeDataSource>();

        getTabledValuesDataSource(tagWithValues, dataSources);

        return dataSources.toArray(new IMailMergeDataSource[dataSources.size()]);
    }

    private void getTabledValuesDataSource(Map<NamedTag, IValue> tagWithValues, List<IMailMergeDataSource> dataSources) {

        for (NamedTag rootTag : tagWithValues.keySet()) {

            if (rootTag instanceof ListedTag || rootTag instanceof TabledTag) {
                // ListedTag keys are cast to TabledTag here, and their map value is cast to
                // TabledValue, so both must be of those types or a ClassCastException is thrown.
                TabledTag tabledTag = (TabledTag) rootTag;
                TabledValue tabledValue = (TabledValue) tagWithValues.get(tabledTag);
                PrirovanMailMergeDataSource table = new PrirovanMailMergeDataSource(tabledTag.getTagName());

                for (NamedTag columnTag : tabledTag.getColumns())
                    table.addColumn(columnTag.getTagName());

                int rowCounter = 0;

                for (TabledValueRow tabledRowValue : tabledValue.getRows()) {

                    for (int position = 0; position < tabledTag.getColumns().length; position++) {

                        NamedTag innerTag = tabledTag.getColumns()[position];
                        String columnName = innerTag.getTagName();
                        // Cells are matched to columns by position, so every row needs at least as
                        // many cells as the tag has columns.
                        IValue innerValue = tabledRowValue.getCells()[position];

                        if (innerTag.getFormatForValues() != null) {
                            // The column's formatter is set on the cell before its value is read,
                            // so the merged text is the formatted value.
                            innerValue.setFormater(innerTag.getFormatForValues());
                        }

                        if (!innerValue.isEmpty())
                            table.addValue(columnName, innerValue.getValue());
                    }

                    // Pad columns whose cell was empty so all columns keep the same row count
                    rowCounter++;
                    // Example with columns A and B: row 1 has A="x" and B empty, so A holds [x], B
                    // holds [], and normalizeRow(1) makes B [null]. Row 2 has A empty and B="y",
                    // so B holds [null, y], and normalizeRow(2) makes A [x, null].
                    table.normalizeRow(rowCounter);
                }

                // The source is named after the tag, which region merge matches against the region
                // name in the template.
                dataSources.add(table);
            }
        }
    }

    @Override
    public String getTemplateName() {
        return templateName;
    }

    @Override
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
