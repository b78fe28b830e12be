/*
 * Query-form text field that adds a SearchType and the QFControl output settings. The search type
 * is null until set, output checking starts allowed and the output order starts at zero.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class Text extends PriroVan.bpm.render.model.controls.Text implements QFControl {

	//Attributes
	private SearchType searchType;
	private int outPutOrder;
	private boolean outputCheck = true;
	
	//Getters/Setters
	public SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}

	public boolean isAllowedOutputCheck() {
		return outputCheck;
	}

	public int getOutputOrder() {
		return outPutOrder;
	}
	
	public void setOutputOrder(int outPutOrder) {
		this.outPutOrder = outPutOrder;
	}

	public void setOutputCheck(boolean outputCheck) {
		this.outputCheck = outputCheck;
	}
	
	
}
