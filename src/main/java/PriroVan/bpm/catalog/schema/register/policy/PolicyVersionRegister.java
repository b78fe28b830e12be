package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagIndex;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "PolicyVersion".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class PolicyVersionRegister extends AbstractSchemaRegister{
	
	public PolicyVersionRegister(){
		super();
		// NUMERIC rather than STRING, so version values can be compared as numbers.
		tags.add(new TagIndex(UUID.fromString("FFD28040-8985-4931-8B98-2B5D0DB0B32A"), "PolicyNumVersion", "PolicyVersion/Version", TagIndex.IndexDataType.NUMERIC));
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/PolicyVersion.xsd";
	}
	
}
