package PriroVan.bpm.render.model.controls;

/**
 * A form of a page: the container of the controls of one entity (idEntity), with the rule that
 * decides whether the user must confirm before it is submitted.
 */
public class Form extends ContainerControl {

	/**
	 * Id of the entity whose controls the form holds; 0 until set.
	 */
	private int idEntity;
	/**
	 * False until set, so no confirmation is asked by default.
	 */
	private boolean confirmationRequired;

	public int getIdEntity() { return idEntity; }
	public void setIdEntity(int idEntity) { this.idEntity = idEntity; }
	public boolean isConfirmationRequired() { return confirmationRequired; }
	public void setConfirmationRequired(boolean confirmationRequired) { this.confirmationRequired = confirmationRequired; }
}
