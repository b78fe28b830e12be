package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

import javax.ejb.Local;

/**
 * <p>Class declares a method to build a {@link ResponseInfo} object.</p>
 *
 */
@Local
public interface ModelResponseBuilder {
	/**
	 * Returns a response object informations from a request declared
	 * @param  request Object request
	 * @return Response object information
	 * @throws RenderException If there's error performing the response
	 */
	public ResponseInfo getResponseInfo(RequestInfo request) throws RenderException;

}
