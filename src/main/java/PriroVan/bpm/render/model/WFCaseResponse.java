/*
 * Serializable pair returned for a workflow case: the runtime process and the form validation
 * info, both null until set.
 */
package PriroVan.bpm.render.model;

import PriroVan.WFES.CProcess;

import java.io.Serializable;

public class WFCaseResponse implements Serializable {

	private CProcess process;
	private FormValidationInfo validationInfo;

	public CProcess getProcess() {
		return process;
	}

	public void setProcess(CProcess process) {
		this.process = process;
	}

	public FormValidationInfo getValidationInfo() {
		return validationInfo;
	}

	public void setValidationInfo(FormValidationInfo validationInfo) {
		this.validationInfo = validationInfo;
	}
	
}
