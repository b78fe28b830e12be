/*
 * Contract for converting between the catalog Definition object and VocabularyDefinition, in both
 * directions.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.bpm.catalog.objects.policies.Definition;

public interface IVocabularyDefinitionMapper {
	public VocabularyDefinition getDefinitionVO(Definition definition);

	public Definition getDefinitionBE(VocabularyDefinition definition);

}
