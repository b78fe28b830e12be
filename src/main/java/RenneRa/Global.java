package RenneRa;

import PriroVan.UI.WFBiz.CGlobalAsax;

/**
 * This class is the global handlers for the project.
 */
public class Global extends CGlobalAsax {
	
	public static final String AN_iNET = "rennera";
}
