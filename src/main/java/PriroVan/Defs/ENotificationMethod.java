/*
 * Notification channels as system.Enum instances: Email is 1, Messenger 2 and Cell 3, with no
 * member at zero.
 */
package PriroVan.Defs;

public class ENotificationMethod extends system.Enum {
	public final static String AN_iNET = "prirovan.defs";
	public static ENotificationMethod Email = new ENotificationMethod(1);
	public static ENotificationMethod Messenger = new ENotificationMethod(2);
	public static ENotificationMethod Cell = new ENotificationMethod(3);
	
	public ENotificationMethod() {
	}
	public ENotificationMethod(long value) {
		super(value);
	}
}
