/*
 * Maps LGENTITYMETADATA, which links a localization metadata id to one Attrib through the idAttrib
 * column. LGEntityData rows point here, and their findResource query filters on this id. The key
 * has no generator, so a caller must set it before persisting. equals and hashCode depend on the
 * key alone.
 */
package PriroVan.bpm.render.localization.DA;

import PriroVan.bpm.render.metadata.entities.Attrib;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * PriroVan localization metadata Entity metadata.
 */
@Entity
@Table(name = "LGENTITYMETADATA")
@NamedQueries({ @NamedQuery(name = "LGEntityMetadata.findAll", query = "SELECT l FROM LGEntityMetadata l") })
public class LGEntityMetadata implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@Basic(optional = false)
	@Column(name = "idLgEntityMetadata")
	private Integer idLgEntityMetadata;

	// This link is required (optional = false), so every persisted row needs an Attrib. The join
	// column and the referenced column share the name idAttrib.
	@JoinColumn(name = "idAttrib", referencedColumnName = "idAttrib")
	@ManyToOne(optional = false)
	private Attrib idAttrib;

	public LGEntityMetadata() {
	}

	public LGEntityMetadata(Integer idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	public Integer getIdLgEntityMetadata() {
		return idLgEntityMetadata;
	}

	public void setIdLgEntityMetadata(Integer idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgEntityMetadata != null ? idLgEntityMetadata.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof LGEntityMetadata)) {
			return false;
		}
		LGEntityMetadata other = (LGEntityMetadata) object;
		// Two instances are equal when their ids are equal or both are null. An object of any
		// other type is never equal.
		if ((this.idLgEntityMetadata == null && other.idLgEntityMetadata != null)
				|| (this.idLgEntityMetadata != null && !this.idLgEntityMetadata.equals(other.idLgEntityMetadata))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.DA.LGEntityMetadata[idLgEntityMetadata=" + idLgEntityMetadata + "]";
	}

	public Attrib getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(Attrib idAttrib) {
		this.idAttrib = idAttrib;
	}

}
