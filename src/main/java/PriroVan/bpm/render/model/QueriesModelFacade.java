/*
 * Local EJB interface that adds getting and deleting a cube by organization id to request
 * processing.
 */
package PriroVan.bpm.render.model;

import PriroVan.WFES.Query.GraphicAnalysis.CCube;

import javax.ejb.Local;

@Local
public interface QueriesModelFacade extends ProcessRequestFacade{

    public CCube getCube(int orgId);

    public void deleteCube(int orgId);
}
