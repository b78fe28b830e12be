/*
 * Holds comparison operators for rules as system.Enum instances numbered 1 through 9 in
 * declaration order, from Equals to IsNull, so no operator uses 0.
 */
package PriroVan.Defs;

/** 
 * Defines the rule operators
 */
public class ERuleOperator extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Operator Equals
     */
    public static ERuleOperator Equals = new ERuleOperator(1);

    /** 
     * Operator Less
     */
    public static ERuleOperator Less = new ERuleOperator(2);

    /** 
     * Operator Greater
     */
    public static ERuleOperator Greater = new ERuleOperator(3);

    /** 
     * Operator LessEquals
     */
    public static ERuleOperator LessEquals = new ERuleOperator(4);

    /** 
     * Operator GreaterEquals
     */
    public static ERuleOperator GreaterEquals = new ERuleOperator(5);

    /** 
     * Operator NotEquals
     */
    public static ERuleOperator NotEquals = new ERuleOperator(6);

    /** 
     * Operator Like
     */
    public static ERuleOperator Like = new ERuleOperator(7);

    /** 
     * Operator Is
     */
    public static ERuleOperator Is = new ERuleOperator(8);

    /** 
     * Operator IsNull
     */
    public static ERuleOperator IsNull = new ERuleOperator(9);

    /**
     * The no-argument constructor passes no value, which leaves it to whatever the no-argument
     * constructor of system.Enum sets; every named operator uses the long constructor below.
     */
    public ERuleOperator()
    {
        super();
    }

    public ERuleOperator(long value)
    {        
		super(value);
    }
}
