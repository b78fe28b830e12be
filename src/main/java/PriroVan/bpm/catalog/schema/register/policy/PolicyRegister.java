package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "Policy".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class PolicyRegister extends AbstractSchemaRegister{
	
	public PolicyRegister(){
		super();
		// The single tag links a Policy to its documentation through the Id of the Documentation
		// element.
		tags.add(new TagReference(UUID.fromString("0A396017-3DCC-4013-855D-8F55FBC8BEE6"), "PolicyDocumentationReference", "Policy/Documentation/Id"));
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/Policy.xsd";
	}
	
}
