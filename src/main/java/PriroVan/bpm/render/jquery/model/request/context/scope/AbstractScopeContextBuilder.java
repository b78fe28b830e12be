/*
 * Base for builders that create an empty scope context in their constructor and fill it in build()
 * from a previous context and the request's ServiceParameter values; call build() before
 * getScopeContext().
 */
package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * The abstract builder of a contex value
 * 
 */
public abstract class AbstractScopeContextBuilder extends ScopeContext{

	protected ScopeContext scopeContext;
	protected ScopeContext previousContext;
	protected ServiceParameter contextValues;
	
	public AbstractScopeContextBuilder(ScopeContext previousContext, ServiceParameter contextValues){
		this.previousContext = previousContext;
		this.contextValues = contextValues;
	}
	
	/**
	 * @return the scopeContext
	 */
	public <T> T getScopeContext() {
		// Unchecked cast to whatever type the caller assigns it to, so a wrong type fails only at
		// that assignment.
		return (T) scopeContext;
	}

	public ServiceParameter getContextValues() {
		return contextValues;
	}
	
	public void setContextValues(ServiceParameter contextValues){
		this.contextValues = contextValues;
	}
	
	public abstract void build();
}
