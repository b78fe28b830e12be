/*
 * Local EJB view that looks up a BizLetterBinding by its primary key.
 */
package PriroVan.WFES.DA.entities;

import javax.ejb.Local;

@Local
public interface BizLetterBindingFacade {

    BizLetterBinding find(Object id);

}
