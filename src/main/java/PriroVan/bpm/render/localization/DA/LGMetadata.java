package PriroVan.bpm.render.localization.DA;

import PriroVan.bpm.render.metadata.entities.PrirovanTable;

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
 * PriroVan localization restricted metadata metadata.
 */
@Entity
@Table(name = "LGMETADATA")
@NamedQueries({
		// The findLocalizableEntities query is declared here but named under PrirovanTable and
		// returns PrirovanTable rows, each table once because of DISTINCT.
		@NamedQuery(name = "LGMetadata.findAll", query = "SELECT l FROM LGMetadata l"),
		@NamedQuery(name = "LGMetadata.findByTable", query = "SELECT l FROM LGMetadata l WHERE l.idPrirovanTable.idPriroVanTables = :idPrirovanTable"), 
		@NamedQuery(name = "PrirovanTable.findLocalizableEntities", query = "SELECT DISTINCT md.idPrirovanTable FROM LGMetadata md")
		} )
public class LGMetadata implements Serializable {
	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;

	// Caller-assigned id; there is no generation strategy.
	@Id
	@Basic(optional = false)
	@Column(name = "idLgMetadata")
	private Integer idLgMetadata;

	@Basic(optional = false)
	@Column(name = "fieldName")
	private String fieldName;

	@Basic(optional = false)
	@Column(name = "nameMetadata")
	private String nameMetadata;

	// The join column name differs from the referenced column idPriroVanTables, so renaming either
	// side must keep this mapping in step.
	@JoinColumn(name = "idPrirovanTable", referencedColumnName = "idPriroVanTables")
	@ManyToOne(optional = false)
	private PrirovanTable idPrirovanTable;

	public LGMetadata() {
	}

	public LGMetadata(Integer idLgMetadata) {
		this.idLgMetadata = idLgMetadata;
	}

	public LGMetadata(Integer idLgMetadata, String fieldName, String nameMetadata) {
		this.idLgMetadata = idLgMetadata;
		this.fieldName = fieldName;
		this.nameMetadata = nameMetadata;
	}

	public Integer getIdLgMetadata() {
		return idLgMetadata;
	}

	public void setIdLgMetadata(Integer idLgMetadata) {
		this.idLgMetadata = idLgMetadata;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getNameMetadata() {
		return nameMetadata;
	}

	public void setNameMetadata(String nameMetadata) {
		this.nameMetadata = nameMetadata;
	}

	// Only idLgMetadata drives equality, so field name and table are ignored.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idLgMetadata != null ? idLgMetadata.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof LGMetadata)) {
			return false;
		}
		LGMetadata other = (LGMetadata) object;
		if ((this.idLgMetadata == null && other.idLgMetadata != null)
				|| (this.idLgMetadata != null && !this.idLgMetadata.equals(other.idLgMetadata))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.DA.LGMetadata[idLgMetadata=" + idLgMetadata + "]";
	}

	public PrirovanTable getIdPrirovanTable() {
		return idPrirovanTable;
	}

	public void setIdPrirovanTable(PrirovanTable idPrirovanTable) {
		this.idPrirovanTable = idPrirovanTable;
	}

}
