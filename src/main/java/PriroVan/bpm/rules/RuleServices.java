/*
 * Catalog service for rules whose two queries read straight from the workflow data source: each
 * call builds a new RulesBean over that data source and returns its list, either the global rules
 * or those tied to one application.
 */
package PriroVan.bpm.rules;

import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.bpm.catalog.objects.rules.Rule;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.List;
import java.util.UUID;

public class RuleServices extends ServiceBase<Rule> implements IRuleServices {
    @Inject
    public RuleServices(CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
    }

    @Override
    public List<Rule> getGlobalRules() {
        RulesBean rulesBean = new RulesBean(WorkFlowServiceLocator.getInstance().getDataSource());
        return rulesBean.getGlobalRules();
    }

    @Override
    public List<Rule> getRulesByApplication(UUID application) {
        RulesBean rulesBean = new RulesBean(WorkFlowServiceLocator.getInstance().getDataSource());
        return rulesBean.getRulesByApplication(application);
    }
}
