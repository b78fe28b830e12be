package PriroVan.bpm.render.jquery.model.response;

/**
 * 
 * Class containing the Response Context's values
 * 
 */
public class ProcessCaseResponseVO extends ResponseContextVO {

	/**
	 * Case id copied from the case scope context; stays 0 when never set.
	 */
	private int idCase;

	/**
	 * @return the idCase
	 */
	public int getIdCase() {
		return idCase;
	}

	/**
	 * @param idCase
	 *            the idCase to set
	 */
	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}
}
