/*
 * Local EJB contract for creating, updating, deleting, finding by key and listing Wfcaseuser rows.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WfcaseuserFacade {

    void create(Wfcaseuser wfcaseuser);

    void edit(Wfcaseuser wfcaseuser);

    void remove(Wfcaseuser wfcaseuser);

    Wfcaseuser find(Object id);

    List<Wfcaseuser> findAll();
}
