/*
 * Adds a relation XPath and a BaseEntity to the common RequestInfo fields. RequestInfoFactory
 * returns this type for the ADDFILE, ADDRELATION, ADDRELATIONWITHDATA, REMOVERELATION and
 * EDITRELATION actions, and both fields stay null until set.
 */
package PriroVan.bpm.render.jquery.model.request;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.Entities.BaseEntity;

public class RelationRequestInfo extends RequestInfo {
    
    private String relationXpath;
    
    private BaseEntity entity;
    
    public RelationRequestInfo(CCredential credential) {
        super(credential);
    }

    public String getRelationXpath() {
        return relationXpath;
    }

    public void setRelationXpath(String relationXpath) {
        this.relationXpath = relationXpath;
    }

    public BaseEntity getEntity() {
        return entity;
    }

    public void setEntity(BaseEntity entity) {
        this.entity = entity;
    }
    
}
