package PriroVan.classmanager;

@SuppressWarnings("serial")
public class CompileException extends Exception {

    /** Exception message */
    private String msg;
    
    
    /**
     * Constructor.
     */
    public CompileException() {
        super();
    }
    
    /**
     * Constructor.
     * 
     * @param msg  exception message
     */
    public CompileException(String msg) {
        super(msg);
        this.msg = msg;
    }
    
    /**
     * Constructor.
     * 
     * @param msg  exception message
     * @param nestedEx  the exception
     */
    public CompileException(String msg, Throwable nestedEx) {
        super(msg, nestedEx);
        this.msg = msg;
        
    }
    
    /**
     * Get exception message.
     * 
     * @return message exception message
     */
    public String getMessage() {
        return this.msg;
    }

}
