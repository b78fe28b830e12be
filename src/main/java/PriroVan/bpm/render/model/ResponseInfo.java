/*
 * Carries the result of a render request back to the caller as one serializable object: the page
 * to show, the case it belongs to, the button type and validation rule tied to the response, and a
 * response context. Nothing here computes values; callers fill it through the setters.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;

import java.io.Serializable;

/**
 * Render response object.
 */
public class ResponseInfo implements Serializable{

    private Page page;
    /**
     * Starts as an empty CaseInfo, so getCaseInfo returns non-null unless a caller sets it to
     * null.
     */
    private CaseInfo caseInfo = new CaseInfo();
    private ButtonType responseButtonType;
    private Integer validationRule; 
    private ResponseContext responseContext;
    
    public Page getPage() {
	return page;
    }
    
    public void setPage(Page val) {
	this.page = val;
    }
    
    public CaseInfo getCaseInfo() {
	return caseInfo;
    }

    public void setCaseInfo(CaseInfo caseInfo) {
	this.caseInfo = caseInfo;
    }
    
    public ButtonType getResponseButtonType() {
        return responseButtonType;
    }

    public void setResponseButtonType(ButtonType responseButtonType) {
        this.responseButtonType = responseButtonType;
    }

    public Integer getValidationRule() {
        return validationRule;
    }

    public void setValidationRule(Integer validationRule) {
        this.validationRule = validationRule;
    }

    public ResponseContext getResponseContext() {
        return responseContext;
    }

    public void setResponseContext(ResponseContext responseContext) {
        this.responseContext = responseContext;
    }
    
}
