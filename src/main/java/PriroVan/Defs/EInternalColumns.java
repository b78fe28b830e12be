/*
 * Gives the internal case columns negative codes, from -1000 for TaskState down to -1010 for
 * CurrentUserFullName, each held as a static system.Enum instance.
 */
package PriroVan.Defs;

/** 
 Defines internal columns of cases
*/
public class EInternalColumns extends system.Enum
{
    public final static String AN_iNET = "prirovan.defs";
    /**
     * Codes fall by one per constant in declaration order, so a new column would take -1011; being
     * negative, they cannot equal any zero or positive code given to this constructor.
     */
    public static EInternalColumns TaskState = new EInternalColumns(-1000);
    public static EInternalColumns RadNumber = new EInternalColumns(-1001);
    public static EInternalColumns idCategory = new EInternalColumns(-1002);
    public static EInternalColumns idWFClass = new EInternalColumns(-1003);
    public static EInternalColumns idTask = new EInternalColumns(-1004);
    public static EInternalColumns CreationDate = new EInternalColumns(-1005);
    public static EInternalColumns ExpiryDate = new EInternalColumns(-1006);
    public static EInternalColumns SolutionDate = new EInternalColumns(-1007);
    public static EInternalColumns GraphicQuery = new EInternalColumns(-1008);
    public static EInternalColumns CurrentUserName = new EInternalColumns(-1009);
    public static EInternalColumns CurrentUserFullName = new EInternalColumns(-1010);
   
    
    /** 
     Constructor
    */
    public EInternalColumns()
    {
    }
    public EInternalColumns(long aEnuValue)
    {
        super(aEnuValue);
    }
}
