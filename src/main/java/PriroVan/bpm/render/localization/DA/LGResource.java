/*
 * Maps LGRESOURCE, a named resource key with an integer id assigned by the caller. LGResourceData
 * holds its per-language values. findAll returns only rows whose id is 10000 or more, while
 * findById can reach any row, so a resource with an id below that bound is found only by id.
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
 * PriroVan localization Resource.
 */
@Entity
@Table(name = "LGRESOURCE")
@NamedQueries({
		@NamedQuery(name = "LGResource.findAll", query = "SELECT l FROM LGResource l WHERE l.idLgResource >= 10000 "),
		@NamedQuery(name = "LGResource.findById", query = "SELECT l FROM LGResource l WHERE l.idLgResource = :idLgResource") })
public class LGResource implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	// There is no generator, so the id must be set through a constructor or setIdLgResource before
	// the row is persisted.
	@Id
	@Basic(optional = false)
	@Column(name = "idLgResource")
	private Integer idLgResource;

	@Basic(optional = false)
	@Column(name = "lgResourceName")
	private String lgResourceName;

	public LGResource() {
	}

	public LGResource(Integer idLgResource) {
		this.idLgResource = idLgResource;
	}

	public LGResource(Integer idLgResource, String lgResourceName) {
		this.idLgResource = idLgResource;
		this.lgResourceName = lgResourceName;
	}

	public Integer getIdLgResource() {
		return idLgResource;
	}

	public void setIdLgResource(Integer idLgResource) {
		this.idLgResource = idLgResource;
	}

	public String getLgResourceName() {
		return lgResourceName;
	}

	public void setLgResourceName(String lgResourceName) {
		this.lgResourceName = lgResourceName;
	}

	// Hashing and equality both use only idLgResource. An instance must keep the same id while it
	// is held in a hash-based collection.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgResource != null ? idLgResource.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof LGResource)) {
			return false;
		}
		LGResource other = (LGResource) object;
		if ((this.idLgResource == null && other.idLgResource != null)
				|| (this.idLgResource != null && !this.idLgResource.equals(other.idLgResource))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.DA.LGResource[idLgResource=" + idLgResource + "]";
	}

}
