/*
 * Maps the FORMMD table to a JPA entity that stores a form definition as XML text plus a binary
 * control, keyed by idFormMD and linked to a form or an entity with an optional language. Its
 * named queries look up a form's or an entity's row, either for one language or for the row with
 * no language. Other queries clear every control or delete rows in bulk.
 */
package PriroVan.bpm.render.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@NamedQueries({
                // The language-free variants use IS NULL, because comparing with a null parameter
                // would not match the rows that lack a language. The UPDATE and DELETE queries are
                // bulk JPQL statements, so they bypass the persistence context and already-loaded
                // instances keep their old state until refreshed.
                @NamedQuery(name="PriroVanForm.findByIdFormAndLanguage",
                                query="SELECT fmd FROM PriroVanForm fmd "
								+ " WHERE fmd.idForm = :idForm AND fmd.idLgLanguage = :idLgLanguage"),
                @NamedQuery(name="PriroVanForm.findByIdForm",
                                query="SELECT fmd FROM PriroVanForm fmd "
								+ " WHERE fmd.idForm = :idForm AND fmd.idLgLanguage IS NULL"),
			   @NamedQuery(name="PriroVanForm.findByIdEntAndLanguage",
							query="SELECT fmd FROM PriroVanForm fmd" 
								+ " WHERE fmd.idEnt = :idEnt AND fmd.idLgLanguage = :idLgLanguage"),
			   @NamedQuery(name="PriroVanForm.findByIdEnt",
							query="SELECT fmd FROM PriroVanForm fmd"
								+ " WHERE fmd.idEnt = :idEnt AND fmd.idLgLanguage IS NULL"),
			   @NamedQuery(name="PriroVanForm.refreshAllControls",
							query="UPDATE PriroVanForm SET formControl = NULL"),
               @NamedQuery(name="PriroVanForm.clean",
                                query="DELETE FROM PriroVanForm"),   
               @NamedQuery(name="PriroVanForm.cleanById",
                               query="DELETE FROM PriroVanForm WHERE idForm = :idForm")
})
@Entity
@Table(name = "FORMMD")
public class PriroVanForm implements Serializable {
	
	//Form Metadata definition
	@Id
	@Column(name="idFormMD", columnDefinition = "integer", nullable = false)
	private Integer id;
	
	// @Lob on a String maps to a character large object, and on a byte array to a binary large
	// object.
	@Lob
	private String formXML;
	
	@Lob
	private byte[] formControl;
	
	// Without @Column, these fields map to columns named after the fields.
	@Basic
	private Integer idForm;
	
	@Basic
	private Integer idEnt;
	
	@Basic
	private Integer idLgLanguage;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	// -------- EQUALS -----------------
	public int hashCode() {
		int hash = 0;
		hash += (getId() != null ? getId().hashCode() : 0);
		return hash;
	}

	public boolean equals(Object object) {
		if (!(object instanceof PriroVanForm)) {
			return false;
		}
		PriroVanForm other = (PriroVanForm) object;
		// The reference check passes when both ids are the same object or both null, for example
		// two null ids. Otherwise a null id on this side gives false, and non-null ids are
		// compared by value, so two distinct Integer objects of 1000 still compare equal.
		if (getId() != other.getId()
				&& (getId() == null || !getId().equals(other.getId()))) {
			return false;
		}
		return true;
	}

	public String toString() {
		return "PriroVan.bpm.render.model.PriroVanForm[id=" + getId() + "]";
	}

	public String getFormXML() {
		return formXML;
	}

	public void setFormXML(String formXML) {
		this.formXML = formXML;
	}
	
	public byte[] getFormControl() {
		return formControl;
	}

	public void setFormControl(byte[] formControl) {
		this.formControl = formControl;
	}

	public Integer getIdForm() {
		return idForm;
	}

	public void setIdForm(Integer idForm) {
		this.idForm = idForm;
	}

	public Integer getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(Integer idEnt) {
		this.idEnt = idEnt;
	}

	public Integer getIdLgLanguage() {
		return idLgLanguage;
	}

	// The parameter is named idLanguage, but it sets idLgLanguage, which the language queries
	// filter on.
	public void setIdLgLanguage(Integer idLanguage) {
		this.idLgLanguage = idLanguage;
	}
}
