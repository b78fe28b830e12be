/*
 * Local EJB view for looking up ORG records, by key or by user id.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.EntityManager.Entities.ORG;

import java.util.List;

import javax.ejb.Local;

@Local
public interface OrgFacade {
    ORG find(Object pk);
    
    List<ORG> findByIdUser(int id);
}
