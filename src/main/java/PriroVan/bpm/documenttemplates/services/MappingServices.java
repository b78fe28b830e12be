/*
 * Mapping CRUD service built on ServiceBase whose only override, getById, swaps the mapping's
 * embedded document template for the one loaded through the injected template service.
 */
package PriroVan.bpm.documenttemplates.services;

import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.UUID;

public class MappingServices extends ServiceBase<Mapping> implements IMappingServices 
{
	private IDocumentTemplateServices documentTemplateServices;
	
	@Inject
	public MappingServices (CatalogServiceManager catalogServiceManager, IDocumentTemplateServices documentTemplateServices)
	{
		super(catalogServiceManager);
		this.documentTemplateServices = documentTemplateServices;
	}
	
	@Override
	public Mapping getById(UUID guid) 
	{
		Mapping instance = super.getById(guid);
		if(instance != null && instance.getDocumentTemplate() != null)
		{
			// Only the embedded template's id is used; a null mapping or one without a template is
			// returned as loaded, and a null lookup result leaves the mapping with no template.
			instance.setDocumentTemplate(documentTemplateServices.getById(instance.getDocumentTemplate().getId()));
		}
		
		return instance;
	}

}
