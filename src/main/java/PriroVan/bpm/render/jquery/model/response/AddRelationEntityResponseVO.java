/*
 * Extends the entity-processing response value with an integer entity context id, which is 0 until
 * set.
 */
package PriroVan.bpm.render.jquery.model.response;

public class AddRelationEntityResponseVO extends ProcessEntityResponseVO {
	private int idEntityContext;

	public int getIdEntityContext() {
		return idEntityContext;
	}

	public void setIdEntityContext(int idEntityContext) {
		this.idEntityContext = idEntityContext;
	}

}
