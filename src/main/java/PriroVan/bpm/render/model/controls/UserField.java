/*
 * A Control holding plain settings: the idUserField number, parameter, control and validation info
 * strings, a validation message, a maximum length and a submit-on-change flag. parameterInfo
 * starts non-null, while the other strings start null. The setters store their values without
 * checks.
 */
package PriroVan.bpm.render.model.controls;

public class UserField extends Control {
	
	private int idUserField;
	private String parameterInfo = "";
	private int maxLength;
	private boolean submitOnChange;
	private String controlInfo;
	private String validationInfo;
	private String validationMessage;
	
	public UserField(){
	}

	public int getIdUserField() {
		return idUserField;
	}

	public void setIdUserField(int idUserField) {
		this.idUserField = idUserField;
	}

	public String getParameterInfo() {
		return parameterInfo;
	}

	public void setParameterInfo(String parameterInfo) {
		this.parameterInfo = parameterInfo;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public boolean getSubmitOnChange() {
		return submitOnChange;
	}

	public void setSubmitOnChange(boolean submitOnChange) {
		this.submitOnChange = submitOnChange;
	}

	public String getControlInfo() {
		return controlInfo;
	}

	public void setControlInfo(String controlInfo) {
		this.controlInfo = controlInfo;
	}

	public String getValidationInfo() {
		return validationInfo;
	}

	public void setValidationInfo(String validationInfo) {
		this.validationInfo = validationInfo;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}
	
}
