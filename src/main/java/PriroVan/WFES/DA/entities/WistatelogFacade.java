package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

/**
 *
 * Local interface for WistatelogFacadeBean.
 * 
 */
@Local
public interface WistatelogFacade {
    void create(Wistatelog wistatelog);

    void edit(Wistatelog wistatelog);

    void remove(Wistatelog wistatelog);

    Wistatelog find(Object pk);

    List<Wistatelog> findAll();

    /**
     * Remove all wistatelog entries by workitem id.
     */
    void removeBy(int idWorkItem);
}
