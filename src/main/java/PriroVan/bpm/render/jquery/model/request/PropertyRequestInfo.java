/*
 * Carries one ControlProperty and the XPath of its container on top of the common RequestInfo
 * fields. RequestInfoFactory creates it only for the PROCESSPROPERTYVALUE action, and both extra
 * fields stay null until their setters run.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;

public class PropertyRequestInfo extends RequestInfo {
    
    private ControlProperty controlProperty;
    
    private String containerXpath;
    
    public PropertyRequestInfo(CCredential credential) {
        super(credential);
    }

    public ControlProperty getControlProperty() {
        return controlProperty;
    }

    public void setControlProperty(ControlProperty controlProperty) {
        this.controlProperty = controlProperty;
    }

    public String getContainerXpath() {
        return containerXpath;
    }

    public void setContainerXpath(String containerXpath) {
        this.containerXpath = containerXpath;
    }
    
}
