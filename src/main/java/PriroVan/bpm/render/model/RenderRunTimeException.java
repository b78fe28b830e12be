/*
 * Unchecked exception tagged with the id of the render it concerns; it can wrap a checked
 * RenderException, copying that exception's render id and keeping it as the cause.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

public class RenderRunTimeException extends RuntimeException {

    private int idRender;

    public RenderRunTimeException(int idRender) {
        this.idRender = idRender;
    }

    public RenderRunTimeException(int idRender, String msg) {
        super(msg);
        this.idRender = idRender;
    }

    public RenderRunTimeException(RenderException ex) {
        super(ex);
        this.idRender = ex.getIdRender();
    }

    public int getIdRender() {
        return idRender;
    }

    public void setIdRender(int idRender) {
        this.idRender = idRender;
    }
}
