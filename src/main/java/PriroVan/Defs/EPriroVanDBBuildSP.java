package PriroVan.Defs;

/**
 * Service packs of a database build (no stored service pack means SP0).
 */
public class EPriroVanDBBuildSP extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	/**
	 * Each raw value is the service pack number, 0 to 7.
	 */
	public static EPriroVanDBBuildSP SP0 = new EPriroVanDBBuildSP(0);
	public static EPriroVanDBBuildSP SP1 = new EPriroVanDBBuildSP(1);
	public static EPriroVanDBBuildSP SP2 = new EPriroVanDBBuildSP(2);
	public static EPriroVanDBBuildSP SP3 = new EPriroVanDBBuildSP(3);
	public static EPriroVanDBBuildSP SP4 = new EPriroVanDBBuildSP(4);
	public static EPriroVanDBBuildSP SP5 = new EPriroVanDBBuildSP(5);
	public static EPriroVanDBBuildSP SP6 = new EPriroVanDBBuildSP(6);
	public static EPriroVanDBBuildSP SP7 = new EPriroVanDBBuildSP(7);

	public EPriroVanDBBuildSP() {
	}

	public EPriroVanDBBuildSP(long value) {
		super(value);
	}
}
