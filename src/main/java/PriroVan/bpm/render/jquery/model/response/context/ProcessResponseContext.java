package PriroVan.bpm.render.jquery.model.response.context;

/**
 * Clase que contendra la informacion del contexto necesario para requests al
 * servicio de renderizado de caso.
 * 
 */

public class ProcessResponseContext extends ResponseContext {

	/**
	 * Case identifier
	 */
	private int idCase;

	/**
	 * WorkItemId
	 */
	private int idWorkItem;

	/**
	 * Response context for case rendering, carrying the case and work item ids; both default to 0
	 * when unset.
	 */
	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public int getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(int idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
}
