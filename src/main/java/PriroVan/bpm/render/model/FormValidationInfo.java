/*
 * Serializable holder for a form validation result: a message, a button, an XPath context string
 * and a requested form id, each read and written through a plain getter and setter with no checks.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.render.model.controls.ButtonType;

import java.io.Serializable;

public class FormValidationInfo implements Serializable{

	private Messages message;
	private ButtonType exceptionButton;
	private String xpathContext;
	/**
	 * Boxed Integer, so it stays null until set and getIdFormRequested can return null.
	 */
	private Integer idFormRequested;
	
	public Messages getMessage() {
		return message;
	}
	public void setMessage(Messages message) {
		this.message = message;
	}
	public ButtonType getExceptionButton() {
		return exceptionButton;
	}
	public void setExceptionButton(ButtonType exceptionButton) {
		this.exceptionButton = exceptionButton;
	}
	public String getXpathContext() {
		return xpathContext;
	}
	public void setXpathContext(String xpathContext) {
		this.xpathContext = xpathContext;
	}
	public Integer getIdFormRequested() {
		return idFormRequested;
	}
	public void setIdFormRequested(Integer idFormRequested) {
		this.idFormRequested = idFormRequested;
	}
}
