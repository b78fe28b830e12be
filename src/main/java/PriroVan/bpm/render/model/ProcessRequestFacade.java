package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

/**
 * Single entry point for handling a process request; implementations pick what to do from the
 * request contents.
 */
public interface ProcessRequestFacade {

    /**
    * Procesa una <code>RequestInfo</code> de acuerdo al contenido de la peticion
    *
    * @param request Objeto que contiene informacion de la peticion
    * @return Objeto con la informacion de la respuesta
    * @throws InvalidCaseStateException
    * @throws RenderException
    */
    public ResponseInfo processRequest(RequestInfo request)
            throws InvalidCaseStateException, RenderException;

}
