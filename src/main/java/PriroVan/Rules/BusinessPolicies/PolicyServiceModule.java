/*
 * Configures a Guice injector for the policy subsystem by binding each mapper, override helper,
 * service and resolver type to one concrete class, along with the serializer factory and the
 * policy manager. configure delegates to private helpers grouped by layer. Guice collects all
 * bindings before resolving any of them, so the order of these calls does not change what gets
 * injected. Every binding uses Singleton scope, so each implementation is created once per
 * injector and shared by every class that depends on its type.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactory;
import PriroVan.bpm.metadata.services.InternalSourceBase;
import PriroVan.bpm.policies.mappers.DecisionTableMapper;
import PriroVan.bpm.policies.mappers.DefinitionMapper;
import PriroVan.bpm.policies.mappers.IDecisionTableMapper;
import PriroVan.bpm.policies.mappers.IDefinitionMapper;
import PriroVan.bpm.policies.mappers.IPolicyDocumentationMapper;
import PriroVan.bpm.policies.mappers.IPolicyMapper;
import PriroVan.bpm.policies.mappers.IPolicyRuleMapper;
import PriroVan.bpm.policies.mappers.IPolicyVersionMapper;
import PriroVan.bpm.policies.mappers.IPreconditionMapper;
import PriroVan.bpm.policies.mappers.IRuleTableMapper;
import PriroVan.bpm.policies.mappers.IVocabularyContextMapper;
import PriroVan.bpm.policies.mappers.IVocabularyDefinitionMapper;
import PriroVan.bpm.policies.mappers.PolicyDocumentationMapper;
import PriroVan.bpm.policies.mappers.PolicyMapper;
import PriroVan.bpm.policies.mappers.PolicyRuleMapper;
import PriroVan.bpm.policies.mappers.PolicyVersionMapper;
import PriroVan.bpm.policies.mappers.PreconditionMapper;
import PriroVan.bpm.policies.mappers.RuleTableMapper;
import PriroVan.bpm.policies.mappers.VocabularyContextMapper;
import PriroVan.bpm.policies.mappers.VocabularyDefinitionMapper;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.policies.mappers.resolvers.PolicyCatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.PolicyERResolver;
import PriroVan.bpm.policies.services.ContextServices;
import PriroVan.bpm.policies.services.DecisionTableServices;
import PriroVan.bpm.policies.services.DefinitionServices;
import PriroVan.bpm.policies.services.DocumentationServices;
import PriroVan.bpm.policies.services.IContextServices;
import PriroVan.bpm.policies.services.IDecisionTableServices;
import PriroVan.bpm.policies.services.IDefinitionServices;
import PriroVan.bpm.policies.services.IDocumentationServices;
import PriroVan.bpm.policies.services.IInternalFunctionServices;
import PriroVan.bpm.policies.services.IPolicyRuleServices;
import PriroVan.bpm.policies.services.IPolicyServices;
import PriroVan.bpm.policies.services.IPolicyVersionServices;
import PriroVan.bpm.policies.services.IPreconditionServices;
import PriroVan.bpm.policies.services.IProcessById;
import PriroVan.bpm.policies.services.IRuleTableServices;
import PriroVan.bpm.policies.services.IVocabularyServices;
import PriroVan.bpm.policies.services.InternalFunctionServices;
import PriroVan.bpm.policies.services.InternalFunctionSource;
import PriroVan.bpm.policies.services.PolicyRuleServices;
import PriroVan.bpm.policies.services.PolicyServices;
import PriroVan.bpm.policies.services.PolicyVersionServices;
import PriroVan.bpm.policies.services.PreconditionServices;
import PriroVan.bpm.policies.services.ProcessById;
import PriroVan.bpm.policies.services.RuleTableServices;
import PriroVan.bpm.policies.services.VocabularyServices;
import PriroVan.bpm.policies.services.override.DecisionTableOverrideHelper;
import PriroVan.bpm.policies.services.override.DefinitionOverrideHelper;
import PriroVan.bpm.policies.services.override.IDecisionTableOverrideHelper;
import PriroVan.bpm.policies.services.override.IDefinitionOverrideHelper;
import PriroVan.bpm.policies.services.override.IPolicyRuleOverrideHelper;
import PriroVan.bpm.policies.services.override.IPreconditionOverrideHelper;
import PriroVan.bpm.policies.services.override.IRuleTableOverrideHelper;
import PriroVan.bpm.policies.services.override.PolicyRuleOverrideHelper;
import PriroVan.bpm.policies.services.override.PreconditionOverrideHelper;
import PriroVan.bpm.policies.services.override.RuleTableOverrideHelper;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class PolicyServiceModule extends AbstractModule{
    @Override
    protected void configure() {
        // Binding the same type a second time anywhere in the injector makes injector creation
        // fail with a CreationException instead of overriding the earlier binding.
        bind(ISerializerFactory.class).to(SerializerFactory.class).in(Singleton.class);
        configureMappers();
        configurePolicyServices();
        // The policy manager is bound like the rest; any dependencies it requests must be
        // resolvable from the bindings in this module or elsewhere in the injector, or injector
        // creation fails.
        bind(IPolicyManager.class).to(PolicyManager.class).in(Singleton.class);
    }

    /**
     * Ten mapper bindings, each to its own singleton; swapping an implementation only means
     * changing the to() target on its line.
     */
    private void configureMappers() {
        bind(IDefinitionMapper.class).to(DefinitionMapper.class).in(Singleton.class);
        bind(IPolicyRuleMapper.class).to(PolicyRuleMapper.class).in(Singleton.class);
        bind(IPolicyDocumentationMapper.class).to(PolicyDocumentationMapper.class).in(Singleton.class);
        bind(IDecisionTableMapper.class).to(DecisionTableMapper.class).in(Singleton.class);
        bind(IPolicyMapper.class).to(PolicyMapper.class).in(Singleton.class);
        bind(IPolicyVersionMapper.class).to(PolicyVersionMapper.class).in(Singleton.class);
        bind(IPreconditionMapper.class).to(PreconditionMapper.class).in(Singleton.class);
        bind(IRuleTableMapper.class).to(RuleTableMapper.class).in(Singleton.class);
        bind(IVocabularyDefinitionMapper.class).to(VocabularyDefinitionMapper.class).in(Singleton.class);
        bind(IVocabularyContextMapper.class).to(VocabularyContextMapper.class).in(Singleton.class);
    }

    /**
     * Groups the service-side bindings into override helpers, services and resolvers; the split is
     * organisational only and has no effect on resolution.
     */
    private void configurePolicyServices() {
        configureOverrides();
        configureServices();
        configureResolvers();
    }

    /**
     * Five override helper bindings, each shared as a single instance by every consumer in the
     * injector.
     */
    private void configureOverrides() {
        bind(IRuleTableOverrideHelper.class).to(RuleTableOverrideHelper.class).in(Singleton.class);
        bind(IPreconditionOverrideHelper.class).to(PreconditionOverrideHelper.class).in(Singleton.class);
        bind(IPolicyRuleOverrideHelper.class).to(PolicyRuleOverrideHelper.class).in(Singleton.class);
        bind(IDefinitionOverrideHelper.class).to(DefinitionOverrideHelper.class).in(Singleton.class);
        bind(IDecisionTableOverrideHelper.class).to(DecisionTableOverrideHelper.class).in(Singleton.class);
    }

    private void configureServices() {
        bind(IVocabularyServices.class).to(VocabularyServices.class).in(Singleton.class);
        bind(IProcessById.class).to(ProcessById.class).in(Singleton.class);
        bind(IDocumentationServices.class).to(DocumentationServices.class).in(Singleton.class);
        bind(IPolicyVersionServices.class).to(PolicyVersionServices.class).in(Singleton.class);
        bind(IPolicyServices.class).to(PolicyServices.class).in(Singleton.class);
        bind(IInternalFunctionServices.class).to(InternalFunctionServices.class).in(Singleton.class);
        // InternalSourceBase is bound to InternalFunctionSource, so any class injecting
        // InternalSourceBase receives the same singleton InternalFunctionSource.
        bind(InternalSourceBase.class).to(InternalFunctionSource.class).in(Singleton.class);
        bind(IDecisionTableServices.class).to(DecisionTableServices.class).in(Singleton.class);
        bind(IDefinitionServices.class).to(DefinitionServices.class).in(Singleton.class);
        bind(IPolicyRuleServices.class).to(PolicyRuleServices.class).in(Singleton.class);
        bind(IPreconditionServices.class).to(PreconditionServices.class).in(Singleton.class);
        bind(IRuleTableServices.class).to(RuleTableServices.class).in(Singleton.class);
        bind(IContextServices.class).to(ContextServices.class).in(Singleton.class);
    }

    /**
     * Because of Singleton scope, any state these two resolver implementations hold is shared by
     * every consumer in the injector.
     */
    private void configureResolvers() {
        bind(IERResolver.class).to(PolicyERResolver.class).in(Singleton.class);
        bind(ICatalogResolver.class).to(PolicyCatalogResolver.class).in(Singleton.class);
    }
}
