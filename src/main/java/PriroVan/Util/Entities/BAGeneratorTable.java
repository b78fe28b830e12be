/*
 * JPA entity for the BAGENERATORTABLE table, where each row holds an integer counter stored under
 * a name. Its named queries look a row up by name, read the highest id, and add a step to a named
 * counter in one bulk UPDATE. Equality and hashing rest on the generated id alone.
 */
package PriroVan.Util.Entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAGENERATORTABLE")
@NamedQueries({
    // updateSequence is a bulk JPQL update, so it bypasses the persistence context: an instance
    // that is already loaded keeps its old sequenceValue until it is refreshed. Example: a value
    // of 100 with stackSize 20 is stored as 120.
    @NamedQuery(name = "BAGeneratorTable.findBySequenceName", query = "SELECT b FROM BAGeneratorTable b WHERE b.sequenceName = :sequenceName"),
    @NamedQuery(name = "BAGeneratorTable.getMaxId", query = "SELECT MAX(b.idBAGeneratorTable) FROM BAGeneratorTable b "),
    @NamedQuery(name = "BAGeneratorTable.updateSequence", query = "UPDATE BAGeneratorTable b SET b.sequenceValue = b.sequenceValue + :stackSize WHERE b.sequenceName = :sequenceName")
})
public class BAGeneratorTable {
    // The database identity column fills this in, so it stays null on a new instance until the
    // insert is flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idBAGeneratorTable", nullable = false)
    private Integer idBAGeneratorTable;

    @Column(name = "sequenceName", nullable = false)
    private String sequenceName;

    @Column(name = "sequenceValue", nullable = false)
    private Integer sequenceValue;

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.getIdBAGeneratorTable() != null ? this.getIdBAGeneratorTable().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAGeneratorTable)) {
            return false;
        }
        BAGeneratorTable other = (BAGeneratorTable) object;
        // Two instances with null ids are equal to each other, and an instance with an id equals
        // only one holding an equal id. hashCode returns 0 for a null id, which keeps the two
        // methods consistent.
        if ((this.getIdBAGeneratorTable() == null && other.getIdBAGeneratorTable() != null)
        		|| (this.getIdBAGeneratorTable() != null && !this.idBAGeneratorTable.equals(other.idBAGeneratorTable))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.Util.Entities.BAGeneratorTable[idBAGeneratorTable=" + this.getIdBAGeneratorTable() + "]";
    }

/**
 * @return the idBAGeneratorTable
 */
public Integer getIdBAGeneratorTable() {
	return idBAGeneratorTable;
}

/**
 * @param idBAGeneratorTable the idBAGeneratorTable to set
 */
public void setIdBAGeneratorTable(Integer idBAGeneratorTable) {
	this.idBAGeneratorTable = idBAGeneratorTable;
}

/**
 * @return the sequenceName
 */
public String getSequenceName() {
	return sequenceName;
}

/**
 * @param sequenceName the sequenceName to set
 */
public void setSequenceName(String sequenceName) {
	this.sequenceName = sequenceName;
}

/**
 * @return the sequenceValue
 */
public Integer getSequenceValue() {
	return sequenceValue;
}

/**
 * @param sequenceValue the sequenceValue to set
 */
public void setSequenceValue(Integer sequenceValue) {
	this.sequenceValue = sequenceValue;
}
    
}
