/*
 * Declares local lookups that return a stored schema or XSL as raw bytes, selected by entity id
 * and name.
 */
package PriroVan.bpm.render.metadata.entities;

import javax.ejb.Local;

@Local
public interface SOAMetadataFacade {
    
    byte[] findEntitySchema(Integer idEnt, String entSchName);
    
    byte[] findXSL(Integer idEnt, java.lang.String xslName);
}
