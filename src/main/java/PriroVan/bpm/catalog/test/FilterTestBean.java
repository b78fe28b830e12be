/*
 * A stateless bean that adapts FilterTest onto a CatalogServiceManager. Each load passes the UUID
 * and the target class to load, and each save passes its object to save unchanged. The manager is
 * obtained once per bean instance in the constructor, from a new Guice injector built on
 * CatalogServiceModule. All methods of an instance share that manager, and none of them checks its
 * argument before delegating.
 */
package PriroVan.bpm.catalog.test;

import PriroVan.ContextManager.entities.BAScopeItemDefFacade;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.catalog.services.CatalogServiceModule;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.FactFacade;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.UUID;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * These only declare four EJB references in the component environment; no field here receives
 * them.
 */
@EJBs({
    @EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class)
    ,@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class)
    ,@EJB(name = "ejb/FactFacade", beanInterface = FactFacade.class)
    ,@EJB(name = "ejb/BAScopeItemDefFacade", beanInterface = BAScopeItemDefFacade.class)
})
@Stateless
public class FilterTestBean implements FilterTest {

    // Assigned only in the constructor. The container may pool several instances, and each one
    // holds its own manager.
    private CatalogServiceManager catalogService;
    
    public FilterTestBean() {
        // This builds a fresh injector for each instance instead of using GuiceFactoryTest's
        // shared one, so every new bean instance repeats the module setup.
        Injector injector = Guice.createInjector(new CatalogServiceModule());
        catalogService = injector.getInstance(CatalogServiceManager.class);
    }
    
    @Override
    public PolicyRule getPolicyRule(UUID uuid) {

        // The class argument selects the returned type, so the result goes back without a cast.
        return catalogService.load(uuid, PolicyRule.class);

    }   

    @Override
    public void savePolicyRule(PolicyRule policyRule) {

        // The object is handed over exactly as the caller passed it, and any failure from save
        // propagates to the caller.
        catalogService.save(policyRule);

    }

    @Override
    public DecisionTable getDecisionTable(UUID uuid) {

        return catalogService.load(uuid, DecisionTable.class);

    }
    
    @Override
    public void saveDecisionTable(DecisionTable decisionTable) {

        catalogService.save(decisionTable);

    }

    @Override
    public RuleTable getRuleTable(UUID uuid) {

        return catalogService.load(uuid, RuleTable.class);

    }

    @Override
    public Definition getDefinition(UUID uuid) {

        return catalogService.load(uuid, Definition.class);

    }

    @Override
    public RenderDefinition getRenderDefinition(UUID uuid) {

        // This is the only load here for a type outside the policies package.
        return catalogService.load(uuid, RenderDefinition.class);

    }

    @Override
    public void saveDefinition(Definition definition) {

        catalogService.save(definition);

    }

    @Override
    public void saveRuleTable(RuleTable ruleTable) {

        catalogService.save(ruleTable);

    }

}
