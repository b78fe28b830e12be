/*
 * Contract for filling an Association control from a data module within an xpath context; failures
 * raise RenderException.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.data.DataModule;

public interface AssociationBuilder
{
	public abstract Association buildControl(Association association, DataModule dm, String xPathContext) throws RenderException;
}
