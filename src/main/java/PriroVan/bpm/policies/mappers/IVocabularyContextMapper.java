/*
 * Contract for converting vocabulary contexts between the catalog Context object and
 * VocabularyContext.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.bpm.catalog.objects.policies.Context;

public interface IVocabularyContextMapper {

	public VocabularyContext getContextVO(Context context);

	public Context getContextBE(VocabularyContext oVC);

}
