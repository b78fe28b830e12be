/*
 * Checked exception that carries either a control identifier as its message, or a detail message
 * wrapping an underlying cause.
 */
package PriroVan.bpm.render.jquery.exceptions;

public class ControlNotFoundException extends Exception {
    public ControlNotFoundException(String controlGuid) {
        super(controlGuid);
    }

    public ControlNotFoundException(Throwable throwable, String detailMessage) {
        super(detailMessage, throwable);
    }
}
