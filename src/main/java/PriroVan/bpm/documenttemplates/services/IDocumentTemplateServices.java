/*
 * CRUD service contract for document templates, adding an export taking an id and user email, and
 * a lookup meant to return a template with its references.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.UUID;

public interface IDocumentTemplateServices extends ICrudServices<DocumentTemplate>
{

	void exportTemplate(UUID id, String userEmail);

	DocumentTemplate getWithAllReferencesById(UUID documentId);

}
