package PriroVan.bpm.rules;

import PriroVan.bpm.catalog.objects.rules.Rule;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.List;
import java.util.UUID;

/**
 * This interface contains the rule services.
 *
 */
public interface IRuleServices extends ICrudServices<Rule> 
{	
	/**
	 * This method allows you to obtain the list of global rules. A rule can be classed as Global
	 * when it is bound to the system and not to an application.
	 * 
	 * @return the list of global rules.
	 */
	List<Rule> getGlobalRules();
	
	/**
	 * This method allows you to obtain the list of rules that are bound to the application given as a parameter.
	 *  A rule can be classed as Global or associated to an Application. 
	 * 
	 * @return the list of rules associated to the application given as a parameter.
	 */
	List<Rule> getRulesByApplication(UUID idApplication);
}
