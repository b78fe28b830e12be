package Vision.Defs;

/**
 * This enum contains all the possible directions for params of the procedures.
 */
public class EParamDirection extends system.Enum
{
    /**
     * Direction of a procedure parameter.
     */
    public static final String AN_iNET = "vision.defs";
    public EParamDirection()
    {
    }
    public EParamDirection(long lVal)
    {
        super(lVal);
    }
    public static EParamDirection In = new EParamDirection(0x1);
    /**
     * InOut is 0x3, the bitwise OR of In (0x1) and Out (0x2).
     */
    public static EParamDirection InOut = new EParamDirection(0x3);
    public static EParamDirection Out = new EParamDirection(0x2);
    public static EParamDirection Return = new EParamDirection(0x6);
};
