/*
 * Guice module binding the document template, binding, binding configuration, mapping, rule and
 * entity service interfaces to their implementations, each as a singleton.
 */
package PriroVan.bpm.documenttemplates.test;

import PriroVan.bpm.documenttemplates.services.DocumentTemplateBindingConfigurationServices;
import PriroVan.bpm.documenttemplates.services.DocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.DocumentTemplateServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingConfigurationServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateServices;
import PriroVan.bpm.documenttemplates.services.IMappingServices;
import PriroVan.bpm.documenttemplates.services.MappingServices;
import PriroVan.bpm.entities.services.EntityServices;
import PriroVan.bpm.entities.services.IEntityServices;
import PriroVan.bpm.rules.IRuleServices;
import PriroVan.bpm.rules.RuleServices;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class DocumentTemplatesModuleTest extends AbstractModule
{
	
	@Override
	protected void configure() 
	{
		// Singleton scope is per injector, so every injector built from this module creates its
		// own instances.
		bind(IDocumentTemplateBindingConfigurationServices.class).to(DocumentTemplateBindingConfigurationServices.class).in(Singleton.class);
		bind(IRuleServices.class).to(RuleServices.class).in(Singleton.class);
		// MappingServices takes an IDocumentTemplateServices in its constructor, which the
		// DocumentTemplateServices binding below supplies; without that binding, Guice could not
		// build MappingServices unless another module in the same injector provides it.
		bind(IMappingServices.class).to(MappingServices.class).in(Singleton.class);
		bind(IDocumentTemplateServices.class).to(DocumentTemplateServices.class).in(Singleton.class);
		bind(IDocumentTemplateBindingServices.class).to(DocumentTemplateBindingServices.class).in(Singleton.class);
		bind(IEntityServices.class).to(EntityServices.class).in(Singleton.class);
	}

}
