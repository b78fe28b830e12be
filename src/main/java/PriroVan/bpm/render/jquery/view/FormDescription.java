/*
 * Serializable pair of a form GUID and its validation string. PageCache holds one per page and its
 * release sets it back to null.
 */
package PriroVan.bpm.render.jquery.view;

import java.io.Serializable;

public class FormDescription implements Serializable {
	private String formGuid;
	private String formValidation;

	public FormDescription() {
	}

	public FormDescription(String formGuid, String formValidation) {
		this.formGuid = formGuid;
		this.formValidation = formValidation;
	}

	public String getFormGuid() {
		return formGuid;
	}

	public void setFormGuid(String formGuid) {
		this.formGuid = formGuid;
	}

	public String getFormValidation() {
		return formValidation;
	}

	public void setFormValidation(String formValidation) {
		this.formValidation = formValidation;
	}
}
