package PriroVan.bpm.render.jquery.model.request.context.scope;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Scope context factory
 * 
 */
public class ScopeContextFactory {
	
	private static ScopeContextFactory instance;
	
	
	/**
	 * Never read or written; every call creates its own builder.
	 */
	private CaseScopeContextBuilder caseScopeContext;

	
	/**
	 * Avoid creation instance
	 */
	private ScopeContextFactory(){
		
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Returns the singleton instance
	 * @return Instance of the class
	 */
	public static ScopeContextFactory getInstance(){
		// Lazy creation without synchronization: concurrent first calls may each build an
		// instance, and only the last assignment is kept.
		return instance == null ? instance = new ScopeContextFactory() : instance;
	}
	
	
	/**
	 * Returns a case scope context builder for the given context values
	 * @param previousContext
	 * @param contextValues
	 * @return the case scope context builder
	 */
	public CaseScopeContextBuilder getCaseScopeContext(ScopeContext previousContext, ServiceParameter contextValues){
		// A new builder per call, so builders never share state; the caller must still call
		// build() before reading the context.
		CaseScopeContextBuilder tempCaseScopeContext = new CaseScopeContextBuilder(previousContext, contextValues);
	
		return tempCaseScopeContext;
	}

}
