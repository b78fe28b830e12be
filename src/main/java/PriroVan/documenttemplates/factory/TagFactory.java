package PriroVan.documenttemplates.factory;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplatesFormats;
import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.objects.documenttemplates.MappingItem;
import PriroVan.bpm.catalog.objects.documenttemplates.MappingTypes;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.documenttemplates.ImageTag;
import PriroVan.bpm.documenttemplates.ListedTag;
import PriroVan.bpm.documenttemplates.LiteralTag;
import PriroVan.bpm.documenttemplates.NamedTag;
import PriroVan.bpm.documenttemplates.TabledTag;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.InvalidAttributeException;
import PriroVan.documenttemplates.DateFormater;
import PriroVan.documenttemplates.StringHTMLFormater;
import PriroVan.documenttemplates.YesNoStringFormater;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagFactory {

	@Inject
	public TagFactory() {}

	/**
	 * this method must return the set of tags (interpreted based on the template type)
	 * @param catalogMapping
	 * @return a set of tags to be used by the renderer service
	 */
	public NamedTag[] createMappedTags(Mapping catalogMapping, Entity contextEntity) {

		List<NamedTag> innerColumnTags = new ArrayList<NamedTag>();
		List<NamedTag> tags = new ArrayList<NamedTag>();
		Map<String, List<MappingItem>> tabledTags = new HashMap<String, List<MappingItem>>();
		Map<String, List<MappingItem>> listedTags = new HashMap<String, List<MappingItem>>();
		String tagName = "";
		NamedTag simpleTag;
		NamedTag tabledTag;
		// For XLSX/XLTX templates, field xpaths carry the sheet as their first part, as
		// "sheet.tag.column". For other formats the first part is the tag.
		boolean isXmlContainerDocument = catalogMapping.getDocumentTemplate() != null && (catalogMapping.getDocumentTemplate().getFormat() == DocumentTemplatesFormats.XLSX || catalogMapping.getDocumentTemplate().getFormat() == DocumentTemplatesFormats.XLTX);

		//filter string, table and list tags
		for (MappingItem item : catalogMapping.getLinks()) {
			if (item.getToField().getMappingType() != MappingTypes.None) {

				tagName = getTagName(item.getToField().getXpath(), isXmlContainerDocument);

				switch (item.getToField().getMappingType()) {
					case String:

						// Simple and column tags are named after the last xpath part, as in
						// "Sheet1.Total" giving "Total".
						simpleTag = createContainedTag(getInnerXpath(item.getToField().getXpath()), item, contextEntity);
						if (isXmlContainerDocument) {
							simpleTag.getProperties().put("sheet-name", getContainerName(item.getToField().getXpath()));
						}
						tags.add(simpleTag);

						break;

					case List:

						// The sheet is appended after "|" so that the same table name on two
						// sheets groups separately, for example "Orders|Sheet1". Later this key is
						// split back at the last "|".
						tagName = isXmlContainerDocument ? tagName + "|" + getContainerName(item.getToField().getXpath()) : tagName;
						if (!listedTags.containsKey(tagName)) {
							listedTags.put(tagName, new ArrayList<MappingItem>());
						}
						listedTags.get(tagName).add(item);

						break;

					case Table:

						tagName = isXmlContainerDocument ? tagName + "|" + getContainerName(item.getToField().getXpath()) : tagName;
						if (!tabledTags.containsKey(tagName)) {
							tabledTags.put(tagName, new ArrayList<MappingItem>());
						}
						tabledTags.get(tagName).add(item);

						break;

					default:
						break;
				}
			}
		}

		//create tables tags
		for (Map.Entry<String, List<MappingItem>> tabledItem : tabledTags.entrySet()) {

			// The list is reused across groups; toArray below copies it before it is cleared for
			// the next group.
			innerColumnTags.clear();
			for (MappingItem item : tabledItem.getValue()) {
				innerColumnTags.add(createContainedTag(getInnerXpath(item.getToField().getXpath()), item, contextEntity));
			}
			
			// The last "|" is used because it was the separator appended last; a sheet name
			// containing "|" would split wrongly.
			String tableName = isXmlContainerDocument ? tabledItem.getKey().substring(0, tabledItem.getKey().lastIndexOf('|')) : tabledItem.getKey();
			tabledTag = new TabledTag(tableName, innerColumnTags.toArray(new NamedTag[innerColumnTags.size()]));

			if (isXmlContainerDocument) {
				tabledTag.getProperties().put("sheet-name", tabledItem.getKey().substring(tabledItem.getKey().lastIndexOf('|') + 1));
			}
			tags.add(tabledTag);
		}

		//create list tags
		for (Map.Entry<String, List<MappingItem>> listedItem : listedTags.entrySet()) {

			innerColumnTags.clear();
			for (MappingItem item : listedItem.getValue()) {
				innerColumnTags.add(createContainedTag(getInnerXpath(item.getToField().getXpath()), item, contextEntity));
			}

			String tableName = isXmlContainerDocument ? listedItem.getKey().substring(0, listedItem.getKey().lastIndexOf('|')) : listedItem.getKey();
			tabledTag = new ListedTag(tableName, innerColumnTags.toArray(new NamedTag[innerColumnTags.size()]));

			if (isXmlContainerDocument) {
				tabledTag.getProperties().put("sheet-name", listedItem.getKey().substring(listedItem.getKey().lastIndexOf('|') + 1));
			}
			tags.add(tabledTag);
		}

		return tags.toArray(new NamedTag[tags.size()]);
	}

	/**
	 * Create the contained tag from a tag data type (Strings, Numbers, etc)
	 * @param tagName
	 * @param item
	 * @param contextEntity
	 * @return a new tag
	 */
	private NamedTag createContainedTag(String tagName, MappingItem item, Entity contextEntity) {
		NamedTag result = new LiteralTag(tagName);
		Attrib attribute = null;

		// Without a source xpath the tag stays an unformatted literal.
		if ( (item != null && item.getFromField() != null) && 
				(item.getFromField().getXpath() != null && !UtilMapper.isNullOrEmpty(item.getFromField().getXpath().getxPathValue()) )) {
			//find the attribute following the xpath: ent.attrib1.attrib2.attribN
			attribute = getXpath(contextEntity, item.getFromField().getXpath().getxPathValue());

			// Image attributes become image tags with no formatter; booleans, dates and everything
			// else get a value formatter.
			if (attribute != null && attribute.getAttribAttributeType().intValue() == RenderType.Image.getId()) {
				result = new ImageTag(tagName);
			}
			//formatter
			else if (attribute != null && attribute.getAttribType().intValue() == DataType.BOOLEAN.convert()) { 						
				//boolean format conversion
				result.setFormatForValues(new YesNoStringFormater());					
			}
			else if (attribute != null && (attribute.getAttribType().intValue() == DataType.DATETIME.convert() || 
					attribute.getAttribType().intValue() == DataType.SMALLDATETIME.convert())) {
				//date format conversion
				result.setFormatForValues(new DateFormater());
			}
			else {
				//HTML/rich text to normal String conversion
				result.setFormatForValues(new StringHTMLFormater());
			}
		} 

		return result;
	}

	/**
	 * get the attribute the xpath points to, following related entities and facts
	 * @param contextEntity
	 * @param xpath
	 */
	private Attrib getXpath(Entity contextEntity, String xpath) {

		Attrib result = null;
		// Each dotted part is resolved on the current entity as an attribute, moving to the
		// related entity if it has one, or otherwise as a fact, moving to its right entity. The
		// result is the last attribute matched, which may come from an earlier part.
		for (String xpathPart : xpath.split("\\.")) {
			try {
				result = contextEntity.getAttribute(xpathPart);
				if (result.getIdEntRelated() != null) {
					contextEntity = result.getIdEntRelated();
				}
			} 
			catch (InvalidAttributeException ex) {
				//maybe is a fact
				try {
					Fact fact = contextEntity.getFact(xpathPart);
					contextEntity = fact.getIdRightEntity();

				} catch (InvalidAttributeException ex1) {
					//neither attribute nor fact: skip this part
				}
			}
		}      

		return result;
	}

	/**
	 * 
	 * get the tag name (label)
	 * 
	 * @param xpath
	 * @return the second xpath part for xml container documents, otherwise the first one
	 */
	private String getTagName(String xpath, boolean isXmlContainerDocument) {

		String[] xpathParts = xpath.split("\\.");
		if (isXmlContainerDocument) {
			// Container xpaths need at least two parts, otherwise this throws
			// ArrayIndexOutOfBoundsException.
			return xpathParts[1];
		}
		return xpathParts[0];
	}

	/**
	 * 
	 * get the xml container name (the sheet name in Excel)
	 * 
	 * @param xpath
	 * @return the first xpath part
	 */
	private String getContainerName(String xpath) {
		String[] xpathParts = xpath.split("\\.");
		return xpathParts[0];
	}

	/**
	 * 
	 * get the label used (last part) of a xpath
	 * 
	 * @param xpath
	 * @return the text after the last dot
	 */
	private String getInnerXpath(String xpath) {
		// A path without a dot returns the whole string.
		return xpath.substring(xpath.lastIndexOf(".") + 1);
	}
}
