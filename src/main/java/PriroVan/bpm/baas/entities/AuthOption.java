/*
 * JPA entity for a row of the AUTHOPTION table: a named authentication setting whose value is
 * stored as text, with optional type and combo-options columns. The named queries look rows up by
 * each column. Identity for equals and hashCode rests on idAuthOption alone, so two instances with
 * the same id are equal whatever their other fields hold.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Each named query compares one column with a parameter of the same name. AuthOptionFacadeBean
 * runs findByName through getSingleResult, so that name has to match exactly one row.
 */
@Entity
@Table(name = "AUTHOPTION")
@NamedQueries( {
    @NamedQuery(name = "AuthOption.findByIdAuthOption", query = "SELECT a FROM AuthOption a WHERE a.idAuthOption = :idAuthOption")
    , @NamedQuery(name = "AuthOption.findByName", query = "SELECT a FROM AuthOption a WHERE a.name = :name")
    , @NamedQuery(name = "AuthOption.findByOptionValue", query = "SELECT a FROM AuthOption a WHERE a.optionValue = :optionValue")
    , @NamedQuery(name = "AuthOption.findByOptionType", query = "SELECT a FROM AuthOption a WHERE a.optionType = :optionType")
    , @NamedQuery(name = "AuthOption.findByComboOptions", query = "SELECT a FROM AuthOption a WHERE a.comboOptions = :comboOptions")
    , @NamedQuery(name = "AuthOption.findByGuidAuthOption", query = "SELECT a FROM AuthOption a WHERE a.guidAuthOption = :guidAuthOption")
    , @NamedQuery(name = "AuthOption.findByDplyAuthOption", query = "SELECT a FROM AuthOption a WHERE a.dplyAuthOption = :dplyAuthOption")})
public class AuthOption implements Serializable {
	private static final long serialVersionUID = 1L;
	// The primary key is set by the caller, not generated here. AuthOptionFacadeBean.find looks it
	// up using the id carried by an AuthenticationOption constant.
	@Id
	@Column(name = "idAuthOption", nullable = false)
	private Integer idAuthOption;
	@Column(name = "name", nullable = false)
	private String name;
	// Stored as text even when it holds a number. getAuthenticationType parses the
	// AuthenticationType row with Integer.parseInt, so that row must hold a decimal integer.
	@Column(name = "optionValue")
	private String optionValue;
	@Column(name = "optionType")
	private Integer optionType;
	@Column(name = "comboOptions")
	private String comboOptions;
	@Column(name = "guidAuthOption", nullable = false)
	private String guidAuthOption;
	@Column(name = "dplyAuthOption", nullable = false)
	private short dplyAuthOption;

	public AuthOption() {
	}

	public AuthOption(Integer idAuthOption) {
		this.idAuthOption = idAuthOption;
	}

	// Sets only the columns declared non-null; optionValue, optionType and comboOptions stay null
	// until their setters run.
	public AuthOption(Integer idAuthOption, String name,
			String guidAuthOption, short dplyAuthOption) {
		this.idAuthOption = idAuthOption;
		this.name = name;
		this.guidAuthOption = guidAuthOption;
		this.dplyAuthOption = dplyAuthOption;
	}

	public Integer getIdAuthOption() {
		return idAuthOption;
	}

	public void setIdAuthOption(Integer idAuthOption) {
		this.idAuthOption = idAuthOption;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public Integer getOptionType() {
		return optionType;
	}

	public void setOptionType(Integer optionType) {
		this.optionType = optionType;
	}

	public String getComboOptions() {
		return comboOptions;
	}

	public void setComboOptions(String comboOptions) {
		this.comboOptions = comboOptions;
	}

	public String getGuidAuthOption() {
		return guidAuthOption;
	}

	public void setGuidAuthOption(String guidAuthOption) {
		this.guidAuthOption = guidAuthOption;
	}

	public short getDplyAuthOption() {
		return dplyAuthOption;
	}

	public void setDplyAuthOption(short dplyAuthOption) {
		this.dplyAuthOption = dplyAuthOption;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash uses only the id, matching equals; a null id hashes to 0.
		hash += (idAuthOption != null ? idAuthOption.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof AuthOption)) {
			return false;
		}
		AuthOption other = (AuthOption) object;
		// Ids are compared by value, not by reference. When both ids are null neither condition
		// holds, so the two instances count as equal.
		if ((this.idAuthOption == null && other.idAuthOption != null)
				|| (this.idAuthOption != null && !this.idAuthOption.equals(other.idAuthOption))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Shows only the id, not the name or value.
		return "PriroVan.bpm.baas.AuthOption[idAuthOption=" + idAuthOption + "]";
	}

}
