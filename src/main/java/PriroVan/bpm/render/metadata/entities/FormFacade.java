/*
 * Local EJB contract to create, update, remove and look up Form entities by id or guid, or list
 * them.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FormFacade {
    
    void create(Form form);

    void edit(Form form);

    void destroy(Form form);

    Form find(Integer idForm);

    List<Form> findAll();
    
    Form findByGuid(String guidForm);
}
