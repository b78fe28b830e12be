/*
 * Response for metadata requests, adding the page to render and a string of valid file extensions
 * to the base response; both stay null until set.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.render.model.controls.Page;

public class MetadataResponseInfo extends ResponseInfo{
	
    private Page page;
    public Page getPage() {
        return page;
    }    
    public void setPage(Page page) {
        this.page = page;
    }
    
    private String validExtensions;
    public String getValidExtensions() {
        return validExtensions;
    }    
    public void setValidExtensions(String validExtensions) {
        this.validExtensions = validExtensions;
    }    
}
