package PriroVan.bpm.render.jquery.view.context;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.view.PageCache;

public class PrirovanRenderContext extends RenderContext {    
    
    /**
     * The user credential
     */
    private CCredential credential;
    
    /**
     * The page cache to be writen at the render page
     */
    private PageCache pageCache;

    public CCredential getCredential() {
        return credential;
    }

    public void setCredential(CCredential credential) {
        this.credential = credential;
    }
    
    /**
     * @return the pageCache
     */
    public PageCache getPageCache() {
        return pageCache;
    }

    /**
     * @param pageCache the pageCache to set
     */
    public void setPageCache(PageCache pageCache) {
        this.pageCache = pageCache;
    }

	/**
	 * Parameters are not held by this context; they are read through the model's request info, so
	 * a model with request info must be set before this is called.
	 */
	public ServiceParameter getParameters() {
		return getModel().getRequestInfo().getServiceParameters();
	}

	/**
	 * Writes into the shared request info, so every holder of the same model sees the new
	 * parameters.
	 */
	public void setParameters(ServiceParameter parameters) {
		getModel().getRequestInfo().setServiceParameters(parameters);
	}
}
