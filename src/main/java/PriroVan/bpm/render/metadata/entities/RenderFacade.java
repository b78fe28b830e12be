/*
 * Declares the local EJB contract for creating, updating, deleting, finding and listing Render
 * entities.
 */
package PriroVan.bpm.render.metadata.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface RenderFacade {

    void create(Render render);

    void edit(Render render);

    void destroy(Render render);

    Render find(Object id);

    List findAll();
}
