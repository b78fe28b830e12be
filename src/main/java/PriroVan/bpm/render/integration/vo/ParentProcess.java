/*
 * Plain, non-serializable holder describing a parent process: its id, radication number and
 * display name, plus three flags about the case summary view, access to the parent and delegation.
 */
package PriroVan.bpm.render.integration.vo;

public class ParentProcess 
{
	/**
	 * Primitive fields default to 0 and false, so an instance whose setters were never called
	 * reports parent id 0 and every flag false rather than null.
	 */
	private int parentId;
	private String parentRadicationNumber;
	private String parentDisplayName;
	private boolean insideCaseSummary;
	private boolean canAccesToParentProcess;
	private boolean isDelegatedCase;
	
	
	
	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getParentRadicationNumber() {
		return parentRadicationNumber;
	}

	public void setParentRadicationNumber(String parentRadicationNumber) {
		this.parentRadicationNumber = parentRadicationNumber;
	}

	public String getParentDisplayName() {
		return parentDisplayName;
	}

	public void setParentDisplayName(String parentDisplayName) {
		this.parentDisplayName = parentDisplayName;
	}

	public boolean isInsideCaseSummary() {
		return insideCaseSummary;
	}

	public void setInsideCaseSummary(boolean insideCaseSummary) {
		this.insideCaseSummary = insideCaseSummary;
	}

	public boolean isCanAccesToParentProcess() {
		return canAccesToParentProcess;
	}

	public void setCanAccesToParentProcess(boolean canAccesToParentProcess) {
		this.canAccesToParentProcess = canAccesToParentProcess;
	}
	
	public boolean isIsDelegatedCase() {
		return isDelegatedCase;
	}

	public void setIsDelegatedCase(boolean isDelegatedCase) {
		this.isDelegatedCase = isDelegatedCase;
	}
}
