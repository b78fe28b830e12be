/*
 * Guice module that binds the authorization, page, role and user-group services as singletons. It
 * also builds an injectable map from each EAuthorizationObjectType to the IObjectGuidService that
 * turns that type's integer id into a UUID. configure binds the four service interfaces first and
 * then calls setObjectGuidServiceKeyTypeMapping. That method binds the generic factory and fills a
 * MapBinder with one singleton entry per object type. Several object types map to different
 * classes that query the same WFCLASS table.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.bpm.injector.DefaultGenericFactory;
import PriroVan.bpm.injector.IGenericFactory;
import PriroVan.bpm.organization.services.IRoleServices;
import PriroVan.bpm.organization.services.IUserGroupServices;
import PriroVan.bpm.organization.services.RoleServices;
import PriroVan.bpm.organization.services.UserGroupServices;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

public class AuthorizationInjectorServiceModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(IAuthorizationServices.class).to(AuthorizationServices.class).in(Singleton.class);
        bind(IAuthorizationPagesServices.class).to(AuthorizationPagesServices.class).in(Singleton.class);
        bind(IRoleServices.class).to(RoleServices.class).in(Singleton.class);
        bind(IUserGroupServices.class).to(UserGroupServices.class).in(Singleton.class);

        // Runs inside configure because binder() and the MapBinder may only be used while Guice is
        // configuring this module.
        setObjectGuidServiceKeyTypeMapping();
    }

    private void setObjectGuidServiceKeyTypeMapping() {
        // The anonymous TypeLiteral subclasses keep the generic arguments that a plain class
        // literal would lose to erasure. That way the factory is bound for exactly this key and
        // value pair.
        bind(new TypeLiteral<IGenericFactory<EAuthorizationObjectType, IObjectGuidService>>() {}).to(new TypeLiteral<DefaultGenericFactory<EAuthorizationObjectType, IObjectGuidService>>() {});
        // Contributes a Map<EAuthorizationObjectType, IObjectGuidService> to the injector. Guice
        // rejects injector creation if the same key is added twice, and any object type not added
        // below is simply absent from the map.
        MapBinder<EAuthorizationObjectType, IObjectGuidService> mapbinder = MapBinder.newMapBinder(binder(), EAuthorizationObjectType.class, IObjectGuidService.class);

        // Each entry is scoped separately, so every service class gets one shared instance for the
        // life of the injector.
        mapbinder.addBinding(EAuthorizationObjectType.Alarms).to(AlarmGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Applications).to(ApplicationGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.AsyncWorkItems).to(AsyncWorkItemsGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.CaseNotes).to(CaseNoteGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Cases).to(CasesGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.DefaultUser).to(DefaultUserGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Organization).to(OrganizationGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Pages).to(PagesGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.ParametricEntities).to(ParametricEntitiesGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Policy).to(PolicyGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Position).to(PositionGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.QueryForms).to(QueryFormsGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Role).to(RoleGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Skill).to(SkillGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.UserGroup).to(UserGroupGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.Vocabulary).to(VocabularyGuidService.class).in(Singleton.class);
        mapbinder.addBinding(EAuthorizationObjectType.WfClass).to(WfClassGuidService.class).in(Singleton.class);
        // Analysis is the eighteenth and last key; a new object type needs its own addBinding line
        // here before any lookup can find a service for it.
        mapbinder.addBinding(EAuthorizationObjectType.Analysis).to(AnalysisGuidService.class).in(Singleton.class);
    }

}
