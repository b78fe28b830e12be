/*
 * Maps one row of the FORM table as a JPA entity and carries its columns through plain getters and
 * setters. A Form points to one Formclass through idFormClass and owns a collection of Render
 * rows, which hold the foreign key in their own idForm field. Identity, hashing and equality rest
 * on idForm alone, so two instances loaded separately for the same row compare equal. The findAll
 * query also reads QueryForm and Render, so changing those mappings can break it.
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
@Table(name = "FORM")
@NamedQueries({@NamedQuery(name = "Form.findByIdForm", query = "SELECT f FROM Form f WHERE f.idForm = :idForm"), @NamedQuery(name = "Form.findByGuidForm", query = "SELECT f FROM Form f WHERE f.guidForm = :guidForm"), @NamedQuery(name = "Form.findAll", query = "SELECT f from Form f WHERE f.idForm NOT IN (SELECT qf.idForm.idForm FROM QueryForm qf where qf.idForm.idForm IN (SELECT DISTINCT r.idForm.idForm FROM Render r where r.rdrType = 24))")})
public class Form implements Serializable {
	// No generator is declared, so the caller must assign idForm before the entity is persisted.
	@Id
	@Column(name = "idForm", nullable = false)
	private Integer idForm;
	@Column(name = "guidForm")
	private String guidForm;
	@Column(name = "frmDisplayName", nullable = false)
	private String frmDisplayName;
	@Column(name = "frmDescription")
	private String frmDescription;
	@Column(name = "frmHelpText")
	private String frmHelpText;
	@Column(name = "frmJS")
	private String frmJS;
	@Column(name = "IsWizard")
	private Boolean isWizard;
	@Column(name = "frmPromptUsrConf")
	private Boolean frmPromptUsrConf;
	@Column(name = "frmVersion")
	private String frmVersion;
	@Column(name = "idFormParentVersion")
	private Integer idFormParentVersion;
	// With CascadeType.ALL, persist, merge and remove on a Form are passed to each Render in this
	// collection, so removing a form also removes its renders.
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "idForm")
	private Collection<Render> renderCollection;
	// The FORM.idFormClass column holds the key of the linked Formclass, and this field is the
	// owning side that Formclass.formCollection maps by.
	@JoinColumn(name = "idFormClass", referencedColumnName = "idFormClass")
	@ManyToOne
	private Formclass idFormClass;
	@Column(name = "qfSearchAllUsers")
	private Boolean qfSearchAllUsers;

	public Form() {
	}

	public Form(Integer idForm) {
		this.idForm = idForm;
	}

	public Form(Integer idForm, String frmDisplayName, String guidForm, short dplyForm) {
		this.idForm = idForm;
		this.frmDisplayName = frmDisplayName;
	}

	public Integer getIdForm() {
		return idForm;
	}

	public void setIdForm(Integer idForm) {
		this.idForm = idForm;
	}

	public String getGuidForm() {
		return guidForm;
	}

	public void setGuidForm(String guidForm) {
		this.guidForm = guidForm;
	}

	public String getFrmDisplayName() {
		return frmDisplayName;
	}

	public void setFrmDisplayName(String frmDisplayName) {
		this.frmDisplayName = frmDisplayName;
	}

	public String getFrmDescription() {
		return frmDescription;
	}

	public void setFrmDescription(String frmDescription) {
		this.frmDescription = frmDescription;
	}

	public String getFrmHelpText() {
		return frmHelpText;
	}

	public void setFrmHelpText(String frmHelpText) {
		this.frmHelpText = frmHelpText;
	}

	public String getFrmJS() {
		return frmJS;
	}

	public void setFrmJS(String frmJS) {
		this.frmJS = frmJS;
	}

	public Boolean getIsWizard() {
		return isWizard;
	}

	public void setIsWizard(Boolean isWizard) {
		this.isWizard = isWizard;
	}

	public Boolean getFrmPromptUsrConf() {
		return frmPromptUsrConf;
	}

	public void setFrmPromptUsrConf(Boolean frmPromptUsrConf) {
		this.frmPromptUsrConf = frmPromptUsrConf;
	}

	public String getFrmVersion() {
		return frmVersion;
	}

	public void setFrmVersion(String frmVersion) {
		this.frmVersion = frmVersion;
	}

	public Integer getIdFormParentVersion() {
		return idFormParentVersion;
	}

	public void setIdFormParentVersion(Integer idFormParentVersion) {
		this.idFormParentVersion = idFormParentVersion;
	}

	public Collection<Render> getRenderCollection() {
		return renderCollection;
	}

	public void setRenderCollection(Collection<Render> renderCollection) {
		this.renderCollection = renderCollection;
	}

	public Formclass getIdFormClass() {
		return idFormClass;
	}

	public void setIdFormClass(Formclass idFormClass) {
		this.idFormClass = idFormClass;
	}

	public Boolean getQfSearchAllUsers() {
		return qfSearchAllUsers;
	}

	public void setQfSearchAllUsers(Boolean qfSearchAllUsers) {
		this.qfSearchAllUsers = qfSearchAllUsers;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Only idForm feeds the hash and a null id gives 0, which keeps hashCode consistent with
		// equals.
		hash += (idForm != null ? idForm.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Form)) {
			return false;
		}
		Form other = (Form) object;
		// The reference test lets two null ids, or the same Integer object, pass. Otherwise equals
		// on the boxed value decides, so a non-null id against a null id returns false.
		if ((this.idForm != other.idForm) && (this.idForm == null || !this.idForm.equals(other.idForm))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.metadata.Form[idForm=" + idForm + "]";
	}

}
