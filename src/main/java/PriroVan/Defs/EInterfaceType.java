/*
 * Two interface kinds as system.Enum instances: SOA has code 1 and Component code 2.
 */
package PriroVan.Defs;

public class EInterfaceType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EInterfaceType SOA = new EInterfaceType(1);
	public static EInterfaceType Component = new EInterfaceType(2);
	
	public EInterfaceType() {
	}
	public EInterfaceType(long value) {
		super(value);
	}
}
