package PriroVan.bpm.render.jquery.model.response;

import java.io.Serializable;

/**
 * The context returned with a response: the action the client must take.
 */
public class ResponseContextVO implements Serializable {

    private PriroVan.bpm.render.jquery.util.Action action;

    public PriroVan.bpm.render.jquery.util.Action getAction() { return action; }
    public void setAction(PriroVan.bpm.render.jquery.util.Action action) { this.action = action; }
}
