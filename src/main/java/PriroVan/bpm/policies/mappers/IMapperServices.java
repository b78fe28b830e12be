/*
 * Hands out the concrete policy mappers, one getter per mapper kind. Each getter's type is the
 * concrete mapper class rather than a matching interface.
 */
package PriroVan.bpm.policies.mappers;

public interface IMapperServices {
	public DefinitionMapper getDefinitionMapper();
	public VocabularyContextMapper getContextMapper();
	public PolicyMapper getPolicyMapper();
	public PolicyDocumentationMapper getPolicyDocumentationMapper();
	public PolicyVersionMapper getPolicyVersionMapper();
	public DecisionTableMapper getDecisionTableMapper();
	public PolicyRuleMapper getPolicyRuleMapper();
	public RuleTableMapper getRuleTableMapper();
	public PreconditionMapper getPreconditionMapper();
}
