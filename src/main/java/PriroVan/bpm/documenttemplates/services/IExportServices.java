/*
 * Abstract contract for the export service, written as an abstract class whose methods are
 * package-private, so through this type they can only be implemented and called from this package.
 * It covers adding templates or bindings, serializing everything held to text, reading it back,
 * clearing it, and reading the four lists.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.serialization.xml.XMLUtilException;

import java.util.List;

public abstract class IExportServices
{
	abstract void addDocumentTemplate(DocumentTemplate documentTemplate);
	abstract void addDocumentTemplateBinding(DocumentTemplateBinding documentTemplateBinding);
	abstract String exportData() throws XMLUtilException;
	abstract void importData(String data);
	abstract void clearData();
	abstract List<DocumentTemplate> getDocumentTemplates();
	abstract List<Mapping> getMappings();
	abstract List<DocumentTemplateBindingConfiguration> getConfigurations();
	abstract List<DocumentTemplateBinding> getBindings();

}
