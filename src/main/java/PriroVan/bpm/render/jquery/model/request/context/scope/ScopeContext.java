/*
 * Base of the case, entity and metadata contexts, holding a scope object and an XPath-capable data
 * context; the entity builder copies the scope from a previous context or creates one when none is
 * set.
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.ContextManager.Scopeable;
import PriroVan.bpm.xpath.XPathable;

import java.io.Serializable;

/**
 * Base class scope context
 * 
 */
public class ScopeContext implements Serializable{
	
	private Scopeable currentScope;
	
	private XPathable datacontext;
	
	

	/**
	 * @return the currentScope
	 */
	public Scopeable getCurrentScope() {
		return currentScope;
	}

	/**
	 * @param currentScope the currentScope to set
	 */
	public void setCurrentScope(Scopeable currentScope) {
		this.currentScope = currentScope;
	}

	public XPathable getDatacontext() {
	    return datacontext;
	}

	public void setDatacontext(XPathable datacontext) {
	    this.datacontext = datacontext;
	}
		
}
