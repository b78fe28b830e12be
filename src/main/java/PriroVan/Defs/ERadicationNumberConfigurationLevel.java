package PriroVan.Defs;

/**
 * Identifies the level at which radication numbering is configured, with PRIROVAN as 0 and
 * APPLICATION as 1.
 */
public class ERadicationNumberConfigurationLevel extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    public static ERadicationNumberConfigurationLevel PRIROVAN = new ERadicationNumberConfigurationLevel(0);

    public static ERadicationNumberConfigurationLevel APPLICATION = new ERadicationNumberConfigurationLevel(1);

    public ERadicationNumberConfigurationLevel()
    {
        super();
    }

    public ERadicationNumberConfigurationLevel(long value)
    {
        super(value);
        
    }
}
