/*
 * Uses CAsynchDisabledWorkitems unchanged and only adds the AN_iNET constant "rennera".
 */
package RenneRa.App.Admin;

import PriroVan.UI.WFBiz.CAsynchDisabledWorkitems;

public class AsynchDisabledWorkitems extends CAsynchDisabledWorkitems {
	
	public static final String AN_iNET = "rennera";
}
