/*
 * Adds nothing to CSite but the AN_iNET constant.
 */
package PriroVan.UI.WFBiz;

public class CGestion extends CSite {
	public static final String AN_iNET = "prirovan.ui";

	public CGestion() {
	}
	
}
