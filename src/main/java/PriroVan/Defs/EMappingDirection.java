/*
 * Mapping directions as system.Enum instances, with Input coded 1 and Output 2; no combined
 * direction is declared.
 */
package PriroVan.Defs;

public class EMappingDirection extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EMappingDirection Input = new EMappingDirection(1);
	public static EMappingDirection Output = new EMappingDirection(2);
	
	public EMappingDirection() {
	}
	public EMappingDirection(long value) {
		super(value);
	}
}
