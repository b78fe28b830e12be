/*
 * CRUD service contract for vocabularies that adds global-vocabulary lookup, optionally per
 * project, and a shallow list of global vocabularies without a parent of a given type.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.List;
import java.util.UUID;

public interface IVocabularyServices extends ICrudServices<Vocabulary> {

    Vocabulary getGlobalVocabulary();

    Vocabulary getGlobalVocabulary(UUID projectId);

    List<Vocabulary> getShallowGlobalVocabulariesWithoutParent(ObjectType parentType);
}
