/*
 * Serializable profile of a user: numeric id, an authentication flag, domain and user name, area,
 * position name and display name, two account-name strings, a time zone name and a nested
 * Credential. It is a plain value holder; every getter returns the field as stored and every
 * setter overwrites it without checks.
 */
package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * Represents a user.
 * 
 *
 */
public class User implements Serializable {

	private Integer idUser;
	/**
	 * Boolean wrapper, so it has three states: true, false, or null when never set; unboxing a
	 * null value throws NullPointerException.
	 */
	private Boolean authenticated;
	private String domain;
	private String userName;
	private String area;
	private String positionDisplayName;	
	private String positionName;
	/**
	 * sAMAccount and sAMAccountName are stored separately and nothing here derives one from the
	 * other.
	 */
	private String sAMAccount;
	private String sAMAccountName;
	/**
	 * Kept as a name string; nothing here checks that it names a real time zone.
	 */
	private String timeZoneName;
	/**
	 * A separate Credential carrying its own user id, which nothing here keeps equal to idUser.
	 */
	private Credential credential;

	
	/**
	 * @return domain
	 */
	public String getDomain() {
		return domain;
	}
	/**
	 * @param domain
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	/**
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}	
	/**
	 * @return idUser
	 */
	public Integer getIdUser() {
		return idUser;
	}
	/**
	 * @param idUser
	 */
	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}
	
	/**
	 * @return credential
	 */
	public Credential getCredential() {
		return credential;
	}
	/**
	 * @param credential
	 */
	public void setCredential(Credential credential) {
		this.credential = credential;
	}
	
	/**
	 * @return authenticated
	 */
	public Boolean getAuthenticated() {
		return authenticated;
	}
	/**
	 * @param authenticated
	 */
	public void setAuthenticated(Boolean authenticated) {
		this.authenticated = authenticated;
	}
	
	/**
	 * @return area
	 */
	public String getArea() {
		return area;
	}
	/**
	 * @param area
	 */
	public void setArea(String area) {
		this.area = area;
	}
	
	/**
	 * @return positionDisplayName
	 */
	public String getPositionDisplayName() {
		return positionDisplayName;
	}
	/**
	 * @param positionDisplayName
	 */
	public void setPositionDisplayName(String positionDisplayName) {
		this.positionDisplayName = positionDisplayName;
	}	
	/**
	 * @return positionName
	 */
	public String getPositionName() {
		return positionName;
	}
	/**
	 * @param positionName
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}	

	/**
	 * @return sAMAccount
	 */
	public String getsAMAccount() {
		return sAMAccount;
	}
	/**
	 * @param sAMAccount
	 */
	public void setsAMAccount(String sAMAccount) {
		this.sAMAccount = sAMAccount;
	}
	
	/**
	 * @return sAMAccountName
	 */
	public String getsAMAccountName() {
		return sAMAccountName;
	}
	/**
	 * @param sAMAccountName
	 */
	public void setsAMAccountName(String sAMAccountName) {
		this.sAMAccountName = sAMAccountName;
	}
	
	/**
	 * @return timeZoneName
	 */
	public String getTimeZoneName() {
		return timeZoneName;
	}
	/**@param timeZoneName
	 */
	public void setTimeZoneName(String timeZoneName) {
		this.timeZoneName = timeZoneName;
	}
}
