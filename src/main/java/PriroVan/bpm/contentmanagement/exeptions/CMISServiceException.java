package PriroVan.bpm.contentmanagement.exeptions;

/**
 * Failure of a call to a service of the content repository; it names the service (for example
 * ObjectService).
 */
public class CMISServiceException extends ContentManagerException {

    private static final long serialVersionUID = 1L;

    /**
     * Name of the repository service whose call failed, kept beside the message and the cause.
     */
    private final String service;

    public CMISServiceException(Throwable cause, String service, String message) {
        super(cause, message);
        this.service = service;
    }

    public String getService() {
        return service;
    }
}
