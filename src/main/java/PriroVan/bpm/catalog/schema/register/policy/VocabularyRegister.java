package PriroVan.bpm.catalog.schema.register.policy;

import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

/** 
Clase de registro del Biagi Object "Vocabulary". No registra "Tags" propias;
solo indica el esquema con el que se valida.
*/
public class VocabularyRegister extends AbstractSchemaRegister{
	
	/**
	 * Registers no tags of its own, so only the tags set up by the base class apply.
	 */
	public VocabularyRegister(){
		super();
	}

	public String getSchemaPath()
	{
		return "/SchemaRepository/Vocabulary.xsd";
	}
	
}
