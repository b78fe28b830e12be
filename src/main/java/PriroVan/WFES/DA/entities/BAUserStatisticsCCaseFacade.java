/*
 * Local EJB contract for reading and changing workflow-class weights of user case statistics:
 * basic create, edit, remove and find, next to two lookups and a weight increment for a created
 * case.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAUserStatisticsCCaseFacade {

    void createNow(BAUserStatisticsCCase bAUserStatisticsCCase);

    void create(BAUserStatisticsCCase bAUserStatisticsCCase);

    void edit(BAUserStatisticsCCase bAUserStatisticsCCase);

    void remove(BAUserStatisticsCCase bAUserStatisticsCCase);

    BAUserStatisticsCCase find(Object id);

	List<BAUserStatisticsCCase> findByIdUSCaseAndWFClassesIds(BAUserStatisticsCase idUSCase, List<Integer> idWFClassIds);

	void updateUserStatisticsCreatedCase(Integer defaultSelectedCaseWeight, Integer idWFClass,
			BAUserStatisticsCase currentUserStatsCase);

	List<BAUserStatisticsCCase> findByIdWFClass(Integer idWFClass);

}
