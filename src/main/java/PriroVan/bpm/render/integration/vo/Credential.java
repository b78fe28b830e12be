/*
 * Serializable pair of a numeric user id and a full name, passed around as a plain value with
 * getters and setters and no checks.
 */
package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

public class Credential implements Serializable {

	private Integer userIdCredential;
	private String fullName;


	public Integer getUserIdCredential() {
		return userIdCredential;
	}


	public void setUserIdCredential(Integer userIdCredential) {
		this.userIdCredential = userIdCredential;
	}


	public String getFullName() {
		return fullName;
	}


	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
