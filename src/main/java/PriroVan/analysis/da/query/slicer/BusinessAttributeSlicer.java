/*
 * Slices on one attribute of the path's last business table, reusing BusinessTableSlicer's joins
 * and condition with its own target column and values.
 */
package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.defs.ReportSetType;

import java.util.ArrayList;
import java.util.Collection;

public class BusinessAttributeSlicer extends BusinessTableSlicer {
	
	public BusinessAttributeSlicer(DimensionPathVO pathVO, ReportSetType reportSetType) {
		super(pathVO, reportSetType);
	}
	
	// Value "2" is filtered as "0"
	@Override
	Collection<String> processValues(Collection<String> values) {
		// Builds a new list, so the caller's collection is left unchanged; {"2","5"} becomes
		// {"0","5"}.
		Collection<String> processedValues = new ArrayList<String>();
		for (String value : values) {
			if (value.equals("2")) {
				processedValues.add("0");
			} else {
				processedValues.add(value);
			}				
		}
		return processedValues;
	}
	
	@Override
	String getTargetAttribute() {
		return pathVO.getAttributeName();
	}
}
