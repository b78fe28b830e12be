package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagIndex;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.TagXPath;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "Context".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class ContextRegister extends AbstractSchemaRegister{
	
	/**
	 * Context tags use paths rooted at the Context element: a string index on the name, a
	 * reference by entity Id, an XPath tag and a dynamic vocabulary reference.
	 */
	public ContextRegister(){
		super();
		tags.add(new TagIndex(UUID.fromString("64ED24E2-88BF-40B8-B11E-A4F550F8F05F"), "ContextNameIndex", "Context/Name", TagIndex.IndexDataType.STRING));
		// Points at the Id of the referenced Entity, not at the Entity element itself.
		tags.add(new TagReference(UUID.fromString("9F54BB76-E0BF-4108-BBAE-0B6853212939"), "ContextEntityReferenceTag", "Context/Entity/Id"));
		tags.add(new TagXPath(	  UUID.fromString("59B9F6A6-E2AF-4B95-A809-15ABD9636DBD"), "xpathContext", "Context/XPath"));
		tags.add(new TagDynamicReference(UUID.fromString("EE6EE076-BACB-4509-A3D4-EDC519F1AE6E"), "contextIdVocabularyTag", "Context/IdVocabulary"));
	}

	/**
	 * Resource path of the XSD for Context documents; the tag paths above follow that structure.
	 */
	public String getSchemaPath()
	{
		return "/SchemaRepository/Context.xsd";
	}
	
}
