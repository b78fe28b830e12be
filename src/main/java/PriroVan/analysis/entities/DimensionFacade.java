/*
 * Local EJB view for reading Dimension entities by key, workflow class or user-defined flag.
 */
package PriroVan.analysis.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DimensionFacade {

    public Dimension find(Object id);
    
    List<Dimension> findAll();

    List<Dimension> findByIdWfClass(Integer idWfClass);

    List<Dimension> findByOrigin(boolean userDefined);

}
