/*
 * Grid column kinds coded from 0: DATA is 0, BARGRAPHICS 1 and HTMLLINKBUTTON 2, each a shared
 * system.Enum instance.
 */
package PriroVan.Defs;

public class EGridColumnType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
    public static EGridColumnType DATA = new EGridColumnType(0);
    public static EGridColumnType BARGRAPHICS = new EGridColumnType(1);
    public static EGridColumnType HTMLLINKBUTTON = new EGridColumnType(2);
    
    public EGridColumnType() {
    }
    public EGridColumnType(long value) {
        super(value);
    }
}
