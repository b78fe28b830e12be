package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PreconditionCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Rules.BusinessPolicies.Condition.CCondition;
import PriroVan.Rules.BusinessPolicies.Condition.CConditionFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a precondition's condition list and joins the results with AND or OR, depending on the
 * operator stored in the value object.
 */
public class CPreconditionCode {

    //members
    public PreconditionCodeVO preconditionCode;
    public ArrayList <CCondition> conditions;
    
    //constructor
    public CPreconditionCode(){
    	
    }

    public CPreconditionCode(PreconditionCodeVO preconditionCode){
        this.preconditionCode = preconditionCode;

        //extract precondition conditions
        this.conditions = new ArrayList<CCondition>();
        for (IConditionVO condition : preconditionCode.getConditions()) {
            this.conditions.add(CConditionFactory.createCondition(condition));
        }
    }    

    /**
     * Evaluate precondition conditions and return boolean result.
     * <br><br>
     * @param vocabulary vocabulary object.
     * @param logger policy logger object.
     * @return boolean
     */
    public boolean evalCondition(CVocabulary vocabulary, PolicyLogger logger){
        // Aux
    	boolean bValid;

        // Initial value; operator 1 means AND
        boolean useAnd = this.preconditionCode.getConditionsOperator() == 1;
        // The start value is the identity of the operator: true for AND, false for OR. With no
        // conditions, AND gives true and OR gives false.
        bValid = (useAnd ? true : false);
        
        // Resolve conditions
        logger.addEvent(String.format("Evaluating conditions with %s", useAnd ? "AND" : "OR"));
        logger.addIndentation();

        boolean bConditionResult;
        for (CCondition condition : this.conditions) {
            bConditionResult = condition.resolve(vocabulary, logger);
            logger.addEvent(String.format("Condition <%s> result is %s", condition.getStringValue(), Boolean.toString(bConditionResult).toUpperCase()));
            
            // Evaluation short-circuits. Under AND the first false result ends the loop, and under
            // OR the first true result does. Conditions after that are neither resolved nor
            // logged.
            if(useAnd){
            	if (bConditionResult){
            		continue;
            	}

                bValid = false;
            }else{
            	if (!bConditionResult){
            		continue;
            	}
            	
                bValid = true;
            }
            
            break;
        }
        
        logger.removeIndentation();

        //return valid value
        return bValid;
    }

    /**
     * Return a hashmap with the vocabulary data that is used in the preconditionCode object.
     * <br><br>
     * @return HashMap<String, VocabularyData>
     */
    public HashMap<String, VocabularyData> getUsedVocabulary() {
        return this.preconditionCode.getUsedVocabulary();
    }
}
