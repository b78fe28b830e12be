/*
 * Pairs one case, given by a numeric id and a case number string, with its users held as
 * XStreamStringWrapper entries. The constructor creates an empty users list, so getUsers returns a
 * list ready for appending until setUsers replaces it.
 */
package PriroVan.bpm.soa.defs;

import PriroVan.bpm.soa.util.XStreamStringWrapper;

import java.util.ArrayList;
import java.util.List;

public class CaseAccessRequestInfo {
	private Integer idCase;
	private String caseNumber;
	private List<XStreamStringWrapper> users;
	
	public CaseAccessRequestInfo() {
		this.users = new ArrayList<XStreamStringWrapper>();
	}
	
	public Integer getIdCase() {
		return idCase;
	}
	
	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}
	
	public List<XStreamStringWrapper> getUsers() {
		return users;
	}
	
	public void setUsers(List<XStreamStringWrapper> users) {
		this.users = users;
	}
	
	public String getCaseNumber() {
		return this.caseNumber;
	}
	
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}
	
}
