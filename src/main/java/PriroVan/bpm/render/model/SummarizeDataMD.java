package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.GridColumn;

public class SummarizeDataMD {
	/**
	 * xPath and label default to empty strings, not null; the operation type defaults to null.
	 */
	private String xPath = "";
	private String label = "";
	private GridColumn.SummaryOperationType summaryOperationType;
	/**
	 * @return the xPath
	 */
	public String getXPath() {
		return xPath;
	}
	/**
	 * @param path the xPath to set
	 */
	public void setXPath(String path) {
		xPath = path;
	}
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the summaryOperationType
	 */
	public GridColumn.SummaryOperationType getSummaryOperationType() {
		return summaryOperationType;
	}
	/**
	 * @param summaryOperationType the summaryOperationType to set
	 */
	public void setSummaryOperationType(GridColumn.SummaryOperationType summaryOperationType) {
		this.summaryOperationType = summaryOperationType;
	}	
}
