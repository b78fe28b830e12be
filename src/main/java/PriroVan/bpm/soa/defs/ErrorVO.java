package PriroVan.bpm.soa.defs;

/**
 * Error reported for one process in a SOA response: the error code and its message.
 */
public class ErrorVO {

    private String errorCode;
    private String errorMessage;

    /**
     * Used by frameworks that create the object and then fill it through the setters. Both fields
     * stay null until set.
     */
    public ErrorVO() {
    }

    public ErrorVO(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
