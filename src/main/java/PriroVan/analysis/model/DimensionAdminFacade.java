/*
 * Local EJB contract for administering dimensions: looking up a process's dimension node and its
 * dimensions, listing a dimension's nodes for a language and search text, and creating, editing or
 * removing dimensions.
 */
package PriroVan.analysis.model;

import PriroVan.analysis.model.vo.DimensionNode;
import PriroVan.analysis.model.vo.DimensionTO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DimensionAdminFacade {

	public DimensionNode findProcessNode(int idProcess);

	public List<DimensionNode> findDimensionNodes(int idDimension, String languageCode, String search);

	public List<DimensionTO> findDimensions(int idProcess);

	public DimensionTO find(Integer idDimension);

	public DimensionTO create(DimensionTO dimensionTO) throws DimensionAdminException;

	public DimensionTO edit(DimensionTO dimensionTO) throws DimensionAdminException;

	public void remove(Integer idDimension);

}
