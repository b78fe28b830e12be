/*
 * Local EJB contract for creating, updating, deleting and finding UserField rows by key, by GUID
 * or all at once.
 */
package PriroVan.bpm.render.model.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UserFieldFacade {

    void create(UserField user_field);

    void edit(UserField user_field);

    void destroy(UserField user_field);

    UserField find(Object pk);

    UserField findByGuid(String pk);

    List findAll();
}
