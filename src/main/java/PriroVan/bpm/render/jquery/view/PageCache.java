/*
 * Holds the server-side state of one rendered page: its controls indexed both by render GUID and
 * by XPath, context values, saved parameter states and a form description, plus links to a parent
 * cache and to inner caches. Controls go in through addControl and are fetched through
 * getControlById or getControlByXPath, which throw ControlNotFoundException on a miss. Identity
 * rests on the numeric id alone, so equals and hashCode treat two caches with the same id as
 * equal. release empties all four maps and recursively releases inner caches, while lastAccess is
 * only stored here for callers to read.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.exceptions.ControlNotFoundException;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.PageControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Maintains the state of a page rendered
 */
public class PageCache implements Serializable {
	private static final Logger log = LoggerFactory.getLogger(PageCache.class);

	private int id;
	/**
	 * Controls keyed by their render GUID; a control without a GUID is left out of this map.
	 */
	private Map<String, RenderControl> jsonControls;
	/**
	 * Controls keyed by full XPath, built from the context XPath and each XPath property, so one
	 * control can appear under several keys.
	 */
	private Map<String, RenderControl> namesMap;
	private Map<String, Object> contextValues;
	/**
	 * Saved parameter values by parameter name, filled from AJAX responses for parameters whose
	 * definition is marked saveState.
	 */
	private Map<String, Object> parametersState;
	private FormDescription formDescription;
	private Date lastAccess;
	/**
	 * Child caches, walked recursively by release.
	 */
	private List<PageCache> innerInstances;
	private PageCache parentPageCache;
	private ResponseContext context;

	public PageCache() {
		contextValues = new HashMap<String, Object>();
		this.jsonControls = new HashMap<String, RenderControl>();
		this.namesMap = new HashMap<String, RenderControl>();
		this.parametersState = new HashMap<String, Object>();
		this.innerInstances = new LinkedList<PageCache>();
	}

	public PageCache(int id, ResponseContext context) {
		this();
		this.id = id;
		this.context = context;
	}

	public RenderControl getControlById(String renderId)
			throws ControlNotFoundException {
		log.logParameters("getControlById", renderId);

		// searches the control
		if (!jsonControls.containsKey(renderId)) {
			log.error("Control by id not found:" + renderId);
			throw new ControlNotFoundException("id: " + renderId);
		}

		RenderControl control = jsonControls.get(renderId);

		log.logReturnValue("getControlById", control);

		return control;
	}

	public RenderControl getControlByXPath(String xpath)
			throws ControlNotFoundException {
		log.logParameters("getControlByXPath", xpath);

		// searches the control, ignoring bracketed filters in the xpath
		xpath = xpath.replaceAll("\\[[A-Za-z0-9.=\"\"']*\\]", "");
		if (!namesMap.containsKey(xpath)) {
			log.error("Control by xpath not found:" + xpath);
			throw new ControlNotFoundException("xpath: " + xpath);
		}// end_if
		
		RenderControl control = namesMap.get(xpath);

		log.logReturnValue("GetControlByXPath", control);

		return control;
	}

	/**
	 * Releases the hashmaps values
	 */
	void release() {
		jsonControls.clear();
		namesMap.clear();
		contextValues.clear();
		parametersState.clear();

		formDescription = null;
		context = null;

		// Each inner cache is released and then removed from the head until the list is empty, so
		// nested caches are emptied depth-first.
		while (!innerInstances.isEmpty()) {
			innerInstances.get(0).release();
			innerInstances.remove(0);
		}// end_while
	}

	/**
	 * Adds a control to the PageCache. Will be indexed by its guidRender and by
	 * its xPath property
	 * 
	 * @param control
	 * @param xPathContext
	 */
	public void addControl(RenderControl control, String xPathContext) {
		log.logParameters("addControl", control, xPathContext);
		
		// Page controls are skipped entirely, so they cannot be found by id or by XPath.
		if(control instanceof PageControl) {
			return;
		}//end_if
		// adds the control to the jsonControls map
		if (control.getGuidRender() != null) {
			jsonControls.put(control.getGuidRender(), control);
		}//end_if

		// adds the control to the namesMap
		List<ControlProperty> xpaths = control.getXPathProperties();

		// adds control main xpath
		ControlProperty xpathProperty = control.getControlProperty("xpath");
		if (xpathProperty != null) {
			xpaths.add(xpathProperty);
		}// end_if

		for (ControlProperty prop : xpaths) {
			XPathPropertyValue propValue = null;
			if (prop.getValue() instanceof XPathPropertyValue) {
				propValue = (XPathPropertyValue) prop.getValue();
			}// end_if
			String xpath = null;
			if (propValue != null) {
				xpath = propValue.toString();
			}// end_if

			String xpathValue = null;
			// The property value may be an XPathPropertyValue, used through its toString, or a
			// plain String; any other type leaves xpath null before it is joined to the context.
			if (prop.getValue() instanceof String) {
				xpathValue = (String) prop.getValue();
			}

			if (xpathValue != null) {
				xpath = xpathValue;
			}// end_if

			// The property XPath is joined onto xPathContext and only a non-null result is
			// indexed; a later control with the same XPath replaces the earlier one.
			xpath = XPathUtil.concatXPath(xPathContext, xpath);

			if (xpath != null) {
				namesMap.put(xpath, control);
			}// end_if
		}// end_for
	}

	public void addContextValue(String key, Object value) {
		contextValues.put(key, value);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Map<String, RenderControl> getJsonControls() {
		return jsonControls;
	}

	public void setJsonControls(Map<String, RenderControl> jsonControls) {
		this.jsonControls = jsonControls;
	}

	public Map<String, RenderControl> getNamesMap() {
		return namesMap;
	}

	public void setNamesMap(Map<String, RenderControl> namesMap) {
		this.namesMap = namesMap;
	}

	public Map<String, Object> getContextValues() {
		return contextValues;
	}

	public void setContextValues(Map<String, Object> contextValues) {
		this.contextValues = contextValues;
	}

	public FormDescription getFormDescription() {
		return formDescription;
	}

	public void setFormDescription(FormDescription formDescription) {
		this.formDescription = formDescription;
	}

	public Date getLastAccess() {
		return lastAccess;
	}

	public void setLastAccess(Date lastAccess) {
		this.lastAccess = lastAccess;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}// end_if

		// Requires exactly the same class, so an instance of a subclass never equals a PageCache.
		if (getClass() != obj.getClass()) {
			return false;
		}// end_if
		final PageCache other = (PageCache) obj;
		if (this.id != other.id) {
			return false;
		}// end_if
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// Derived from id alone to match equals, e.g. id 7 gives 53*3+7 = 166.
		hash = 53 * hash + this.id;
		return hash;
	}

	public List<PageCache> getInnerInstances() {
		return innerInstances;
	}

	public void setInnerInstances(List<PageCache> innerInstances) {
		this.innerInstances = innerInstances;
	}

	public PageCache getParentPageCache() {
		return parentPageCache;
	}

	public void setParentPageCache(PageCache parentPageCache) {
		this.parentPageCache = parentPageCache;
	}

	public ResponseContext getContext() {
		return context;
	}

	public void setContext(ResponseContext context) {
		this.context = context;
	}

	public Map<String, Object> getParametersState() {
		return parametersState;
	}

	public void setParametersState(Map<String, Object> parametersState) {
		this.parametersState = parametersState;
	}

}
