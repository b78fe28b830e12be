/*
 * Builds the AJAX response for actions done on an entity rather than a case. configureBuilder
 * takes the entity and its admin scope from an EntityScopeContext. buildResponseInfo creates a
 * ResponseValueInfo, which buildContext and buildValue then fill, so it has to exist before either
 * runs. buildContext attaches an EntityResponseContext that carries the request's scope context.
 * buildValue stores a value object holding the action, the entity id and, when present, its
 * surrogate key value.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.ContextManager.AdminScope;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.request.RelationRequestInfo;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.EntityScopeContext;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.jquery.util.Action;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

public class ProcessEntityResponseBuilder extends AjaxResponseBuilder {
	/*
	 * Initialize Logger instance
	 */
	private static final Logger log = LoggerFactory
			.getLogger(ProcessEntityResponseBuilder.class);

	private BaseEntity entity;

	private AdminScope adminScope;

	@Inject
	public ProcessEntityResponseBuilder(@Assisted RequestInfo requestInfo,
			RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}

	@Override
	protected void configureBuilder(RequestInfo requestInfo) {
		super.configureBuilder(requestInfo);

		// Entity and adminScope are set only for entity scopes; otherwise they stay null unless
		// the setters are called, and buildValue dereferences the entity.
		if (requestInfo.getCurrentScopeContext() instanceof EntityScopeContext) {
			EntityScopeContext context = (EntityScopeContext) requestInfo
					.getCurrentScopeContext();
			this.entity = context.getBaseEntity();
			// The cast throws ClassCastException if the context's scope is not an AdminScope.
			this.adminScope = (AdminScope) context.getCurrentScope();
		}
	}

	@Override
	protected void buildContext() {
		log.logParameters("buildContext");

		EntityResponseContext entityResponseContext = new EntityResponseContext();
		entityResponseContext.setCurrentScopeContext(this.requestInfo
				.getCurrentScopeContext());

		this.responseInfo.setResponseContext(entityResponseContext);
	}

	@Override
	protected void buildResponseInfo() {
		log.logParameters("buildResponseInfo");
		responseInfo = new ResponseValueInfo();
	}

	@Override
	protected void buildValue() {
		log.logParameters("buildValue");

		ProcessEntityResponseVO response = null;

		// Only add-relation requests get the subclass, which also records the id of the entity
		// carried by the relation request as idEntityContext.
		if (this.requestInfo instanceof RelationRequestInfo
				&& this.requestInfo.getAction().equals(Action.ADDRELATION)) {
			response = new AddRelationEntityResponseVO();
			((AddRelationEntityResponseVO) response)
					.setIdEntityContext(((RelationRequestInfo) this.requestInfo)
							.getEntity().getId());
		} else {
			response = new ProcessEntityResponseVO();
		}

		response.setAction(this.requestInfo.getAction());
		response.setIdEntity(this.getEntity().getId());

		// The surrogate key is read through its XPath on the entity; a non-Integer value would
		// fail this cast.
		Integer surrogateKeyValue = (Integer) this.entity.getXPath(this.entity
				.getSurrogateKey());

		// A null key leaves idSurrogateKeyValue at its default of 0.
		if (surrogateKeyValue != null) {
			response.setIdSurrogateKeyValue(surrogateKeyValue.intValue());
		}

		((ResponseValueInfo) this.responseInfo).setValue(response);
	}

	public AdminScope getAdminScope() {
		return adminScope;
	}

	public void setAdminScope(AdminScope adminScope) {
		this.adminScope = adminScope;
	}

	public BaseEntity getEntity() {
		return entity;
	}

	public void setEntity(BaseEntity entity) {
		this.entity = entity;
	}
}
