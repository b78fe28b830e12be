package PriroVan.bpm.soa.defs;

/**
 * Result of a grant or revoke of case access for one case; errorMessage stays null on success.
 */
public class CaseAccessResponseInfo {

    private Integer idCase;
    private String caseNumber;
    /**
     * Set only on failure; callers tell success from failure by this staying null.
     */
    private String errorMessage;

    public Integer getIdCase() { return idCase; }
    public void setIdCase(Integer idCase) { this.idCase = idCase; }
    public String getCaseNumber() { return caseNumber; }
    public void setCaseNumber(String caseNumber) { this.caseNumber = caseNumber; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
