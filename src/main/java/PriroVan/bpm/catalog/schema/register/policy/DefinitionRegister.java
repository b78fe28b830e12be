/*
 * Registers four tags for the Definition object that is validated against Definition.xsd: an
 * entity reference, a string index on the name, an XPath tag and a dynamic vocabulary reference.
 * Each tag is keyed by a fixed UUID and found by an element path that starts at the Definition
 * root.
 */
package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagIndex;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.TagXPath;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

public class DefinitionRegister extends AbstractSchemaRegister{
	
	public DefinitionRegister(){
		super();
		tags.add(new TagReference(UUID.fromString("D3A16534-58B9-471C-9E3D-96326085E266"),"DefinitionEntityReferenceTag","Definition/Entity/Id"));
		tags.add(new TagIndex(UUID.fromString("97F31E81-973D-484F-A6D1-018B11C8BA43"), "DefinitionNameIndex", "Definition/Name", TagIndex.IndexDataType.STRING));
		tags.add(new TagXPath(UUID.fromString("2BECE7FE-C2C5-4BE8-BBA5-DAB3AFDEDFF4"), "xpathDefinition", "Definition/XPathExpression"));
		// In the Context register the same kind of tag reads IdVocabulary, but here the path ends
		// in Vocabulary.
		tags.add(new TagDynamicReference(UUID.fromString("1F72D32D-7B38-49F2-A775-38775F363AD8"), "definitionIdVocabularyTag", "Definition/Vocabulary"));
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/Definition.xsd";
	}
	
}
