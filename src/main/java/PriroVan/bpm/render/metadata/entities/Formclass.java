/*
 * Maps one row of FORMCLASS as a JPA entity that groups Form rows and links the group to an Entity
 * row through idEnt. Equality and hashing depend on idFormClass only. The package has its own
 * Entity type, which is the type of idEnt, so the entity annotation is written with its full name.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "FORMCLASS")
@NamedQueries({@NamedQuery(name = "Formclass.findByIdFormClass", query = "SELECT f FROM Formclass f WHERE f.idFormClass = :idFormClass"), @NamedQuery(name = "Formclass.findByFrmClsName", query = "SELECT f FROM Formclass f WHERE f.frmClsName = :frmClsName"), @NamedQuery(name = "Formclass.findByGuidFormClass", query = "SELECT f FROM Formclass f WHERE f.guidFormClass = :guidFormClass"), @NamedQuery(name = "Formclass.findByIsScopeForm", query = "SELECT f FROM Formclass f WHERE f.isScopeForm = :isScopeForm"), @NamedQuery(name = "Formclass.findByDplyFormClass", query = "SELECT f FROM Formclass f WHERE f.dplyFormClass = :dplyFormClass")})
public class Formclass implements Serializable {
	@Id
	@Column(name = "idFormClass", nullable = false)
	private Integer idFormClass;
	@Column(name = "frmClsName", nullable = false)
	private String frmClsName;
	@Column(name = "guidFormClass", nullable = false)
	private String guidFormClass;
	// These two fields are primitive, so on an instance built with the no-argument constructor
	// isScopeForm starts as false and dplyFormClass as 0.
	@Column(name = "isScopeForm", nullable = false)
	private boolean isScopeForm;
	@Column(name = "dplyFormClass", nullable = false)
	private short dplyFormClass;
	// CascadeType.ALL passes remove to every Form here, and Form cascades further to its Render
	// rows, so removing a Formclass deletes the whole chain.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idFormClass")
	private Collection<Form> formCollection;
	// Owning side of the link to Entity: the FORMCLASS.idEnt column holds that row's key.
	@JoinColumn(name = "idEnt", referencedColumnName = "idEnt")
	@ManyToOne
	private Entity idEnt;

	public Formclass() {
	}

	public Formclass(Integer idFormClass) {
		this.idFormClass = idFormClass;
	}

	// Fills exactly the five columns marked nullable = false, so it is the smallest constructor
	// that covers every non-null column.
	public Formclass(Integer idFormClass, String frmClsName, String guidFormClass, boolean isScopeForm, short dplyFormClass) {
		this.idFormClass = idFormClass;
		this.frmClsName = frmClsName;
		this.guidFormClass = guidFormClass;
		this.isScopeForm = isScopeForm;
		this.dplyFormClass = dplyFormClass;
	}

	public Integer getIdFormClass() {
		return idFormClass;
	}

	public void setIdFormClass(Integer idFormClass) {
		this.idFormClass = idFormClass;
	}

	public String getFrmClsName() {
		return frmClsName;
	}

	public void setFrmClsName(String frmClsName) {
		this.frmClsName = frmClsName;
	}

	public String getGuidFormClass() {
		return guidFormClass;
	}

	public void setGuidFormClass(String guidFormClass) {
		this.guidFormClass = guidFormClass;
	}

	public boolean getIsScopeForm() {
		return isScopeForm;
	}

	public void setIsScopeForm(boolean isScopeForm) {
		this.isScopeForm = isScopeForm;
	}

	public short getDplyFormClass() {
		return dplyFormClass;
	}

	public void setDplyFormClass(short dplyFormClass) {
		this.dplyFormClass = dplyFormClass;
	}

	public Collection<Form> getFormCollection() {
		return formCollection;
	}

	public void setFormCollection(Collection<Form> formCollection) {
		this.formCollection = formCollection;
	}

	public Entity getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(Entity idEnt) {
		this.idEnt = idEnt;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Same rule as Form: a null id hashes to 0 and only the id counts.
		hash += (idFormClass != null ? idFormClass.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Formclass)) {
			return false;
		}
		Formclass other = (Formclass) object;
		// A non-null id against a null one fails through equals(null), while matching values held
		// in distinct Integer objects pass through equals.
		if ((this.idFormClass != other.idFormClass)
				&& (this.idFormClass == null || !this.idFormClass.equals(other.idFormClass))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.metadata.Formclass[idFormClass=" + idFormClass + "]";
	}

}
