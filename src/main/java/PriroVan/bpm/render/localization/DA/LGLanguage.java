/*
 * Maps LGLANGUAGE, with one row per culture holding its language, country, display name and a
 * boolean state flag. The named queries fetch all rows, only the rows whose state is true, or a
 * row by id or by cultureName. LGEntityData and LGResourceData each reference a language by
 * idLgLanguage. The caller assigns the id; nothing generates it. equals and hashCode rest on that
 * id alone.
 */
package PriroVan.bpm.render.localization.DA;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * PriroVan localization Language.
 */
@Entity
@Table(name = "LGLANGUAGE")
@NamedQueries({
		// supportedLanguages returns only rows with state set to true. findByCultureName compares
		// cultureName exactly and can match several rows unless the table keeps that column
		// unique.
		@NamedQuery(name = "LGLanguage.findAll", query = "SELECT l FROM LGLanguage l"),
		@NamedQuery(name = "LGLanguage.supportedLanguages", query = "SELECT l FROM LGLanguage l WHERE l.state = true"),
		@NamedQuery(name = "LGLanguage.findByIdLanguage", query = "SELECT l FROM LGLanguage l WHERE l.idLgLanguage = :idLgLanguage"),
		@NamedQuery(name = "LGLanguage.findByCultureName", query = "SELECT l FROM LGLanguage l WHERE l.cultureName = :cultureName") })
public class LGLanguage implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@Basic(optional = false)
	@Column(name = "idLgLanguage")
	private Integer idLgLanguage;

	@Basic(optional = false)
	@Column(name = "cultureName")
	private String cultureName;

	@Basic(optional = false)
	@Column(name = "language")
	private String language;
	
	@Basic(optional = false)
	@Column(name = "country")
	private String country;

	// This is a primitive boolean, so it is false on an instance built with the no-argument or
	// id-only constructor. supportedLanguages filters on it.
	@Basic(optional = false)
	@Column(name = "state")
	private boolean state;
	
	@Basic(optional = false)
	@Column(name = "cultureDisplayName")
	private String cultureDisplayName;
	public LGLanguage() {
	}

	public LGLanguage(Integer idLgLanguage) {
		this.idLgLanguage = idLgLanguage;
	}

	// Sets every mapped column. The shorter constructors leave the string fields null and state
	// false.
	public LGLanguage(Integer idLgLanguage, String cultureName, String language, String country, boolean state, String cultureDisplayName) {
		this.idLgLanguage = idLgLanguage;
		this.cultureName = cultureName;
		this.language = language;
		this.country = country;
		this.state = state;
		this.cultureDisplayName = cultureDisplayName;
	}

	public Integer getIdLgLanguage() {
		return idLgLanguage;
	}

	public void setIdLgLanguage(Integer idLgLanguage) {
		this.idLgLanguage = idLgLanguage;
	}

	public String getCultureName() {
		return cultureName;
	}

	public void setCultureName(String cultureName) {
		this.cultureName = cultureName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
	
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
	
	// Named getState rather than isState. The mapping annotations sit on the fields, so the
	// persistence provider reads the field directly and does not use this getter.
	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
	
	public String getCultureDisplayName() {
		return cultureDisplayName;
	}

	public void setCultureDisplayName(String cultureDisplayName) {
		this.cultureDisplayName = cultureDisplayName;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgLanguage != null ? idLgLanguage.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof LGLanguage)) {
			return false;
		}
		LGLanguage other = (LGLanguage) object;
		if ((this.idLgLanguage == null && other.idLgLanguage != null)
				|| (this.idLgLanguage != null && !this.idLgLanguage.equals(other.idLgLanguage))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.DA.LGLanguage[idLgLanguage=" + idLgLanguage + "]";
	}

}
