/*
 * Contract for dimension filters: a list of SQL join fragments plus one WHERE condition over those
 * aliases.
 */
package PriroVan.analysis.da.query.slicer;

import java.util.Collection;
import java.util.List;

/**
 * Basic access methods for a slicer
 */
public interface Slicer {

	List<String> createJoinList(boolean useOpenCases, boolean useClosedCases, int aliasIndex);
	
	String createConditionList(Collection<String> values, int aliasIndex);
	
}
