/*
 * Renders an AJAX response by converting the model's response value to JSON and returning it as a
 * string. The model's response info must be a ResponseValueInfo. When that value carries a control
 * property, the previous page's cache is looked up from the page cache id and HTTP request found
 * in the service parameters. Each parameter value whose definition is marked saveState is then
 * stored in that cache's parameter state under the parameter name.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.model.controls.Parameter;
import PriroVan.bpm.render.jquery.model.controls.ParameterValue;
import PriroVan.bpm.render.jquery.model.response.ResponseValueInfo;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.context.PrirovanRenderContext;

import javax.servlet.http.HttpServletRequest;

public class AjaxView extends BaseView {
	private static final Logger log = LoggerFactory.getLogger(AjaxView.class);

	public AjaxView(AbstractModel model) {
		super(model);
	}

	@Override
	public String render() {
		log.logParameters("render");

		// Any other response info type, null included, is rejected here before the cast below can
		// fail.
		if (!(getModel().getResponseInfo() instanceof ResponseValueInfo)) {
			throw new IllegalStateException("no valid response info instance");
		}

		ResponseValueInfo responseValueInfo = (ResponseValueInfo) getModel()
				.getResponseInfo();

		ViewFormatUtil formatUtil = new ViewFormatUtil(null);
		// Stays an empty string when the response value is null, so the returned body is then
		// empty.
		Object jsonValue = "";

		PrirovanRenderContext context = new PrirovanRenderContext();
		context.setModel(getModel());

		try {
			if (responseValueInfo.getValue() != null) {
				// Converting value to JSON
				jsonValue = formatUtil.getJsonValue(responseValueInfo.getValue());

				// Updates page cache
				if (responseValueInfo.getControlProperty() != null) {
					// Both the page cache id and the request are read by name from the service
					// parameters, and the casts rely on callers having stored an Integer and an
					// HttpServletRequest there.
					Integer hPageCacheId = (Integer) getModel().getRequestInfo()
							.getServiceParameters()
							.getTypeParameter(RenderParameter.h_pageCacheId.name());
					
					HttpServletRequest request = (HttpServletRequest) getModel()
							.getRequestInfo().getServiceParameters()
							.getTypeParameter("httpRequest");

					PageCache pageCache = ViewUtil.getPreviousPageCache(request,
							hPageCacheId);

					if (responseValueInfo.getControlProperty().getParameterValues() != null) {
						for (ParameterValue parameterValue : responseValueInfo
								.getControlProperty().getParameterValues().values()) {
							// Only save states if the reference "paramName" has defined the "saveState" attribute as true
							Parameter parameterDefinition = parameterValue.getParameterDefinition();
							if (parameterDefinition.isSaveState()) {
								pageCache
										.getParametersState()
										.put(parameterDefinition.getName(),
												parameterValue.getValue());
							}
						}

					}
				}
			}
		} catch (JSONException e) {
			// JSON conversion failures are rethrown unchecked because render declares no checked
			// exceptions.
			throw new RuntimeException(e);
		}

		return jsonValue.toString();
	}
}
