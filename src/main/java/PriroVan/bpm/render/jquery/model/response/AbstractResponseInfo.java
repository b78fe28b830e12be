/*
 * Serializable base that holds the response context. Each instance starts with its own
 * ResponseContext, so getResponseContext returns non-null unless a null is set.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;

import java.io.Serializable;

public class AbstractResponseInfo implements Serializable{
	
	private ResponseContext responseContext = new ResponseContext();

	public ResponseContext getResponseContext() {
		return responseContext;
	}

	public void setResponseContext(ResponseContext responseContext) {
		this.responseContext = responseContext;
	}

}
