/*
 * Local EJB contract exposing only the lookup of exception transitions by their source task id.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ExceptionTransitionFacade {
    
    public List<ExceptionTransition> findByIdTaskFrom(int idTaskFrom);

    
}
