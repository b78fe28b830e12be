/*
 * Message template kinds coded 1 to 4 (Default, Asignation, Alarm and Scaling), each a static
 * system.Enum instance built once when the class is initialized.
 */
package PriroVan.Defs;

public class EMessageTemplateType extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static EMessageTemplateType Default = new EMessageTemplateType(1);
	public static EMessageTemplateType Asignation = new EMessageTemplateType(2);
	public static EMessageTemplateType Alarm = new EMessageTemplateType(3);
	public static EMessageTemplateType Scaling = new EMessageTemplateType(4);
	
	public EMessageTemplateType() {
	}
	public EMessageTemplateType(long value) {
		super(value);
	}
}
