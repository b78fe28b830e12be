/*
 * Each constant names one failed check, coded from 0 for MinimumPasswordLength to 4 for Other, as
 * system.Enum instances.
 */
package PriroVan.Defs;

/** 
 Informs which password policy didn't pass the validation
*/
public class EInvalidPolicy extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EInvalidPolicy MinimumPasswordLength = new EInvalidPolicy(0);
	public static EInvalidPolicy MaximumPasswordLength = new EInvalidPolicy(1);
	public static EInvalidPolicy MustHaveLetters= new EInvalidPolicy(2);
	public static EInvalidPolicy MustHaveNumbers= new EInvalidPolicy(3);
	/**
	 * Other holds the last code, 4, so a new specific check would take 5.
	 */
	public static EInvalidPolicy Other= new EInvalidPolicy(4);

	/** 
	 Constructor
	*/
	public EInvalidPolicy() {
	}
	public EInvalidPolicy(long value) {
		super(value);
	}
}
