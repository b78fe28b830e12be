/*
 * Scans every worksheet of a loaded workbook for text matching the pattern built from the
 * configured open/close tag type and returns the tags found. findTags sets up the search and hands
 * each sheet to findTagsOnWoorksheet, which walks the matching cells in order and splits each
 * cell's text into tags. A Foreach tag opens a table and End closes the innermost open one; plain
 * tags found while a table is open become that table's columns rather than top-level results. Each
 * result carries its sheet index, sheet name and cell positions as properties.
 */
package PriroVan.bpm.documenttemplates.xlsx;

import PriroVan.bpm.documenttemplates.IDocumentTemplate;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.OpenCloseTagType;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.documenttemplates.TagTypes;

import com.aspose.cells.Cell;
import com.aspose.cells.FindOptions;
import com.aspose.cells.Worksheet;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XlsxDocumentTemplate extends XlsxDocument implements
		IDocumentTemplate {

	public XlsxDocumentTemplate() {
		this.tagType = new OpenCloseTagType(TagTypes.Default);
	}

	public XlsxDocumentTemplate(OpenCloseTagType tagType) {
		this.tagType = tagType;
	}

 	public OpenCloseTagType getTagType() {
		return this.tagType;
	}

	public void setTagType(OpenCloseTagType tagType) {
		this.tagType = tagType;
	}

	public List<NamedTag> findTags() throws Exception {
		this.ifNotLoadRaiseException();
		List<NamedTag> tags = new ArrayList<>();
		Pattern regularExpression = createRegexByTagType();
		FindOptions findOptions = new FindOptions();
		findOptions.setLookAtType(3);
		findOptions.setLookInType(1);
		findOptions.setSearchNext(true);
		findOptions.setRegexKey(true);
		Iterator<Worksheet> iteraWorksheet = this.document.getWorksheets()
				.iterator();
		while (iteraWorksheet.hasNext()) {
			Worksheet workSheet = iteraWorksheet.next();
			findTagsOnWoorksheet(regularExpression, workSheet, tags, findOptions);

		}
		return tags;
	}

	private void findTagsOnWoorksheet(Pattern regularExpression,
			Worksheet workSheet, List<NamedTag> tags, FindOptions findOptions) {
		Cell cellFound;
		// Table state is created for each sheet, so a Foreach still open at the end of one sheet
		// is dropped and never carries into the next.
		Deque<TabledTag> tablesTags = new LinkedList<TabledTag>();
		Map<String,List<NamedTag>> tagsInTable = new HashMap<String,List<NamedTag>>();		Cell previusCell = null;
		// Each search resumes after previusCell, so each matching cell is visited once, and the
		// loop ends when the search returns null.
		while ((cellFound = workSheet.getCells().find(
				regularExpression.toString(),
				previusCell,
				findOptions)) != null) {
			previusCell = cellFound;
			String innerValue = cellFound.getValue().toString();
			Matcher matcher = regularExpression.matcher(innerValue);
			// One cell may hold several tags, and each match is handled in turn.
			while (matcher.find()) {
				String matchValue = matcher.group();			
				String value = getTagName(matchValue);
				NamedTag tag;
				if (isReservedWordForeach(value)) {
					// The table name is the text after the first colon, so a Foreach tag without a
					// colon throws ArrayIndexOutOfBoundsException.
					String tableName = value.split(":")[1];
					TabledTag tabledTag = new TabledTag(tableName,
							new NamedTag[] {});
					tabledTag.getProperties().put("start-cell",
							cellFound.getName());
					tablesTags.push(tabledTag);
					tagsInTable.put(tableName,new ArrayList<>());
					continue;
				}
				if (isReservedWordEnd(value)) {

					// End pops the innermost open table, and an End with no open Foreach throws
					// NoSuchElementException. The closed table goes to the top-level list, not
					// into an enclosing table's columns.
					TabledTag releaseTabledTag = tablesTags.removeFirst();
					List<NamedTag> columnList = tagsInTable.get(releaseTabledTag.getTagName());					
					releaseTabledTag.setColumns(columnList.toArray(new NamedTag[columnList.size()]));					
					tag = releaseTabledTag;
					tag.getProperties().put("sheet",
							"" + workSheet.getIndex());
					tag.getProperties().put("sheet-name",
							workSheet.getName());
					tag.getProperties().put("end-cell",
							cellFound.getName());
					tags.add(tag);
					continue;
				}
				tag = new LiteralTag(value);
				tag.getProperties().put("sheet",
						"" + workSheet.getIndex());
				tag.getProperties().put("sheet-name",
						workSheet.getName());
				tag.getProperties().put("cell", cellFound.getName());
				if (!tablesTags.isEmpty()) {
					tagsInTable.get(tablesTags.peek().getTagName()).add(tag);
				} else {
					tags.add(tag);
				}

			}
		}
	}

	private String getTagName(String completeWord) {
		// Drops exactly one character from each end, so a 9-character match yields its 7 inner
		// characters.
		return completeWord.substring(1, completeWord.length() - 1);
	}

	/**
	 * Any name containing Foreach anywhere counts, while End must match exactly and is
	 * case-sensitive.
	 */
	private boolean isReservedWordForeach(String word) {
		return word.contains("Foreach");
	}

	private boolean isReservedWordEnd(String word) {
		return word.equals("End");
	}


}
