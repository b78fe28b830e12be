/*
 * Template for AJAX replies. Configuring only adopts the new request. build creates a
 * ResponseValueInfo, then runs the context step and the value step in that order. By default the
 * context step does nothing and the value is null, and subclasses override either step.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;

public abstract class AjaxResponseBuilder extends AbstractResponseBuilder {

	private static final Logger log = LoggerFactory
			.getLogger(AjaxResponseBuilder.class);

	public AjaxResponseBuilder(RequestInfo requestInfo,
			RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}

	@Override
	protected void configureBuilder(RequestInfo requestInfo) {
		setRequestInfo(requestInfo);
	}

	@Override
	public void build() {
		log.logParameters("build");
		// This must run first, because both later steps write into the responseInfo created here.
		buildResponseInfo();
		buildContext();
		buildValue();
	}

	protected void buildResponseInfo() {
		log.logParameters("buildResponseInfo");
		responseInfo = new ResponseValueInfo();
	}
	
	protected void buildContext(){
	}

	protected void buildValue() {
		log.logParameters("buildValue");
		((ResponseValueInfo)responseInfo).setValue(null);
	}
}
