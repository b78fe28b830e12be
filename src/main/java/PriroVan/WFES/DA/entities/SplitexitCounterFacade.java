/*
 * Local EJB contract for persisting SplitexitCounter rows and fetching the single counter for a
 * work item.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SplitexitCounterFacade
{

	void create(SplitexitCounter splitexitCounter);

	void edit(SplitexitCounter splitexitCounter);

	void remove(SplitexitCounter splitexitCounter);

	SplitexitCounter find(Object id);

	List<SplitexitCounter> findAll();

	SplitexitCounter findBy(int idWorkItem);

}
