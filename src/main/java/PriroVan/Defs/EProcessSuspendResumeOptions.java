package PriroVan.Defs;

/** 
 * Use this markup to specify the options when the user want suspend or resume process.
 */
public class EProcessSuspendResumeOptions extends system.Enum
{
    /**
     * Mirrors the numbering of EProcessAbortOptions, using 1 to 3. Both sets of options should
     * keep the same codes if either is changed.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Only the process will be suspended or resumed.
     */
    public static EProcessSuspendResumeOptions OnlyProcess = new EProcessSuspendResumeOptions(1);

    /** 
     * The process and all parent processes will be suspended or resumed.
     */
    public static EProcessSuspendResumeOptions ProcessAndParentProcess = new EProcessSuspendResumeOptions(2);

    /** 
     * Not Process and all parent processes will be suspended or resumed.
     */
    public static EProcessSuspendResumeOptions NotProcessAndParentProcess = new EProcessSuspendResumeOptions(3);

    public EProcessSuspendResumeOptions()
    {
        super();
    }

    public EProcessSuspendResumeOptions(long value)
    {
        super(value);
    }
}
