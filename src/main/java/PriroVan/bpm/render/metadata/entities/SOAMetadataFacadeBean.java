/*
 * Runs two named queries through an entity manager on the same persistence unit as the Render
 * facade, and returns the single binary result of each.
 */
package PriroVan.bpm.render.metadata.entities;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Shares persistence unit PriroVan.RenderPU with the Render facade.
 */
@Stateless(name = "SOAMetadataFacade")
public class SOAMetadataFacadeBean implements SOAMetadataFacade {
    
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    public byte[] findEntitySchema(Integer idEnt, String entSchName) {
        Query query = em.createNamedQuery("EntitySchema.findByIdEntAndName");
        query.setParameter("idEnt", idEnt);
        query.setParameter("entSchName", entSchName);
        // getSingleResult throws NoResultException when no row matches and
        // NonUniqueResultException when several match. The cast requires the query to select one
        // byte-array value.
        return (byte[]) query.getSingleResult();
    }
    
    public byte[] findXSL(Integer idEnt, java.lang.String xslName) {
        Query query = em.createNamedQuery("EntitySchemaXsl.findXslFile");
        query.setParameter("idEnt", idEnt);
        query.setParameter("xslName", xslName);
        // Same contract as above: exactly one matching row, with the query selecting bytes.
        return (byte[]) query.getSingleResult();
    }
    
}
