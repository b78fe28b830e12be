/*
 * Lists the result types a formula can declare, as system.Enum instances coded 1 for Void through
 * 7 for Double.
 */
package PriroVan.Defs;

public class EFormulaReturnType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
    /**
     * In expression context inside this class, names such as String or Integer resolve to these
     * fields, so static calls like String.valueOf would need the java.lang prefix.
     */
    public static EFormulaReturnType Void = new EFormulaReturnType(1);
    public static EFormulaReturnType Object = new EFormulaReturnType(2);
    public static EFormulaReturnType Integer = new EFormulaReturnType(3);
    public static EFormulaReturnType String = new EFormulaReturnType(4);
    public static EFormulaReturnType Boolean = new EFormulaReturnType(5);
    public static EFormulaReturnType DateTime = new EFormulaReturnType(6);
    public static EFormulaReturnType Double = new EFormulaReturnType(7);
    
    public EFormulaReturnType() {
    }
    public EFormulaReturnType(long value) {
        super(value);
    }
}
