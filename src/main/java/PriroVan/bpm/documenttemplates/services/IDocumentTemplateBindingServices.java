/*
 * CRUD service contract for document template bindings, extended with a lookup by document
 * template id, an export taking an id and user email, and removal of a configuration.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.List;
import java.util.UUID;

public interface IDocumentTemplateBindingServices extends ICrudServices<DocumentTemplateBinding>
{

	List<DocumentTemplateBinding> getByDocumentTemplate(UUID entityId);

	void exportTemplate(UUID id, String userEmail);

	void deleteConfiguration(DocumentTemplateBinding catalogObject, UUID id);

}
