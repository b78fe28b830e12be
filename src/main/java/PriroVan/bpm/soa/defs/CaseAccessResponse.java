/*
 * Response counterpart of CaseAccessRequest, holding CaseAccessResponseInfo entries in a list that
 * the constructor creates empty, so getCaseAccess is ready for appending.
 */
package PriroVan.bpm.soa.defs;

import java.util.ArrayList;
import java.util.List;

public class CaseAccessResponse {
	private List<CaseAccessResponseInfo> caseAccess;
	
	public CaseAccessResponse() {
		this.caseAccess = new ArrayList<CaseAccessResponseInfo>();
	}
	
	public List<CaseAccessResponseInfo> getCaseAccess() {
		return this.caseAccess;
	}
	
	public void setCaseAccess(List<CaseAccessResponseInfo> caseAccess) {
		this.caseAccess = caseAccess;
	}
	
}
