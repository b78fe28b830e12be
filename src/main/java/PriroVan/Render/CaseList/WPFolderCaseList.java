/*
 * Case list whose only change is the constructor, which sets query type WPCASES.
 */
package PriroVan.Render.CaseList;

import PriroVan.Defs.ISite;
import PriroVan.WFES.Query.Processor.QueryType;

public class WPFolderCaseList extends CaseList
{
	public WPFolderCaseList(ISite pageContext) {
		super(pageContext);
		super.setQueryType(QueryType.WPCASES); 
	}
}
