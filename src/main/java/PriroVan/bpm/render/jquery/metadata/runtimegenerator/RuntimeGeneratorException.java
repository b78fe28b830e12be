/*
 * Unchecked exception for runtime generation errors, either wrapping a cause such as JSONException
 * or carrying a message.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

public class RuntimeGeneratorException extends RuntimeException{
    public RuntimeGeneratorException(Throwable cause){
        super(cause);
    }
    public RuntimeGeneratorException(String message){
        super(message);
    }
}
