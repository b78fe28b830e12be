/*
 * Implements IMapperServices by holding the catalog resolver, ER resolver and serializer factory
 * given at construction, and building a new mapper on every getter call. Callers therefore never
 * share a mapper instance between calls. The dependencies differ per mapper: documentation takes
 * none, version takes only the catalog resolver, precondition, definition, context and policy take
 * both resolvers, and decision-table, rule and rule-table mappers also take the serializer
 * factory.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

public class MapperServices implements IMapperServices {

	private ICatalogResolver catalogResolver;
	private IERResolver eRResolver;
	private ISerializerFactory serializerFactory;
	
	/**
	 * This constructor takes the catalog resolver first, but the mapper constructors take the ER
	 * resolver first, so each getter passes them in swapped order.
	 */
	public MapperServices(final ICatalogResolver  catalogResolver, final IERResolver eRResolver, 
			final ISerializerFactory serializerFactory){	 
		this.catalogResolver = catalogResolver;
		this.eRResolver = eRResolver;
		this.serializerFactory = serializerFactory;
	}
	@Override
	public DefinitionMapper getDefinitionMapper() {
		// A fresh instance is returned on each call; nothing is cached.
		return new DefinitionMapper(this.eRResolver, this.catalogResolver);
	}

	@Override
	public VocabularyContextMapper getContextMapper() {
		return new VocabularyContextMapper(this.eRResolver, this.catalogResolver);
	}

	@Override
	public PolicyMapper getPolicyMapper() {
		return new PolicyMapper(this.eRResolver, this.catalogResolver);
	}

	@Override
	public PolicyDocumentationMapper getPolicyDocumentationMapper() {
		return new PolicyDocumentationMapper();
	}

	@Override
	public PolicyVersionMapper getPolicyVersionMapper() {
		return new PolicyVersionMapper(this.catalogResolver);
	}

	@Override
	public DecisionTableMapper getDecisionTableMapper() {
		return new DecisionTableMapper(this.eRResolver, this.catalogResolver, this.serializerFactory);
	}

	@Override
	public PolicyRuleMapper getPolicyRuleMapper() {
		return new PolicyRuleMapper(this.eRResolver, this.catalogResolver, this.serializerFactory);
	}

	@Override
	public RuleTableMapper getRuleTableMapper() {
		return new RuleTableMapper(this.eRResolver, this.catalogResolver, this.serializerFactory);
	}

	@Override
	public PreconditionMapper getPreconditionMapper() {
		return new PreconditionMapper(this.eRResolver, this.catalogResolver);
	}

}
