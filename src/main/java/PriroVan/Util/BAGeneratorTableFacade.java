/*
 * Declares the local EJB contract for persisting BAGeneratorTable rows, plus createKey, which
 * reserves a block of stackSize keys for a named generator.
 */
package PriroVan.Util;

import PriroVan.Util.Entities.BAGeneratorTable;

import java.util.List;

import javax.ejb.Local;

@Local
public interface BAGeneratorTableFacade {
	public void create(BAGeneratorTable bAGeneratorTable);

	public void edit(BAGeneratorTable bAGeneratorTable);

	public void remove(BAGeneratorTable bAGeneratorTable);

	public BAGeneratorTable find(Object id);

	public List<BAGeneratorTable> findAll();

	public int createKey(String generatorName, int stackSize);
}
