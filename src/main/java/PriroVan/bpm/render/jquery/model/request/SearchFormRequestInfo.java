/*
 * Carries search form data on top of the common RequestInfo fields: a search form id string, the
 * SearchFormControl itself and a BasicControl. RequestInfoFactory creates it only for the
 * SEARCHFORM action. All three fields stay null until their setters run, and the id and the
 * controls are set independently of each other.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;

public class SearchFormRequestInfo extends RequestInfo {
    
    private String idSearchForm;
    
    private SearchFormControl searchForm;
    
    private BasicControl control;
    
    public SearchFormRequestInfo(CCredential credential) {
        super(credential);
    }
    
    public BasicControl getControl() {
        return control;
    }

    public void setControl(BasicControl control) {
        this.control = control;
    }

    public String getIdSearchForm() {
        return idSearchForm;
    }

    public void setIdSearchForm(String idSearchForm) {
        this.idSearchForm = idSearchForm;
    }

    public SearchFormControl getSearchForm() {
        return searchForm;
    }

    public void setSearchForm(SearchFormControl searchForm) {
        this.searchForm = searchForm;
    }
    
}
