package PriroVan.Defs.BusinessPolicies;

/**
 * <b>Description:</b> Exception thrown when there is an error assembling an
 * object.
 *
 */
public class ObjectAssemblerException extends RuntimeException {

    //<editor-fold defaultstate="collapsed" desc="Initialization">

    /**
     * Default constructor.
     *
     * @param cause the exception that causes the current one.
     */
    public ObjectAssemblerException(Throwable cause) {
        // Unchecked, so assembly failures propagate without being declared on method signatures.
        super(cause);
    }

    /**
     * Default constructor.
     *
     * @param message the message of the exception.
     */
    public ObjectAssemblerException(String message) {
        super(message);
    }

    /**
     * Default constructor.
     *
     * @param message the message of the exception.
     * @param cause the exception that causes the current one.
     */
    public ObjectAssemblerException(String message, Throwable cause) {
        super(message, cause);
    }
    //</editor-fold>

}
