package PriroVan.Defs;

/** 
 * Defines the Rule Categories
 */
public class ERuleCategory extends system.Enum
{
    /**
     * The codes 1, 2, 3 and 4 are followed by All at 7, not 5. That value equals 1|2|4, so it may
     * not include RadicationNumber, which is 3, if it is treated as a bit mask. Check how callers
     * test All before adding categories.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Specifies that the rule is Scripting type and its return is void
     */
    public static ERuleCategory Scripting = new ERuleCategory(1);

    /** 
     * Specifies that the rule is Boolean type and its return is bool
     */
    public static ERuleCategory Boolean = new ERuleCategory(2);

    /** 
     * Specifies that the rule is Radication Number type and its return is string or a numeric type that 
     * can automatically be converted to string.
     */
    public static ERuleCategory RadicationNumber = new ERuleCategory(3);

    /** 
     * Specifies that the rule is UserSet type and its return is an Array[UserSet]
     */
    public static ERuleCategory UserSet = new ERuleCategory(4);

    /** 
     * Specifies that the rule is All type
     */
    public static ERuleCategory All = new ERuleCategory(7);

    public ERuleCategory()
    {
        super();
    }

    public ERuleCategory(long value)
    {        
		super(value);
    }
}
