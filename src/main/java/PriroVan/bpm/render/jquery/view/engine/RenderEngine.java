package PriroVan.bpm.render.jquery.view.engine;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.metadata.def.RuntimeGridValidationDefinition;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ContainerControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.model.request.SearchFormRequestInfo;
import PriroVan.bpm.render.jquery.model.response.AbstractResponseInfo;
import PriroVan.bpm.render.jquery.model.response.ResponseInfo;
import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.JQueryItemDefinition;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.FormDescription;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.jquery.view.PageCacheMap;
import PriroVan.bpm.render.jquery.view.context.PrirovanRenderContext;
import PriroVan.bpm.render.jquery.view.context.RenderContext;
import PriroVan.bpm.render.jquery.view.control.RenderFactory;
import PriroVan.bpm.render.jquery.view.control.ViewControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * RenderEngine class
 * 
 * This class gets the type of response requested by the user and returns the view resultant of combine it with the response content
 */
public class RenderEngine {
	
	private static final Logger log = LoggerFactory.getLogger(RenderEngine.class);	
	private RenderType renderType;
		
	/**
	 * Creates a render engine for the given render type
	 */
	public RenderEngine(RenderType renderType) {
		this.renderType = renderType;
	}
	
	/**
	 * The main function of the Render Engine class is to process the user response in the required way 
	 * 
	 * @param renderContext the context has the response information required to make the control tree
	 * @return render the view of the control tree
	 */
	public String render(RenderContext renderContext) {
		// Nothing to render without response information
		if(renderContext == null || renderContext.getModel() == null || renderContext.getModel().getResponseInfo()==null) {
			// A null result means there was nothing to render, which is not the same as the empty
			// string returned for a response without a container.
			return null;
		}
		AbstractResponseInfo abstractResponseInfo = renderContext.getModel().getResponseInfo();
		// Only full ResponseInfo responses carry a container; any other response type renders
		// nothing.
		if(!(abstractResponseInfo instanceof ResponseInfo)) {
			return null;
		}
		ContainerControl containerControl = ((ResponseInfo)abstractResponseInfo).getContainer();
		if (containerControl==null){
			return "";
		}
		
		String guidForm = containerControl.getGuidRender();
		
		// This expects the request's service parameters to be present, and uses a description with
		// the container guid when none was requested.
		FormDescription formDescription = 
			(FormDescription)renderContext.getModel().getRequestInfo().getServiceParameters().getTypeParameter(RenderParameter.h_requestedDescription.name());
		if (formDescription == null){
			formDescription = new FormDescription(guidForm, null);
		}
		String xPathContext = renderContext.getModel().getRequestInfo().getxPathContext();
		
		// Page cache bookkeeping applies only to jQuery rendering with a Prirovan context. The order
		// matters: the validation and control steps read the page cache that updatePageCache
		// stores in the context.
		if (RenderType.JQUERY.equals(renderType) && renderContext instanceof PrirovanRenderContext)
		{
			
			PrirovanRenderContext prirovanRenderContext = (PrirovanRenderContext)renderContext;
			//Add page cache
			updatePageCache(prirovanRenderContext, xPathContext, formDescription);
			//Add render controls
			addControlsToPageCache (prirovanRenderContext, containerControl);
			//Add validations
			addValidationsToPageCache(prirovanRenderContext, containerControl);
		}
		
		//Calls the control factory to instantiate the classes and associates the model with the respective view
		ViewControl viewControl = RenderFactory
		.getInstance()
		.getControlFactory(renderType)
		.getViewControl(containerControl);
		
		// Rendering comes last, so that controls rendered in jQuery mode find the page cache
		// already filled.
		return viewControl.render(renderContext);
	 }
	
	/**
	 * Updates the current page cache with information contained in the render context
	 * @param prirovanContext Represents the rendering context with the information
	 */
	private void updatePageCache(PrirovanRenderContext prirovanContext, String xpathContext, FormDescription formDescription) {
		log.logParameters("updatePageCache", prirovanContext);

		// The page cache map is looked up through the HTTP request that the context carries under
		// the httpRequest parameter.
		HttpServletRequest request = (HttpServletRequest) prirovanContext.getParameters().getTypeParameter("httpRequest");
		PageCacheMap pageCacheMap = ViewUtil.getPageCacheMap(request);
		
		//Release the page cache map when a form is loaded without xpath context
		if(prirovanContext.getModel().getRequestInfo().getAction().equals(Action.LOADFORM) && (xpathContext == null || xpathContext.isEmpty())){
			pageCacheMap.releaseCache();
		}

		Action action = prirovanContext.getModel().getRequestInfo().getAction();
		PageCache pageCache = null;

		//Obtain the current page cache
		Integer hPageCacheId = (Integer)prirovanContext.getModel().getRequestInfo().getServiceParameters().getTypeParameter(RenderParameter.h_pageCacheId.name());
		switch (action) {
		case LOADFORM:
			
			// When the flag is absent, a new page cache is made; when present, its value must be a
			// Boolean, and a null value would fail on unboxing.
			Boolean useSamePageCache = false;
			if(prirovanContext.getModel().getRequestInfo().getServiceParameters().getParameters().containsKey(JQueryItemDefinition.PAGECACHE_USESAMEPAGECACHE.getId())) {
				useSamePageCache = (Boolean)prirovanContext.getModel().getRequestInfo().getServiceParameters().getTypeParameter(JQueryItemDefinition.PAGECACHE_USESAMEPAGECACHE.getId());
			} 
			
			PageCache previousPageCache = ViewUtil.getPreviousPageCache(request, hPageCacheId);
			if(useSamePageCache) {
				
				// try to use the same PageCache
				ResponseContext previousResponseContext = previousPageCache.getContext();
				// The context, parameter state and parent are saved first, because releaseCache
				// may clear them on the same object before it is added back.
				Map<String, Object> parametersState = new HashMap<String, Object>(previousPageCache.getParametersState());
				PageCache previouParentPageCache = previousPageCache.getParentPageCache();
						
				//add the pageCache
				pageCache = previousPageCache;
				pageCacheMap.releaseCache(pageCache);
				pageCache.setContext(previousResponseContext);
				pageCache.setParametersState(parametersState);
				// The same id is registered again under its old parent, so the client keeps its
				// page cache id across the reload.
				pageCacheMap.addPageCache(previouParentPageCache, pageCache);
			} else {
				// On the time we create a pageCache
				pageCache = new PageCache ();
				// Each new page cache gets a generated key and is added under the cache the client
				// reported through h_pageCacheId.
				pageCache.setId(BAKeyGenerator.getKey());
				
				//Add the render response context to the newly created page cache
				pageCache.setContext (prirovanContext.getModel().getResponseInfo().getResponseContext());
				
				//Add the created page cache to the page cache map
				pageCacheMap.addPageCache(previousPageCache, pageCache);				
			}

			pageCache.setFormDescription(formDescription);
			break;
		case SEARCHFORM:
			PageCache previousPageCache2 = ViewUtil.getPreviousPageCache(request, hPageCacheId);
			
			SearchFormRequestInfo searchReqInfo = (SearchFormRequestInfo) prirovanContext.getModel().getRequestInfo();
			SearchFormControl searchForm =  searchReqInfo.getSearchForm();
			// A search form request always uses SearchFormRequestInfo, and its control must be a
			// RenderControl, or the casts fail.
			RenderControl renderControl = (RenderControl) searchReqInfo.getControl();
			
			// On the time we create a pageCache
			pageCache = new PageCache (BAKeyGenerator.getKey(), prirovanContext.getModel().getResponseInfo().getResponseContext());
			
			//Add the created page cache to the page cache map
			pageCacheMap.addPageCache(previousPageCache2, pageCache);
			
			pageCache.addContextValue(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORM.getId(), searchForm);
			// The search form entity and an optional default filter are stored so later search
			// requests on this page cache can read them.
			pageCache.addContextValue(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY.getId(), renderControl.getXmlDefinition().getSearchForms().getEntity());

			Object defaultFilter = renderControl.getPropertyValue(ControlDefinitions.SEARCHFORMFILTER_PROPERTYVALUE.getId());
			
        	if(defaultFilter != null)
        	{
        		pageCache.addContextValue(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMDEFAULTFILTER.getId(), defaultFilter.toString());
        	}
			
			
			break;

		default:
			// Only LOADFORM and SEARCHFORM create page caches in jQuery mode; any other action is
			// rejected before the context is changed.
			throw(new RuntimeException("Illegal page cache state"));	
		}
		
		//Update the rendering context with the created page cache	
		prirovanContext.setPageCache(pageCache);
	}
	
	/**
	 * Adds the rendered controls contained in the container control to the current page cache
	 * @param context Represents the render context
	 * @param mainContainer Represents the main container control
	 */
	private void addControlsToPageCache (PrirovanRenderContext context, ContainerControl mainContainer) {
		//Obtain the current page cache
		PageCache pageCache = context.getPageCache();		
		// The main container starts with an empty xpath context, so its controls are cached with
		// absolute xpaths.
		String xPath = "";
		
		this.addControlsToPageCache(pageCache, mainContainer, xPath);
	}
	
	/**
	 * Adds the rendered controls contained in the control to the page cache specified by the parameter
	 * @param pageCache Target page cache
	 * @param control The control to add, with its contained controls
	 * @param xPathContext Base xpath to which controls must be refered 
	 */
	private void addControlsToPageCache (PageCache pageCache, BasicControl control, String xPathContext) {
		log.logParameters("addControlsToPageCache", pageCache, control, xPathContext);
		
		if (control instanceof RenderControl){
			//Adds the current control to the current page cache
			pageCache.addControl((RenderControl)control, xPathContext);
		}
		
		//Search for the controls contained in the container
		if (control instanceof ContainerControl){
			ContainerControl containerControl = (ContainerControl)control;		
			// Each container resets the context; only a JoinGrid passes its own xpath on to its
			// children, so nesting does not build up a longer path.
			xPathContext = "";
			
			if (containerControl.getRenderType().equals(PriroVan.bpm.defs.RenderType.JoinGrid)){
				Object value = control.getPropertyValue(ControlDefinitions.XPATH_PROPERTYNAME.getId());
				
				if(value instanceof String)
					xPathContext = (String)value;
				
				else if(value instanceof XPathPropertyValue)
					xPathContext = ((XPathPropertyValue)value).getXPath();
			}
			
			for (BasicControl innerControl : containerControl.getChildControls()){
				// Adds recursively all the controls to the page cache
				this.addControlsToPageCache (pageCache, innerControl, xPathContext);
			}	
			
			// Buttons are cached with the same xpath context as the child controls.
			for (BasicControl button :containerControl.getButtons()){
				// Adds all the buttons to the page cache
				this.addControlsToPageCache (pageCache, button, xPathContext);
			}
		}
	}
	/**
	 * The server validations of the main container are copied into the page cache under their
	 * context key, replacing any list stored there before.
	 */
	private void addValidationsToPageCache(PrirovanRenderContext priroVanRenderContext, ContainerControl mainContainer){
		
		// Obtain all the server validations from the container and add it into the page cache
		PageCache currentPageCache = priroVanRenderContext.getPageCache();
		
		if(currentPageCache != null){
			ArrayList<RuntimeGridValidationDefinition> serverValidations =new ArrayList <RuntimeGridValidationDefinition>();
			
			for(RuntimeGridValidationDefinition containerValidation : mainContainer.getServerValidations())
			{
				serverValidations.add(containerValidation);
			}
			
			currentPageCache.addContextValue(ControlDefinitions.CONTEXTVALUEKEY_SERVERVALIDATIONS.getId(), serverValidations);
			return;
		}
	}
}
