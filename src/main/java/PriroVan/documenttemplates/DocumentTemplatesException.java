package PriroVan.documenttemplates;

/**
 *Document Templates Exception.
 */


@SuppressWarnings("serial")
public class DocumentTemplatesException extends Exception {
	/**
     * Constructor.
     */
    public DocumentTemplatesException() {
        super();
    }

    /**
     * Create new <code>DocumentTemplatesException</code> instance.
     * @param message Error message
     */
    public DocumentTemplatesException(String message) {
        super(message);
    }

    /**
     * Create new <code>DocumentTemplatesException</code> instance.
     * @param message Error message
     * @param ex Error exception
     */
    public DocumentTemplatesException(String message, Throwable ex) {
        super(message, ex);
    }
	
    /**
     * Create new <code>DocumentTemplatesException</code> instance.
     * @param ex Error exception
     */
    public DocumentTemplatesException(Throwable ex) {
        super(ex);
    }

}
