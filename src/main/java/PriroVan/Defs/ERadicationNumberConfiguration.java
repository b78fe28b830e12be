package PriroVan.Defs;

/**
 * DEFAULT is 0 and means no radication settings are configured. Any code that checks for a rule
 * must test for RULE, which is 2.
 */
public class ERadicationNumberConfiguration extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * No radication settings are configured
     */
    public static ERadicationNumberConfiguration DEFAULT = new ERadicationNumberConfiguration(0);

    /** 
     * Radication is according to sequence number
     */
    public static ERadicationNumberConfiguration SEQUENCE = new ERadicationNumberConfiguration(1);

    /** 
     * Radication is according to configured rule
     */
    public static ERadicationNumberConfiguration RULE = new ERadicationNumberConfiguration(2);

    public ERadicationNumberConfiguration()
    {
        super();
    }

    public ERadicationNumberConfiguration(long value)
    {
        super(value);        
    }
}
