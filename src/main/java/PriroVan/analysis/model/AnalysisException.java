/*
 * Checked exception carrying a message for failed analysis operations.
 */
package PriroVan.analysis.model;

public class AnalysisException extends Exception {

	public AnalysisException(String message) {
		super(message);
	}

}
