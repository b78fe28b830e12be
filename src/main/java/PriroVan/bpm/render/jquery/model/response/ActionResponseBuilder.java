/*
 * Builds the reply to an action request. The context step copies the request's current scope
 * context into the response. The value step picks a value object by request kind and stores the
 * request's action in it.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.ScopeContext;
import PriroVan.bpm.render.jquery.util.Action;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

public class ActionResponseBuilder extends AjaxResponseBuilder {

	private static final Logger log = LoggerFactory.getLogger(ActionResponseBuilder.class);

	@Inject
	public ActionResponseBuilder (@Assisted RequestInfo requestInfo,				
			RenderMetadataService metadataService) 
	{
		super(requestInfo,metadataService);
	}
	
	@Override
	protected void buildContext() {
		log.logParameters("buildContext");
		ScopeContext currentScopeContext = requestInfo.getCurrentScopeContext();
		// responseInfo already exists here because the inherited build creates it before running
		// this step.
		responseInfo.getResponseContext().setCurrentScopeContext(currentScopeContext);
	}
	
	@Override
	protected void buildValue(){
		log.logParameters("buildValue");
		ResponseContextVO responseContextVO;
		// Only a relation request whose action is ADDRELATION gets an AddRelationResponseVO
		// carrying the request entity's id. Every other request, including a relation request with
		// a different action, gets a ProcessCaseResponseVO.
		if(requestInfo instanceof RelationRequestInfo && requestInfo.getAction().equals(Action.ADDRELATION)){
			responseContextVO = new AddRelationResponseVO();
			int idEntityContext = ((RelationRequestInfo)requestInfo).getEntity().getId();
			((AddRelationResponseVO)responseContextVO).setIdEntityContext(idEntityContext);
		}else{
			responseContextVO = new ProcessCaseResponseVO();			
		}
		
		// The cast below holds because the inherited buildResponseInfo always creates a
		// ResponseValueInfo.
		responseContextVO.setAction(getRequestInfo().getAction());
		((ResponseValueInfo)responseInfo).setValue(responseContextVO);
	}
	
}
