/*
 * Contract for definitions: catalog Definition to DefinitionVO and back, plus conversion between
 * Definition and VocabularyDefinition in both directions.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.catalog.objects.policies.Definition;

public interface IDefinitionMapper {
	public DefinitionVO loadDefinitionVO(Definition definition);

	public Definition getVocabularyDefinitionBE(VocabularyDefinition vocabularyDefinition);

	public VocabularyDefinition getVocabularyDefinitionVO(Definition oDef);

	public Definition getDefinitionBE(DefinitionVO definitionVO);

}
