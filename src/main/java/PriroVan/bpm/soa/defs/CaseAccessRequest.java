/*
 * Request body listing case access entries; the constructor starts with an empty list, so entries
 * can be appended without a null check.
 */
package PriroVan.bpm.soa.defs;

import java.util.ArrayList;
import java.util.List;

public class CaseAccessRequest {
	private List<CaseAccessRequestInfo> caseAccess;
	
	public CaseAccessRequest() {
		this.caseAccess = new ArrayList<CaseAccessRequestInfo>();
	}
	
	public List<CaseAccessRequestInfo> getCaseAccess() {
		return caseAccess;
	}
	
	public void setCaseAccess(List<CaseAccessRequestInfo> caseAccess) {
		this.caseAccess = caseAccess;
	}
}
