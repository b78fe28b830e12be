/*
 * Local EJB contract for creating, updating, deleting and querying Wfcasecl entities, including
 * lookup by rad number and a filtered join query.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WfcaseclFacade {

    void create(Wfcasecl wfcasecl);

    void edit(Wfcasecl wfcasecl);

    void remove(Wfcasecl wfcasecl);

    Wfcasecl find(Object id);

    List<Wfcasecl> findAll();
    
    Wfcasecl findByRadNumber(String value);
    
    List<Wfcasecl> findProcessInstanceList(String appTableName , String filter);
}
