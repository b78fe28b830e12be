/*
 * Joins the request's xpath context with its relation xpath and stores the result as the new xpath
 * context. It changes no data and is the last step of the edit relation chain.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.Defs.CValidationException;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.xpath.parser.XPathUtil;

class EditRelationProcessor extends AbstractActionProcessor {

	public EditRelationProcessor() { super(); }

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) throws CValidationException {
		
		RelationRequestInfo request = (RelationRequestInfo) requestInfo;
		String fullRelationXpath = XPathUtil.concatXPath(request.getxPathContext(), request.getRelationXpath());
		request.setxPathContext(fullRelationXpath);
		
		return requestInfo;
	}
	
}
