/*
 * Maps LGRESOURCEDATA, which holds the value of one LGResource in one LGLanguage.
 * findResourceValue follows both many-to-one links to their ids to select the values for a given
 * resource and language. The database generates the key, and equals and hashCode compare only that
 * key.
 */
package PriroVan.bpm.render.localization.DA;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * PriroVan localization Resource data.
 */
@Entity
@Table(name = "LGRESOURCEDATA")
@NamedQueries({
		// The query names are spelled LGResourcedata with a lower-case d, unlike the class name,
		// and lookups by name must use that exact spelling. findResourceValue takes the Integer
		// parameters idLgResource and idLgLanguage.
		@NamedQuery(name = "LGResourcedata.findAll", query = "SELECT l FROM LGResourceData l"),
		@NamedQuery(name = "LGResourcedata.findResourceValue", query = "SELECT l FROM LGResourceData l WHERE l.idLgResource.idLgResource = :idLgResource AND l.idLgLanguage.idLgLanguage = :idLgLanguage") })
public class LGResourceData implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	// With IDENTITY generation this stays null until the database assigns it on insert, so a new
	// unsaved instance hashes to 0.
	@Id
	@Basic(optional = false)
	@Column(name = "idLgResourceData")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idLgResourceData;

	@Basic(optional = false)
	@Column(name = "resValue")
	private String resValue;

	// Both links are required (optional = false), so a value row must name a language and a
	// resource before it is persisted.
	@JoinColumn(name = "idLgLanguage", referencedColumnName = "idLgLanguage")
	@ManyToOne(optional = false)
	private LGLanguage idLgLanguage;

	@JoinColumn(name = "idLgResource", referencedColumnName = "idLgResource")
	@ManyToOne(optional = false)
	private LGResource idLgResource;

	public LGResourceData() {
	}

	public LGResourceData(Integer idLgResourceData) {
		this.idLgResourceData = idLgResourceData;
	}

	public LGResourceData(Integer idLgResourceData, String resValue) {
		this.idLgResourceData = idLgResourceData;
		this.resValue = resValue;
	}

	public Integer getIdLgResourceData() {
		return idLgResourceData;
	}

	public void setIdLgResourceData(Integer idLgResourceData) {
		this.idLgResourceData = idLgResourceData;
	}

	public String getResValue() {
		return resValue;
	}

	public void setResValue(String resValue) {
		this.resValue = resValue;
	}

	public LGLanguage getIdLgLanguage() {
		return idLgLanguage;
	}

	public void setIdLgLanguage(LGLanguage idLgLanguage) {
		this.idLgLanguage = idLgLanguage;
	}

	public LGResource getIdLgResource() {
		return idLgResource;
	}

	public void setIdLgResource(LGResource idLgResource) {
		this.idLgResource = idLgResource;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgResourceData != null ? idLgResourceData.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof LGResourceData)) {
			return false;
		}
		LGResourceData other = (LGResourceData) object;
		// Instances are unequal unless their ids match. Two unsaved instances, both with null ids,
		// count as equal.
		if ((this.idLgResourceData == null && other.idLgResourceData != null)
				|| (this.idLgResourceData != null && !this.idLgResourceData.equals(other.idLgResourceData))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Prints the class name as LGResourcedata, following the query names rather than the class
		// name.
		return "PriroVan.bpm.render.localization.DA.LGResourcedata[idLgResourceData=" + idLgResourceData + "]";
	}

}
