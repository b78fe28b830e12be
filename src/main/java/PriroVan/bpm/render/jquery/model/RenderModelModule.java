/*
 * Guice module for the model layer: it makes the model factory and the response builder factory
 * singletons and generates an IResponseBuilderFactory implementation that creates response
 * builders by name.
 */
package PriroVan.bpm.render.jquery.model;

import PriroVan.bpm.render.jquery.model.response.AbstractResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.ActionResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.AddFileResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.EntityFormResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.FormResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.ProcessEntityResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.ProcessPropertyResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.ResponseBuilderFactory;
import PriroVan.bpm.render.jquery.model.response.SearchFormResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.ValidationResponseBuilder;
import PriroVan.bpm.render.jquery.model.response.factory.IResponseBuilderFactory;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

/**
 * Contiene los bindings relativos a la logica de la capa Model
 */
public class RenderModelModule extends AbstractModule {

    @Override
    protected void configure () {
	// One shared instance of each per injector, so GeneralModel's injector lookup of
	// ResponseBuilderFactory returns the same object every time.
	bind (ModelFactory.class).in (Singleton.class);
	bind (ResponseBuilderFactory.class).in (Singleton.class);

	// FactoryModuleBuilder generates the IResponseBuilderFactory implementation; a factory method
	// returning AbstractResponseBuilder and annotated with @Named creates the class registered
	// under that name here, e.g. "formBuilder" yields a FormResponseBuilder. A new builder needs
	// both an implement entry here and a matching named method on the interface, or that method
	// has no class to create.
	install (new FactoryModuleBuilder ()

		// Render Form
		.implement (AbstractResponseBuilder.class, Names.named ("formBuilder"), FormResponseBuilder.class)

		// Render Action
		.implement (AbstractResponseBuilder.class, Names.named ("actionBuilder"),
			ActionResponseBuilder.class)

		// Render Entity Form
		.implement (AbstractResponseBuilder.class, Names.named ("entityFormBuilder"),
			EntityFormResponseBuilder.class)

		// Render process property
		.implement (AbstractResponseBuilder.class, Names.named ("processPropertyResponseBuilder"),
			ProcessPropertyResponseBuilder.class)

		// Render File Result
		.implement (AbstractResponseBuilder.class, Names.named ("addFileResponseBuilder"),
			AddFileResponseBuilder.class)

		// Render Search Form
		.implement (AbstractResponseBuilder.class, Names.named ("searchFormResponseBuilder"),
			SearchFormResponseBuilder.class)

		// Render Validation Form
		.implement (AbstractResponseBuilder.class, Names.named ("validationResponseBuilder"),
			ValidationResponseBuilder.class)

		// Render process entity
		.implement (AbstractResponseBuilder.class, Names.named ("processEntityResponseBuilder"),
			ProcessEntityResponseBuilder.class)

		.build (IResponseBuilderFactory.class));
    }
}
