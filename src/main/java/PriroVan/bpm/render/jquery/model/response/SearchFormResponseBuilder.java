/*
 * Builds the response for a search form request: it creates a ResponseInfo, resolves the search
 * form, runs it through a RenderProcessor and attaches it as the response container, then adds an
 * EntityResponseContext. The resolved form is cached in mainContainer, and isDisplayFormSet marks
 * that it has been computed, so later steps reuse the same object. The steps in build must run in
 * order, because the context step adds a property to the mainContainer that the form step sets.
 */
package PriroVan.bpm.render.jquery.model.response;

import PriroVan.ContextManager.MetadataScope;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessManager;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.RenderMetadataService;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.procesor.RenderProcessor;
import PriroVan.bpm.render.jquery.model.request.RequestInfo;
import PriroVan.bpm.render.jquery.model.request.SearchFormRequestInfo;
import PriroVan.bpm.render.jquery.model.request.context.scope.CaseScopeContext;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.util.PrirovanIDUtil;
import PriroVan.bpm.xpath.parser.XPathUtil;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.util.UUID;

public class SearchFormResponseBuilder extends AbstractResponseBuilder{

	/**
	 * Logger
	 */
	private static final Logger log = LoggerFactory
			.getLogger(SearchFormResponseBuilder.class);

	/**
	 * Instance of CProcess
	 */
	private CProcess process;

	/**
	 * Indicates if the form is create
	 */
	private boolean isDisplayFormSet;

	/**
	 * Search form
	 */
	private ContainerControl mainContainer;

	@Inject
	public SearchFormResponseBuilder(@Assisted RequestInfo requestInfo,
			RenderMetadataService metadataService) {
		super(requestInfo, metadataService);
	}

	@Override
	protected void configureBuilder(RequestInfo requestInfo) {
		setRequestInfo(requestInfo);

		// Only a case scope carries a process id; for any other scope, process stays null.
		if (requestInfo.getCurrentScopeContext() instanceof CaseScopeContext) {
			CaseScopeContext context = (CaseScopeContext) requestInfo
					.getCurrentScopeContext();
			// Loads the process with the caller's credential, so getProcess returns it once
			// configuration is done.
			this.process = CProcessManager.getProcessInstance(requestInfo
					.getCredential(), context.getIdProcess());
		}
	}

	@Override
	protected void build() {
		// Order matters: buildForm writes into the ResponseInfo created here, and
		// buildResponseContext adds a property to the mainContainer that buildForm sets.
		this.buildResponseInfo();
		this.buildForm();
		this.buildResponseContext();
	}

	/**
	 * Create the ResponseInfo object
	 */
	private void buildResponseInfo() {
		log.logParameters("buildResponseInfo");

		this.responseInfo = new ResponseInfo();
	}

	/**
	 * Gets the form response information and adds it to the main responseInfo
	 */
	private void buildForm() {
		log.logParameters("BuildForm");

		ContainerControl mainForm = getSearchForm();
		// The form is null when the request is not a SearchFormRequestInfo, and the container is
		// then left unset.
		if (mainForm != null) {
			((ResponseInfo) this.getResponseInfo()).setContainer(mainForm);
		}
	}

	/**
	 * Builds the EntityResponseContext
	 */
	private void buildResponseContext() {
		log.logParameters("BuildResponseContext");

		EntityResponseContext context = new EntityResponseContext();
		// The request must be a SearchFormRequestInfo here, since its search form supplies the
		// entity.
		SearchFormRequestInfo searchFormrequestInfo = (SearchFormRequestInfo) this
				.getRequestInfo();

		SearchFormControl form = null;
		try {
			// By this point getSearchForm has stored any form it loaded back into the request, so
			// the form can be read from there.
			form = (SearchFormControl) searchFormrequestInfo
					.getSearchForm().clone();
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException("clone Not Supported", ex);
		}

		// The entity is referenced by a GUID string. UUID.fromString throws
		// IllegalArgumentException if the string is not in UUID form, and the numeric id is then
		// looked up from the parsed value.
		UUID guidEntity = UUID.fromString(form.getXmlDefinition().getEntity());
		int entityId = PrirovanIDUtil.getIDByUUID("Entity", "idEnt", "guidEnt",
				guidEntity);
		context.setIdEntity(entityId);
		context.setCurrentScopeContext(searchFormrequestInfo
				.getCurrentScopeContext());
		this.getResponseInfo().setResponseContext(context);
		
		
		// Sends the request's xPath context to the client as a STRING property on the processed
		// form, which is the same object set as the response container.
		ControlProperty property = new ControlProperty();
		property.setName(ControlDefinitions.XPATHCONTEXT_PROPERTYNAME.getId());
		property.setType(MetadataPropertyType.STRING);
		property.setValue(getRequestInfo().getxPathContext());
		this.mainContainer.getProperties().add(property);
		
	}

	/**
	 * Calculates the searchForm information
	 * 
	 * @return the processed search form
	 */
	private ContainerControl getSearchForm() {

		log.logParameters("getSearchForm");

		try {
			// The form is computed at most once per builder; later calls return the cached
			// mainContainer.
			if (!this.isDisplayFormSet) {
				if (log.isInfoEnabled())
					log.info("The SearchForm will be calculated");

				// For other request types nothing is computed and the flag stays false, so null is
				// returned.
				if (this.getRequestInfo() instanceof SearchFormRequestInfo) {
					SearchFormRequestInfo searchFormRequestInfo = (SearchFormRequestInfo) this
							.getRequestInfo();

					// The form is loaded from metadata only when none is attached yet and a
					// non-empty id is given. Storing it back in the request makes it visible to
					// buildResponseContext.
					if (searchFormRequestInfo.getSearchForm() == null
							&& searchFormRequestInfo.getIdSearchForm() != null
							&& !searchFormRequestInfo.getIdSearchForm()
									.isEmpty()) {
						SearchFormControl searchForm = this.metadataService
								.getSearchForm(searchFormRequestInfo
										.getIdSearchForm());
						searchFormRequestInfo.setSearchForm(searchForm);
					}

					SearchFormControl form = null;
					// Processing works on a clone, so the request's form is left as it was loaded.
					try {
						form = (SearchFormControl) searchFormRequestInfo
								.getSearchForm().clone();
					} catch (CloneNotSupportedException ex) {
						throw new RuntimeException("clone Not Supported", ex);
					}

					// Rendering runs only under a metadata scope; otherwise the unprocessed clone
					// becomes the container.
					if (searchFormRequestInfo.getCurrentScopeContext() != null
							&& searchFormRequestInfo.getCurrentScopeContext()
									.getCurrentScope() instanceof MetadataScope) {

						MetadataScope scope = (MetadataScope) searchFormRequestInfo
								.getCurrentScopeContext().getCurrentScope();

						RenderProcessor processor = new RenderProcessor(scope,
								null, this.getRequestInfo().getCredential());

						// Starts the recursive walk at the root with all three xPath arguments
						// empty.
						processControl(processor, form, "", "", "");
					}

					this.mainContainer = form;
					this.isDisplayFormSet = true;
				}
			}

			log.logReturnValue("getSearchForm", this.mainContainer);
			return this.mainContainer;
		} catch (RenderException ex) {
			// RenderException is wrapped in a RuntimeException, so this method declares no checked
			// exception.
			throw new RuntimeException("Cannot get Container", ex);
		}
	}

	/**
	 * Processes a control and, for containers, its child and result controls
	 * 
	 * @param processor
	 *            the control processor
	 * @param control
	 *            the control to be processed
	 * @param baseXPathContext
	 * @param innerFormXPath
	 * @throws RenderException
	 */
	private void processControl(RenderProcessor processor,
			BasicControl control, String baseXPathContext,
			String innerFormXPath, String metadataXPathContext)
			throws RenderException {

		log.logParameters("processControl", processor, control,
				baseXPathContext, innerFormXPath);

		// Each control is processed before its children, using the path inherited from its parent.
		processor.process(control, baseXPathContext, innerFormXPath);

		if (control instanceof ContainerControl) {
			ContainerControl container = (ContainerControl) control;

			// Calculating xPath
			if (container.getXmlDefinition() != null
					&& container.getXmlDefinition().getMetaValue() != null) {

				try {
					JSONObject obj = new JSONObject(container
							.getXmlDefinition().getMetaValue());
					if (obj.containsKey("xpath")) {
						String innerXpath = obj
								.getString("xpath");
						// Reassigning the parameter narrows the path only for this container's
						// subtree; the caller's siblings keep the caller's value. For example, a
						// container whose metaValue is {"xpath":"items"} passes
						// concatXPath(parentPath, "items") to each child.
						innerFormXPath = XPathUtil.concatXPath(innerFormXPath,
								innerXpath);
					}
				} catch (JSONException ex) {
					// JSON parse errors are reported as RenderException, keeping only the message.
					throw new RenderException(ex.getMessage());
				}
			}

			// Child controls are visited before the search results, and both receive the same
			// paths.
			for (BasicControl innerControl : container.getChildControls()) {
				processControl(processor, innerControl, baseXPathContext,
						innerFormXPath, metadataXPathContext);
			}

			if (container instanceof SearchFormControl) {

				SearchFormControl search = (SearchFormControl) container;
				// A search form also renders its result controls in the same context as its
				// children.
				for (BasicControl innerControl : search.getResults()) {

					processControl(processor, innerControl, baseXPathContext,
							innerFormXPath, metadataXPathContext);

				}
			}
		}
	}

	/**
	 * @return the process
	 */
	public CProcess getProcess() {
		return process;
	}

	/**
	 * @param process
	 *            the process to set
	 */
	public void setProcess(CProcess process) {
		this.process = process;
	}

}
