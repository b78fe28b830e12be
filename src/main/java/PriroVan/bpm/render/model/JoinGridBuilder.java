/*
 * Local EJB interface, marked deprecated, with one operation that builds a JoinGrid from scope
 * data, a work item and an xpath context.
 */
package PriroVan.bpm.render.model;

import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.data.ScopeDataModule;

import javax.ejb.Local;

@Local
@Deprecated
public interface JoinGridBuilder {
 JoinGrid buildJoinGrid(JoinGrid joinGrid, ScopeDataModule dm, CWorkItem wi, String xPathContext)throws RenderException;
}
