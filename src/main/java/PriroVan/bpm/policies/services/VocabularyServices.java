/*
 * Supplies the global vocabulary and saves vocabularies, marking those whose parent is an existing
 * workflow. The global vocabulary is looked up by its fixed name first, then by id. A new
 * parentless vocabulary is created and saved only when both lookups miss.
 */
package PriroVan.bpm.policies.services;

import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.mappers.UtilMapper;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

public class VocabularyServices extends ServiceBase<Vocabulary> implements IVocabularyServices {
	private IProcessById processManager;

	@Inject
	public VocabularyServices(CatalogServiceManager catalogServiceManager, IProcessById processManager) {
		super(catalogServiceManager);

		this.processManager = processManager;
	}

	public Vocabulary getGlobalVocabulary() {
		// Fixed id used when the caller supplies none; it only matters if no vocabulary already
		// carries the global name.
		UUID globalVocabularyId = UUID
				.fromString("2D7FE4CB-698F-43AD-8868-077A71F68A84");

		return addVocabulary(globalVocabularyId);
	}

	public Vocabulary getGlobalVocabulary(UUID guidVocabularyGlobal) {
		return addVocabulary(guidVocabularyGlobal);
	}

	private Vocabulary addVocabulary(UUID globalVocabularyId) {
		// If already exists a vocabulary with the name of "Global Vocabulary".
		boolean existsVocabularyByName = existsByName("Global Vocabulary");
		if (existsVocabularyByName) {
			Vocabulary vocabulary = getByName("Global Vocabulary");

			// The name is filled in on the returned object only; no update is sent to the catalog.
			if (UtilMapper.isNullOrEmpty(vocabulary.getName())) {
				vocabulary.setName("Global Vocabulary");
			}
			return vocabulary;
		}

		// Otherwise look up the vocabulary by the given id.
		boolean existsVocabulary = existsById(globalVocabularyId);
		if (existsVocabulary) {
			Vocabulary vocabulary = getById(globalVocabularyId);
			if (UtilMapper.isNullOrEmpty(vocabulary.getName())) {
				vocabulary.setName("Global Vocabulary");
			}
			return vocabulary;
		}

		// If none of these vocabularies exists then it's created a new one.
		Vocabulary globalVocabulary = new Vocabulary();
		// The new vocabulary takes the requested id and the global name, so a later call finds it
		// instead of creating another.
		globalVocabulary.setId(globalVocabularyId);
		globalVocabulary.setName("Global Vocabulary");
		globalVocabulary.setParentId(null);

		add(globalVocabulary);
		return globalVocabulary;
	}

	@Override
	public void add(Vocabulary obj) {
		if (obj == null) {
			throw new IllegalArgumentException("Vocabulary");
		}

		// deployOnParent becomes true when the parent id matches an existing workflow as counted
		// by processManager. A vocabulary without a parent keeps its current value.
		if (obj.getParentId() != null) {
			obj.setDeployOnParent(processManager.existsById(obj.getParentId()));			
		}

		super.add(obj);
	}

	public List<Vocabulary> getShallowGlobalVocabulariesWithoutParent(ObjectType objectType) {
		return catalogServiceManager.shallowLoadGlobalObject(Vocabulary.class);
	}
}
