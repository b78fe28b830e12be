/*
 * EJB local view with two operations: one turns a content-manager request into a response, and one
 * builds the action response for an uploaded file's status.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;

import javax.ejb.Local;

@Local
public interface ContentManagementModelFacade {	

    ResponseInfo processRequest(RequestInfo requestInfo) throws ContentManagerException;
    ActionResponseInfo getFileStatusResponse(Integer idFileUpload, ECMStatus ecmStatus, Integer idAttribute, Integer idWorkItem, String fullXPath);
    
}
