/*
 * Checked exception carrying a message for failed dimension administration operations.
 */
package PriroVan.analysis.model;

public class DimensionAdminException extends Exception {

	public DimensionAdminException(String message){
		super(message);
	}
	
}
