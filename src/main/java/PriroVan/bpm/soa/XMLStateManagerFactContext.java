/*
 * Steps through a collection of entities for a fact XPath and exposes the current element as the
 * level's entity, so lookups resolve against it. The index starts null; hasNext tests the next
 * position, and next advances to it. A flag records whether the state manager has started the
 * walk.
 */
package PriroVan.bpm.soa;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.xpath.XPathable;

import java.util.List;

class XMLStateManagerFactContext extends XMLStateManagerContext {
	private static final Logger log = LoggerFactory.getLogger(XMLStateManagerFactContext.class);
	
	private List<XPathable> colletionContext;
	/**
	 * Null before the first next call, so the first position checked is 0.
	 */
	private Integer collectionContextIndex;
	private boolean initialized = false;
	
	public XMLStateManagerFactContext(List<XPathable> colletionContext, String factXPath) {
		super(null, factXPath);
		this.colletionContext = colletionContext;
		
		// A null list is rejected; callers pass an empty list when there is nothing to iterate.
		if(colletionContext == null){
			throw new IllegalArgumentException("colletionContext cannot be null");
		}		
	}
	
	
	
	public boolean hasNext() {
		log.logParameters("hasNext");
		boolean hasNext = false;
		int newIndex = 0;
		
		// For size 2: a null index checks 0, true; index 0 checks 1, true; index 1 checks 2,
		// false. An empty list gives false at once.
		if(collectionContextIndex != null){
			newIndex = collectionContextIndex.intValue() + 1;
		}
		
		if(colletionContext.size() > newIndex){
			hasNext = true;
		}
		
		log.logReturnValue("hasNext", hasNext);
		return hasNext;
	}
	
	

	public XPathable next() {
		log.logParameters("next");
		int newIndex = 0;
		XPathable newContext = null;
		
		if(collectionContextIndex != null){
			newIndex = collectionContextIndex.intValue() + 1;
		}
		
		// Past the end, the index stays where it is and the level's entity becomes null.
		if(colletionContext.size() > newIndex){
			collectionContextIndex = newIndex;
			newContext = colletionContext.get(collectionContextIndex);
		}
		
		super.setXpathableContext(newContext);
		log.logReturnValue("next", newContext);
		return newContext;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
}
