/*
 * Maps one row of QUERYFORM as a JPA entity that can point at a Form through idForm. Equality and
 * hashing depend on idQueryForm only. Form's findAll query reads this link through
 * qf.idForm.idForm, so renaming the idForm field or changing its mapping also affects that query.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "QUERYFORM")
@NamedQueries({@NamedQuery(name = "QueryForm.findByIdQueryForm", query = "SELECT q FROM QueryForm q WHERE q.idQueryForm = :idQueryForm"),
		@NamedQuery(name = "QueryForm.findByQfName", query = "SELECT q FROM QueryForm q WHERE q.qfName = :qfName"),
		@NamedQuery(name = "QueryForm.findByQfDisplayName", query = "SELECT q FROM QueryForm q WHERE q.qfDisplayName = :qfDisplayName"),
		@NamedQuery(name = "QueryForm.findByQfDescription", query = "SELECT q FROM QueryForm q WHERE q.qfDescription = :qfDescription"),
		@NamedQuery(name = "QueryForm.findByQfHelpText", query = "SELECT q FROM QueryForm q WHERE q.qfHelpText = :qfHelpText"),
		@NamedQuery(name = "QueryForm.findByQfAllAppsSearch", query = "SELECT q FROM QueryForm q WHERE q.qfAllAppsSearch = :qfAllAppsSearch")})
public class QueryForm implements Serializable {
	// Fixes the serialization version. Form and Formclass declare none, so theirs is computed from
	// the class structure.
	private static final long serialVersionUID = 1L;
	// No generator is declared, so idQueryForm must be assigned before the entity is persisted.
	@Id
	@Column(name = "idQueryForm", nullable = false)
	private Integer idQueryForm;
	@Column(name = "qfName", nullable = false)
	private String qfName;
	@Column(name = "qfDisplayName", nullable = false)
	private String qfDisplayName;
	@Column(name = "qfDescription")
	private String qfDescription;
	@Column(name = "qfHelpText")
	private String qfHelpText;
	@Column(name = "qfAllAppsSearch", nullable = false)
	private boolean qfAllAppsSearch;
	// Owning side of the link: the QUERYFORM.idForm column stores the key of the referenced Form,
	// and Form has no collection that maps back to it.
	@JoinColumn(name = "idForm", referencedColumnName = "idForm")
	@ManyToOne
	private Form idForm;

	public QueryForm() {
	}

	public QueryForm(Integer idQueryForm) {
		this.idQueryForm = idQueryForm;
	}

	// Sets exactly the four fields whose columns are nullable = false, leaving the form link and
	// the text fields null.
	public QueryForm(Integer idQueryForm, String qfName, String qfDisplayName, boolean qfAllAppsSearch) {
		this.idQueryForm = idQueryForm;
		this.qfName = qfName;
		this.qfDisplayName = qfDisplayName;
		this.qfAllAppsSearch = qfAllAppsSearch;
	}

	public Integer getIdQueryForm() {
		return idQueryForm;
	}

	public void setIdQueryForm(Integer idQueryForm) {
		this.idQueryForm = idQueryForm;
	}

	public String getQfName() {
		return qfName;
	}

	public void setQfName(String qfName) {
		this.qfName = qfName;
	}

	public String getQfDisplayName() {
		return qfDisplayName;
	}

	public void setQfDisplayName(String qfDisplayName) {
		this.qfDisplayName = qfDisplayName;
	}

	public String getQfDescription() {
		return qfDescription;
	}

	public void setQfDescription(String qfDescription) {
		this.qfDescription = qfDescription;
	}

	public String getQfHelpText() {
		return qfHelpText;
	}

	public void setQfHelpText(String qfHelpText) {
		this.qfHelpText = qfHelpText;
	}

	public boolean getQfAllAppsSearch() {
		return qfAllAppsSearch;
	}

	public void setQfAllAppsSearch(boolean qfAllAppsSearch) {
		this.qfAllAppsSearch = qfAllAppsSearch;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (idQueryForm != null ? idQueryForm.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof QueryForm)) {
			return false;
		}
		QueryForm other = (QueryForm) object;
		// Equal ids pass, for example 5 and 5 held in distinct Integer objects. Id 5 against null
		// fails on equals(null), and null against 5 fails on the first test.
		if ((this.idQueryForm == null && other.idQueryForm != null)
				|| (this.idQueryForm != null && !this.idQueryForm.equals(other.idQueryForm))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.metadata.entities.QueryForm[idQueryForm=" + idQueryForm + "]";
	}

	public Form getIdForm() {
		return idForm;
	}

	public void setIdForm(Form idForm) {
		this.idForm = idForm;
	}

}
