/*
 * JPA entity for BIZSEQUENCEVALUE rows, each holding the current integer value of a sequence
 * identified by idSequence. Named queries find rows by idSequence, read the highest row id, and
 * add an increment to every row with a given idSequence in one bulk UPDATE. Equality and hashing
 * use only the generated row id.
 */
package PriroVan.Util.Entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BIZSEQUENCEVALUE")
@NamedQueries({
    // Because updateSequence is a bulk update, managed instances are not changed by it and must be
    // refreshed to see the result. Example: a sequenceCurrentValue of 10 with increment 5 is
    // stored as 15.
    @NamedQuery(name = "BizSequenceValue.findByIdSequence", query = "SELECT b FROM BizSequenceValue b WHERE b.idSequence = :idSequence"),
    @NamedQuery(name = "BizSequenceValue.getMaxId", query = "SELECT MAX(b.idSequenceValue) FROM BizSequenceValue b "),
    @NamedQuery(name = "BizSequenceValue.updateSequence", query = "UPDATE BizSequenceValue b SET b.sequenceCurrentValue = b.sequenceCurrentValue + :increment WHERE b.idSequence = :idSequence")
})
public class BizSequenceValue implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database generates this on insert, so it is null before then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idSequenceValue", nullable = false)
    private Integer idSequenceValue;

    // Both int columns hold 0 on a new instance, and no constructor sets idSequence. Call
    // setIdSequence before persisting, or the row is tied to idSequence 0.
    @Column(name = "sequenceCurrentValue", nullable = false)
    private int sequenceCurrentValue;

    @Column(name = "idSequence", nullable = false)
    private int idSequence;

    public BizSequenceValue() {
    }

    public BizSequenceValue(Integer idSequenceValue) {
        this.idSequenceValue = idSequenceValue;
    }

    public BizSequenceValue(Integer idSequenceValue, int sequenceCurrentValue) {
        this.idSequenceValue = idSequenceValue;
        this.sequenceCurrentValue = sequenceCurrentValue;
    }

    public Integer getIdSequenceValue() {
        return idSequenceValue;
    }

    public void setIdSequenceValue(Integer idSequenceValue) {
        this.idSequenceValue = idSequenceValue;
    }

    public int getSequenceCurrentValue() {
        return sequenceCurrentValue;
    }

    public void setSequenceCurrentValue(int sequenceCurrentValue) {
        this.sequenceCurrentValue = sequenceCurrentValue;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0, which matches equals, where two null ids count as equal.
        hash += (idSequenceValue != null ? idSequenceValue.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BizSequenceValue)) {
            return false;
        }
        BizSequenceValue other = (BizSequenceValue) object;
        if ((this.idSequenceValue == null && other.idSequenceValue != null) || (this.idSequenceValue != null && !this.idSequenceValue.equals(other.idSequenceValue))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.Util.Entities.BizSequenceValue[idSequenceValue=" + idSequenceValue + "]";
    }

    public int getIdSequence() {
        return idSequence;
    }

    public void setIdSequence(int idSequence) {
        this.idSequence = idSequence;
    }
    
}
