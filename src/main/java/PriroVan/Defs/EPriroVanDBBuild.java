package PriroVan.Defs;

/**
 * Database builds (the stored build number of the database); R9_1 is build 9.1, stored as 91.
 */
public class EPriroVanDBBuild extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EPriroVanDBBuild R6 = new EPriroVanDBBuild(6);
	public static EPriroVanDBBuild R7 = new EPriroVanDBBuild(7);
	public static EPriroVanDBBuild R9 = new EPriroVanDBBuild(9);
	/**
	 * The raw value 91 is larger than R10's 10, so raw values do not order builds.
	 */
	public static EPriroVanDBBuild R9_1 = new EPriroVanDBBuild(91);
	public static EPriroVanDBBuild R10 = new EPriroVanDBBuild(10);

	public EPriroVanDBBuild() {
	}

	public EPriroVanDBBuild(long value) {
		super(value);
	}
}
