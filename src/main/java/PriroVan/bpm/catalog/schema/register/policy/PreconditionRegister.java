package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.TagDynamicReference;
import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/** 
Clase que registra las diferentes "Tags" sobre las cuales se indexan
informaciones dentro del Biagi Object "Precondition".

Una vez indexada la información puede utilizarse las búsquedas avanzadas para encontrar este tipo de archivos, además de otras búsquedas según las definiciones vistas en las clases base "TagDefinitions".
*/
public class PreconditionRegister extends AbstractSchemaRegister{
	
	/**
	 * Documentation and Context references use absolute paths; the Argument tags use // and match
	 * at any depth.
	 */
	public PreconditionRegister(){
		super();
		tags.add(new TagReference(UUID.fromString("5F52F2B2-385B-4A79-BA68-C509C04A8139"), "PreconditionDocumentationReference", "Precondition/Documentation/Id"));
        tags.add(new TagReference(UUID.fromString("B3F12172-E1B1-409A-B2D9-50C51E7C4198"), "PreconditionContextReferenceTag", "Precondition/Contexts/Context/Id"));
        tags.add(new TagReference(UUID.fromString("B1FBA629-5068-41F5-8D45-7343A93406BC"), "PreconditionDefinitionRelativeReferenceTag", "//Argument/Definition/Id"));
        tags.add(new TagReference(UUID.fromString("D466A49F-C913-4E92-ACDE-DE9F229B644F"), "PreconditionRelativeEntityReferenceTag", "//Argument/Element/Entity/Id"));
        // Unlike PolicyRule and RuleTable, EntityValue is taken from any Argument, not only from
        // conditions.
        tags.add(new TagDynamicReference(UUID.fromString("E0D8515E-9650-46E2-80CE-00E308261174"),"preconditionElementEntityValue","//Argument/Element/EntityValue"));
        tags.add(new TagDynamicReference(UUID.fromString("68D6CEBD-6A46-4E6A-B1B7-2EA869C0EE1C"),"preconditionPolicyVersion","Precondition/Item/GuidPolicyVersion"));

	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/Precondition.xsd";
	}
	
}
