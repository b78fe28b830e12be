/*
 * Local EJB contract for storing SubProcMapping rows and listing those that belong to one task and
 * direction.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SubProcMappingFacade
{

	void create(SubProcMapping subProcMapping);

	void edit(SubProcMapping subProcMapping);

	void remove(SubProcMapping subProcMapping);

	SubProcMapping find(Object id);

	List<SubProcMapping> findAll();

	List<SubProcMapping> findBy(Task idTask,  short direction);

}
