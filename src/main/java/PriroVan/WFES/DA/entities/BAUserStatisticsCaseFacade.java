/*
 * Local EJB contract for user case-statistics headers: basic create, edit, remove and find, plus a
 * lookup of every header belonging to one user.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAUserStatisticsCaseFacade {

    void createNow(BAUserStatisticsCase bAUserStatisticsCase);
    void create(BAUserStatisticsCase bAUserStatisticsCase);

    void edit(BAUserStatisticsCase bAUserStatisticsCase);

    void remove(BAUserStatisticsCase bAUserStatisticsCase);

    BAUserStatisticsCase find(Object id);

	List<BAUserStatisticsCase> findByIdUser(Integer idUser);

}
