/*
 * Shared single instance that builds the response context value object for a request, filled in
 * only for case scopes.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;

public class ResponseContextVOFactory {
	private static ResponseContextVOFactory instance;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static ResponseContextVOFactory getInstance() {
		if (instance == null) {
			instance = new ResponseContextVOFactory();
		}

		return instance;
	}

	public ResponseContextVO getResponseContextVO(RequestInfo requestInfo) {
		ResponseContextVO responseContextVO = null;
		
		// Only case scopes produce a value object, carrying the case id; other scopes get null.
		if (requestInfo.getCurrentScopeContext() instanceof CaseScopeContext) {
			ProcessCaseResponseVO caseResponseVO = new ProcessCaseResponseVO();
			caseResponseVO.setIdCase(((CaseScopeContext)requestInfo.getCurrentScopeContext()).getIdCase());
			responseContextVO = caseResponseVO;
		}
		
		return responseContextVO;
	}
}
