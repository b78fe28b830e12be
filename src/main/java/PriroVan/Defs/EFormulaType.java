/*
 * Holds the formula language kinds; JScript, code 1, is the only one declared.
 */
package PriroVan.Defs;

public class EFormulaType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
    public static EFormulaType JScript = new EFormulaType(1);
    
    public EFormulaType() {
       
    }
    public EFormulaType(long value) {
        super(value);
    }
}
