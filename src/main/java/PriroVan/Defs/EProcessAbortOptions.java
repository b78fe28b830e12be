package PriroVan.Defs;

/** 
 * Use this markup to specify the options when the user want aborts process.
 */
public class EProcessAbortOptions extends system.Enum
{
    /**
     * Values run from 1 to 3 with no 0, so an unset value of 0 matches no option.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Only the process will be aborted.
     */
    public static EProcessAbortOptions OnlyProcess = new EProcessAbortOptions(1);

    /** 
     * The process and all parent processes will be aborted.
     */
    public static EProcessAbortOptions ProcessAndParentProcess = new EProcessAbortOptions(2);

    /** 
     * Not Process and all parent processes will be aborted.
     */
    public static EProcessAbortOptions NotProcessAndParentProcess = new EProcessAbortOptions(3);

    public EProcessAbortOptions()
    {
        super();
    }

    public EProcessAbortOptions(long value)
    {
        super(value);
    }
}
