package PriroVan.bpm.render.jquery.model.response;

import java.io.Serializable;

/**
 * The validation messages returned to the client.
 */
public class ValidationResponseVO implements Serializable {

    private PriroVan.bpm.render.jquery.util.Action action;
    private java.util.List<String> messages;
    private ResponseContextVO responseContextVO;

    public PriroVan.bpm.render.jquery.util.Action getAction() { return action; }
    public void setAction(PriroVan.bpm.render.jquery.util.Action action) { this.action = action; }
    public java.util.List<String> getMessages() { return messages; }
    public void setMessages(java.util.List<String> messages) { this.messages = messages; }
    public ResponseContextVO getResponseContextVO() { return responseContextVO; }
    public void setResponseContextVO(ResponseContextVO responseContextVO) { this.responseContextVO = responseContextVO; }
}
