/*
 * Stateless EJB that serves the local test interface by building a Guice injector from the
 * document template test module and the catalog service module, fetching a service from it and
 * calling getById with the string parsed as a UUID.
 */
package PriroVan.bpm.documenttemplates.test;

import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.services.CatalogServiceModule;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateServices;
import PriroVan.bpm.render.metadata.entities.AttribFacade;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * A test Bean
 * 
 */
@Stateless
@EJBs(
{ @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class) })
public class DocumentTemplatesTestBean implements DocumentTemplatesTest
{

	// A fresh injector is built on every call, so the singleton bindings yield new service
	// instances for each lookup instead of sharing them across calls.
	private Injector getInjector()
	{
		Injector injector = Guice.createInjector(new DocumentTemplatesModuleTest(), new CatalogServiceModule());
		return injector;
	}

	@Override
	public DocumentTemplateBinding documentTemplateBindingCatalogServiceGetById(String templateBindingId)
	{
		Injector injector = getInjector();
		IDocumentTemplateBindingServices documentTemplateBindingCatalogService = injector.getInstance(IDocumentTemplateBindingServices.class);
		// UUID.fromString throws IllegalArgumentException for a string not in UUID form, and
		// nothing here catches it.
		return documentTemplateBindingCatalogService.getById(UUID.fromString(templateBindingId));
	}

	@Override
	public DocumentTemplate documentTemplateServiceGetById(String documentId)
	{
		Injector injector = getInjector();
		IDocumentTemplateServices documentTemplateService = injector.getInstance(IDocumentTemplateServices.class);
		return documentTemplateService.getById(UUID.fromString(documentId));
	}

}
