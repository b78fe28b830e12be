/*
 * EJB local interface exposing two lookups that take an id as a string and return a document
 * template or a binding.
 */
package PriroVan.bpm.documenttemplates.test;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;

import javax.ejb.Local;

@Local
public interface DocumentTemplatesTest
{

	DocumentTemplate documentTemplateServiceGetById(String documentId);

	DocumentTemplateBinding documentTemplateBindingCatalogServiceGetById(String templateBindingId);

}
