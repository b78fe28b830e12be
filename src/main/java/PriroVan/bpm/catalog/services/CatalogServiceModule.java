/*
 * Wires the catalog services into a Guice injector. It binds service interfaces to their
 * implementations as singletons and fills several keyed maps through MapBinder, each of which
 * chooses an implementation by a key. ObjectType selects schema registers, metadata object classes
 * and data stores. SchemaFormat selects validators and serializers, a string selects the
 * persister, and ControlDefinitionType selects resource managers. Each map is paired with a
 * binding of IGenericFactory over the same key and value types to DefaultGenericFactory, so code
 * that asks for that factory type receives DefaultGenericFactory. Guice records all bindings
 * during configure and resolves them only when the injector is built, so the order of the binding
 * calls does not change the result.
 */
package PriroVan.bpm.catalog.services;

import PriroVan.bpm.catalog.CatalogDataStore;
import PriroVan.bpm.catalog.ICatalogPersister;
import PriroVan.bpm.catalog.IMetadataStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.datastore.relational.EntityDataStore;
import PriroVan.bpm.catalog.datastore.relational.OrganizationDataStore;
import PriroVan.bpm.catalog.datastore.relational.PositionDataStore;
import PriroVan.bpm.catalog.datastore.relational.QueryFormDataStore;
import PriroVan.bpm.catalog.datastore.relational.RenderCacheDataStore;
import PriroVan.bpm.catalog.datastore.relational.RoleDataStore;
import PriroVan.bpm.catalog.datastore.relational.UserGroupDataStore;
import PriroVan.bpm.catalog.datastore.resource.AbstractResourceManager;
import PriroVan.bpm.catalog.datastore.resource.ControlDefinitionType;
import PriroVan.bpm.catalog.datastore.resource.LayoutResourceManager;
import PriroVan.bpm.catalog.datastore.resource.PropertiesResourceManager;
import PriroVan.bpm.catalog.datastore.resource.RenderResourceManager;
import PriroVan.bpm.catalog.datastore.resource.ResourceDataStore;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBindingConfiguration;
import PriroVan.bpm.catalog.objects.documenttemplates.Mapping;
import PriroVan.bpm.catalog.objects.forms.Form;
import PriroVan.bpm.catalog.objects.forms.FormClass;
import PriroVan.bpm.catalog.objects.forms.SearchForm;
import PriroVan.bpm.catalog.objects.organization.Organization;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.Policy;
import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Precondition;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.policies.Vocabulary;
import PriroVan.bpm.catalog.objects.processes.TaskActions;
import PriroVan.bpm.catalog.objects.render.LayoutDefinition;
import PriroVan.bpm.catalog.objects.render.PropertiesDefinition;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.objects.render.UserfieldDescriptor;
import PriroVan.bpm.catalog.objects.render.UserfieldFile;
import PriroVan.bpm.catalog.objects.render.UserfieldRenderDefinition;
import PriroVan.bpm.catalog.objects.security.Authorization;
import PriroVan.bpm.catalog.persistence.CatalogPersister;
import PriroVan.bpm.catalog.persistence.ILocalizationPersister;
import PriroVan.bpm.catalog.persistence.LocalizationPersister;
import PriroVan.bpm.catalog.persistence.OverridePersister;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.SchemaService;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;
import PriroVan.bpm.catalog.schema.register.documenttemplates.DocumentTemplateBindingConfigurationRegister;
import PriroVan.bpm.catalog.schema.register.documenttemplates.DocumentTemplateBindingRegister;
import PriroVan.bpm.catalog.schema.register.documenttemplates.DocumentTemplateMappingRegister;
import PriroVan.bpm.catalog.schema.register.documenttemplates.DocumentTemplateRegister;
import PriroVan.bpm.catalog.schema.register.forms.FormClassRegister;
import PriroVan.bpm.catalog.schema.register.forms.FormRegister;
import PriroVan.bpm.catalog.schema.register.forms.SearchFormRegister;
import PriroVan.bpm.catalog.schema.register.policy.ContextRegister;
import PriroVan.bpm.catalog.schema.register.policy.DecisionTableRegister;
import PriroVan.bpm.catalog.schema.register.policy.DefinitionRegister;
import PriroVan.bpm.catalog.schema.register.policy.PolicyDocumentationRegister;
import PriroVan.bpm.catalog.schema.register.policy.PolicyRegister;
import PriroVan.bpm.catalog.schema.register.policy.PolicyRuleRegister;
import PriroVan.bpm.catalog.schema.register.policy.PolicyVersionRegister;
import PriroVan.bpm.catalog.schema.register.policy.PreconditionRegister;
import PriroVan.bpm.catalog.schema.register.policy.RuleTableRegister;
import PriroVan.bpm.catalog.schema.register.policy.VocabularyRegister;
import PriroVan.bpm.catalog.schema.register.processes.TaskActionsRegister;
import PriroVan.bpm.catalog.schema.register.render.BaseUserfieldRegister;
import PriroVan.bpm.catalog.schema.register.security.AuthorizationRegister;
import PriroVan.bpm.catalog.schema.validation.ISchemaValidator;
import PriroVan.bpm.catalog.schema.validation.JSONValidator;
import PriroVan.bpm.catalog.schema.validation.XSDValidator;
import PriroVan.bpm.catalog.serialization.ISerializer;
import PriroVan.bpm.catalog.serialization.json.ILocalizationManager;
import PriroVan.bpm.catalog.serialization.json.JSONSerializer;
import PriroVan.bpm.catalog.serialization.json.LocalizationManager;
import PriroVan.bpm.catalog.serialization.xml.XMLSerializer;
import PriroVan.bpm.catalog.serialization.xml.parsers.IParserHelper;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathParserHelper;
import PriroVan.bpm.configuration.EnvironmentService;
import PriroVan.bpm.configuration.IEnvironmentService;
import PriroVan.bpm.dbaccess.DataConnector;
import PriroVan.bpm.dbaccess.IDataConnector;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.injector.DefaultGenericFactory;
import PriroVan.bpm.injector.IGenericFactory;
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

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

/**
 * A Guice module with no state of its own; all of its work happens in configure when an injector
 * is created from it.
 */
public class CatalogServiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// The helper calls can run in any order, but no key may be bound twice across them. A
		// second plain bind of the same interface, or a second addBinding of the same map key,
		// makes injector creation fail, since no map here permits duplicates.
		setSchemaRegisterMapBinder();
		setSchemaValidatorMapBinder();
		setSerializerMapBinder();
		setCatalogPersisterMapBinder();
		setMetadataObjectMapBinder();
		setObjectTypeToDataStoreMapBinder();
		setResourceManagerMapBinder();
		// The concrete class is bound to itself, so one CatalogServiceManager is built per
		// injector, and every injection point receives that same instance.
		bind(CatalogServiceManager.class).in(Singleton.class);
		// Each interface below is linked to one implementation in singleton scope. Swapping an
		// implementation means changing only the class on its line, as long as the new class can
		// itself be constructed by Guice.
		bind(ILocalizationPersister.class).to(LocalizationPersister.class).in(Singleton.class);
		bind(IDataConnector.class).to(DataConnector.class).in(Singleton.class);
		bind(IEnvironmentService.class).to(EnvironmentService.class).in(Singleton.class);
		bind(ISchemaService.class).to(SchemaService.class).in(Singleton.class);
		bind(IParserHelper.class).to(XPathParserHelper.class).in(Singleton.class);
		bind(ILocalizationManager.class).to(LocalizationManager.class).in(Singleton.class);
		bind(IFormMetadataFacade.class).to(FormMetadataFacade.class).in(Singleton.class);
		bind(IFormService.class).to(FormService.class).in(Singleton.class);
		bind(IFormClassService.class).to(FormClassService.class).in(Singleton.class);
		bind(IQueryFormService.class).to(QueryFormService.class).in(Singleton.class);
		bind(ISearchFormService.class).to(SearchFormService.class).in(Singleton.class);
	}
	
	/**
	 * Builds the map from ObjectType to the schema register used for that type, plus the factory
	 * binding that exposes it.
	 */
	private void setSchemaRegisterMapBinder() {
		// The anonymous TypeLiteral subclass keeps the generic arguments at runtime. A plain Class
		// could not tell IGenericFactory<ObjectType, AbstractSchemaRegister> apart from the other
		// factory bindings in this module.
		bind(new TypeLiteral<IGenericFactory<ObjectType, AbstractSchemaRegister>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<ObjectType, AbstractSchemaRegister>>(){});
		// MapBinder contributes Map<ObjectType, AbstractSchemaRegister> and a map of providers to
		// the injector. Each addBinding below adds one entry, keyed by an enum constant.
		final MapBinder<ObjectType, AbstractSchemaRegister> mapBinder = MapBinder.newMapBinder(binder(), ObjectType.class, AbstractSchemaRegister.class);
		mapBinder.addBinding(ObjectType.Context).to(ContextRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DecisionTable).to(DecisionTableRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Definition).to(DefinitionRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Policy).to(PolicyRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyDocumentation).to(PolicyDocumentationRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyRule).to(PolicyRuleRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyVersion).to(PolicyVersionRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Precondition).to(PreconditionRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.RuleTable).to(RuleTableRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Vocabulary).to(VocabularyRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Form).to(FormRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.FormClass).to(FormClassRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.SearchForm).to(SearchFormRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Authorization).to(AuthorizationRegister.class).in(Singleton.class);
		// Three userfield types share BaseUserfieldRegister. Each addBinding is a separate scoped
		// entry, so each key holds its own singleton, unless the class itself carries a wider
		// scope.
		mapBinder.addBinding(ObjectType.UserfieldDescriptor).to(BaseUserfieldRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserfieldFile).to(BaseUserfieldRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserfieldRenderDefinition).to(BaseUserfieldRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplate).to(DocumentTemplateRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBinding).to(DocumentTemplateBindingRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBindingConfiguration).to(DocumentTemplateBindingConfigurationRegister.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateMapping).to(DocumentTemplateMappingRegister.class).in(Singleton.class);
		// This map and the metadata and store maps are independent. Organization, for example, has
		// a metadata object and a data store entry, but no register entry, so a new ObjectType
		// must be added to every map it has to resolve through.
		mapBinder.addBinding(ObjectType.TaskActions).to(TaskActionsRegister.class).in(Singleton.class);		
	}
	
	/**
	 * Validators are chosen by schema format, with one singleton validator per format.
	 */
	private void setSchemaValidatorMapBinder() {
		bind(new TypeLiteral<IGenericFactory<SchemaFormat, ISchemaValidator>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<SchemaFormat, ISchemaValidator>>(){});
		final MapBinder<SchemaFormat, ISchemaValidator> mapBinder = MapBinder.newMapBinder(binder(), SchemaFormat.class, ISchemaValidator.class);
		// XML input is validated with XSDValidator and JSON input with JSONValidator. Any other
		// SchemaFormat value gets no entry in this map.
		mapBinder.addBinding(SchemaFormat.XML).to(XSDValidator.class).in(Singleton.class);
		mapBinder.addBinding(SchemaFormat.JSON).to(JSONValidator.class).in(Singleton.class);
	}
	
	/**
	 * Serializers use the same SchemaFormat keys as the validators, so a format that can be
	 * validated here can also be serialized.
	 */
	private void setSerializerMapBinder() {
		bind(new TypeLiteral<IGenericFactory<SchemaFormat, ISerializer>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<SchemaFormat, ISerializer>>(){});
		final MapBinder<SchemaFormat, ISerializer> mapBinder = MapBinder.newMapBinder(binder(), SchemaFormat.class, ISerializer.class);
		// The map holds exactly two serializers, one for XML and one for JSON, each created once
		// per injector.
		mapBinder.addBinding(SchemaFormat.XML).to(XMLSerializer.class).in(Singleton.class);
		mapBinder.addBinding(SchemaFormat.JSON).to(JSONSerializer.class).in(Singleton.class);
	}
	
	/**
	 * Maps each ObjectType to the MetadataObject subclass that represents it.
	 */
	private void setMetadataObjectMapBinder() {
		bind(new TypeLiteral<IGenericFactory<ObjectType, MetadataObject>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<ObjectType, MetadataObject>>(){});
		final MapBinder<ObjectType, MetadataObject> mapBinder = MapBinder.newMapBinder(binder(), ObjectType.class, MetadataObject.class);
		// These entries have no scope, unlike the registers and stores. Each time an entry's
		// provider is asked, Guice constructs a new object, so separate requests never share one
		// instance.
		mapBinder.addBinding(ObjectType.Context).to(Context.class);
		mapBinder.addBinding(ObjectType.DecisionTable).to(DecisionTable.class);
		mapBinder.addBinding(ObjectType.Definition).to(Definition.class);
		mapBinder.addBinding(ObjectType.Policy).to(Policy.class);
		mapBinder.addBinding(ObjectType.PolicyDocumentation).to(PolicyDocumentation.class);
		mapBinder.addBinding(ObjectType.PolicyRule).to(PolicyRule.class);
		mapBinder.addBinding(ObjectType.PolicyVersion).to(PolicyVersion.class);
		mapBinder.addBinding(ObjectType.Precondition).to(Precondition.class);
		mapBinder.addBinding(ObjectType.RuleTable).to(RuleTable.class);
		mapBinder.addBinding(ObjectType.Vocabulary).to(Vocabulary.class);
		// The render types (layout, properties and render definitions) and Organization have
		// metadata classes here, although they have no schema register.
		mapBinder.addBinding(ObjectType.LayoutDefinition).to(LayoutDefinition.class);
		mapBinder.addBinding(ObjectType.PropertiesDefinition).to(PropertiesDefinition.class);
		mapBinder.addBinding(ObjectType.RenderDefinition).to(RenderDefinition.class);
		mapBinder.addBinding(ObjectType.UserfieldDescriptor).to(UserfieldDescriptor.class);
		mapBinder.addBinding(ObjectType.UserfieldFile).to(UserfieldFile.class);
		mapBinder.addBinding(ObjectType.UserfieldRenderDefinition).to(UserfieldRenderDefinition.class);
		mapBinder.addBinding(ObjectType.Organization).to(Organization.class);
		mapBinder.addBinding(ObjectType.Form).to(Form.class);
		mapBinder.addBinding(ObjectType.FormClass).to(FormClass.class);
		mapBinder.addBinding(ObjectType.SearchForm).to(SearchForm.class);
		mapBinder.addBinding(ObjectType.Authorization).to(Authorization.class);
		mapBinder.addBinding(ObjectType.DocumentTemplate).to(DocumentTemplate.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBinding).to(DocumentTemplateBinding.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBindingConfiguration).to(DocumentTemplateBindingConfiguration.class);
		// The DocumentTemplateMapping key resolves to the Mapping class, not to a class named
		// after the key.
		mapBinder.addBinding(ObjectType.DocumentTemplateMapping).to(Mapping.class);
		mapBinder.addBinding(ObjectType.TaskActions).to(TaskActions.class);
	}
	
	/**
	 * Persisters are selected by a plain string, not by an enum. A caller must pass exactly
	 * "Catalog" or "Override", with matching case, because any other string has no entry in this
	 * map.
	 */
	private void setCatalogPersisterMapBinder(){
		bind(new TypeLiteral<IGenericFactory<String, ICatalogPersister>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<String, ICatalogPersister>>(){});
		final MapBinder<String, ICatalogPersister> mapBinder = MapBinder.newMapBinder(binder(), String.class, ICatalogPersister.class);
		// Persister entries are unscoped, so each request through the entry's provider builds a
		// new CatalogPersister or OverridePersister.
		mapBinder.addBinding("Catalog").to(CatalogPersister.class);
		mapBinder.addBinding("Override").to(OverridePersister.class);
	}
	
	/**
	 * Routes each ObjectType to the IMetadataStore that reads and writes it. Catalog-held types go
	 * to CatalogDataStore, while other types go to relational or resource stores.
	 */
	private void setObjectTypeToDataStoreMapBinder() {
		bind(new TypeLiteral<IGenericFactory<ObjectType, IMetadataStore>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<ObjectType, IMetadataStore>>(){});
		final MapBinder<ObjectType, IMetadataStore> mapBinder = MapBinder.newMapBinder(binder(), ObjectType.class, IMetadataStore.class);
		// Every entry is its own binding in singleton scope. Within one injector, repeated lookups
		// of one key return the same store, but separate keys pointing at CatalogDataStore share
		// an instance only if that class is scoped itself.
		mapBinder.addBinding(ObjectType.Authorization).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.MetadataAuthorization).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.MetadataAuthorizationConfiguration).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.MetadataAuthorizationGroup).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.MetadataAuthorizationUser).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Policy).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyVersion).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyDocumentation).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PolicyRule).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Precondition).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Vocabulary).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DecisionTable).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Definition).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Context).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.RuleTable).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.FormClass).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Form).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.SearchForm).to(CatalogDataStore.class).in(Singleton.class);
		// QueryForm is the only form type stored by QueryFormDataStore. Form, FormClass and
		// SearchForm are stored by CatalogDataStore.
		mapBinder.addBinding(ObjectType.QueryForm).to(QueryFormDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserfieldDescriptor).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserfieldFile).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserfieldRenderDefinition).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplate).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBinding).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateBindingConfiguration).to(CatalogDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.DocumentTemplateMapping).to(CatalogDataStore.class).in(Singleton.class);
		// Rule and Entity both resolve to EntityDataStore.
		mapBinder.addBinding(ObjectType.Rule).to(EntityDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Entity).to(EntityDataStore.class).in(Singleton.class);
		// Containers, internal functions and the three render definition types are served by
		// ResourceDataStore.
		mapBinder.addBinding(ObjectType.EntityContainer).to(ResourceDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.ApplicationContainer).to(ResourceDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.InternalFunction).to(ResourceDataStore.class).in(Singleton.class);
		// For these render types, the same data store entry applies, while the ResourceManager map
		// below picks the handler by ControlDefinitionType.
		mapBinder.addBinding(ObjectType.RenderDefinition).to(ResourceDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.LayoutDefinition).to(ResourceDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.PropertiesDefinition).to(ResourceDataStore.class).in(Singleton.class);
		// Organization, Position, RenderCache, Role and UserGroup each have a dedicated relational
		// store class.
		mapBinder.addBinding(ObjectType.Organization).to(OrganizationDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Position).to(PositionDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.RenderCache).to(RenderCacheDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.Role).to(RoleDataStore.class).in(Singleton.class);
		mapBinder.addBinding(ObjectType.UserGroup).to(UserGroupDataStore.class).in(Singleton.class);
		// TaskActions is bound last but, like the other catalog types, resolves to
		// CatalogDataStore. The order of entries has no effect on the map.
		mapBinder.addBinding(ObjectType.TaskActions).to(CatalogDataStore.class).in(Singleton.class);
	}
	
	/**
	 * Resource managers are keyed by ControlDefinitionType, a separate enum from ObjectType, so
	 * callers must convert between the two when going from an object type to its manager.
	 */
	private void setResourceManagerMapBinder(){
		bind(new TypeLiteral<IGenericFactory<ControlDefinitionType, AbstractResourceManager>>(){})
			.to(new TypeLiteral<DefaultGenericFactory<ControlDefinitionType, AbstractResourceManager>>(){});
		final MapBinder<ControlDefinitionType, AbstractResourceManager> mapBinder = MapBinder.newMapBinder(binder(), ControlDefinitionType.class, AbstractResourceManager.class);
		// Each of the three definition kinds gets its own manager subclass, and each manager is
		// created once per injector.
		mapBinder.addBinding(ControlDefinitionType.LayoutDefinition).to(LayoutResourceManager.class).in(Singleton.class);
		mapBinder.addBinding(ControlDefinitionType.PropertiesDefinition).to(PropertiesResourceManager.class).in(Singleton.class);
		mapBinder.addBinding(ControlDefinitionType.RenderDefinition).to(RenderResourceManager.class).in(Singleton.class);
	}
}
