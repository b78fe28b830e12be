package PriroVan.bpm.render.metadata.entities;

import PriroVan.Defs.EntitySourceType;
import PriroVan.bpm.defs.EntType;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * <p>
 * Holds information about a PriroVan Entity.
 * </p>
 */
@javax.persistence.Entity
@Table(name = "ENTITY")
@NamedQueries({ @NamedQuery(name = "Entity.findByIdEnt", query = "SELECT e FROM Entity e WHERE e.idEnt = :idEnt"),
		@NamedQuery(name = "Entity.findByEntName", query = "SELECT e FROM Entity e WHERE e.entName = :entName"),
		@NamedQuery(name = "Entity.findByEntSrc", query = "SELECT e FROM Entity e WHERE e.entSrc = :entSrc"),
		@NamedQuery(name = "Entity.findByUUIDEnt", query = "SELECT e FROM Entity e WHERE e.guidEnt = :uuidEnt"),
		@NamedQuery(name = "Entity.findByUUIDEntNotMasterType", query = "SELECT e FROM Entity e WHERE e.guidEnt = :uuidEnt and e.entType <> 1"),
		@NamedQuery(name = "Entity.getEntNameByUUIDEnt", query = "SELECT e.entName FROM Entity e WHERE e.guidEnt = :uuidEnt"), 
		@NamedQuery(name = "Entity.getAllAdministrableEntities", query = "SELECT e FROM Entity e WHERE e.entType = 2 AND  e.entAdministrable = TRUE") })
public class Entity implements Serializable {
	// Primary key. equals and hashCode compare only this field, so two instances with the same
	// idEnt are treated as the same Entity.
	@Id
	@Column(name = "idEnt", nullable = false)
	private Integer idEnt;
	@Column(name = "entName", nullable = false)
	private String entName;
	@Column(name = "entDisplayName")
	private String entDisplayName;
	@Column(name = "entType", nullable = false)
	private byte entType;
	@Column(name = "entSrc", nullable = false)
	private String entSrc;
	@Column(name = "entSrcType", nullable = false)
	private short entSrcType;
	@Column(name = "entSurrogateKey")
	private String entSurrogateKey;
	@Column(name = "entDisplayAttrib")
	private String entDisplayAttrib;
	@Column(name = "guidEnt", nullable = false)
	private String guidEnt;
	@Column(name = "AllowDelete", nullable = false)
	private boolean allowDelete;
	@Column(name = "entSrcCacheTimeOut")
	private Integer entSrcCacheTimeOut;
	@Column(name = "entDescription")
	private String entDescription;
	@Column(name = "entAdministrable", nullable = false)
	private boolean entAdministrable;
	@Column(name = "entSrcSystem")
	private String entSrcSystem;
	@Column(name = "entContentType", nullable = false)
	private short entContentType;
	@Column(name = "entExtSrc")
	private String entExtSrc;
	@Column(name = "entSrcGlobalTimeOut")
	private Integer entSrcGlobalTimeOut;
	@Column(name = "entLogged", nullable = false)
	private short entLogged;
	@Column(name = "entReplicated", nullable = false)
	private boolean entReplicated;
	@Column(name = "dplyEnt", nullable = false)
	private short dplyEnt;
	// Attributes are owned by the Entity: every persist, merge and remove cascades to them. They
	// are loaded eagerly together with the Entity.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idEnt", fetch=FetchType.EAGER)
	private java.util.Collection<Attrib> attribCollection;
	// Facts where this Entity is the left entity. These are not cascaded, so they must be saved or
	// removed on their own.
	@OneToMany(mappedBy = "idLeftEntity", fetch=FetchType.EAGER)
	private java.util.Collection<Fact> factCollection;
	// Facts where this Entity is the right entity. These are not cascaded either.
	@OneToMany(mappedBy = "idRightEntity", fetch=FetchType.EAGER)
	private java.util.Collection<Fact> relatedFactCollection;
	// Self-reference to the parent Entity through idParentEnt. It is null when the Entity has no
	// parent.
	@JoinColumn(name = "idParentEnt", referencedColumnName = "idEnt")
	@ManyToOne
	private Entity idParentEnt;
	// Holds the form GUID as a String, not a relation. The getter looks up the Form on every call
	// and the setter stores only its GUID.
	@Column(name = "idAddForm")
	private String idAddForm;
	@Column(name = "idDisplayForm")
	private String idDisplayForm;
	@Column(name = "idEditForm")
	private String idEditForm;
	// Business keys read from EntityBizKey.idEnt. They are not cascaded, so they must be managed
	// on their own.
	@OneToMany(mappedBy = "idEnt", fetch=FetchType.EAGER)
	private java.util.Collection<EntityBizKey> entBizKeyCollection;

	public Entity() {
	}

	public Entity(Integer idEnt) {
		this.idEnt = idEnt;
	}

	/**
	 * Returns the Entity identifier, use this field to search by reference in
	 * the DB.
	 * 
	 * @return
	 */
	public Integer getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(Integer idEnt) {
		this.idEnt = idEnt;
	}

	/**
	 * Returns the Entity name
	 * 
	 * @return
	 */
	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	/**
	 * Returns the human Entity name
	 * 
	 * @return
	 */
	public String getEntDisplayName() {
		return entDisplayName;
	}

	public void setEntDisplayName(String entDisplayName) {
		this.entDisplayName = entDisplayName;
	}

	/**
	 * Returns the Entity type
	 * 
	 * @return
	 */
	public EntType getEntityType() {
		// APPLICATION is only the receiver for convert(). The result depends solely on the stored
		// entType byte.
		EntType entType = EntType.APPLICATION;
		entType = entType.convert(this.getEntType());		
		return entType;		
	}

	/**
	 * Returns the Entity type
	 * 
	 * @return Entity type. Use getEntityType() to get it as an EntType object
	 */
	public byte getEntType() {
		return entType;
	}

	public void setEntType(byte entType) {
		this.entType = entType;
	}

	/**
	 * Returns the Entity source
	 * 
	 * @return
	 */
	public String getEntSrc() {
		return entSrc;
	}

	public void setEntSrc(String entSrc) {
		this.entSrc = entSrc;
	}

	/**
	 * Returns the source type of the Entity
	 * 
	 * @return Source type
	 */
	public short getEntSrcType() {
		return entSrcType;
	}

	public void setEntSrcType(short entSrcType) {
		this.entSrcType = entSrcType;
	}

	/**
	 * Returns the EntSurrogateKey
	 * 
	 * @return EntSurrogateKey name. If this field was not defined, it would be
	 *         id + EntityName
	 */
	public String getEntSurrogateKey() {
		// The stored value wins. The name is only built when the column is null; for entName
		// "Customer" the fallback is "idCustomer". An empty stored string is returned as it is.
		String surrogateKey = this.entSurrogateKey;
		if (surrogateKey == null) {
			surrogateKey = "id" + this.getEntName();
		}
		return surrogateKey;
	}

	public void setEntSurrogateKey(String entSurrogateKey) {
		this.entSurrogateKey = entSurrogateKey;
	}

	/**
	 * Returns the entDisplayAttrib field
	 * 
	 * @return The name of the attribute used to display the Entity
	 */
	public String getEntDisplayAttrib() {
		return entDisplayAttrib;
	}

	public void setEntDisplayAttrib(String entDisplayAttrib) {
		this.entDisplayAttrib = entDisplayAttrib;
	}

	/**
	 * Returns The Globally Unique Identifier(GUID) of the Entity.
	 * 
	 * @return
	 */
	public String getGuidEnt() {
		return guidEnt;
	}

	public void setGuidEnt(String guidEnt) {
		this.guidEnt = guidEnt;
	}

	/**
	 * Indicates whether deleting a record of this entity is allowed.
	 * 
	 * @return
	 */
	public boolean getAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}

	public Integer getEntSrcCacheTimeOut() {
		return entSrcCacheTimeOut;
	}

	public void setEntSrcCacheTimeOut(Integer entSrcCacheTimeOut) {
		this.entSrcCacheTimeOut = entSrcCacheTimeOut;
	}

	/**
	 * Returns a description text
	 * 
	 * @return
	 */
	public String getEntDescription() {
		return entDescription;
	}

	public void setEntDescription(String entDescription) {
		this.entDescription = entDescription;
	}

	/**
	 * Indicates whether the Entity is administrable.
	 * 
	 * @return
	 */
	public boolean getEntAdministrable() {
		return entAdministrable;
	}

	public void setEntAdministrable(boolean entAdministrable) {
		this.entAdministrable = entAdministrable;
	}

	public String getEntSrcSystem() {
		return entSrcSystem;
	}

	public void setEntSrcSystem(String entSrcSystem) {
		this.entSrcSystem = entSrcSystem;
	}

	public short getEntContentType() {
		return entContentType;
	}

	public void setEntContentType(short entContentType) {
		this.entContentType = entContentType;
	}

	/**
	 * Name of the external source to access data.
	 * 
	 * @return
	 */
	public String getEntExtSrc() {
		return entExtSrc;
	}

	public void setEntExtSrc(String entExtSrc) {
		this.entExtSrc = entExtSrc;
	}

	public Integer getEntSrcGlobalTimeOut() {
		return entSrcGlobalTimeOut;
	}

	public void setEntSrcGlobalTimeOut(Integer entSrcGlobalTimeOut) {
		this.entSrcGlobalTimeOut = entSrcGlobalTimeOut;
	}

	/**
	 * Indicates the logging method to be used for the Entity.
	 * 
	 * @return
	 */
	public short getEntLogged() {
		return entLogged;
	}

	public void setEntLogged(short entLogged) {
		this.entLogged = entLogged;
	}

	/**
	 * Indicates if the entity has replicated data
	 * 
	 * @return
	 */
	public boolean getEntReplicated() {
		return entReplicated;
	}

	public void setEntReplicated(boolean entReplicated) {
		this.entReplicated = entReplicated;
	}

	public short getDplyEnt() {
		return dplyEnt;
	}

	public void setDplyEnt(short dplyEnt) {
		this.dplyEnt = dplyEnt;
	}

	/**
	 * Returns the Attributes collection
	 * 
	 * @return Attributes collection
	 */
	public java.util.Collection<Attrib> getAttribCollection() {
		return attribCollection;
	}

	public void setAttribCollection(java.util.Collection<Attrib> attribCollection) {
		this.attribCollection = attribCollection;
	}

	/**
	 * Return the facts collection
	 * 
	 * @return Facts collection
	 */
	public java.util.Collection<Fact> getFactCollection() {
		return factCollection;
	}

	public void setFactCollection(java.util.Collection<Fact> factCollection) {
		this.factCollection = factCollection;
	}

	/**
	 * Returns the facts in which this Entity is the right entity
	 * 
	 * @return Related facts collection
	 */
	public java.util.Collection<Fact> getRelatedFactCollection() {
		return relatedFactCollection;
	}

	public void setRelatedFactCollection(java.util.Collection<Fact> relatedFactCollection) {
		this.relatedFactCollection = relatedFactCollection;
	}

	/**
	 * Returns the parent Entity
	 * 
	 * @return
	 */
	public Entity getIdParentEnt() {
		return idParentEnt;
	}

	public void setIdParentEnt(Entity idParentEnt) {
		this.idParentEnt = idParentEnt;
	}

	/**
	 * Returns the Add form entity
	 * 
	 * @return
	 */
	public Form getIdAddForm() {
		// Calls the form facade on every get, so reading this form costs a lookup each time. The
		// result comes from findByGuid, including when idAddForm is null.
		Form form = MetadataEntitiesServiceLocator.getInstance().getFormFacade().findByGuid(idAddForm);
		return form;
	}

	public void setIdAddForm(Form idAddForm) {
		// Only the GUID is kept. Passing null throws NullPointerException, so a form link cannot
		// be cleared through this setter.
		this.idAddForm = idAddForm.getGuidForm();
	}

	/**
	 * Returns the display form
	 * 
	 * @return
	 */
	public Form getIdDisplayForm() {
		// Looks up the form by the stored GUID each time, the same way as getIdAddForm.
		Form form = MetadataEntitiesServiceLocator.getInstance().getFormFacade().findByGuid(idDisplayForm);
		return form;
	}

	public void setIdDisplayForm(Form idDisplayForm) {
		// Only the GUID is kept, and a null form throws NullPointerException.
		this.idDisplayForm = idDisplayForm.getGuidForm();
	}

	/**
	 * Returns the edit form
	 * 
	 * @return
	 */
	public Form getIdEditForm() {
		// Looks up the form by the stored GUID each time, the same way as getIdAddForm.
		Form form = MetadataEntitiesServiceLocator.getInstance().getFormFacade().findByGuid(idEditForm);
		return form;
	}

	public void setIdEditForm(Form idEditForm) {
		// Only the GUID is kept, and a null form throws NullPointerException.
		this.idEditForm = idEditForm.getGuidForm();
	}

	/**
	 * Return the business key collection
	 * 
	 * @return
	 */
	public java.util.Collection<EntityBizKey> getEntBizKeyCollection() {
		return entBizKeyCollection;
	}

	public void setEntBizKeyCollection(java.util.Collection<EntityBizKey> entBizKeyCollection) {
		this.entBizKeyCollection = entBizKeyCollection;
	}

	/**
	 * Returns true if the entity data is currently being replicated from an
	 * external source or is from extern source
	 * 
	 * @return
	 */
	public boolean isExternal() {
		// Either condition is enough: data marked as replicated, or a class interface source.
		if (this.entReplicated || this.entSrcType == EntitySourceType.ClassInterface.value__) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from idEnt alone to match equals. All unsaved instances with a null id share hash
		// 0.
		int hash = 0;
		hash += (idEnt != null ? idEnt.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// Also handles null, since instanceof is false for null.
		if (!(object instanceof Entity)) {
			return false;
		}
		Entity other = (Entity) object;
		// Two instances that both have a null idEnt count as equal.
		if ((this.idEnt == null && other.idEnt != null)
				|| (this.idEnt != null && !this.idEnt.equals(other.idEnt))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.metadata.Entity[idEnt=" + idEnt + "]";
	}

	// Linear search by attribute id. It never returns null and throws when no attribute matches.
	public Attrib getAttribute(int id) throws InvalidAttributeException {
		Attrib attrib = null;
		// Throws NullPointerException if attribCollection has not been set, for example on a new
		// Entity that was never loaded.
		for (Attrib entityAttribute : this.getAttribCollection()) {
			if (entityAttribute.getIdAttrib().intValue() == id) {
				attrib = entityAttribute;
				break;
			}
		}
		if (attrib == null)
			throw new InvalidAttributeException(this.getIdEnt().intValue(), id);
		return attrib;
	}

	// Matches the name exactly, case-sensitive.
	public Attrib getAttribute(String name) throws InvalidAttributeException {
		return this.getAttribute(name, false);
	}

	// Returns the first attribute whose name matches; later duplicates are ignored. Throws
	// InvalidAttributeException when nothing matches.
	public Attrib getAttribute(String name, boolean ignoreCase) throws InvalidAttributeException {
		Attrib attrib = null;
		boolean equal = false;

		for (Attrib entityAttribute : this.getAttribCollection()) {
			if (ignoreCase) {
				// An attribute whose attribName is null throws NullPointerException in either
				// branch.
				equal = entityAttribute.getAttribName().equalsIgnoreCase(name);
			} else {
				equal = entityAttribute.getAttribName().equals(name);
			}

			if (equal) {
				attrib = entityAttribute;
				break;
			}
		}
		if (attrib == null) {
			throw new InvalidAttributeException(this.getIdEnt().intValue(), name);
		}

		return attrib;
	}

	/**
	 * Finds a non-relation attribute by its external source name, ignoring case.
	 */
	public Attrib getAttributeByExtSrc(String extSrc) throws InvalidAttributeException {
		Attrib attrib = null;
		for (Attrib entityAttribute : this.getAttribCollection()) {
			// Skips relation attributes, those with a non-null idEntRelated. Attributes with no
			// external source name are skipped too.
			if (entityAttribute.getIdEntRelated() == null)
				if (entityAttribute.getAttribExtSrc() != null
						&& entityAttribute.getAttribExtSrc().equalsIgnoreCase(extSrc)) {
					attrib = entityAttribute;
					break;
				}
		}
		if (attrib == null)
			throw new InvalidAttributeException(this.getIdEnt().intValue(), extSrc);
		return attrib;
	}

	// Searches only the facts where this Entity is the left entity. A miss is reported as
	// InvalidAttributeException.
	public Fact getFact(String name) throws InvalidAttributeException {
		Fact fact = null;
		for (Fact entityFact : this.getFactCollection()) {
			if (entityFact.getFactName().equals(name)) {
				fact = entityFact;
				break;
			}
		}
		if (fact == null) {
			throw new InvalidAttributeException(this.getIdEnt().intValue(), name);
		}
		return fact;
	}

}
