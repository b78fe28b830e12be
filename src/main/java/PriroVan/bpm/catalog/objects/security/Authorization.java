/*
 * Holds the access rules for one object as a list of authorization items, plus the kind of object
 * they guard, and is bound to XML through its fields. Both constructors set deployOnParent. The
 * no-argument one, which JAXB needs, starts from the empty UUID and an empty name.
 */
package PriroVan.bpm.catalog.objects.security;

import PriroVan.Defs.EAuthorizationObjectType;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Authorization")
public class Authorization extends MetadataObject {

	//region Properties
	@XmlElementWrapper(name = "Items")
	@XmlElement(name = "AuthorizationItem")
	private List<AuthorizationItem> items;

	@XmlElement(name = "AuthorizationObjectType")
	private EAuthorizationObjectType authorizationObjectType;
	//endregion

	//region Constructors
	public Authorization() {
		super(UtilMapper.getEmptyUUID(), "");
		deployOnParent = true;
	}

	//endregion

	//region Constructors
	public Authorization(UUID id, String name) {
		super(id, name);
		deployOnParent = true;
	}
	//endregion

	//region Getters & Setters
	public List<AuthorizationItem> getItems() {
		// The list is created on first read so callers can add items without a null check; after
		// setItems(null) the next call replaces it with a new empty list.
		if (items == null) {
			items = new ArrayList<>();
		}
		return items;
	}

	public void setItems(List<AuthorizationItem> items) {
		this.items = items;
	}

	public EAuthorizationObjectType getAuthorizationObjectType() {
		return authorizationObjectType;
	}

	public void setAuthorizationObjectType(EAuthorizationObjectType obj) {
		this.authorizationObjectType = obj;
	}

	//endregion

	//region impl

	@Override
	/**
	 * Gets the type.
	 * @return The type.
	 */
	public ObjectType getType() {
		// The result is a fixed constant and does not depend on authorizationObjectType.
		return ObjectType.Authorization;
	}
	//endregion
}
