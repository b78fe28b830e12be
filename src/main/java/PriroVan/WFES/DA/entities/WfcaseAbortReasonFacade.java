/*
 * Declares create, update, delete and lookup operations for case abort reasons, including fetching
 * the single reason stored for a case id.
 */
package PriroVan.WFES.DA.entities;

import java.util.List;

public interface WfcaseAbortReasonFacade
{
	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void create(Wfcaseabortreason wfcaseabortreason);

	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void edit(Wfcaseabortreason wfcaseabortreason);

	/**
	 *
	 * @param wfcaseabortreason
	 */
	public void remove(Wfcaseabortreason wfcaseabortreason);

	public Wfcaseabortreason find(Object id);

	public List<Wfcaseabortreason> findAll();
	public Wfcaseabortreason findByIdCase(int idCase);
}
