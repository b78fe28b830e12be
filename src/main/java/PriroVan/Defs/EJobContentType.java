/*
 * Job content kinds: Data is 1, Metadata 2, and UNDEFINED uses -1, so it cannot match either of
 * them.
 */
package PriroVan.Defs;

public class EJobContentType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EJobContentType UNDEFINED = new EJobContentType(-1);
	public static EJobContentType Data = new EJobContentType(1);
	public static EJobContentType Metadata = new EJobContentType(2);

	public EJobContentType() {
	}
	public EJobContentType(long value) {
		super(value);
	}
}
