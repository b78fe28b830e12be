/*
 * Adds a relation to the current scope at the request's combined xpath, stores the created entity
 * on the request, and moves the request's xpath context to that new relation.
 */
package PriroVan.bpm.render.jquery.model.actionprocessors;

import PriroVan.ContextManager.GenericScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.xpath.parser.XPathUtil;

class AddRelationProcessor extends AbstractActionProcessor {

	public AddRelationProcessor() { super(); }

	@Override
	protected RequestInfo processAction(RequestInfo requestInfo) {

		RelationRequestInfo request = (RelationRequestInfo) requestInfo;

		String fullRelationXPath = XPathUtil.concatXPath(request.getxPathContext(), request.getRelationXpath());

		GenericScope scope = (GenericScope) request.getCurrentScopeContext().getCurrentScope();
		// The scope returns the created relation, which is cast to BaseEntity so its id can be
		// used below.
		BaseEntity entity = (BaseEntity) scope.addRelation(fullRelationXPath);
		
		request.setEntity(entity);

		// update XPATH with the id of the newly created relation
		String newXPath = fullRelationXPath + "[id=" + entity.getId() + "]";

		// For example, a full path a/b and an entity id of 42 give a/b[id=42].
		requestInfo.setxPathContext(newXPath);

		return requestInfo;
	}
}
