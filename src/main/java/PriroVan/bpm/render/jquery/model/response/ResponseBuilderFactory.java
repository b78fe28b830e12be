/*
 * Chooses which response builder handles a request, delegating creation to the injected
 * IResponseBuilderFactory. Validation messages take priority; otherwise the request's action and
 * scope context decide the builder type.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.jquery.model.response.factory.IResponseBuilderFactory;

import com.google.inject.Inject;

import java.util.List;

public class ResponseBuilderFactory {
	private IResponseBuilderFactory builderFactory;

	@Inject
	public ResponseBuilderFactory(IResponseBuilderFactory builderFactory) {
		this.builderFactory = builderFactory;
	}

	public AbstractResponseBuilder getResponseBuilder(RequestInfo requestInfo,
			List<String> validations) {
		AbstractResponseBuilder responseBuilder = null;

		// Any non-empty validation list yields a validation response whatever the action; a null
		// or empty list falls through to the action switch.
		if (validations != null && !validations.isEmpty()) {
			responseBuilder = builderFactory.createValidationResponseBuilder(
					requestInfo, validations);
		} else {
			switch (requestInfo.getAction()) {
			case NEWCASE:
			case NEXT:
			case SAVE:
			case BACK:
			case ADDRELATION:
			case ADDRELATIONWITHDATA:
			case REMOVERELATION:
			case SAVERELATION:
			case ROLLBACK:
			case EDITRELATION:
			case SUBMITONCHANGE:
			case UPDATELETTER:
			case SAVEFILE:
				// Data-changing actions in a case scope get an action response; in any other scope
				// they get an entity response.
				if (requestInfo.getCurrentScopeContext() instanceof CaseScopeContext) {
					responseBuilder = builderFactory
							.createActionResponseBuilder(requestInfo);
				} else {
					responseBuilder = builderFactory
							.createProcessEntityResponseBuilder(requestInfo);
				}
				break;
			// A form load whose scope is neither case nor entity matches no branch, so null is
			// returned.
			case LOADFORM:
				if (requestInfo.getCurrentScopeContext() instanceof CaseScopeContext) {
					responseBuilder = builderFactory
							.createFormResponseBuilder(requestInfo);
				} else if (requestInfo.getCurrentScopeContext() instanceof EntityScopeContext) {
					responseBuilder = builderFactory
							.createEntityFormResponseBuilder(requestInfo);
				}
				break;
			case PROCESSPROPERTYVALUE:
				responseBuilder = builderFactory
						.createProcessPropertyResponseBuilder(requestInfo);
				break;
			case ADDFILE:
				responseBuilder = builderFactory
						.createAddFileResponseBuilder(requestInfo);
				break;
			case SEARCHFORM:
				responseBuilder = builderFactory
						.createSearchFormResponseBuilder(requestInfo);
				break;
			// Actions outside the listed cases throw IllegalArgumentException instead of returning
			// null.
			default:
				throw new IllegalArgumentException(
						"Invalid response builder operation");
			}
		}
		return responseBuilder;
	}
}
