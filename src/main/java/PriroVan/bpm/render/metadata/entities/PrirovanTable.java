/*
 * Maps one row of the BABIZAGITABLES table as a JPA entity carrying per-table settings: the table
 * name and display name, several nullable Boolean switches, a short type code, the name of a GUID
 * column and a user-table flag. Identity for equals and hashCode is the idPriroVanTables key
 * alone. Its two named queries list every row or fetch one by id.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "BABIZAGITABLES")
@NamedQueries({
	// findById binds a parameter named idPriroVanTable, singular, while the field is
	// idPriroVanTables; callers must use the parameter name as written in the query.
	@NamedQuery(name = "PrirovanTable.findAll", query = "SELECT b FROM PrirovanTable b"),
	@NamedQuery(name = "PrirovanTable.findById", query = "SELECT b FROM PrirovanTable b WHERE b.idPriroVanTables = :idPriroVanTable")})
public class PrirovanTable implements Serializable {

	/**
	 * Serial version
	 */
	private static final long serialVersionUID = 1L;

	@Id
	@Basic(optional = false)
	@Column(name = "idPriroVanTables")
	private Integer idPriroVanTables;
	// tableName and isUserTable are declared non-optional; the three-argument constructor sets
	// exactly these together with the id.
	@Basic(optional = false)
	@Column(name = "tableName")
	private String tableName;
	// These Boolean wrappers are null when the column is null, so unboxing one straight into a
	// boolean throws NullPointerException.
	@Column(name = "generateNewVersion")
	private Boolean generateNewVersion;
	@Column(name = "copyWfClass")
	private Boolean copyWfClass;
	@Column(name = "copyWfClassGenGUID")
	private Boolean copyWfClassGenGUID;
	@Column(name = "priroVanType")
	private Short priroVanType;
	@Column(name = "guidColumnName")
	private String guidColumnName;
	// A primitive, so a new instance holds false until set.
	@Basic(optional = false)
	@Column(name = "isUserTable")
	private boolean isUserTable;
	@Column(name = "displayNameTable")
	private String displayNameTable;

    /**
     * Constructor 
     */
	public PrirovanTable() {
	}

    /**
     * Constructor
     * 
     * @param idPriroVanTables
     */
	public PrirovanTable(Integer idPriroVanTables) {
		this.idPriroVanTables = idPriroVanTables;
	}

    /**
     * Constructor
     * 
     * @param idPriroVanTables
     * @param tableName
     * @param isUserTable
     */
	public PrirovanTable(Integer idPriroVanTables, String tableName, boolean isUserTable) {
		// Fills the id plus both non-optional columns, giving an instance that satisfies the
		// required mappings.
		this.idPriroVanTables = idPriroVanTables;
		this.tableName = tableName;
		this.isUserTable = isUserTable;
	}

	public Integer getIdPriroVanTables() {
		return idPriroVanTables;
	}

	public void setIdPriroVanTables(Integer idPriroVanTables) {
		this.idPriroVanTables = idPriroVanTables;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public Boolean getGenerateNewVersion() {
		return generateNewVersion;
	}

	public void setGenerateNewVersion(Boolean generateNewVersion) {
		this.generateNewVersion = generateNewVersion;
	}

	public Boolean getCopyWfClass() {
		return copyWfClass;
	}

	public void setCopyWfClass(Boolean copyWfClass) {
		this.copyWfClass = copyWfClass;
	}

	public Boolean getCopyWfClassGenGUID() {
		return copyWfClassGenGUID;
	}

	public void setCopyWfClassGenGUID(Boolean copyWfClassGenGUID) {
		this.copyWfClassGenGUID = copyWfClassGenGUID;
	}

	public Short getPriroVanType() {
		return priroVanType;
	}

	public void setPriroVanType(Short priroVanType) {
		this.priroVanType = priroVanType;
	}

	public String getGuidColumnName() {
		return guidColumnName;
	}

	public void setGuidColumnName(String guidColumnName) {
		this.guidColumnName = guidColumnName;
	}

	// The getter keeps the is prefix inside its name, so bean-property introspection sees a
	// property named isUserTable.
	public boolean getIsUserTable() {
		return isUserTable;
	}

	public void setIsUserTable(boolean isUserTable) {
		this.isUserTable = isUserTable;
	}

	/**
	 * @return the displayNameTable
	 */
	public String getDisplayNameTable() {
		return displayNameTable;
	}

	/**
	 * @param displayNameTable the displayNameTable to set
	 */
	public void setDisplayNameTable(String displayNameTable) {
		this.displayNameTable = displayNameTable;
	}

	// Hashes on idPriroVanTables only, matching equals; unsaved instances without an id all hash to
	// 0.
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idPriroVanTables != null ? idPriroVanTables.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof PrirovanTable)) {
			return false;
		}
		PrirovanTable other = (PrirovanTable) object;
		// Returns false when exactly one id is null or the ids differ; two instances with no id
		// both fall through to true.
		if ((this.idPriroVanTables == null && other.idPriroVanTables != null) || (this.idPriroVanTables != null && !this.idPriroVanTables.equals(other.idPriroVanTables))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.localization.metadata.PrirovanTable[idPriroVanTables=" + idPriroVanTables + "]";
	}

}
