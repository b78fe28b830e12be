package PriroVan.bpm.render.metadata;

import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;

import javax.ejb.Local;

/**
 * Services that allow to retrieve metadata about forms and queries
 */
@Local
public interface MetadataService {

	/**
	 * Returns the form with the given id
	 */
	public Form getForm(int idForm);
	
	/**
	 * Returns the form of the given entity id
	 */
	public abstract Form getFormByIdEntity(int idEntity);
	
	/**
	 * Returns the QueryForm with the given id
	 */
	public abstract QueryForm getQueryForm(int idQueryForm);
	
	/**
	 * Returns if exists the Form with the given id
	 */
	public abstract boolean existsForm(int idForm);
	
	/**
	 * Returns if exists the QueryForm with the given id
	 */
	public abstract boolean existsQueryForm(int idQueryForm);

	/**
	 * Clear metadata cache
	 */
	public abstract void clearMetadata();
	
	/**
	 * delete a MD form by idform
	 * @param idForm
	 */
	public void deleteFormMDById(Integer idForm);
}
