package PriroVan.Rules.BusinessPolicies.Operators;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Rules.BusinessPolicies.COperator;

import system.Objectpeer;
import system.exception;

/**
 * Gets the business operator from the type
 *
 *	@see PriroVan.Rules.BusinessPolicies.Operators.COperatorFactory
*/

public class COperatorFactory extends Objectpeer{
    
    
    /**
     * It defines the operators available
     * @see COperatorFactory
    */
    public enum Operator{
        
        /**
         * Each symbol must be unique, since getValue returns the first constant whose symbol
         * matches.
         */
        EQUAL("="),
        NOT_EQUAL("<>"),
        GREATER_THAN(">"),
        GREATER_OR_EQUAL_THAN(">="),
        LESSER_THAN("<"),
        LESSER_OR_EQUAL_THAN("<="),
        /**
         * The word operators are lower case, and matching is exact, so other capitalisations are
         * not found.
         */
        IS_NULL("isnull"),
        IS_EMPTY("isempty"),
        IS_NOT_NULL("isnotnull"),
        IS_NOT_EMPTY("isnotempty");
        
        
        /**
         *  Operator to compare
         */
        private String op;
        
        /**
         *  Recebe String com o nome do operador para comparacao e grava na variavel privada.
         *  
         *  @param operator the operator to be assigned to the selected operator
         */
        private Operator(String operator){
            // The symbol is fixed for each constant and is what getValue compares against.
            op = operator;
        }
        
        /**
         *  Recebe um operador em string e retorna o enum com a constante correspondente.
         *  
         * @param operator the operator selected
         * 
         * @return enum The operator enum, or null if none matches
         */
        public static Operator getValue(String operator){
            
            // Returns null when nothing matches, including for a null input, since String.equals
            // of null is false.
            Operator found = null;
            // A linear scan over ten constants; the order only matters if two symbols were the
            // same.
            for(Operator o: Operator.values()){
                if(o.op.equals(operator)){
                    found = o;
                    break;
                }
                
            }
            return found;
        }
    }
    
    /**
     * Gets the Operator from the operator type in String format
     * 
     * @param oOperator The operator definition
     * @return COperator the operation generated
     */
    public static COperator getOperator(OperatorVO oOperator)
    {
        // The expression text alone selects the class; the whole definition is handed on to the
        // new operator.
        String operator = oOperator.getExpression();
        Operator opValue = Operator.getValue(operator);
        // An unknown symbol fails here with the symbol in the message, before any operator is
        // built.
        if(opValue == null) {
            throw new exception("Not operator found for " + operator);
        }
        
        COperator operation = null;
        
        // Each call builds a new operator object, so instances are never shared between calls.
        switch(opValue){
            case EQUAL:
                operation = new CEqualOperator(oOperator);
                break;
            case NOT_EQUAL:
                operation = new CNotEqualOperator(oOperator);
                break;
            case GREATER_THAN:
                operation = new CGreaterThanOperator(oOperator);
                break;
            case GREATER_OR_EQUAL_THAN:
                operation = new CGreaterOrEqualThanOperator(oOperator);
                break;
            case LESSER_THAN:
                operation = new CLesserThanOperator(oOperator);
                break;
            case LESSER_OR_EQUAL_THAN:
                operation = new CLesserOrEqualThanOperator(oOperator);
                break;
            case IS_NULL:
                operation = new CIsNullOperator(oOperator);
                break;
            case IS_EMPTY:
                operation = new CIsEmptyOperator(oOperator);
                break;
            case IS_NOT_NULL:
                operation = new CIsNotNullOperator(oOperator);
                break;
            case IS_NOT_EMPTY:
                operation = new CIsNotEmptyOperator(oOperator);
                break;
            // Only reached if a constant is added to the enum without a case here.
            default:
                throw new exception("Not operator found for " + operator);
        }
        
        return operation;
    }
}
