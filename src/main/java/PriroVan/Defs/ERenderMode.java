/*
 * Holds render modes as system.Enum instances numbered from 1, with Add as 1 and Edit as 2, so no
 * mode uses 0.
 */
package PriroVan.Defs;

public class ERenderMode extends system.Enum
{
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Add Mode.
     */
    public static ERenderMode Add = new ERenderMode(1);

    /** 
     * Edit Mode.
     */
    public static ERenderMode Edit = new ERenderMode(2);

    public ERenderMode()
    {
        super();
    }

    public ERenderMode(long value)
    {
        super(value);
    }
}
