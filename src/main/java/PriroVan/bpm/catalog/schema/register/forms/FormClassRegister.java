package PriroVan.bpm.catalog.schema.register.forms;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

/** 
Clase que coordina lógicas del guardado dentro de una entidad de persistencia FormClass. La FormClass es 
una entidad que encapsula un resourcePackages que son Forms.
*/
public class FormClassRegister extends AbstractSchemaRegister{

	/**
	 * The schema path is empty and the format is JSON, so no XSD resource is named for this
	 * entity.
	 */
	public String getSchemaPath()
	{
		return "";
	}

	public SchemaFormat getSchemaFormat()
	{
		return SchemaFormat.JSON;
	}
}
