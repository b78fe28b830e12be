/*
 * Local EJB contract for the document-template request handler, which returns either a String or
 * raw bytes.
 */
package PriroVan.bpm.render.jquery.documenttemplates;

import PriroVan.bpm.render.integration.util.ServiceParameter;

import javax.ejb.Local;

@Local
public interface IDocumentTemplatesServiceFacade {
    public Object processRequest(ServiceParameter serviceParameters);
}
