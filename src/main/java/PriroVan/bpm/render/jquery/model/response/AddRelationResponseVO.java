/*
 * Response value for adding a relation, carrying the request entity's id as set by
 * ActionResponseBuilder.
 */
package PriroVan.bpm.render.jquery.model.response;

public class AddRelationResponseVO extends ResponseContextVO {

	private int idEntityContext;

	public int getIdEntityContext() {
		return idEntityContext;
	}

	public void setIdEntityContext(int idEntityContext) {
		this.idEntityContext = idEntityContext;
	}

	
}
