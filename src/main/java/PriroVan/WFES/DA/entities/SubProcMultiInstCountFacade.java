/*
 * Local EJB contract for SubProcMultiInstCount rows, with lookups by case, by case and task, or by
 * the full key.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

import javax.ejb.Local;

@Local
public interface SubProcMultiInstCountFacade
{

	void create(SubProcMultiInstCount subProcMultiInstCount);

	void edit(SubProcMultiInstCount subProcMultiInstCount);

	void remove(SubProcMultiInstCount subProcMultiInstCount);

	SubProcMultiInstCount find(Object id);

	List<SubProcMultiInstCount> findAll();

	List<SubProcMultiInstCount> findBy(int iCaseId, int iTaskId, int iKeyId);

	List<SubProcMultiInstCount> findBy(int iCaseId, int iTaskId);

	List<SubProcMultiInstCount> findBy(int iCaseId);
	
	/**
	 * Gives the idKey of the first uncreated row by spOrder, or 0 when there is none.
	 */
	int findNextSequentialSubProcessEntity(int idCase, int idTask);

}
