/*
 * Checked case access exception for a case that cannot be found. It carries either the numeric id
 * or the case number, depending on which constructor ran, and the other field stays 0 or null.
 */
package PriroVan.CaseAccess;

public class InvalidCaseException extends CaseAccessException {

    private int idCase;
    private String caseNumber;

    public InvalidCaseException(int idCase) {
        this.idCase = idCase;
    }

    public InvalidCaseException(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public int getIdCase() {
        return idCase;
    }

    public void setIdCase(int idCase) {
        this.idCase = idCase;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }
}
