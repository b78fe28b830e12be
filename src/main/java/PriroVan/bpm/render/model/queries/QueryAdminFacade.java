package PriroVan.bpm.render.model.queries;

import PriroVan.bpm.render.metadata.entities.QueryForm;

import javax.ejb.Local;

/**
 * Local EJB view used to look up a query form by its numeric id.
 */
@Local
public interface QueryAdminFacade {

	/**
	 * Metodo que se encarga de traer el formulario de consulta con el id dado.
	 * @param idQueryForm id del formulario de consulta
	 * @return el formulario de consulta
	 */
	public QueryForm getQueryForm(int idQueryForm);
}
