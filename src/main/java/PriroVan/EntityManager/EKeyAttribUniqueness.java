/*
 * Enumeration-style outcome of checking a key attribute's values: OK, null values found, or
 * repeated values found, each passing a fixed numeric code to the system.Enum base.
 */
package PriroVan.EntityManager;

public class EKeyAttribUniqueness
    extends system.Enum
{  
    public static final String AN_iNET = "prirovan.entitymanager";
    
    public static EKeyAttribUniqueness OK = new EKeyAttribUniqueness(0L);
    public static EKeyAttribUniqueness NullValuesFound = new EKeyAttribUniqueness(1L);
    public static EKeyAttribUniqueness RepeatedValuesFound = new EKeyAttribUniqueness(2L);
    
    public EKeyAttribUniqueness()
    {
        super();
    }
    
    public EKeyAttribUniqueness(long newValue)
    {
        super(newValue);
    }
    
}
