package PriroVan.bpm.render.model.controls;

/**
 * A combo with the user's favourite records of a related entity.
 */
public class FavoritesCombo extends Control {

	private int idRelatedEntity;

	public int getIdRelatedEntity() { return idRelatedEntity; }
	public void setIdRelatedEntity(int idRelatedEntity) { this.idRelatedEntity = idRelatedEntity; }
}
