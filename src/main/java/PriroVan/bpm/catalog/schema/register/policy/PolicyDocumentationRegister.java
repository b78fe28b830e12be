package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagIndex;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "PolicyDocumentation".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class PolicyDocumentationRegister extends AbstractSchemaRegister{
	
	public PolicyDocumentationRegister(){
		super();
		// Only the file name is indexed, as a string, so searches can find documentation by name.
		tags.add(new TagIndex(UUID.fromString("E624D932-E559-4FEE-AB5C-EAD0CD7EC959"), "DocumentationFileName", "PolicyDocumentation/FileName", TagIndex.IndexDataType.STRING));
	}

	/**
	 * XSD for PolicyDocumentation; the single tag path must match it.
	 */
	public String getSchemaPath()
	{
		return "/SchemaRepository/PolicyDocumentation.xsd";
	}
	
}
