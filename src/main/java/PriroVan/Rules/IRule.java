package PriroVan.Rules;

/**
 * This interface defines the RForm rules
 * behaviour.
 * Description : All rule classes must
 * implement this interface.
 */

public interface IRule {

    /** Let's start defining the assembly name where
     * xforms rule engine are contained.
     */
	public static final String AN_iNET = "prirovan.rules";

    /**
     * Returns the rule id.
     */
    int get_Id_IRule();
    
    /**
     * Returns the rule name.
     */
    String get_Name_IRule();

    /**
     * Returns the rule Display Name.
     */

    String get_DisplayName_IRule();

    /**
     * Returns the rule description.
     */
    String get_Description_IRule();

    /**
     * Get the rule family
     */
    String get_RuleFamily_IRule();
    
    /**
     * Get the rule content
     */
    String get_RuleContent_IRule();

    /**
     * Evaluates the rule result. This method also
     * evaluates the other executable rules that are
     * on if statements.
     */
    Object processRule_IRule(Object parameters[]);

    /**
     * Method to validate rule is true. This is needed
     * to validate a condition in a if.	   
     */
    boolean evalRule_IRule(Object parameters[]);

    /**
     * Removes rule object from collection of objects.
     */
    void Dispose_IRule();
    
    /**
     * Returns the context entity if any
     * @return Id of the context entity
     */
    Integer getIdContextEntity();  
}
