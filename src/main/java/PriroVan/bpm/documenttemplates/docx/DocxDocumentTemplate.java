/*
 * Loads a Word document through Aspose and makes a working document from it, which is either a
 * deep clone or, when useOriginal is set, the loaded document itself. It then lists the merge
 * fields in that working document as tags. load builds the working document and a first tag list.
 * findTags rebuilds the working document and runs a pre-render replace pass and a custom-tag
 * replace pass over it. If the second pass finds open/close tags, they become merge fields and the
 * tag list is rebuilt. The scan walks field starts in document order and folds the fields between
 * TableStart: and TableEnd: markers into one TabledTag.
 */
package PriroVan.bpm.documenttemplates.docx;

import PriroVan.bpm.documenttemplates.IDocumentTemplate;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.OpenCloseTagType;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.documenttemplates.TagTypes;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.FieldStart;
import com.aspose.words.FieldType;
import com.aspose.words.Node;
import com.aspose.words.NodeType;
import com.aspose.words.Run;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocxDocumentTemplate extends DocxDocument implements IDocumentTemplate {
	/**
	 * Null until load or findTags runs; then holds the sorted, de-duplicated tags from the last
	 * scan of the working document.
	 */
	private List<NamedTag> tags = null;
	/**
	 * Passed to the custom-tag replacer only when non-empty, so an empty list leaves the
	 * replacer's own setting in place.
	 */
	private List<String> tagsToExplicitLoad = new ArrayList<String>();
	private List<String> imageTags = new ArrayList<String>();

	/**
	 * Working document that every rewrite and scan acts on; loadDocumentInternal replaces it, so
	 * edits from an earlier findTags are dropped unless useOriginal is set.
	 */
	private Document documentChanged = null;

	/**
	 * When true, merge-field rewrites go straight into the loaded document and build up across
	 * calls instead of landing on a fresh clone.
	 */
	protected boolean useOriginal = false;

	public List<String> getTagsToExplicitLoad() {
		return tagsToExplicitLoad;
	}

	public void setTagsToExplicitLoad(List<String> tagsToExplicitLoad) {
		this.tagsToExplicitLoad = tagsToExplicitLoad;
	}

	public List<String> getImageTags() {
		return imageTags;
	}

	public void setImageTags(List<String> imageTags) {
		this.imageTags = imageTags;
	}

	public OpenCloseTagType getTagType() {
		return tagType;
	}

	public void setTagType(OpenCloseTagType tagType) {
		this.tagType = tagType;
	}

	public DocxDocumentTemplate() {
		this.tagType = new OpenCloseTagType(TagTypes.Default);
	}

	public DocxDocumentTemplate(OpenCloseTagType tagType) {
		this.tagType = tagType;
	}

	@Override
	public List<NamedTag> findTags() throws Exception {
		ifNotLoadRaiseException();

		loadDocumentInternal();

		DocumentPreRenderGenerator replacerRender = new DocumentPreRenderGenerator();
		// The pre-render pass must finish, including fixRuns, before the custom-tag pass searches
		// the same regex, because that pass matches against the runs this step leaves behind.
		this.documentChanged.getRange().replace(this.createRegexByTagType(), replacerRender, true);
		replacerRender.fixRuns(this.documentChanged);

		DocumentReplaceCustomTags replacer = new DocumentReplaceCustomTags(ReplaceWith.MERGEFIELDS);
		if (!this.tagsToExplicitLoad.isEmpty()) {
			replacer.setTagsToExplicitLoad(this.tagsToExplicitLoad);
		}
		if (!this.imageTags.isEmpty()) {
			replacer.setImageTags(this.imageTags);
		}
		// When no open/close tags are found, tags keeps the list built at load time or by an
		// earlier call, or is built from the merge fields if no list exists yet.
		if (this.hasOpenCloseTags(replacer)) {
			this.replaceOpenCloseTagWithMergeFields(replacer);

			this.tags = this.getTagsFromMergeFields();
		} else if (this.tags == null) {
			this.tags = this.getTagsFromMergeFields();
		}
		return this.tags;
	}

	private boolean hasOpenCloseTags(DocumentReplaceCustomTags replacer) throws Exception {
		// Running replace fills the replacer's found-node collections as a side effect, so this
		// call must come before replaceOpenCloseTagWithMergeFields, which reads them.
		this.documentChanged.getRange().replace(this.createRegexByTagType(), replacer, true);
		return !replacer.getBasicNodesFound().isEmpty();
	}

	private void loadDocumentInternal() {
		if (this.useOriginal) {
			this.documentChanged = this.document;
		} else {
			this.documentChanged = this.document.deepClone();
		}
	}

	@Override
	public void load(byte[] documentBytes) throws Exception {
		super.load(documentBytes);

		this.loadDocumentInternal();

		this.tags = this.getTagsFromMergeFields();
	}

	private void replaceOpenCloseTagWithMergeFields(DocumentReplaceCustomTags replacer) throws Exception {
		// For each matched run, the two marker suffixes are stripped, an empty copy of the run is
		// placed before it, and the builder inserts the field or fields at that copy.
		DocumentBuilder builder = new DocumentBuilder(this.documentChanged);
		for (Node node : replacer.getBasicNodesFound().keySet()) {
			Run nodeRun = (Run) node;
			nodeRun.setText(node.getRange().getText().replace("_98DBDC26-C4FB-483F-96A1-D8EC813F55E5", ""));
			nodeRun.setText(node.getRange().getText().replace("_6004719D-498E-4143-8E49-A0D5F61410BC", ""));

			// Cloning to shake out the run properties
			Run run = (Run) node.deepClone(false);
			run.setText("");
			node.getParentNode().insertBefore(run, node);
			builder.moveTo(run);

			// Example: the value "a|b" is split on the escaped pipe into "a" and "b", and two
			// fields are inserted in that order.
			if (replacer.getBasicNodesFound().get(node).contains("|")) {
				String[] splitedFields = replacer.getBasicNodesFound().get(node).split("\\|");
				for (String field : splitedFields) {
					builder.insertField(field);
				}
			} else {
				builder.insertField(replacer.getBasicNodesFound().get(node));
			}

		}
		// Reserved nodes keep their text except for the second marker suffix; no field is inserted
		// for them.
		for (Node node : replacer.getReservedNodesNotChanged()) {
			Run nodeRun = (Run) node;
			nodeRun.setText(node.getRange().getText().replace("_6004719D-498E-4143-8E49-A0D5F61410BC", ""));
		}
	}

	/**
	 * Example: the fields TableStart:Orders, Qty, TableEnd:Orders and Name give
	 * TabledTag("Orders", [Qty]) and LiteralTag("Name"), sorted afterwards. A TableStart inside an
	 * open table is stored as a column, and a TableEnd outside a table is stored as a literal.
	 * Columns are not de-duplicated.
	 */
	private List<NamedTag> getTagsFromMergeFields() throws Exception {
		String containerName = "";
		boolean isContaintedOnTable = false;
		List<NamedTag> mergeTags = new ArrayList<NamedTag>();
		List<LiteralTag> columnsTabledTag = new ArrayList<LiteralTag>();
		for (Object textFieldObj : this.documentChanged.getChildNodes(NodeType.FIELD_START, true)) {
			FieldStart textFieldNode = (FieldStart) textFieldObj;
			if (textFieldNode.getFieldType() == FieldType.FIELD_MERGE_FIELD) {
				String nodeText = this.getFieldName(textFieldNode);
				if (nodeText != null) {
					if (this.isTableStartFieldForTable(nodeText) && !isContaintedOnTable) {
						containerName = nodeText.split(":")[1];
						isContaintedOnTable = true;
						columnsTabledTag.clear();
					} else if (this.isTableEndFieldForTable(nodeText) && isContaintedOnTable) {
						isContaintedOnTable = false;
						addTag(new TabledTag(containerName, columnsTabledTag.toArray(new NamedTag[columnsTabledTag.size()])), mergeTags);
					} else if (isContaintedOnTable) {
						columnsTabledTag.add(new LiteralTag(nodeText));
					} else {
						addTag(new LiteralTag(nodeText), mergeTags);
					}
				}
			}
		}
		Collections.sort(mergeTags);
		return mergeTags;
	}

	/**
	 * De-duplication relies on NamedTag equality and costs a linear scan for each added tag.
	 */
	private static void addTag(NamedTag tag, List<NamedTag> tags) {
		if (!tags.contains(tag)) {
			tags.add(tag);
		}
	}

	/**
	 * Reads the text of the node after the field start. For "MERGEFIELD Name \* MERGEFORMAT" the
	 * switch begins at 16, so substring(11, 15) gives "Name". Text without the switch returns
	 * null, and the caller skips that field.
	 */
	private String getFieldName(Node textFieldNode) throws Exception {
		String nodeText = textFieldNode.getNextSibling().toTxt();
		int indexMergeField = nodeText.indexOf("\\* MERGEFORMAT");
		if (indexMergeField != -1) {
			nodeText = nodeText.substring(11, indexMergeField - 1);
		} else {
			nodeText = null;
		}
		return nodeText;
	}

	/**
	 * Matches anywhere in the name, not only as a prefix.
	 */
	private boolean isTableEndFieldForTable(String nodeText) {
		return nodeText.contains("TableEnd:");
	}

	private boolean isTableStartFieldForTable(String nodeText) {
		return nodeText.contains("TableStart:");
	}
}
