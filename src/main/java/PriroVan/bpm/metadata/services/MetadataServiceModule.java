/*
 * Guice module that wires the metadata services: the facades and the form, render, cache and task
 * services are each bound in singleton scope. An injector built with this module hands out one
 * shared instance per binding. As a result, FormMetadataFacade and FormService receive the same
 * form-class and search-form service instances when their constructors ask for them.
 */
package PriroVan.bpm.metadata.services;

import PriroVan.bpm.metadata.services.forms.FormClassService;
import PriroVan.bpm.metadata.services.forms.FormMetadataFacade;
import PriroVan.bpm.metadata.services.forms.FormService;
import PriroVan.bpm.metadata.services.forms.IFormClassService;
import PriroVan.bpm.metadata.services.forms.IFormMetadataFacade;
import PriroVan.bpm.metadata.services.forms.IFormService;
import PriroVan.bpm.metadata.services.forms.IQueryFormService;
import PriroVan.bpm.metadata.services.forms.ISearchFormService;
import PriroVan.bpm.metadata.services.forms.QueryFormService;
import PriroVan.bpm.metadata.services.forms.SearchFormService;
import PriroVan.bpm.metadata.services.processes.ITaskServices;
import PriroVan.bpm.metadata.services.processes.TaskServices;
import PriroVan.bpm.metadata.services.render.IRenderMetadataFacade;
import PriroVan.bpm.metadata.services.render.PropertiesDefinitionService;
import PriroVan.bpm.metadata.services.render.RenderDefinitionService;
import PriroVan.bpm.metadata.services.render.RenderMetadataFacade;
import PriroVan.bpm.metadata.services.render.UserfieldFileService;
import PriroVan.bpm.metadata.services.system.IRenderCacheService;
import PriroVan.bpm.metadata.services.system.RenderCacheService;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class MetadataServiceModule extends AbstractModule{

    @Override
    protected void configure() {
        // Binding the interface lets constructors depend on IRenderMetadataFacade while Guice
        // builds a RenderMetadataFacade.
        bind(IRenderMetadataFacade.class).to(RenderMetadataFacade.class).in(Singleton.class);
        bind(IFormMetadataFacade.class).to(FormMetadataFacade.class).in(Singleton.class);
        
        // These three concrete classes are bound to themselves, so callers inject the class type
        // directly and still get one shared instance.
        bind(PropertiesDefinitionService.class).in(Singleton.class);
        bind(RenderDefinitionService.class).in(Singleton.class);
        bind(UserfieldFileService.class).in(Singleton.class);
        bind(IRenderCacheService.class).to(RenderCacheService.class).in(Singleton.class);
        bind(IFormClassService.class).to(FormClassService.class).in(Singleton.class);
        bind(IFormService.class).to(FormService.class).in(Singleton.class);
        bind(IQueryFormService.class).to(QueryFormService.class).in(Singleton.class);
        bind(ISearchFormService.class).to(SearchFormService.class).in(Singleton.class);
        // ITaskServices is bound here alongside the metadata services, with the same singleton
        // scope.
        bind(ITaskServices.class).to(TaskServices.class).in(Singleton.class);
        
    }
    
    
}
