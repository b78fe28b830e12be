/*
 * RenderException that carries the id of a form that was not found; toString shows only that id,
 * not the message.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

public class NoFormFoundException extends RenderException{
	private int idForm;

	public NoFormFoundException(int idForm, String message){
		super(message);
		this.setIdForm(idForm);
	}

	public int getIdForm() {
		return idForm;
	}

	public void setIdForm(int idForm) {
		this.idForm = idForm;
	}
	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String.format("NoFormFoundException{idForm=%d}",this.idForm);
	}
}
