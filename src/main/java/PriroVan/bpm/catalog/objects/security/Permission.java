/*
 * Pairs one kind of permission with the access status granted for it, and is written to XML as
 * Type and Access elements through direct field binding.
 */
package PriroVan.bpm.catalog.objects.security;

import PriroVan.Defs.EAuthorizationPermissionStatus;
import PriroVan.Defs.EAuthorizationPermissions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Permission")
public class Permission {

	//region Properties
	@XmlElement(name = "Type")
	private EAuthorizationPermissions type;

	/**
	 * Left null until setAccess runs; no default status is assigned.
	 */
	@XmlElement(name = "Access")
	private EAuthorizationPermissionStatus access;
	//endregion 

	//region Getters & Setters
	public EAuthorizationPermissions getType() {
		return type;
	}

	public void setType(EAuthorizationPermissions type) {
		this.type = type;
	}

	public EAuthorizationPermissionStatus getAccess() {
		return access;
	}

	public void setAccess(EAuthorizationPermissionStatus access) {
		this.access = access;
	}
	//endregion
}
