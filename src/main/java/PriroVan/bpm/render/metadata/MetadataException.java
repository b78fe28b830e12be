/*
 * Unchecked exception that carries the id of the render that failed, and prefixes that id to both
 * its message and its string form. The constructor that takes only a message leaves the id at 0.
 */
package PriroVan.bpm.render.metadata;

public class MetadataException extends RuntimeException {

    
    private int idRender;
    
    public MetadataException(String message)
    {
        super(message);        
    }
    
    public MetadataException(int idRender)
    {
        this.idRender=idRender;
    }
    
    public MetadataException(int idRender,String message)
    {
        super(message);
        this.idRender=idRender;
    }
    
    public MetadataException(int idRender, String message, Exception ex)
    {
        super(message, ex);
        this.idRender=idRender;
    }
    
    public MetadataException(int idRender, Exception ex)
    {
        super(ex);
        this.idRender=idRender;
    }
    
    @Override
    public String getMessage()
    {        
        // With id 7 and message "x", this gives "The render 7 generated an error. Exception: x".
        // The id-only constructor has no message, so the text ends in "null".
        return String.format("The render %d generated an error. Exception: %s", idRender,super.getMessage());
    }
    
    @Override
    public String toString() {
        // This repeats the getMessage format, so the output has no exception class name, unlike
        // the default Throwable string.
        return String.format("The render %d generated an error. Exception: %s",idRender,super.getMessage());
    }
}
