/*
 * Two form kinds as system.Enum instances: SystemForm carries code 1 and UserForm code 2.
 */
package PriroVan.Defs;

public class EFormType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EFormType SystemForm = new EFormType(1);
	public static EFormType UserForm = new EFormType(2);
		
	public EFormType() {
	}
	public EFormType(long value) {
		super(value);
	}
}
