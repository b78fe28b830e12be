/*
 * Maps table BIZLETTERCONDITION, a row that ties one BizLetter to one BizLetterBinding, with an
 * optional BizRule attached. The letter and binding links are required, and this entity owns the
 * relation that BizLetterBinding exposes as its condition list. Besides the links it holds a
 * string identifier and a short value. Equality and hashing use only idBizLetterCondition.
 */
package PriroVan.WFES.DA.entities;

import PriroVan.bpm.rules.entities.BizRule;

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
 *
 * Entidad que representa la entidad de BizLetterCondition en la BD.
 *
 */
@Entity
@Table(name = "BIZLETTERCONDITION")
@NamedQueries({
    // findAll is the only named query for this entity.
    @NamedQuery(name = "BizLetterCondition.findAll", query = "SELECT b FROM BizLetterCondition b")})
public class BizLetterCondition implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idBizLetterCondition")
    private Integer idBizLetterCondition;
    @Basic(optional = false)
    @Column(name = "guidBizLetterCondition")
    private String guidBizLetterCondition;
    @Basic(optional = false)
    @Column(name = "dplyBizLetterCondition")
    private short dplyBizLetterCondition;
    // Required link to BizLetter through column idBizLetter; BizLetter has no collection back to
    // conditions, so this relation is reachable only from the condition side.
    @JoinColumn(name = "idBizLetter", referencedColumnName = "idBizLetter")
    @ManyToOne(optional = false)
    private BizLetter idBizLetter;
    // Owns the foreign key named by mappedBy in BizLetterBinding; setting this field is what links
    // a condition to its binding in the database.
    @JoinColumn(name = "idBizLetterBinding", referencedColumnName = "idBizLetterBinding")
    @ManyToOne(optional = false)
    private BizLetterBinding idBizLetterBinding;
    // @ManyToOne defaults to optional, so a condition may have no rule and this field may be null.
    @JoinColumn(name = "idRule", referencedColumnName = "idRule")
    @ManyToOne
    private BizRule idRule;

    public BizLetterCondition() {
    }

    public BizLetterCondition(Integer idBizLetterCondition) {
        this.idBizLetterCondition = idBizLetterCondition;
    }

    // Leaves all three links null even though the letter and binding links are required, so set
    // both before persisting.
    public BizLetterCondition(Integer idBizLetterCondition, String guidBizLetterCondition, short dplyBizLetterCondition) {
        this.idBizLetterCondition = idBizLetterCondition;
        this.guidBizLetterCondition = guidBizLetterCondition;
        this.dplyBizLetterCondition = dplyBizLetterCondition;
    }

    public Integer getIdBizLetterCondition() {
        return idBizLetterCondition;
    }

    public void setIdBizLetterCondition(Integer idBizLetterCondition) {
        this.idBizLetterCondition = idBizLetterCondition;
    }

    public String getGuidBizLetterCondition() {
        return guidBizLetterCondition;
    }

    public void setGuidBizLetterCondition(String guidBizLetterCondition) {
        this.guidBizLetterCondition = guidBizLetterCondition;
    }

    public short getDplyBizLetterCondition() {
        return dplyBizLetterCondition;
    }

    public void setDplyBizLetterCondition(short dplyBizLetterCondition) {
        this.dplyBizLetterCondition = dplyBizLetterCondition;
    }

    public BizLetter getIdBizLetter() {
        return idBizLetter;
    }

    public void setIdBizLetter(BizLetter idBizLetter) {
        this.idBizLetter = idBizLetter;
    }

    public BizLetterBinding getIdBizLetterBinding() {
        return idBizLetterBinding;
    }

    public void setIdBizLetterBinding(BizLetterBinding idBizLetterBinding) {
        this.idBizLetterBinding = idBizLetterBinding;
    }

    public BizRule getIdRule() {
        return idRule;
    }

    public void setIdRule(BizRule idRule) {
        this.idRule = idRule;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id adds 0, so every condition without an id hashes to 0.
        hash += (idBizLetterCondition != null ? idBizLetterCondition.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BizLetterCondition)) {
            return false;
        }
        BizLetterCondition other = (BizLetterCondition) object;
        // Two conditions that both have a null id compare equal; otherwise Integer.equals on the
        // ids decides.
        if ((this.idBizLetterCondition == null && other.idBizLetterCondition != null) || (this.idBizLetterCondition != null && !this.idBizLetterCondition.equals(other.idBizLetterCondition))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.BizLetterCondition[idBizLetterCondition=" + idBizLetterCondition + "]";
    }

}
