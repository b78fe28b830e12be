/*
 * Describes a form entity stored as JSON by registering three tagged properties, each keyed by a
 * fixed UUID and read from the document through a JSONPath-style expression rooted at "$".
 */
package PriroVan.bpm.catalog.schema.register.forms;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.TagProperty;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que coordina lógicas del guardado dentro de una entidad de persistencia FormEntity
*/
public class FormRegister extends AbstractSchemaRegister{

	public FormRegister(){
		super();
		tags.add(new TagProperty(UUID.fromString("34F4FB8C-B5B3-4E8E-9FCA-A8B5EF56F43E"), "Version",              "$.version"));
		tags.add(new TagProperty(UUID.fromString("5D34C78D-50D7-41D2-919E-AAAF4428A9CD"), "DisplayNameValue",     "$.properties.displayName.i18n.default"));
		// The key isadministrable is read in lowercase, so the path has to match the spelling the
		// JSON actually uses.
		tags.add(new TagProperty(UUID.fromString("6B22B35F-1F56-412F-A729-546869A862AA"), "IsAdministrable",     "$.properties.isadministrable"));		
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
