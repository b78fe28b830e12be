/*
 * Maps one row of table CUSTOMIZEDRESULTCOLUMN as a JPA entity: one column of a customized result,
 * with its display order, display name, optional path and optional internal column id. Two
 * many-to-one links tie each column to a Customizedresult and to a Badefinition through the
 * idCustomizedResult and idBADefinition foreign keys. Two named queries fetch columns by primary
 * key or by order value. Identity in equals and hashCode rests on the primary key alone.
 */
package PriroVan.bpm.render.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "CUSTOMIZEDRESULTCOLUMN")
@NamedQueries({
    // Looks up one column by primary key; the next query filters on order only, not on the owning
    // result, so it can return columns of many results that share the same position.
    @NamedQuery(name = "Customizedresultcolumn.findByIdCustomizedResultColumn", query = "SELECT c FROM Customizedresultcolumn c WHERE c.idCustomizedResultColumn = :idCustomizedResultColumn"),
    @NamedQuery(name = "Customizedresultcolumn.findByCustResultColumnOrder", query = "SELECT c FROM Customizedresultcolumn c WHERE c.custResultColumnOrder = :custResultColumnOrder")})
public class Customizedresultcolumn implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the caller must assign the key before the entity is persisted.
    @Id
    @Column(name = "idCustomizedResultColumn", nullable = false)
    private Integer idCustomizedResultColumn;
    // Stored as a primitive, so an unset order reads as 0 rather than null and still meets the
    // not-null column rule.
    @Column(name = "custResultColumnOrder", nullable = false)
    private int custResultColumnOrder;
    @Column(name = "custResultColumnDisplayName", nullable = false)
    private String custResultColumnDisplayName;
    @Column(name = "custResultColumnPath")
    private String custResultColumnPath;
    @Column(name = "idInternalColumn")
    private Integer idInternalColumn;
    // Despite its name this field holds the related Badefinition entity; JPA reads and writes its
    // key through the idBADefinition join column, which may hold null since neither optional nor
    // nullable is restricted.
    @JoinColumn(name = "idBADefinition", referencedColumnName = "idBADefinition")
    @ManyToOne
    private Badefinition idBADefinition;
    // Owning result of this column, joined on idCustomizedResult; like the link above it is
    // fetched eagerly, the JPA default for many-to-one.
    @JoinColumn(name = "idCustomizedResult", referencedColumnName = "idCustomizedResult")
    @ManyToOne
    private Customizedresult idCustomizedResult;

    // No-argument constructor that JPA needs to build instances when it loads rows.
    public Customizedresultcolumn() {
    }

    public Customizedresultcolumn(Integer idCustomizedResultColumn) {
        this.idCustomizedResultColumn = idCustomizedResultColumn;
    }

    public Customizedresultcolumn(Integer idCustomizedResultColumn, int custResultColumnOrder, String custResultColumnDisplayName, String guidCustomizedResultColumn, short dplyCustomizedResultColumn) {
        this.idCustomizedResultColumn = idCustomizedResultColumn;
        this.custResultColumnOrder = custResultColumnOrder;
        this.custResultColumnDisplayName = custResultColumnDisplayName;
    }

    public Integer getIdCustomizedResultColumn() {
        return idCustomizedResultColumn;
    }

    public void setIdCustomizedResultColumn(Integer idCustomizedResultColumn) {
        this.idCustomizedResultColumn = idCustomizedResultColumn;
    }

    public int getCustResultColumnOrder() {
        return custResultColumnOrder;
    }

    public void setCustResultColumnOrder(int custResultColumnOrder) {
        this.custResultColumnOrder = custResultColumnOrder;
    }

    public String getCustResultColumnDisplayName() {
        return custResultColumnDisplayName;
    }

    public void setCustResultColumnDisplayName(String custResultColumnDisplayName) {
        this.custResultColumnDisplayName = custResultColumnDisplayName;
    }

    public String getCustResultColumnPath() {
        return custResultColumnPath;
    }

    public void setCustResultColumnPath(String custResultColumnPath) {
        this.custResultColumnPath = custResultColumnPath;
    }

    public Integer getIdInternalColumn() {
        return idInternalColumn;
    }

    public void setIdInternalColumn(Integer idInternalColumn) {
        this.idInternalColumn = idInternalColumn;
    }

    public Badefinition getIdBADefinition() {
        return idBADefinition;
    }

    public void setIdBADefinition(Badefinition idBADefinition) {
        this.idBADefinition = idBADefinition;
    }

    public Customizedresult getIdCustomizedResult() {
        return idCustomizedResult;
    }

    public void setIdCustomizedResult(Customizedresult idCustomizedResult) {
        this.idCustomizedResult = idCustomizedResult;
    }

    // Equals the key's own hash, or 0 when the key is null, so objects that equals treats as the
    // same always hash alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idCustomizedResultColumn != null ? idCustomizedResultColumn.hashCode() : 0);
        return hash;
    }

    // Compares only the primary key: a different key, or a null key against a set one, gives
    // false, while two null keys compare equal; instanceof also lets subclasses match.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customizedresultcolumn)) {
            return false;
        }
        Customizedresultcolumn other = (Customizedresultcolumn) object;
        if ((this.idCustomizedResultColumn == null && other.idCustomizedResultColumn != null) || (this.idCustomizedResultColumn != null && !this.idCustomizedResultColumn.equals(other.idCustomizedResultColumn))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.entities.Customizedresultcolumn[idCustomizedResultColumn=" + idCustomizedResultColumn + "]";
    }
    
}
