/*
 * Declares the CRUD service contract for document template binding configurations, adding nothing
 * beyond ICrudServices.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.metadata.services.ICrudServices;

public interface IDocumentTemplateBindingConfigurationServices extends ICrudServices<DocumentTemplateBindingConfiguration>
{

}
