/*
 * Local EJB interface with two operations: building a List control from a data module, a work
 * item, an xpath context and a locale, and filling a List control from given entities. Here List
 * means the controls class, and java.util.List is written out in full.
 */
package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.data.DataModule;

import java.util.Locale;

import javax.ejb.Local;

@Local
public interface ListBuilder {
 List buildList(List list, DataModule dm, CAPIWorkItem wi, String xPathContext, Locale locale)
 	throws RenderException;
 List fillListEntityValues(List list, java.util.List<BaseEntity> entities, Locale locale)
  	throws RenderException;
}
