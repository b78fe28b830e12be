/*
 * Describes a search form stored as JSON by registering two tagged properties with fixed UUIDs:
 * its version and its default display name, each read through a JSONPath-style path.
 */
package PriroVan.bpm.catalog.schema.register.forms;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.TagProperty;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que coordina lógicas del guardado dentro de una entidad de persistencia SearchFormEntity
*/
public class SearchFormRegister extends AbstractSchemaRegister{

	public SearchFormRegister(){
		super();
		tags.add(new TagProperty(UUID.fromString("4F4E127D-5DAC-4991-97D6-ECE63192220B"), "Version",              "$.version"));
		// Uses the same path as the display-name tag in the form register but has its own UUID, so
		// the two tags stay distinct.
		tags.add(new TagProperty(UUID.fromString("8F31CC69-FE3F-44B8-9BE5-1BAF0493FBBE"), "DisplayNameValue",     "$.properties.displayName.i18n.default"));
	}

	public String getSchemaPath()
	{
		return "";
	}

	public SchemaFormat getSchemaFormat()
	{
		return SchemaFormat.JSON;
	}
}
