/*
 * Declares the local EJB contract for persisting BizSequenceValue rows, plus getNextValue, which
 * advances a sequence by id with an increment and seed.
 */
package PriroVan.Util;

import PriroVan.Util.Entities.BizSequenceValue;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BizSequenceValueFacade {
	public void create(BizSequenceValue bizSequenceValue);

	public void edit(BizSequenceValue bizSequenceValue);

	public void remove(BizSequenceValue bizSequenceValue);

	public BizSequenceValue find(Object id);

	public List<BizSequenceValue> findAll();

	public int getNextValue(int idSequence, int increment, int seed);
}
