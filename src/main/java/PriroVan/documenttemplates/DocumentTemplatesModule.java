/*
 * Guice module that wires the document-template feature: it binds the license manager, three
 * factories and the templates manager as concrete singletons, and maps seven service interfaces to
 * their implementations, also as singletons. Within one injector, every class that asks for any of
 * these types gets the same shared instance. Guice resolves these bindings independently of the
 * order of the bind calls.
 */
package PriroVan.documenttemplates;

import PriroVan.bpm.documenttemplates.services.DocumentTemplateBindingConfigurationServices;
import PriroVan.bpm.documenttemplates.services.DocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.DocumentTemplateServices;
import PriroVan.bpm.documenttemplates.services.ExportServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingConfigurationServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateBindingServices;
import PriroVan.bpm.documenttemplates.services.IDocumentTemplateServices;
import PriroVan.bpm.documenttemplates.services.IExportServices;
import PriroVan.bpm.documenttemplates.services.IMappingServices;
import PriroVan.bpm.documenttemplates.services.MappingServices;
import PriroVan.bpm.entities.services.EntityServices;
import PriroVan.bpm.entities.services.IEntityServices;
import PriroVan.bpm.rules.IRuleServices;
import PriroVan.bpm.rules.RuleServices;
import PriroVan.documenttemplates.factory.DocumentFactory;
import PriroVan.documenttemplates.factory.DocumentTemplateFactory;
import PriroVan.documenttemplates.factory.TagFactory;
import PriroVan.documenttemplates.license.AsposeLicenseManager;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class DocumentTemplatesModule extends AbstractModule {

	@Override
	protected void configure() {

		// Bound in singleton scope, so this injector creates at most one license manager no matter
		// how many classes inject it.
		bind(AsposeLicenseManager.class).in(Singleton.class);
		
		bind(TagFactory.class).in(Singleton.class);
		bind(DocumentFactory.class).in(Singleton.class);
		bind(DocumentTemplateFactory.class).in(Singleton.class);
		
		// Consumers inject the interface, so changing which implementation they get only needs
		// this line to change.
		bind(IDocumentTemplateBindingConfigurationServices.class).to(DocumentTemplateBindingConfigurationServices.class).in(Singleton.class);
		bind(IRuleServices.class).to(RuleServices.class).in(Singleton.class);
		bind(IMappingServices.class).to(MappingServices.class).in(Singleton.class);
		bind(IDocumentTemplateServices.class).to(DocumentTemplateServices.class).in(Singleton.class);
		bind(IExportServices.class).to(ExportServices.class).in(Singleton.class);
		bind(IDocumentTemplateBindingServices.class).to(DocumentTemplateBindingServices.class).in(Singleton.class);
		bind(IEntityServices.class).to(EntityServices.class).in(Singleton.class);
		
		bind(DocumentTemplatesManager.class).in(Singleton.class);
		
	}

}
