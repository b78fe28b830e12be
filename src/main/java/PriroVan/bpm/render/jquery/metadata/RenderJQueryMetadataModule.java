/*
 * Configures Guice bindings for the metadata rendering layer: several managers and assemblers
 * become one shared instance per injector, and two assisted-injection factories are generated. It
 * also builds a string-keyed map of MetavalueSolver instances, which Guice injects as Map<String,
 * MetavalueSolver>. A generic factory interface is bound to a default implementation over that
 * same solver type. Any class injecting the map or the factory receives the entries registered
 * here.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.injector.DefaultGenericFactory;
import PriroVan.bpm.injector.IGenericFactory;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.BASTypeManager;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.ControlDefinitionManagerCache;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.ControlDefinitionManagerFactory;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorManager;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.DataListSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.DesignPropertySolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.DisplayNameSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.DisplayTypeSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.EntitySolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.FilterSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.FormGUIDSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.GroupMappingSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.HorizontalAlignSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.InterfaceSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.JsonSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.LocalizableStringSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.MetavalueSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.RetypeSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.RuleSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.SearchFormSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.TextFormatSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.XPathDataTypeSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.XPathSolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.XPathToEntitySolver;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers.XPathToSimpleSolver;
import PriroVan.bpm.render.jquery.model.controls.ControlFactory;
import PriroVan.bpm.render.localization.ResourceManager;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.multibindings.MapBinder;

public class RenderJQueryMetadataModule extends AbstractModule{

	@Override
	protected void configure() {
		// Singleton scope makes every injection point in one injector share this instance, so any
		// state it holds is shared too.
		bind(RuntimeGeneratorManager.class).in(Singleton.class);
		bind(BASTypeManager.class).in(Singleton.class);
		bind(ControlDefinitionManagerCache.class).in(Singleton.class);
		bind(ContainerAssembler.class).in(Singleton.class);
		bind(SearchFormAssembler.class).in(Singleton.class);
		bind(MetadataResourceManager.class).in(Singleton.class);
		// This binding has no scope, so Guice creates a new ResourceManager for each injection.
		bind(ResourceManager.class);
		
		// FactoryModuleBuilder generates the implementation of the factory interface at injector
		// creation. Each factory method's parameters marked for assisted injection are passed by
		// the caller, and the rest are supplied by Guice.
		install(new FactoryModuleBuilder().build(ControlDefinitionManagerFactory.class));
		install(new FactoryModuleBuilder().build(ControlFactory.class));
		
		// The solver bindings are registered in the same configure pass, so the map is complete
		// once the injector is built.
		setMetadataSolverMapBinder();
	}
	
	
	private void setMetadataSolverMapBinder(){
		// Generic type arguments are erased at runtime, so the anonymous TypeLiteral subclasses
		// keep the String and MetavalueSolver arguments in the binding key. Injecting
		// IGenericFactory<String, MetavalueSolver> then resolves to DefaultGenericFactory with the
		// same arguments.
		bind(new TypeLiteral<IGenericFactory<String, MetavalueSolver>>() {}).to(new TypeLiteral<DefaultGenericFactory<String, MetavalueSolver>>() {});
		
		// The MapBinder contributes one Map<String, MetavalueSolver> binding. By default Guice
		// rejects two addBinding calls with the same key when the injector is created, so each key
		// string below must be unique.
		MapBinder<String, MetavalueSolver> metaSolverMapBinder = MapBinder.newMapBinder(binder(), String.class, MetavalueSolver.class);
		
		// Each entry is scoped as a singleton, so repeated lookups of the same key return the same
		// solver instance. Lookups use exact, case-sensitive strings; for example "displayName"
		// keeps its capital N.
		metaSolverMapBinder.addBinding("form").to(FormGUIDSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("searchform").to(SearchFormSolver.class).in(Singleton.class);
		// Many different keys map to DesignPropertySolver, so a single solver class serves all of
		// these kinds. Adding another key of this kind only needs one more addBinding line.
		metaSolverMapBinder.addBinding("userfield").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("int").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("boolean-display").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("orientation").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("color").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("double").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("number").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("percentage").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("boolean").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("date").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("date-format").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("string").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("interface").to(InterfaceSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("displayName").to(DisplayNameSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("xpath:datatype").to(XPathDataTypeSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("datalist").to(DataListSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("rule").to(RuleSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("group-mapping").to(GroupMappingSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("retype").to(RetypeSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("localizable-string").to(LocalizableStringSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("display-type").to(DisplayTypeSolver.class).in(Singleton.class);
		// "xpath-to-simple" and "xpath-from-entity" share XPathToSimpleSolver, while the next pair
		// shares XPathToEntitySolver. Changing one of these solver classes affects both of its
		// keys.
		metaSolverMapBinder.addBinding("xpath-to-simple").to(XPathToSimpleSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("xpath-from-entity").to(XPathToSimpleSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("xpath-to-entity").to(XPathToEntitySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("xpath-to-collection").to(XPathToEntitySolver.class).in(Singleton.class);
		// "xpath" and "xpath:datatype" are separate keys with separate solvers. The map matches
		// whole strings only, so one key never falls back to a key that shares its prefix.
		metaSolverMapBinder.addBinding("xpath").to(XPathSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("horizontal-align").to(HorizontalAlignSolver.class).in(Singleton.class);
		
		metaSolverMapBinder.addBinding("entity").to(EntitySolver.class).in(Singleton.class);
		
		metaSolverMapBinder.addBinding("text-format").to(TextFormatSolver.class).in(Singleton.class);
		// The "multiple" key is resolved by JsonSolver, not by a solver class named after the key.
		metaSolverMapBinder.addBinding("multiple").to(JsonSolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("filter").to(FilterSolver.class).in(Singleton.class);
		// These last three keys also go to DesignPropertySolver, like the value-type keys near the
		// top of the map.
		metaSolverMapBinder.addBinding("active-container").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("buttonactions").to(DesignPropertySolver.class).in(Singleton.class);
		metaSolverMapBinder.addBinding("css-class").to(DesignPropertySolver.class).in(Singleton.class);
	}

}
