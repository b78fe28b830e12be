/*
 * Maps the CUSTOMIZEDRESULT table to a JPA entity that carries two optional flags and owns a
 * cascaded collection of column rows, with identity and hashing based only on idCustomizedResult.
 * The single named query looks a row up by that key.
 */
package PriroVan.bpm.render.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "CUSTOMIZEDRESULT")
@NamedQueries({
    @NamedQuery(name = "Customizedresult.findByIdCustomizedResult", query = "SELECT c FROM Customizedresult c WHERE c.idCustomizedResult = :idCustomizedResult")})
public class Customizedresult implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the key must be assigned before persisting.
    @Id
    @Column(name = "idCustomizedResult", nullable = false)
    private Integer idCustomizedResult;
    // Boolean wrappers let a null column value be held as null, so callers must handle null and
    // not only true or false.
    @Column(name = "custResultUseDefault")
    private Boolean custResultUseDefault;
    @Column(name = "custResultIsPrirovan")
    private Boolean custResultIsPrirovan;
    // mappedBy makes the column entity's idCustomizedResult field the owner of the link, so adding
    // a column only to this collection does not set its foreign key. CascadeType.ALL carries
    // persist, merge, remove and refresh on this result to every column in the collection.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idCustomizedResult")
    private Collection<Customizedresultcolumn> customizedresultcolumnCollection;

    public Customizedresult() {
    }

    public Customizedresult(Integer idCustomizedResult) {
        this.idCustomizedResult = idCustomizedResult;
    }

    public Integer getIdCustomizedResult() {
        return idCustomizedResult;
    }

    public void setIdCustomizedResult(Integer idCustomizedResult) {
        this.idCustomizedResult = idCustomizedResult;
    }

    public Boolean getCustResultUseDefault() {
        return custResultUseDefault;
    }

    public void setCustResultUseDefault(Boolean custResultUseDefault) {
        this.custResultUseDefault = custResultUseDefault;
    }

    public Boolean getCustResultIsPrirovan() {
        return custResultIsPrirovan;
    }

    public void setCustResultIsPrirovan(Boolean custResultIsPrirovan) {
        this.custResultIsPrirovan = custResultIsPrirovan;
    }

    public Collection<Customizedresultcolumn> getCustomizedresultcolumnCollection() {
        return customizedresultcolumnCollection;
    }

    public void setCustomizedresultcolumnCollection(Collection<Customizedresultcolumn> customizedresultcolumnCollection) {
        this.customizedresultcolumnCollection = customizedresultcolumnCollection;
    }

    // Uses only the key, matching equals; an unset id hashes to 0 and an id of 7 hashes to 7.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idCustomizedResult != null ? idCustomizedResult.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Customizedresult)) {
            return false;
        }
        Customizedresult other = (Customizedresult) object;
        // Ids 3 and 3 give true; a null id against 3, or 3 against a null id, gives false.
        if ((this.idCustomizedResult == null && other.idCustomizedResult != null) || (this.idCustomizedResult != null && !this.idCustomizedResult.equals(other.idCustomizedResult))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.entities.Customizedresult[idCustomizedResult=" + idCustomizedResult + "]";
    }
}
