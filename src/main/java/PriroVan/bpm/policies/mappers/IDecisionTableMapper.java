/*
 * Contract for converting decision tables in both directions between the catalog object and the
 * VO; either direction may throw PolicyException.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.policies.PolicyException;

public interface IDecisionTableMapper {
	public DecisionTableVO getDecisionTableVO(final DecisionTable decisionTable) throws PolicyException;

	public DecisionTable getDecisionTableBE(final DecisionTableVO decisionTableVO) throws PolicyException ;

}
