/*
 * Contract for handlers that turn one incoming RequestInfo into a response object.
 */
package PriroVan.bpm.render.jquery.model.facade;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseInfo;

public interface ProcessRequestFacade {
    
    public AbstractResponseInfo ProcessRequest(RequestInfo requestInfo);
}
