/*
 * Parses summary metadata into SummarizeDataMD entries that can be looked up by xpath.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.GridColumn;

import java.util.HashMap;

public class SummarizeInformationMD {

	HashMap<String, SummarizeDataMD> summarizeData;
	
	/**
	 * Parses comma-separated triples of xpath, label and operation code.
	 */
	public SummarizeInformationMD(String SummarizedInformationMD){
		SummarizeDataMD newData;
		summarizeData = new HashMap<String, SummarizeDataMD>();
		// Empty input leaves the map empty. Each group of three entries becomes one item, e.g.
		// "a/b,Total,1" gives key "a/b", label "Total" and the operation convert returns for code
		// 1; a repeated xpath keeps the later group.
		if(SummarizedInformationMD.length()>0){
		String[] md = SummarizedInformationMD.split(",");
		for(int i=0; i<md.length; i=i+3){
			newData = new SummarizeDataMD();
			newData.setXPath(md[i]);
			newData.setLabel(md[i+1]);
			newData.setSummaryOperationType(GridColumn.SummaryOperationType.SUM.convert(Byte.parseByte(md[i+2])));
			summarizeData.put(md[i], newData);
		}
		}
		
	}
	
	public SummarizeDataMD getData(String xpath){
		return this.summarizeData.get(xpath);
	}
	
}
