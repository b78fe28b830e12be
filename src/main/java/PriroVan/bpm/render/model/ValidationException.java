/*
 * Checked exception for invalid data. It carries either one message or a list of messages, plus
 * the render id it relates to, which is 0 unless set.
 */
package PriroVan.bpm.render.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicate invalid info.
 */
public class ValidationException extends Exception{
    
    public static final String VALIDATION_MESSAGE = "ValidationException: ";
    private List<String> messages;
    private int idRender;

    public ValidationException(String message){
        super(message);
    }
    
    /**
     * Copies the list, so later changes to the caller's list do not show here; the single-message
     * constructor leaves messages null.
     */
    public ValidationException(List<String> messages){
        this.messages = new ArrayList<String>();
        this.messages.addAll(messages);
    }
    
    public int getIdRender() {
        return idRender;
    }

    public void setIdRender(int idRender) {
        this.idRender = idRender;
    }

    public List<String> getMessages() {
        return messages;
    }

}
