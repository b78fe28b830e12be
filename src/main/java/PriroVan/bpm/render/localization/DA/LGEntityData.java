/*
 * Maps a row of LGENTITYDATA, which holds one localized string (resValue) for a surrogate key and
 * is tied to one LGEntityMetadata row and one LGLanguage row. The findResource query narrows the
 * rows to one combination by following both many-to-one links to their ids. The database assigns
 * the primary key on insert. Equality and hashing use only that key, so they change once a new
 * instance is persisted.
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
 * PriroVan localization metadata Entity data.
 */
@Entity
@Table(name = "LGENTITYDATA")
@NamedQueries({
		// findAll has no filter. findResource needs three parameters: idLgEntityMetadata and
		// idLgLanguage, compared with the linked rows' Integer ids, and idSurrogateKey, compared
		// with the string column.
		@NamedQuery(name = "LGEntityData.findAll", query = "SELECT l FROM LGEntityData l"),
		@NamedQuery(name = "LGEntityData.findResource", query = "SELECT l FROM LGEntityData l WHERE l.idLgEntityMetadata.idLgEntityMetadata = :idLgEntityMetadata AND l.idSurrogateKey = :idSurrogateKey AND l.idLgLanguage.idLgLanguage = :idLgLanguage") })
public class LGEntityData implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	// With IDENTITY generation the database fills this key on insert, so it stays null on a new
	// instance until the insert is flushed.
	@Id
	@Basic(optional = false)
	@Column(name = "idLgEntityData")
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer idLgEntityData;

	@Basic(optional = false)
	@Column(name = "idSurrogateKey")
	private String idSurrogateKey;

	@Basic(optional = false)
	@Column(name = "resValue")
	private String resValue;

	// This link is required (optional = false), so a row must point at a metadata row.
	// findResource matches on this link's idLgEntityMetadata.
	@JoinColumn(name = "idLgEntityMetadata", referencedColumnName = "idLgEntityMetadata")
	@ManyToOne(optional = false)
	private LGEntityMetadata idLgEntityMetadata;

	@JoinColumn(name = "idLgLanguage", referencedColumnName = "idLgLanguage")
	@ManyToOne(optional = false)
	private LGLanguage idLgLanguage;

	public LGEntityData() {
	}

	public LGEntityData(Integer idLgEntityData) {
		this.idLgEntityData = idLgEntityData;
	}

	public LGEntityData(Integer idLgEntityData, String idSurrogateKey, String resValue) {
		this.idLgEntityData = idLgEntityData;
		this.idSurrogateKey = idSurrogateKey;
		this.resValue = resValue;
	}

	public Integer getIdLgEntityData() {
		return idLgEntityData;
	}

	public void setIdLgEntityData(Integer idLgEntityData) {
		this.idLgEntityData = idLgEntityData;
	}

	public String getIdSurrogateKey() {
		return idSurrogateKey;
	}

	public void setIdSurrogateKey(String idSurrogateKey) {
		this.idSurrogateKey = idSurrogateKey;
	}

	public String getResValue() {
		return resValue;
	}

	public void setResValue(String resValue) {
		this.resValue = resValue;
	}

	public LGEntityMetadata getIdLgEntityMetadata() {
		return idLgEntityMetadata;
	}

	public void setIdLgEntityMetadata(LGEntityMetadata idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	public LGLanguage getIdLgLanguage() {
		return idLgLanguage;
	}

	public void setIdLgLanguage(LGLanguage idLgLanguage) {
		this.idLgLanguage = idLgLanguage;
	}

	// Returns the id's hash, or 0 while the id is null, which matches equals because both look
	// only at the id.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgEntityData != null ? idLgEntityData.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof LGEntityData)) {
			return false;
		}
		LGEntityData other = (LGEntityData) object;
		// Two instances are equal when their ids are equal. Two instances with null ids also count
		// as equal, whatever their other fields hold.
		if ((this.idLgEntityData == null && other.idLgEntityData != null)
				|| (this.idLgEntityData != null && !this.idLgEntityData.equals(other.idLgEntityData))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.DA.LGEntityData[idLgEntityData=" + idLgEntityData + "]";
	}

}
