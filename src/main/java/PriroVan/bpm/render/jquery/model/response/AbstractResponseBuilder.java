/*
 * Base for builders that turn a request into a response object. build(RequestInfo) first lets the
 * subclass configure itself from the request, then runs the no-argument build, which fills the
 * protected responseInfo field that callers read back through getResponseInfo. The constructor
 * sets requestInfo and metadataService for all subclasses.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

public abstract class AbstractResponseBuilder {
	protected RequestInfo requestInfo;
	protected AbstractResponseInfo responseInfo;

	protected RenderMetadataService metadataService;

	public AbstractResponseBuilder(RequestInfo requestInfo,
			RenderMetadataService metadataService) {
		this.requestInfo = requestInfo;
		this.metadataService = metadataService;
	}

	protected abstract void configureBuilder(RequestInfo requestInfo);

	protected abstract void build();

	/**
	 * Configuration must run first so that build works on the request the subclass has adopted.
	 */
	public void build(RequestInfo requestInfo) {
		configureBuilder(requestInfo);
		build();
	}

	public RequestInfo getRequestInfo() {
		return requestInfo;
	}

	public void setRequestInfo(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}

	public AbstractResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(AbstractResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

}
