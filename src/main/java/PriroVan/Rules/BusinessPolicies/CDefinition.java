/*
 * Wraps a DefinitionVO and resolves it by looking up its UUID string in the vocabulary, timing the
 * lookup through the policy logger. The found data is converted with
 * BusinessPoliciesUtil.getTypedValue.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.VocabularyData;

/**
 * This class represents a Definition
 *
 */
public class CDefinition {
    
	private DefinitionVO definition;
	
	public CDefinition(){
		
	}
	
    public CDefinition(DefinitionVO definition){
        
        this.definition = definition;
    }
    
    public Object resolve(CVocabulary vocabulary,PolicyLogger logger){
    	logger.startChrono("Retrieving definition");
    	
    	VocabularyData data = vocabulary.getValue(definition.getUuid().toString());
    	logger.endChrono("Retrieving definition");
    		
    	return  BusinessPoliciesUtil.getTypedValue(data);

    }  

}
