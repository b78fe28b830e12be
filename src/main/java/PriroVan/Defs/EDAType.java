package PriroVan.Defs;

/**
 * Kind of data access layer: 1 plain SQL, 2 stored procedures.
 */
public class EDAType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";

	/**
	 * No named constants are declared; values are built from a long code, 1 or 2.
	 */
	public EDAType() {
	}

	public EDAType(long value) {
		super(value);
	}
}
